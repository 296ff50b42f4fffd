/*
 * Custom view that fills its bounds with a rectangle and then erases a rounded-rectangle path
 * covering the same bounds. What is left is only the area outside that path's one rounded corner.
 * All drawing happens in onDraw inside an offscreen layer. A single anti-aliased Paint is shared
 * between the steps, with its transfer mode switched to CLEAR for the erase and reset afterwards.
 */
package com.brirovio.sina.libcommon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class GiftSortLeft extends View {
    private Paint paint;

    public GiftSortLeft(Context context) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public GiftSortLeft(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftSortLeft(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        paint.setAntiAlias(true);

    }

    private void drawBackground(Canvas canvas, Paint paint) {
        paint.setColor(Color.parseColor("#E6302A28"));
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, 0, 0, paint);
    }

    private void drawTopRoundedCorners(Canvas canvas, Paint paint) {

        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the bottom-right corner is rounded. At a density of 2, dpToPx(18) gives 36 px.
        float[] radii = {0, 0, 0, 0, dpToPx(18), dpToPx(18), 0, 0};

        // Under CLEAR the source color has no effect on the result.
        paint.setColor(0xFF66AAFF);
        final RectF mInnerRectF = new RectF(0,0,getWidth(),getHeight());
        Path path = new Path();
        path.addRoundRect(mInnerRectF, radii, Path.Direction.CW);

        canvas.drawPath(path, this.paint);
    }
    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The layer keeps CLEAR from erasing whatever lies beneath this view; only the layer's own
        // pixels are cleared before it is composited back at restoreToCount.
        int sc = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);

        drawBackground(canvas, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        drawTopRoundedCorners(canvas, paint);
        // Resetting the mode lets the next onDraw paint the background normally.
        paint.setXfermode(null);
        canvas.restoreToCount(sc);
    }
}
