/*
 * Blurs a bitmap by running a box average over every row and then over every column of its ARGB
 * pixels. Both passes use one routine that steps through a flat array.
 */
package com.dravonia.myshortvideo.widget;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap with a box blur of the given radius, run horizontally and then vertically.
 */
public class BlurBitmap {

    /**
     * Blurs into the source itself when canReuseInBitmap and it is mutable, else into a copy.
     */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
        // The copy gives a mutable ARGB_8888 target that setPixels can write to; when the source
        // is reused it is changed in place.
        Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        // Row pass: lines are w pixels long, h lines sit w apart, and neighbours are 1 apart; the
        // result goes into temp.
        boxBlur(pixels, temp, w, h, radius, 1, w);
        // Column pass: reads temp back into pixels, moving w along a column and 1 between columns.
        boxBlur(temp, pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each pixel of every line with its neighbours within radius; step moves along a line,
     * lineStep from one line to the next.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at the edges, so with radius 2 the pixel at i = 0 averages
                // only 3 pixels. There is no running sum, so each pixel costs up to 2*radius+1
                // reads.
                for (int j = Math.max(0, i - radius); j <= Math.min(length - 1, i + radius); j++) {
                    int c = in[base + j * step];
                    // The unsigned shift keeps alpha 0..255 for opaque pixels; all four averages
                    // truncate.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    count++;
                }
                out[base + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }
}
