/*
 * Plays one audio file path through a lazily created MediaPlayer. prepare creates the player,
 * registers listeners, applies the looping flag and starts asynchronous preparation. The prepared
 * callback then passes the player to the caller's listener and starts playback. play swaps the
 * source on an existing player or falls back to prepare, and pause records the position that
 * resume seeks back to.
 */
package com.faceunity.wrap.videoPlay;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;

import java.io.IOException;

public class AudioPlayer {
    MediaPlayer player;
    boolean looping;
    /**
     * Position in milliseconds recorded by pause; resume does nothing while it is 0.
     */
    private int savedPosition = 0;
    private OnSeekCompleteListener seekCompleteListener;
    String sourcePath;
    private OnPreparedListener userPreparedListener;
    /**
     * The caller's listener runs before start, so it sees the prepared player before playback
     * begins.
     */
    public OnPreparedListener preparedListener = new OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (userPreparedListener != null) {
                userPreparedListener.onPrepared(mp);
            }
            mp.start();
        }
    };

    private AudioPlayer() {
    }

    public static AudioPlayer create() {
        return new AudioPlayer();
    }

    public AudioPlayer setSourcePath(String sPath) {
        this.sourcePath = sPath;
        return this;
    }

    /**
     * Only read when prepare creates the player, so it must be set before the first prepare or
     * play.
     */
    public AudioPlayer setLooping(boolean loop) {
        this.looping = loop;
        return this;
    }

    public void setVolume(float value) {
        if (player != null) {
            player.setVolume(value, value);
        }
    }

    public void seekTo(int value) {
        if (player != null) {
            player.seekTo(value);
        }
    }

    public void setOnPreparedListener(OnPreparedListener preparedListener) {
        this.userPreparedListener = preparedListener;
    }

    public void resume() {
        if (savedPosition > 0 && player != null) {
            player.seekTo(savedPosition);
            player.start();
        }
    }

    /**
     * An existing player is stopped, reset and prepared again with the new path, and
     * preparedListener starts it; otherwise prepare builds one. An IOException from setDataSource
     * is only printed.
     */
    public void play(String srcPath) {
        sourcePath = srcPath;

        try {
            if (player != null) {
                player.stop();
                player.reset();
                player.setDataSource(sourcePath);
                player.prepareAsync();
            } else {
                prepare();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        if (player != null) {
            savedPosition = player.getCurrentPosition();
            player.pause();
        }
    }

    /**
     * After release, volume and seek calls do nothing and the next play or prepare builds a new
     * player.
     */
    public void release() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }


    /**
     * Throws IllegalArgumentException for a null or empty path. The listeners and the looping flag
     * are applied only when the player is created.
     */
    public AudioPlayer prepare() {
        if (sourcePath == null || sourcePath.isEmpty()) {
            throw new IllegalArgumentException("mSrcPath can't be empty");
        }

        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(preparedListener);
            player.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                }
            });

            player.setOnSeekCompleteListener(new OnSeekCompleteListener() {

                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    if (seekCompleteListener != null) {
                        seekCompleteListener.onSeekComplete(mp);
                    }
                }
            });

            player.setOnInfoListener(new OnInfoListener() {

                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    return false;
                }
            });

            player.setLooping(looping);
            try {
                player.setDataSource(sourcePath);
                player.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            // A player that already exists is started directly without being prepared again.
            player.start();
        }
        return this;
    }


}
