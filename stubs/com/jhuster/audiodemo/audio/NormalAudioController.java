// Stand-in for the jhuster audio demo's capture controller (com.jhuster.audiodemo sample code): captures 16-bit mono
// PCM from the microphone with AudioRecord on its own thread and hands each buffer to the listener.
package com.jhuster.audiodemo.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class NormalAudioController {
    private static final int SAMPLE_RATE = 44100;
    private OnAudioRecordListener listener;
    private volatile boolean capturing;
    private boolean earpiece;

    public void setOnAudioRecordListener(OnAudioRecordListener listener) {
        this.listener = listener;
    }

    public void startCapture() {
        if (capturing) {
            return;
        }
        final int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            return;
        }
        capturing = true;
        new Thread(() -> {
            record.startRecording();
            byte[] buffer = new byte[size];
            while (capturing) {
                int read = record.read(buffer, 0, buffer.length);
                if (read > 0 && listener != null) {
                    byte[] data = new byte[read];
                    System.arraycopy(buffer, 0, data, 0, read);
                    listener.onAudioFrameCaptured(data);
                }
            }
            record.stop();
            record.release();
        }).start();
    }

    public void stopCapture() {
        capturing = false;
    }

    /** Output through the earpiece (true) or the speaker. */
    public void setEarpiece(boolean earpiece) {
        this.earpiece = earpiece;
    }
}
