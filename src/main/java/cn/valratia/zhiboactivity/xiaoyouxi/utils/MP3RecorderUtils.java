/*
 * Records microphone audio into an MP3 file in a "record" folder on external storage and plays the
 * latest recording back. Each method returns 0 on success and -1 when it catches a failure.
 * filePath is set only by startRecording, so getFilePath and startPlayback depend on a recording
 * having been started first.
 */
package cn.valratia.zhiboactivity.xiaoyouxi.utils;

import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;

import com.czt.mp3recorder.MP3Recorder;

import java.io.File;
import java.io.IOException;

public class MP3RecorderUtils {
    private final String recordDir = Environment.getExternalStorageDirectory() + "/record/";
    private long startTime;
    private MP3Recorder recorder;
    private String filePath;

    private MediaPlayer mediaPlayer = null;

    public MP3RecorderUtils() {

    }

    /**
     * @return the filePath
     */
    public String getFilePath() {
        return filePath;
    }

    public int startRecording() {
        // The folder is created on first use; a failed mkdirs is not checked here but shows up
        // later when the recorder starts.
        File file = new File(recordDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            startTime = System.currentTimeMillis();
            // The file name is the start time in milliseconds, e.g. a startTime of 12345 gives
            // recordDir followed by 12345.mp3.
            filePath = recordDir + startTime + ".mp3";
            recorder = new MP3Recorder(new File(recordDir, startTime + ".mp3"));
            recorder.start();
        } catch (Exception ex) {
            Log.e("Exception", ex.toString());
            return -1;
        }
        return 0;
    }

    public int stopRecording() {
        try {
            // Without a prior startRecording the recorder is null; the resulting exception is
            // caught and -1 returned.
            recorder.stop();
        } catch (Exception ex) {
            return -1;
        }
        return 0;
    }

    public int startPlayback() {
        // Each playback builds a fresh player for the current filePath.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.stop();
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            return -1;
        }
        return 0;
    }

    public int stopPlayback() {
        // Returns 0 whether or not anything was playing.
        if ((mediaPlayer != null)) {
            mediaPlayer.stop();
        }
        return 0;
    }

}
