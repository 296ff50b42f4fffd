/*
 * Keeps gift pictures in a memory cache backed by files in the gift folder, and fetches missing
 * pictures and big-gift zips on short-lived worker threads. Both download methods pass their
 * result through post(), which turns a path or null into onSuc or onFailed on the main thread, so
 * callers may touch views in the callback. getBigGiftDir and getGiftPath only build a folder path
 * from the MD5; nothing in these methods unpacks the zip.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;

import com.brirovio.sina.libcommon.info.ZhiboGift;

import java.io.File;

/**
 * Gift pictures and big-gift packages on disk under Settings.giftCacheDir: the picture of gift N
 * is N.png, a big gift's zip is named by the MD5 of its address and unpacks into biggift/<MD5>.
 */
public class GifUtil {

    public interface IDownLoad {
        /** path: the zip's name inside the gift folder. Called on the main thread. */
        void onSuc(String path);

        void onFailed();
    }

    /**
     * Without a sizeOf override the LruCache counts entries, not bytes, so at most 40 decoded
     * pictures stay in memory and the least recently used one is dropped first.
     */
    private static final LruCache<Integer, Bitmap> bitmaps = new LruCache<>(40);
    /**
     * Lets the worker threads hand their results back to the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static File giftFile(int giftId) {
        return new File(Settings.giftCacheDir, giftId + ".png");
    }

    /** The gift's picture once downloaded, else null. */
    public static Bitmap getGiftBitmap(int giftId) {
        Bitmap bitmap = bitmaps.get(giftId);
        if (bitmap == null) {
            File file = giftFile(giftId);
            // A file that fails to decode is not cached, so the next call reads the disk again.
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap != null) {
                    bitmaps.put(giftId, bitmap);
                }
            }
        }
        return bitmap;
    }

    /** Fetches the gift's picture in the background unless it is on disk already. */
    public static void downloadGift(final ZhiboGift gift, final IDownLoad callback) {
        final File file = giftFile(gift.getGift_id());
        // A picture already on disk is still answered through post, so the callback always arrives
        // later on the main thread and never inside this call.
        if (file.exists()) {
            post(callback, file.getName());
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = BitmapUtil.download(gift.getWholePngUrl(), file.getAbsolutePath());
                post(callback, ok ? file.getName() : null);
            }
        }).start();
    }

    public static void downloadBigGift(final ZhiboGift gift, final IDownLoad callback) {
        // With no address there is nothing to fetch, so the callback hears onFailed without a
        // thread being started.
        if (TextUtils.isEmpty(gift.getGurl())) {
            post(callback, null);
            return;
        }
        final String name = gift.getGurlMD5() + ".zip";
        final File file = new File(Settings.giftCacheDir, name);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The exists check runs on the worker thread; a zip already present counts as
                // success and is not downloaded again.
                boolean ok = file.exists() || BitmapUtil.download(gift.getGurl(), file.getAbsolutePath());
                post(callback, ok ? name : null);
            }
        }).start();
    }

    /**
     * A null callback drops the result; a null path means failure.
     */
    private static void post(final IDownLoad callback, final String path) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (path != null) {
                    callback.onSuc(path);
                } else {
                    callback.onFailed();
                }
            }
        });
    }

    public static String getBigGiftDir(String gurlMD5) {
        return Settings.giftCacheDir + File.separator + "biggift" + File.separator + gurlMD5;
    }

    /** The unpacked big gift (its video and animation files). */
    public static String getGiftPath(String gurlMD5) {
        return getBigGiftDir(gurlMD5);
    }

    /** A plain picture the stream shows when the anchor's own picture can't be loaded. */
    public static String getDefaultImagePath(Context context) {
        File file = new File(context.getCacheDir(), "default_live_image.jpg");
        if (!file.exists()) {
            // Drawn once at 360 by 640 in dark grey and saved to the cache folder; later calls
            // only return the path of that file.
            Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.DKGRAY);
            BitmapUtil.saveBitmap(file.getAbsolutePath(), bitmap);
        }
        return file.getAbsolutePath();
    }
}
