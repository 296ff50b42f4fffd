/*
 * Paints a header background. A left-to-right two-colour gradient fills a rectangle that stops
 * baseRadius short of the bottom. A shallow circular segment below it closes the shape with a
 * bulge about baseRadius deep. init derives the circle radius once from the screen width, and
 * onDraw lays out both shapes from the current view height with one shaded paint so the gradient
 * runs across both.
 */
package cn.valratia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.zhifu.live.R;

public class RefreshTopBg extends View {

    private Paint paint;// 画笔（绘制多边形）
    private RectF arcBounds;// 矩形(画弧形的矩形区域)
    private RectF rectBounds;
    /** 连体半径 */
    int arcRadius = 0;
    /** 屏幕宽度的一半 */
    int halfWidth;

    int[] gradientColors;
    /** 弧形与正方形的重叠部分 */
    private int baseRadius;
    private Context context;
    int topOffset;

    public RefreshTopBg(Context context) {
        this(context, null);
    }

    public RefreshTopBg(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshTopBg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        baseRadius = ZhiboUIUtils.dpToPx(context,16f);
        arcBounds = new RectF(0,0,ZhiboUIUtils.getScreenWidthByContext(context), 0);
        rectBounds = new RectF();
        paint = new Paint();
        // 圆半径 = (x^2 + y^2)/2y
        arcRadius = (baseRadius * baseRadius + ZhiboUIUtils.getScreenWidthByContext(context) * ZhiboUIUtils.getScreenWidthByContext(context) / 4) / (baseRadius * 2);
        // 计算出连体半径后其余值只需要在Paint中重绘正方形后改变RectF进行绘制即可。

        halfWidth = ZhiboUIUtils.getScreenWidthByContext(context) / 2;

        topOffset = (arcRadius- getHeight())<=0?0:-(arcRadius- getHeight());

        gradientColors = new int[]{context.getResources().getColor(R.color.top_left)
                ,context.getResources().getColor(R.color.top_right)
        };

        paint.setAntiAlias(true);// 抗锯齿
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rectBounds.top = 0;
        rectBounds.left = 0;
        rectBounds.right = getWidth();
        rectBounds.bottom = getHeight() - baseRadius;// 矩形区域不到底
        LinearGradient linearGradient = new LinearGradient(0, 0, getWidth(), 0,
                gradientColors[0], gradientColors[1], Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        paint.setStyle(Paint.Style.FILL);
        topOffset = -(arcRadius- getHeight());
        // With a 1080 px screen and baseRadius 48 px, arcRadius is (2304 + 291600) / 96 = 3061 in
        // integer maths. The oval is then 6122 px square, centred on the screen's middle, with its
        // lowest point on the view's bottom edge.
        arcBounds.top = topOffset-arcRadius;
        arcBounds.left = -(arcRadius-ZhiboUIUtils.getScreenWidthByContext(context)/2);
        arcBounds.right = halfWidth+arcRadius;
        arcBounds.bottom = getHeight();
        // Here atan(540 / 3061) is about 10 degrees, so the arc starts at 79 and sweeps 22,
        // centred on 90 (straight down). The extra degree each side puts the chord ends at about
        // 584 px from centre, past both screen edges. Because useCenter is false, the fill is the
        // segment between chord and arc.
        double atan = Math.atan((ZhiboUIUtils.getScreenWidthByContext(context) * 1.0F / 2 / arcRadius));// 弧形半角 = atan(屏幕半宽 / 半径)
        double degrees = Math.toDegrees(atan);
        // 绘制矩形
        canvas.drawRect(rectBounds, paint);
        // 绘制弧形
        canvas.drawArc(arcBounds, (float) (90 - (degrees + 1)), (float) (2 * (degrees + 1)),false, paint);
    }
}
