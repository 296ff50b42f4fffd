/*
 * Computes pixel sizes and positions for mic-join thumbnails over a background that
 * fitToAspectRatio enlarges to a 9:16 shape covering the content area. getMicPosition takes
 * fractions of that enlarged size and subtracts half its overflow, as if the image were centered
 * and cropped. statusBarHeight is a shared static that callers set; until they do, it is 0 in
 * getMicPosition for type 3 and in getMicCellSize.
 */
package cn.valratia.zhiboactivity.connectmic.videolib.util;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.Window;

import com.gyf.immersionbar.ImmersionBar;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;

public class MicPositionUtil {
    /**
     * 固定接收的上麦用户图片大小
     */
    public static Point getThumbSize(float thumbWidth){
        Point thumbSize = new Point();
        // Height keeps a 196:210 ratio to the width, so a thumbWidth of 750 gives 196 by 210.
        thumbSize.x = (int)(thumbWidth*0.26133335f);
        thumbSize.y = (int)(thumbSize.x*1.0f*210/196);
        return thumbSize;
    }
    /**
     * x,y 指接收的上麦图片左上角
     */
    public static Point getMicPosition(Activity activity, int mic_number_type){
        Point point = new Point();
        int screenWidth = ZhiboUIUtils.getCachedScreenWidth(activity);
        float imageHeight = getContentHeight(activity);
        PointF imageSize = fitToAspectRatio(imageHeight,screenWidth);

        int[] windowLocation = new int[2];
        Window window =activity.getWindow();
        window.getDecorView().getLocationOnScreen(windowLocation);
        float x=0,y=0;
        if (mic_number_type==3){
            // Type 3 takes its top from the status bar height plus a fixed offset, scaled by
            // imageSize.y over 1334 and rounded up. Other types use plain fractions of the scaled
            // size.
            y= (int) Math.ceil(1.0f*(statusBarHeight+494)*imageSize.y/1334)-(imageSize.y-imageHeight)/2;
            x=  0.68133336f* imageSize.x- (imageSize.x-screenWidth)/2;
        }
        else{
            y= 0.59145427f* imageSize.y- (imageSize.y-imageHeight)/2;
            x=  0.648f* imageSize.x- (imageSize.x-screenWidth)/2;
        }

        point.x = (int) x;
        point.y = (int) y;
        return point;
    }


    public static PointF getLayoutSize(Activity activity){
        int screenWidth = ZhiboUIUtils.getCachedScreenWidth(activity);
        return  fitToAspectRatio(getContentHeight(activity),screenWidth);
    }

    static float contentHeight;
    private static float getContentHeight(Activity activity) {
        // Computed once and cached for the whole process; a first call before the decor view is
        // laid out stores a value of 0 or less and tries again next time.
        if (contentHeight<=0){
            Window window =activity.getWindow();
            contentHeight =window.getDecorView().getHeight()-ImmersionBar.getNavigationBarHeight(activity);
        }
        return contentHeight;
    }

    public static int statusBarHeight;
    public static Point getMicCellSize(float screenWidth, float screenHeight) {
        Point micCellSize =new Point();
        micCellSize.x =(int)  Math.ceil(screenWidth*174.0f/750);
        micCellSize.y = (int)  Math.ceil(1.0f*(statusBarHeight+184)*screenHeight/1334);
        return micCellSize;
    }

    /**
     * 按16:9的宽高比扩展尺寸
     */
    private static PointF fitToAspectRatio(float h,float w) {
        PointF size =new PointF(w,h);
        // This is exact float equality, so only a content area that is exactly 16:9 returns
        // unchanged.
        if (16 / 9.0f==h/w){
            return size;
        }
        // When the area is wider than 9:16, the height grows: width 1080 and height 1800 give
        // 1920, so getMicPosition shifts up by 60. Otherwise the width becomes h*9/16.
        if (16 / 9.0f>h/w){
            size.y= w*(16 / 9.0f);
        }else{
            size.x= h*432.0f/768;
        }
        return size;
    }

}
