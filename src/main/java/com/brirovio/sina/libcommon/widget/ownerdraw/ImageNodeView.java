/*
 * Draws one bitmap, either an app resource fetched through BitmapCache on every frame or a bitmap
 * set directly, stretched to fill the node's bounds, optionally clipped to a rounded shape and
 * ringed with a circular border. In onDraw a non-zero resId wins over the stored bitmap, so the
 * setters that store a bitmap zero it.
 */
package com.brirovio.sina.libcommon.widget.ownerdraw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class ImageNodeView extends BaseView {
    private final boolean rounded;
    Matrix matrix = new Matrix();
    private int resId;
    private Bitmap bitmap;
    private int borderColor;
    private int borderWidth;
    private float scale;

    public ImageNodeView(int x, int y, float width, float height, int resId, boolean rounded) {
        this(x, y, width, height, resId, rounded, 1);
    }

    public ImageNodeView(int x, int y, float width, float height, int resId, boolean rounded, int unit) {
        super(x, y, width, height, unit);
        this.rounded = rounded;
        setResId(resId);
    }

    /**
     * Cover-style factor, the larger of the two ratios: a 100x50 node over a 200x200 bitmap gives
     * 0.5 and 0.25, so 0.5. A null bitmap returns 1 and leaves the scale field unchanged.
     */
    private float computeScale(Bitmap bitmap) {
        if (bitmap == null) {
            return 1.0f;
        }

        float sw = width / bitmap.getWidth();
        float sh = height/ bitmap.getHeight();

        scale = sw > sh ? sw : sh;
        return scale;
    }

    public void setBitmap(Bitmap nbmp) {
        // A null bitmap only clears the stored one; resId is left as it was, so an earlier
        // resource still draws.
        if (nbmp == null) {
            bitmap = null;
            return;
        }
        resId = 0;
        bitmap = rounded ? BitmapCache.getInstance().toCircle(nbmp) : nbmp;
        computeScale(bitmap);
    }

    public void setBitmapFromPath(String path) {
        // On a failed load bitmap becomes null while resId is kept, so onDraw falls back to the
        // resource if one was set.
        bitmap = BitmapCache.getInstance().loadFile(path, 1, rounded);
        if (bitmap != null) {
            resId = 0;
            computeScale(bitmap);
        }
    }

    public void setBorder(int i, int color) {
        borderWidth = (int) OwnerDraw.convertUnit(1, i);
        borderColor = color;
    }

    @Override
    public boolean onDraw(Canvas c) {
        getProperties().getAlpha();
        Bitmap nbmp = null;
        if (resId != 0) {
            nbmp = BitmapCache.getInstance().loadResource(OwnerDraw.getContext(), resId, 2, rounded);
        } else {
            nbmp = bitmap;
        }

        // Returning false reports that nothing was drawn; a recycled bitmap cannot be drawn, so it
        // is skipped too.
        if (nbmp == null) {
            return false;
        }

        if (nbmp.isRecycled()) {
            return false;
        }

        applyAlpha();
        RectF bounds = getBounds();
        if (rounded) {
            Path clippingPath = new Path();
            // A corner radius of half the height turns square bounds into a circle and wider
            // bounds into a pill.
            clippingPath.addRoundRect(bounds,(bounds.bottom - bounds.top )/2,(bounds.bottom - bounds.top )/2, Path.Direction.CCW);
            c.clipPath(clippingPath);
        }
        matrix.setScale(scale, scale, 0.5f, 0.5f);
        // The whole source bitmap is stretched into bounds, so its aspect ratio is not kept.
        c.drawBitmap(nbmp, new Rect(0, 0, nbmp.getWidth(), nbmp.getHeight()), bounds, paint);
        if (borderWidth > 0) {
            paint.setColor(borderColor);
            applyAlpha();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            paint.setStrokeWidth(borderWidth);
            paint.setStyle(Paint.Style.STROKE);
            // Subtracting half the stroke keeps it inside bounds: a 100 px wide node with a 4 px
            // border gets radius 48, so the stroke spans 46 to 50.
            c.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2 - borderWidth / 2, paint);
        }

        return true;
    }

    public void setResId(int nid) {
        resId = nid;
        Bitmap _bitmap = BitmapCache.getInstance().loadResource(OwnerDraw.getContext(), resId, 1, rounded);
        computeScale(_bitmap);
    }

    @Override
    public void release() {
        bitmap = null;
        super.release();
    }
}
