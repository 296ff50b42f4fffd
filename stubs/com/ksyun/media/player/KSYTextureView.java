// Stand-in for the KSYun player SDK's video view (com.ksyun.media.player; the real player is native): decodes nothing;
// it accepts a source, reports prepared on the main thread as the real one does, and keeps the play state.
package com.ksyun.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.TextureView;

import java.io.IOException;

public class KSYTextureView extends TextureView implements IMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener preparedListener;
    private String dataSource;
    private boolean prepared;
    private boolean playing;

    public KSYTextureView(Context context) {
        super(context);
    }

    public KSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataSource(String path) throws IOException {
        dataSource = path;
    }

    public void prepareAsync() {
        final String source = dataSource;
        handler.post(() -> {
            if (source != null && source.equals(dataSource)) {
                prepared = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared(this);
                }
            }
        });
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void start() {
        playing = prepared;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Back to the idle state: the source must be set and prepared again. */
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        dataSource = null;
        prepared = false;
        playing = false;
    }

    public void release() {
        reset();
        preparedListener = null;
    }

    /**
     * These four ignore their arguments, while the KSYun player applies scaling, looping, muting
     * and background playback.
     */
    public void setVideoScalingMode(int mode) {
    }

    public void setLooping(boolean looping) {
    }

    public void setPlayerMute(int mute) {
    }

    public void runInBackground(boolean keepAudio) {
    }

    public void runInForeground() {
    }
}
