/*
 * Adds a full-size FrameLayout layer to the room frame. For each gift notice it fills that layer
 * with one image per drawn point, then clears it three seconds later. A new notice replaces the
 * previous drawing and restarts the timer. release stops the timer and clears the layer.
 */
package cn.valratia.zhiboui;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brirovio.sina.libcommon.info.InfoGiftNotify;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A hand-drawn gift: the gift's picture at each point the sender drew ("x,y;x,y..." on the
 * sender's canvas), scaled to the room, for three seconds.
 */
public class DIYGiftDisplayWrap {
    /**
     * How long each drawing stays up, in milliseconds.
     */
    private static final long SHOW_TIME = 3000;
    private final Activity activity;
    private final FrameLayout layer;
    /**
     * Uses the looper of the thread that builds this object.
     */
    private final Handler handler = new Handler();

    public DIYGiftDisplayWrap(Activity activity, ScrollerFrameLayout rootFrame) {
        this.activity = activity;
        layer = new FrameLayout(activity);
        // -1 is MATCH_PARENT in both directions, so the layer covers the whole room frame.
        rootFrame.addView(layer, new FrameLayout.LayoutParams(-1, -1));
    }

    public void show(InfoGiftNotify notify) {
        ZhiboGift gift = GiftMananger.getInstance().getGift(notify.getAiGiftID());
        // An unknown gift, an empty point list or a zero-size canvas draws nothing and leaves any
        // current drawing up. This check also keeps the divisions below from dividing by zero.
        if (gift == null || TextUtils.isEmpty(notify.getDrawPoints()) || notify.getCanvasWidth() <= 0 || notify.getCanvasHeight() <= 0) {
            return;
        }
        layer.removeAllViews();
        // Maps the sender's canvas onto this layer: a 540-wide canvas on a 1080-wide layer gives
        // scaleX 2.
        float scaleX = (float) layer.getWidth() / notify.getCanvasWidth();
        float scaleY = (float) layer.getHeight() / notify.getCanvasHeight();
        // A 32dp icon, in pixels.
        int size = (int) (32 * activity.getResources().getDisplayMetrics().density);
        // Points may be separated by ";" or "|".
        for (String point : notify.getDrawPoints().split("[;|]")) {
            String[] xy = point.split(",");
            // A point without a comma is skipped. A coordinate that is not a number throws
            // NumberFormatException out of show.
            if (xy.length < 2) {
                continue;
            }
            ImageView icon = new ImageView(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            // Centers the icon on the point: x 100 at scale 2 with a 64 px icon gives a left
            // margin of 200 - 32 = 168.
            params.leftMargin = (int) (Float.parseFloat(xy[0].trim()) * scaleX) - size / 2;
            params.topMargin = (int) (Float.parseFloat(xy[1].trim()) * scaleY) - size / 2;
            layer.addView(icon, params);
            ImageLoader.getInstance().displayImage(gift.getGift_image(), icon);
        }
        // Drops any earlier pending clear, so the new drawing gets its full three seconds.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                layer.removeAllViews();
            }
        }, SHOW_TIME);
    }

    /**
     * Stops a pending clear and empties the layer at once.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        layer.removeAllViews();
    }
}
