/*
 * Decodes images from app resources or file paths, can crop them to a circle, and keeps each
 * result in a process-wide map of soft references so that repeat loads reuse the decoded Bitmap.
 * loadResource and loadFile share one flow. Each builds an int key and returns the cached Bitmap
 * if its reference still holds one. Otherwise it decodes with RGB_565 and the given inSampleSize,
 * applies toCircle when asked, and stores the result. clear recycles every cached Bitmap and
 * empties the map.
 */
package com.brirovio.sina.libcommon.widget.ownerdraw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 对{@link Bitmap}加载进行封装，提供内存缓存
 */

public class BitmapCache {

    /**
     * Created lazily on the first getInstance call.
     */
    private static BitmapCache instance;

    /**
     * Soft references let the garbage collector reclaim bitmaps under memory pressure; a cleared
     * reference just causes a fresh decode on the next load.
     */
    Map<Integer, SoftReference<Bitmap>> cache = new HashMap<>();

    private BitmapCache() {
    }

    /**
     * Shifts the resource id left by 1, or by 2 for a circle: id 5 gives 10 when plain and 20 when
     * circular.
     */
    private int resourceKey(int resource, boolean circle) {
        String key = "r_" + resource + "_" + (circle ? 1 : 0);
        return (resource << ((circle ? 1 : 0) + 1));
    }

    /**
     * Uses the path's hashCode shifted left by 2, or by 3 for a circle.
     */
    private int fileKey(String path, boolean circle) {
        String key = "f_" + path + "_" + (circle ? 1 : 0);
        return (path.hashCode() << ((circle ? 1 : 0)  + 2));
    }

    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    /**
     * A failed decode returns null and caches nothing, so the next call decodes again.
     */
    public Bitmap loadResource(Context context, int resource, int inSampleSize, boolean circle) {
        Integer key = resourceKey(resource, circle);
        Bitmap bitmap = null;
        if (cache.containsKey(key)) {
            SoftReference<Bitmap> reference = cache.get(key);
            if (reference != null) {
                bitmap = reference.get();
            }
        }
        if (bitmap == null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = inSampleSize;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeResource(context.getResources(), resource, opts);
            if (bitmap != null && circle) {
                int radius = bitmap.getWidth() > bitmap.getHeight() ? bitmap.getHeight() : bitmap.getWidth();
                radius /= 2;
                bitmap = toCircle(bitmap, radius);
            }
            if (bitmap != null) {
                cache.put(key, new SoftReference<>(bitmap));
            }
        }
        return bitmap;
    }

    public Bitmap toCircle(Bitmap bitmap) {
        int radius = bitmap.getWidth() > bitmap.getHeight() ? bitmap.getHeight() : bitmap.getWidth();
        radius /= 2;
        return toCircle(bitmap, radius);
    }


    /**
     * Crops the centred square and scales it to radius*2 per side. It then draws an opaque circle
     * and composites the bitmap over it with SRC_IN, so only pixels inside the circle remain, and
     * ARGB_8888 keeps the corners transparent. A 300x200 bitmap is cropped at x 50 to 200x200, and
     * radius 100 needs no rescaling. Any Exception gives null.
     */
    public Bitmap toCircle(Bitmap bitmap, int radius) {
        try {
            Bitmap target;
            int squareSize = radius * 2;
            try {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                if (height > width) {
                    bitmap = Bitmap.createBitmap(bitmap, 0, (height - width) / 2, width, width);
                } else if (height < width) {
                    bitmap = Bitmap.createBitmap(bitmap, (width - height) / 2, 0, height, height);
                }

                if (bitmap.getWidth() != squareSize || bitmap.getHeight() != squareSize) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, squareSize, squareSize, true);
                }
                target = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(target);

                final Paint paint = new Paint();
                final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
                paint.setDither(true);
                canvas.drawARGB(0, 0, 0, 0);
                canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getWidth() / 2, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bitmap, rect, rect, paint);
            } catch (Exception e) {
                e.printStackTrace();
                target = null;
            }
            return target;
        } catch (Throwable tr) {
            throw tr;
        }
    }

    public Bitmap loadFile(String file, int inSampleSize, boolean circle) {
        Integer key = fileKey(file, circle);
        Bitmap bitmap = null;
        if (cache.containsKey(key)) {
            SoftReference<Bitmap> reference = cache.get(key);
            if (reference != null) {
                bitmap = reference.get();
            }
        }
        if (bitmap == null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = inSampleSize;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeFile(file, opts);
            if (bitmap != null && circle) {
                int radius = bitmap.getWidth() > bitmap.getHeight() ? bitmap.getHeight() : bitmap.getWidth();
                radius /= 2;
                bitmap = toCircle(bitmap, radius);
            }
            if (bitmap != null) {
                cache.put(key, new SoftReference<>(bitmap));
            }
        }
        return bitmap;
    }

    /**
     * Bitmaps already returned to callers are recycled too, so they must not be drawn after this.
     */
    public void clear() {
        if (cache != null) {
            for (Map.Entry<Integer, SoftReference<Bitmap>> entry : cache.entrySet()) {
                Bitmap bitmap = entry.getValue().get();
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            cache.clear();
        }
    }
}
