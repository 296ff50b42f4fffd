/*
 * Returns a new ARGB_8888 bitmap of the same size, drawn through a saturation colour matrix, and
 * leaves src unchanged.
 */
package com.brirovio.sina.libcommon.utils.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Raises a picture's colour saturation; amount in percent on top of the original (30 = 130 %).
 */
public class ImageSaturation {

    public static Bitmap saturate(Bitmap src, int amount) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // 30 gives 1.3; 0 gives 1, an unchanged copy; -100 gives 0, greyscale.
        matrix.setSaturation(1f + amount / 100f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }
}
