/*
 * Image view that can draw a download progress ring and a percentage over its picture. setProgress
 * stores a value capped at 100 and redraws. onDraw paints the ring and the text only after
 * setShowProgress(true) or in the layout editor, using the size saved in onSizeChanged. Both
 * drawing steps share one white paint and restyle it, so each sets its own style and size before
 * it draws.
 */
package com.dravonia.myshortvideo.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.dravonia.myshortvideo.R;

public class DownloadImageView extends AppCompatImageView {

    private final String logTag = DownloadImageView.class.getSimpleName();
    private float textSize;

    public DownloadImageView(Context context) {
        this(context, null);
    }

    public DownloadImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getTheme();
        initPaints();
    }

    private int themeColor;
    private Paint foregroundPaint;
    private Paint maskPaint;

    /**
     * Percent from 0 to 100; it starts full.
     */
    private float progress = 100;
    private boolean showProgress = false;

    /**
     * Stay zero until onSizeChanged sees a positive width and height.
     */
    private float viewWidth;
    private float viewHeight;

    private void initPaints() {
        foregroundPaint = new Paint();
        foregroundPaint.setAntiAlias(true);
        foregroundPaint.setColor(Color.WHITE);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(Color.BLACK);
        maskPaint.setAlpha(165);
    }

    private void drawProgressArc(Canvas canvas) {
        canvas.save();

        canvas.translate(viewHeight / 2, viewWidth / 2);
        foregroundPaint.setStrokeWidth(dpToPx(4));
        foregroundPaint.setStyle(Paint.Style.STROKE);
        // The radius sits 4 dp inside half the width so the 4 dp stroke stays in view. The sweep
        // starts at -90, twelve o'clock, and runs clockwise; a progress of 25 sweeps 90 degrees.
        float radius = viewWidth / 2 - dpToPx(4);
        RectF bounds = new RectF();
        bounds.left = -radius;
        bounds.top = -radius;
        bounds.right = radius;
        bounds.bottom = radius;
        canvas.drawArc(bounds, -90, progress * 360 / 100, false, foregroundPaint);

        canvas.restore();
    }

    private void drawProgressText(Canvas canvas) {
        foregroundPaint.setStyle(Paint.Style.FILL);
        // Text height is a fifth of the view height.
        textSize = viewHeight * 1f / 5;
        foregroundPaint.setTextSize(textSize);
        foregroundPaint.setTextAlign(Paint.Align.CENTER);
        // 文字基线X坐标参数x设为中心点X坐标，Y坐标为圃的中心点Y坐标 + 文字高度的一半
        Paint.FontMetricsInt fontMetrics = foregroundPaint.getFontMetricsInt();
        // Font metrics give a negative top and a positive bottom, so this baseline puts the text's
        // vertical middle at the view's middle.
        int baseline = (int) ((0 + viewHeight - fontMetrics.bottom - fontMetrics.top) / 2);
        // The float is joined directly, so a progress of 50 reads as 50.0%.
        canvas.drawText(progress + "%", viewHeight / 2, baseline, foregroundPaint);
    }

    private void getTheme() {
        TypedArray arrays = getContext().getTheme().obtainStyledAttributes(new int[]{
                R.attr.colorAccent, R.attr.colorPrimary
        });
        arrays.getColor(0, Color.RED);
        // Only colorPrimary is stored, with yellow if the theme does not define it.
        themeColor = arrays.getColor(1, Color.YELLOW);
        arrays.recycle();
    }

    public int dpToPx(float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dip, getResources().getDisplayMetrics());
    }

    public float getProgress() {
        return progress;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showProgress || isInEditMode()) {
            drawProgressArc(canvas);
            drawProgressText(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            viewWidth = w;
            viewHeight = h;
        }
    }

    public void setProgress(float progress) {
        // Values above 100 are capped; lower values, including negatives, pass through unchanged.
        this.progress = progress > 100f ? 100 : progress;
        invalidate();
    }

    public void setShowProgress(boolean show) {
        // There is no invalidate here, so the change shows on the next redraw.
        showProgress = show;
    }
}
