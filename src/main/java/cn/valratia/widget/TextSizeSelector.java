/*
 * Draws a gray track with five evenly spaced ticks and a larger colored dot on the current point.
 * Any touch moves the dot to the nearest tick, and releasing reports its index.
 */
package cn.valratia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A track with five font-size points; a tap or drag picks the nearest one.
 */
public class TextSizeSelector extends View {
    private static final int POINTS = 5;

    public interface OnPointResultListener {
        void onPointResult(int position);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int position = 0;
    private OnPointResultListener listener;

    public TextSizeSelector(Context context) {
        this(context, null);
    }

    public TextSizeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(3);
        pointPaint.setColor(0xFF6135F2);
    }

    public void setDefaultPosition(int position) {
        // Clamps into 0 to 4, so 7 becomes 4 and -2 becomes 0; the listener is not called.
        this.position = Math.max(0, Math.min(POINTS - 1, position));
        invalidate();
    }

    public void setOnPointResultListener(OnPointResultListener listener) {
        this.listener = listener;
    }

    private float pointX(int index) {
        // Inset by half the height so the end dots (radius height/4) are not clipped. A width of
        // 500 and height of 60 put the points at 30, 140, 250, 360 and 470.
        float padding = getHeight() / 2f;
        return padding + (getWidth() - 2 * padding) * index / (POINTS - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(pointX(0), y, pointX(POINTS - 1), y, linePaint);
        for (int i = 0; i < POINTS; i++) {
            canvas.drawCircle(pointX(i), y, 6, linePaint);
        }
        canvas.drawCircle(pointX(position), y, getHeight() / 4f, pointPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int nearest = 0;
        // The strict comparison keeps ties on the lower index. With the points above, x = 200 is
        // 60 from 140 and 50 from 250, so index 2 wins.
        for (int i = 1; i < POINTS; i++) {
            if (Math.abs(event.getX() - pointX(i)) < Math.abs(event.getX() - pointX(nearest))) {
                nearest = i;
            }
        }
        if (nearest != position) {
            position = nearest;
            invalidate();
        }
        // Down and move only move the dot; the listener hears the final index once, on release.
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onPointResult(position);
        }
        // Returning true claims the gesture, so the moves and the release after the down arrive
        // here too.
        return true;
    }
}
