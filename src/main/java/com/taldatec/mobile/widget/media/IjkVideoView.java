/*
 * Wraps an ijkplayer IjkMediaPlayer in a FrameLayout whose only child is a full-size VideoView
 * used as the render target. The surface texture listener turns the view's texture into a Surface
 * and hands it to whatever player exists at that moment. setVideoPath releases any earlier player,
 * builds a new one bound to the current surface, wires its callbacks and prepares it
 * asynchronously. A start() made before preparation only sets startWhenPrepared, and the prepared
 * callback replays it; pause() and release(true) drop that pending start. Player events are passed
 * on to the caller's listeners and to the IVideoRender callback.
 */
package com.taldatec.mobile.widget.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video player view: an ijkplayer drawing into a VideoView that keeps the video's aspect ratio
 * (centre crop). start() before the player is prepared is remembered and done once it is.
 */
public class IjkVideoView extends FrameLayout {

    /**
     * Playback callbacks this view raises: a start after player.start(), a pause only when a
     * playing player was paused, a release when an existing player is released, and each new video
     * size.
     */
    public interface IVideoRender {
        void onRenderStart();

        void onRenderPause();

        void onRenderRelease();

        void onVideoSizeChanged(int width, int height);
    }

    /**
     * Created once in the constructor and kept for the view's life; each player in turn draws into
     * its surface.
     */
    private final VideoView renderView;
    /**
     * Null until setVideoPath and again after release, so every public method checks it before
     * use.
     */
    private IjkMediaPlayer player;
    /**
     * Non-null only between the texture becoming available and being destroyed; setVideoPath
     * passes the player whatever value it holds then, even null.
     */
    private Surface surface;
    private IVideoRender videoListener;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    /**
     * Set only by the prepared callback and cleared by release, so it describes the current player
     * alone.
     */
    private boolean prepared;
    /**
     * Remembers a start() requested before preparation; the prepared callback acts on it.
     */
    private boolean startWhenPrepared;
    private int playerType;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        renderView = new VideoView(context);
        // MATCH_PARENT on both sides lets the render view take the whole frame; its own aspect
        // adjustment then crops inside it.
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The player draws into the render view's surface while it exists.
        renderView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                // A player created later gets this surface in setVideoPath; a player that already
                // exists is attached here.
                surface = new Surface(surfaceTexture);
                if (player != null) {
                    player.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                if (player != null) {
                    // The player is detached before the surface is released, so it no longer holds
                    // a surface that is about to be freed.
                    player.setSurface(null);
                }
                surface.release();
                surface = null;
                // Returning true lets the TextureView release the SurfaceTexture itself once this
                // callback returns.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
    }

    /** Player kind of the ijk sample's settings; 1 is IjkMediaPlayer, the only one here. */
    public void setPlayer(int playerType) {
        this.playerType = playerType;
    }

    public void setVideoPath(String path) {
        // false keeps startWhenPrepared, so a start() requested before a path change still plays
        // the new video once it is prepared.
        release(false);
        player = new IjkMediaPlayer();
        player.setSurface(surface);
        // prepared is set before the caller's listener runs, so a start() called from that
        // listener plays at once instead of being deferred again.
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            if (startWhenPrepared) {
                start();
            }
        });
        player.setOnVideoSizeChangedListener((mp, width, height, sarNum, sarDen) -> {
            // The render view crops to the new size before the listener hears of it.
            renderView.adjustAspectRatio(width, height);
            if (videoListener != null) {
                videoListener.onVideoSizeChanged(width, height);
            }
        });
        player.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        });
        // With no listener set, the error counts as handled (true); otherwise the listener's
        // answer is passed back to the player.
        player.setOnErrorListener((mp, what, extra) ->
                onErrorListener == null || onErrorListener.onError(mp, what, extra));
        player.setDataSource(path);
        // Returns before preparation finishes; the prepared callback above runs later and may
        // start playback.
        player.prepareAsync();
    }

    /**
     * Three outcomes: no player, so nothing happens; not prepared, so the start is remembered;
     * prepared, so the player starts and onRenderStart fires.
     */
    public void start() {
        if (player == null) {
            return;
        }
        if (!prepared) {
            startWhenPrepared = true;
            return;
        }
        startWhenPrepared = false;
        player.start();
        if (videoListener != null) {
            videoListener.onRenderStart();
        }
    }

    public void pause() {
        startWhenPrepared = false;
        // The isPlaying check means pausing a stopped or unprepared player raises no
        // onRenderPause.
        if (player != null && player.isPlaying()) {
            player.pause();
            if (videoListener != null) {
                videoListener.onRenderPause();
            }
        }
    }

    public void seekTo(int msec) {
        if (player != null) {
            player.seekTo(msec);
        }
    }

    public void stopPlayback() {
        if (player != null) {
            player.stop();
        }
        // true also drops a pending start, so a later prepare of a new path does not start it on
        // its own.
        release(true);
    }

    /** Releases the player; clearTargetState also drops a pending start. */
    public void release(boolean clearTargetState) {
        // prepared is reset with the player so the next player's start() waits for its own
        // preparation.
        if (player != null) {
            player.release();
            player = null;
            prepared = false;
            if (videoListener != null) {
                videoListener.onRenderRelease();
            }
        }
        if (clearTargetState) {
            startWhenPrepared = false;
        }
    }

    public void setOnVideoListner(IVideoRender listener) {
        videoListener = listener;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }
}
