/*
 * Each download() starts a worker thread that reuses the cached file or fetches it, then posts the
 * path to the main thread. There the cancelled flag decides whether the listener still hears it.
 * The ImageView overload wraps a listener that decodes the file into the view. A failed fetch
 * posts nothing, so the listener is not called at all.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;

/**
 * Fetches one picture into the app's cache folder (named by the MD5 of its address) and hands
 * back the local path, or shows it in an ImageView. cancel()/release() drop the pending answer.
 */
public class ImageDownload {

    public interface IDownloadListener {
        void onSuc(String localPath);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    public void download(Context context, final String url, final IDownloadListener listener) {
        // The flag belongs to the instance, so starting a download clears any earlier cancel().
        cancelled = false;
        // The file name is only the 32-digit MD5 of the address, with no extension, so one address
        // always maps to one file.
        final File file = new File(new File(context.getCacheDir(), "image_download"), MD5.getMD5(url));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Creates the image_download folder off the main thread before the first write.
                file.getParentFile().mkdirs();
                if (file.exists() || BitmapUtil.download(url, file.getAbsolutePath())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!cancelled && listener != null) {
                                listener.onSuc(file.getAbsolutePath());
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /** With no view the picture is only fetched into the cache, ready for the next screen. */
    public void download(Context context, String url, final ImageView view) {
        download(context, url, new IDownloadListener() {
            @Override
            public void onSuc(String localPath) {
                if (view != null) {
                    view.setImageBitmap(BitmapFactory.decodeFile(localPath));
                }
            }
        });
    }

    public void cancel() {
        cancelled = true;
    }

    public void release() {
        cancelled = true;
        // Also removes answers that were already posted but have not run yet; cancel() leaves
        // those queued and relies on the flag alone.
        handler.removeCallbacksAndMessages(null);
    }
}
