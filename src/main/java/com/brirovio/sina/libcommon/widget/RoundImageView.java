/*
 * Draws the drawable's bitmap as a centre-cropped disc through a BitmapShader, then strokes an
 * inner and an outer ring around it, each one border width wide. The setters only store a color
 * and invalidate. All geometry is recomputed from the view size on every onDraw.
 */
package com.brirovio.sina.libcommon.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Shows its image cut to a circle, with an outer and an inner border ring (transparent by default).
 */
public class RoundImageView extends AppCompatImageView {
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private int mBorderOutsideColor = Color.TRANSPARENT;
    private int mBorderInsideColor = Color.TRANSPARENT;
    /**
     * Two dp converted to pixels, e.g. 6 px at density 3; it is the stroke width of both rings and
     * also spaces them from the disc.
     */
    private final float borderWidth;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderWidth = 2 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    public void setmBorderOutsideColor(int color) {
        mBorderOutsideColor = color;
        invalidate();
    }

    public void setmBorderInsideColor(int color) {
        mBorderInsideColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Non-bitmap drawables, or a view not yet measured, fall back to plain ImageView drawing,
        // with no circle and no rings.
        if (!(drawable instanceof BitmapDrawable) || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (bitmap == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // Leaves two border widths between the disc and the view edge for the two rings; e.g. a
        // 100 px square at density 2 gives radius 50, borderWidth 4 and imageRadius 42.
        float imageRadius = radius - 2 * borderWidth;
        // The larger of the two factors makes the bitmap cover the disc diameter on both axes,
        // centre-crop style: a 200x100 bitmap with imageRadius 42 gets max(0.42, 0.84) = 0.84, and
        // the translate below centres it.
        float scale = Math.max(2 * imageRadius / bitmap.getWidth(), 2 * imageRadius / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        bitmapPaint.setShader(shader);
        canvas.drawCircle(cx, cy, imageRadius, bitmapPaint);
        borderPaint.setColor(mBorderInsideColor);
        // A stroke is centred on its radius, so this ring spans radius-2w to radius-w and the
        // outer one at radius-w/2 spans radius-w to radius; the two rings sit edge to edge around
        // the disc.
        canvas.drawCircle(cx, cy, radius - borderWidth * 1.5f, borderPaint);
        borderPaint.setColor(mBorderOutsideColor);
        canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
    }
}
