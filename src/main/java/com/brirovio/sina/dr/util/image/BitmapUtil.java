/*
 * Resizes a bitmap to an exact size, or JPEG-encodes it into memory.
 */
package com.brirovio.sina.dr.util.image;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // Zero or negative sizes become 1, so 0×50 gives 1×50, because createScaledBitmap rejects
        // sizes below 1.
        return Bitmap.createScaledBitmap(bitmap, Math.max(width, 1), Math.max(height, 1), true);
    }

    public static ByteArrayOutputStream compressBitmap(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out;
    }
}
