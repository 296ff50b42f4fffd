/*
 * Builds image addresses by appending "<uid>_<photoNum>" and an optional size suffix to the image
 * hosts from ZhiboContext; most getters are synonyms of getAvatarUrl. The bitmap helpers stand
 * alone: saveBitmap writes a JPEG, download fetches to a temp file and renames it, processBitmap
 * draws a round avatar, and blur runs a two-pass box blur. None of them touches views, but
 * download blocks on the network.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Image addresses of users and rooms on the image host, and small bitmap jobs (save, blur,
 * round crop, download). A user's picture is named by user id and photo number, so a new upload
 * (a new number) gets a new address; the _s/_b files are the small and big sizes.
 */
public class BitmapUtil {

    public static String getAvatarUrl(long uid, int photoNum) {
        // Example: uid 1234 and photoNum 5 give the image host followed by "1234_5.jpg".
        return ZhiboContext.URL_IMAGE_GET() + uid + "_" + photoNum + ".jpg";
    }

    public static String getSmallAvatarUrl(long uid, int photoNum) {
        return ZhiboContext.URL_IMAGE_GET() + uid + "_" + photoNum + "_s.jpg";
    }

    public static String getBigAvatarUrl(long uid, int photoNum) {
        return ZhiboContext.URL_IMAGE_GET() + uid + "_" + photoNum + "_b.jpg";
    }

    public static String getUserPhotoUrl(long uid, int photoNum) {
        return getAvatarUrl(uid, photoNum);
    }

    public static String getUserHeadUrl(long uid, int photoNum) {
        return getAvatarUrl(uid, photoNum);
    }

    public static String getHeadImageUrl(long uid, int photoNum) {
        return getAvatarUrl(uid, photoNum);
    }

    public static String getPhotoUrl(long uid, int photoNum) {
        return getAvatarUrl(uid, photoNum);
    }

    public static String getPhotoUrl(long uid, String photoNum) {
        // Same address as getAvatarUrl, for a photo number already held as text.
        return ZhiboContext.URL_IMAGE_GET() + uid + "_" + photoNum + ".jpg";
    }

    /** The profile background. */
    public static String getBgPhotoUrl(long uid, int photoNum) {
        return getBigAvatarUrl(uid, photoNum);
    }

    /** The room cover of an anchor. */
    public static String getAnchorImageUrl(long uid, int photoNum) {
        return ZhiboContext.URL_ROOMIMAGE_GET() + uid + "_" + photoNum + ".jpg";
    }

    public static String getRobotPhotoUrl(Context context, long uid, String key) {
        // Here the uid comes last, after the robot image prefix that ZhiboContext chooses by key.
        return ZhiboContext.URL_REBOTAVATOR_IMAGE(context, key) + uid;
    }

    public static void checkDir(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static boolean saveBitmap(String path, Bitmap bitmap) {
        File file = new File(path);
        // A bare file name has no parent folder, and then no folder is made.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90, so any transparency is lost; compress returns false when the
            // bitmap cannot be encoded.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Saves url's content to path; false when the download fails. Call off the main thread. */
    public static boolean download(String url, String path) {
        HttpURLConnection conn = null;
        // The content goes to path + ".tmp" first and is renamed only after a full write, so path
        // never holds a partial download.
        File tmp = new File(path + ".tmp");
        try {
            // The address goes through DomainCheck.replaceDomain before the connection opens.
            conn = (HttpURLConnection) new URL(DomainCheck.replaceDomain(url)).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                if (!FileUtils.writeStreamToFile(in, tmp)) {
                    return false;
                }
            }
            // renameTo returns false when the temp file cannot be moved, and the download then
            // reports failure.
            return tmp.renameTo(new File(path));
        } catch (IOException e) {
            tmp.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** A round crop of the middle square, for avatars. */
    public static Bitmap processBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Example: a 300x200 bitmap gives a 200x200 result; the shader is shifted left by 50 so
        // that the middle square is drawn.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix m = new android.graphics.Matrix();
        m.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(m);
        paint.setShader(shader);
        // Pixels outside the circle stay transparent in the ARGB_8888 result.
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }

    /** A box blur of the given radius over a copy of the bitmap. */
    public static Bitmap blur(Bitmap src, int radius) {
        // The source is left untouched; only a mutable copy is blurred.
        Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // A horizontal pass and then a vertical one together average a (2r+1) by (2r+1) box around
        // each pixel.
        boxPass(pix, w, h, radius, true);
        boxPass(pix, w, h, radius, false);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxPass(int[] pix, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                // The line is copied out first because results are written back into pix while
                // neighbouring pixels still need their old values.
                line[i] = pix[horizontal ? l * w + i : i * w + l];
            }
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts only the pixels inside it.
                // Example: r 2 at i 0 averages indices 0 to 2 with n 3; in the middle n is 5.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = line[k];
                    // >>> keeps alpha unsigned, where >> would sign-extend any alpha above 127.
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                pix[horizontal ? l * w + i : i * w + l] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
