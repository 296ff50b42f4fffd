// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player; the real player is native): decodes nothing.
// It reads the media's duration and size where this machine can, then reports prepared, size and completion on the
// main thread as the real player does; no path or a missing local file reports an I/O error; a stream without a known duration
// plays until stopped.
package tv.danmaku.ijk.media.player;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.File;
import java.util.HashMap;

/**
 * Probing runs on a worker thread and posts back to the main looper, where a result for a path
 * that was replaced or released meanwhile is dropped; after that, start, pause, seekTo and a
 * delayed completion callback work out the position from the uptime clock rather than from decoded
 * frames.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnVideoSizeChangedListener sizeListener;
    private String path;
    private long duration;
    private long position;
    private long startedAt;
    private boolean prepared;
    private boolean playing;

    @Override
    public void setDataSource(String path) {
        this.path = path;
    }

    /** The surface the real player draws the video into; this one draws nothing. */
    public void setSurface(Surface surface) {
    }

    @Override
    public void prepareAsync() {
        final String source = path;
        new Thread(() -> {
            String scheme = source == null ? null : Uri.parse(source).getScheme();
            boolean local = scheme == null || "file".equals(scheme);
            if (source == null || local && !new File(Uri.parse(source).getPath()).exists()) {
                handler.post(() -> {
                    if (errorListener != null) {
                        errorListener.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                    }
                });
                return;
            }
            long length = 0;
            int width = 0;
            int height = 0;
            if (local || scheme.startsWith("http")) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    if (local) {
                        retriever.setDataSource(Uri.parse(source).getPath());
                    } else {
                        retriever.setDataSource(source, new HashMap<>());
                    }
                    length = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                } catch (RuntimeException e) {
                    // unreadable metadata: played as a stream of unknown length
                }
            }
            final long mediaLength = length;
            final int w = width;
            final int h = height;
            handler.post(() -> {
                if (!source.equals(path)) {
                    return;
                }
                duration = mediaLength;
                prepared = true;
                if (sizeListener != null && w > 0 && h > 0) {
                    // The sample aspect ratio is always reported as 1:1 here, unlike ijkplayer,
                    // which passes the stream's own ratio.
                    sizeListener.onVideoSizeChanged(this, w, h, 1, 1);
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared(this);
                }
            });
        }).start();
    }

    private static long parse(String value) {
        return value == null ? 0 : Long.parseLong(value);
    }

    @Override
    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        if (duration > 0) {
            handler.postDelayed(completion, Math.max(0, duration - position));
        }
    }

    @Override
    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(completion);
        }
    }

    @Override
    public void stop() {
        pause();
        position = 0;
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        path = null;
        prepared = false;
        playing = false;
    }

    @Override
    public void seekTo(long msec) {
        boolean wasPlaying = playing;
        pause();
        position = duration > 0 ? Math.min(msec, duration) : msec;
        if (wasPlaying) {
            start();
        }
    }

    public long getCurrentPosition() {
        return playing ? position + SystemClock.uptimeMillis() - startedAt : position;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    private void complete() {
        playing = false;
        position = duration;
        if (completionListener != null) {
            completionListener.onCompletion(this);
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        sizeListener = listener;
    }
}
