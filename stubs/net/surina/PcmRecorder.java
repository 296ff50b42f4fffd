// Stand-in for the SoundTouch sample's PCM recorder (net.surina sample code): records 16-bit PCM from the microphone
// with AudioRecord on its own thread into a raw PCM file.
package net.surina;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

public class PcmRecorder {
    private final int sampleRate;
    private final int channelConfig;
    private volatile boolean recording;
    private Thread thread;

    public PcmRecorder(int sampleRate, int channels) {
        this.sampleRate = sampleRate;
        this.channelConfig = channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
    }

    /** Starts recording into path, replacing the file; a recording already running is stopped first. */
    public void startRecord(final String path) {
        stopRecord();
        // AudioRecord takes whole frames (2 bytes a sample per channel).
        final int frame = 2 * (channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1);
        final int size = (AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT) + frame - 1)
                / frame * frame;
        recording = true;
        thread = new Thread(() -> {
            AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            try (FileOutputStream out = new FileOutputStream(path)) {
                record.startRecording();
                byte[] buffer = new byte[size];
                while (recording) {
                    int read = record.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        out.write(buffer, 0, read);
                    }
                }
                record.stop();
            } catch (IOException | IllegalStateException e) {
                Log.e("PcmRecorder", "recording failed", e);
            } finally {
                record.release();
            }
        });
        thread.start();
    }

    /** Stops recording and waits until the file is complete. */
    public void stopRecord() {
        recording = false;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
    }

    public void release() {
        stopRecord();
    }
}
