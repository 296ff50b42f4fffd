/*
 * Queues start and stop requests on the main looper, so the listener's callbacks always run on the
 * main thread, whichever thread calls startRecord or stopRecord.
 */
package com.faceunity.wrap.encoder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the camera's record start and stop to the record listener on the main thread.
 */
public class RecordHandler extends Handler {
    private static final int MSG_START = 1;
    private static final int MSG_STOP = 2;
    private IRecordListner listner;

    public RecordHandler(IRecordListner listner) {
        super(Looper.getMainLooper());
        this.listner = listner;
    }

    public void startRecord() {
        sendEmptyMessage(MSG_START);
    }

    public void stopRecord() {
        sendEmptyMessage(MSG_STOP);
    }

    /** Releases the handler and the listener's recorder. */
    public void release() {
        // Drops queued start and stop messages first; any that still arrive find listner null and
        // are ignored.
        removeCallbacksAndMessages(null);
        if (listner != null) {
            listner.releaseRecorder();
            listner = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (listner == null) {
            return;
        }
        if (msg.what == MSG_START) {
            // The recorder is prepared before onStart is called.
            listner.prepareRecorder();
            listner.onStart();
        } else if (msg.what == MSG_STOP) {
            listner.onStop();
        }
    }

    /**
     * Its methods are called on the main thread, through handleMessage or release.
     */
    public interface IRecordListner {
        void onStart();

        void onStop();

        /** Releases the audio recorder. */
        void releaseRecorder();

        /** Prepares the audio recorder. */
        void prepareRecorder();
    }
}
