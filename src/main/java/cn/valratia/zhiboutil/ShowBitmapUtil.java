/*
 * Renders a laid-out view into an ARGB_8888 bitmap and writes bitmaps as JPEG at quality 90 into a
 * given directory.
 */
package cn.valratia.zhiboutil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures of views for sharing, saved as JPEG files.
 */
public class ShowBitmapUtil {

    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Draws the view as it is laid out now. */
    public static Bitmap createViewBitmap(View view) {
        // The view must be measured and laid out, because a width or height of 0 makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void saveBitmap(String dir, String fileName, Bitmap bitmap) {
        File file = new File(dir, fileName);
        // try-with-resources closes the stream; an IOException is printed and the method returns
        // normally.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
