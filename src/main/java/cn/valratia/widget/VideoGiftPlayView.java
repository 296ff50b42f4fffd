/*
 * Plays one video file at a time on a transparent TextureView. Callers set the path, gift type,
 * mask side and mute, then call play(). If the surface is not ready yet, the request is held until
 * onSurfaceTextureAvailable repeats it. Playback ends through end() whether the video finishes,
 * the player reports an error or setup throws. end() releases the player and reports the gift type
 * to the completion listener. release() tears down both the player and the surface.
 */
package cn.valratia.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Plays a big gift's MP4 over the room. These videos hold the picture in one half and its alpha
 * mask in the other; the view shows the picture half (the mask is not applied, so the picture
 * keeps its own background).
 */
public class VideoGiftPlayView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface IPlayCompleton {
        /**
         * Receives the value set with setGiftType.
         */
        void onEnd(int id);
    }

    private IPlayCompleton completionListener;
    private MediaPlayer player;
    private Surface surface;
    private String videoPath;
    private boolean maskIsLeft;
    private boolean mute;
    private int giftType;
    /**
     * Set when play() is called before the surface exists; it is used once.
     */
    private boolean pendingPlay;

    public VideoGiftPlayView(Context context) {
        super(context);
        setOpaque(false);
        setSurfaceTextureListener(this);
    }

    public void setOnCompletionListener(IPlayCompleton listener) {
        this.completionListener = listener;
    }

    public void setVideoMaskIsLeft(boolean maskIsLeft) {
        this.maskIsLeft = maskIsLeft;
    }

    public VideoGiftPlayView setGiftType(int giftType) {
        this.giftType = giftType;
        return this;
    }

    public VideoGiftPlayView setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        return this;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (player != null) {
            // Applied to a running player at once; play() applies it again to each new player.
            player.setVolume(mute ? 0 : 1, mute ? 0 : 1);
        }
    }

    public void play() {
        if (surface == null) {
            pendingPlay = true;
            return;
        }
        // Only one player lives at a time; calling play() during another video cuts that video off
        // without an onEnd for it.
        stopPlay();
        player = new MediaPlayer();
        try {
            player.setDataSource(videoPath);
            player.setSurface(surface);
            player.setVolume(mute ? 0 : 1, mute ? 0 : 1);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    end();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    end();
                    // Returning true marks the error as handled, so MediaPlayer does not also fire
                    // the completion listener and end() runs once.
                    return true;
                }
            });
            // Prepares synchronously, blocking the calling thread until the file is ready.
            player.prepare();
            showPictureHalf();
            player.start();
        } catch (IOException | RuntimeException e) {
            end();
        }
    }

    private void showPictureHalf() {
        Matrix matrix = new Matrix();
        // Doubling the width spreads one half of the frame across the view. With no shift that is
        // the left half; when the mask is on the left, shifting by the view's width (720 pixels on
        // a 720-wide view) shows the right half.
        matrix.setScale(2f, 1f);
        if (maskIsLeft) {
            matrix.postTranslate(-getWidth(), 0);
        }
        setTransform(matrix);
    }

    private void end() {
        stopPlay();
        if (completionListener != null) {
            completionListener.onEnd(giftType);
        }
    }

    public void stopPlay() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void onPause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void onResume() {
        if (player != null) {
            player.start();
        }
    }

    public void release() {
        stopPlay();
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (pendingPlay) {
            pendingPlay = false;
            play();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player is released before its surface goes, and returning true lets the texture be
        // released too. A later play() then waits for a new surface. No onEnd is sent here.
        stopPlay();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
