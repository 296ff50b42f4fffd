/*
 * A custom View that draws two rectangles, split at a fraction of its width. setProgress clamps
 * the fraction and triggers a redraw. The height defaults to 16dp unless the parent imposes an
 * exact size.
 */
package cn.valratia.zhiboui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The PK bar: our side's share (0..1) in red from the left, the other side's in blue.
 */
public class MyPkProgressView extends View {
    private final Paint wePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at an even split until setProgress is called.
     */
    private float progress = 0.5f;

    public MyPkProgressView(Context context) {
        this(context, null);
    }

    public MyPkProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wePaint.setColor(0xFFFF4F6C);
        otherPaint.setColor(0xFF3C8CFF);
    }

    public void setProgress(float progress) {
        // Clamped to 0..1: 1.4 becomes 1 (all red) and -0.2 becomes 0 (all blue).
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 16dp in pixels, for example 48 at a density of 3.
        int height = (int) (16 * getResources().getDisplayMetrics().density);
        // resolveSize keeps 16dp under wrap_content but honours an exact height from the parent.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // On a bar 300px wide with progress 0.6, red covers 0 to 180 and blue covers 180 to 300.
        float split = getWidth() * progress;
        canvas.drawRect(0, 0, split, getHeight(), wePaint);
        canvas.drawRect(split, 0, getWidth(), getHeight(), otherPaint);
    }
}
