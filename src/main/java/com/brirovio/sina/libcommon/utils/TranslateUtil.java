/*
 * Queues each message on the main looper and hands it unchanged to the listener there. Callers on
 * any thread therefore get results on the main thread, in posting order, and release() drops the
 * listener and every pending post.
 */
package com.brirovio.sina.libcommon.utils;

import android.os.Handler;
import android.os.Looper;

import com.brirovio.sina.libcommon.info.InfoMsg;

/**
 * Translation of room chat for users of other languages. No translation service address is in
 * the first commit, so each message comes back unchanged, in order, on the main thread.
 */
public class TranslateUtil {

    public interface TranslateListener {
        void onTranslated(InfoMsg msg);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TranslateListener listener;

    public TranslateUtil setTranslateListener(TranslateListener listener) {
        this.listener = listener;
        return this;
    }

    public void translate(final InfoMsg msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the post runs, not when it was queued, so a listener
                // set or cleared in between decides who gets the message.
                if (listener != null) {
                    listener.onTranslated(msg);
                }
            }
        });
    }

    public void release() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
