/*
 * Drives two separate playback modes on one weakly held ImageView. In frame-list mode start resets
 * to frame 0 and calls run, which sets one frame and posts itself again on a main-looper Handler
 * every duration ms until the list ends or playing is cleared. In resource mode the class uses the
 * AnimationDrawable that load finds on the view, and when one is loaded play, replay, resume and
 * stop act on it instead of the frame list. The several factory, binding and start methods are
 * aliases of each other.
 */
package com.brirovio.sina.libcommon.widget;

import android.graphics.ColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Plays a frame animation on an ImageView, either from a list of drawable ids (one frame every
 * duration ms, optionally looping) or from an animation-list resource. Calls chain; release() stops
 * and lets go of the view.
 */
public class AnimationDrawablePlay implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Weak, so this object does not keep the view alive; run ends playback by itself once the view
     * is collected.
     */
    private WeakReference<ImageView> viewRef;
    private int[] frames;
    private int duration;
    private boolean loop;
    private boolean clearOnEnd;
    /**
     * Index of the next frame run will show. It reaches frames.length after the last frame is
     * shown.
     */
    private int index;
    /**
     * Shared by both modes; run checks it first, so clearing it ends the frame chain at its next
     * step.
     */
    private boolean playing;
    private ColorFilter colorFilter;
    private AnimationDrawable resourceAnimation;
    private OnAnimationPlayListener listener;

    public interface OnAnimationPlayListener {
        void onStart();

        void onFinish();
    }

    public static AnimationDrawablePlay newInstance() {
        return new AnimationDrawablePlay();
    }

    public static AnimationDrawablePlay create() {
        return new AnimationDrawablePlay();
    }

    public AnimationDrawablePlay bindImageView(ImageView imageView) {
        viewRef = new WeakReference<>(imageView);
        // A filter that was set before binding is applied now, so setColorFilter and bindImageView
        // work in either order.
        if (colorFilter != null && imageView != null) {
            imageView.setColorFilter(colorFilter);
        }
        return this;
    }

    public AnimationDrawablePlay into(ImageView imageView) {
        return bindImageView(imageView);
    }

    public AnimationDrawablePlay setImageView(ImageView imageView) {
        return bindImageView(imageView);
    }

    public AnimationDrawablePlay setView(ImageView imageView) {
        return bindImageView(imageView);
    }

    public AnimationDrawablePlay setFrames(int[] frames, int duration, boolean loop) {
        this.frames = frames;
        this.duration = duration;
        this.loop = loop;
        return this;
    }

    public void clearFrames() {
        stop();
        frames = null;
        index = 0;
    }

    public AnimationDrawablePlay setClearOnEnd(boolean clearOnEnd) {
        this.clearOnEnd = clearOnEnd;
        return this;
    }

    public void setListener(OnAnimationPlayListener listener) {
        this.listener = listener;
    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        ImageView view = getView();
        if (view != null) {
            view.setColorFilter(colorFilter);
        }
    }

    /**
     * Shows the animation-list resource on the bound view, ready for play().
     */
    public AnimationDrawablePlay load(int resId) {
        ImageView view = getView();
        if (view != null) {
            view.setImageResource(resId);
            Drawable drawable = view.getDrawable();
            // Null when the resource is not an animation-list; play then does nothing, and replay
            // and resume fall back to the frame list.
            resourceAnimation = drawable instanceof AnimationDrawable ? (AnimationDrawable) drawable : null;
        }
        return this;
    }

    public AnimationDrawablePlay play(boolean loop) {
        if (resourceAnimation != null) {
            resourceAnimation.setOneShot(!loop);
            // Calling stop before start makes a running animation begin again instead of carrying
            // on.
            resourceAnimation.stop();
            resourceAnimation.start();
            playing = true;
        }
        return this;
    }

    public AnimationDrawablePlay startFromResource(int resId) {
        return load(resId).play(false);
    }

    public AnimationDrawablePlay start(int resId) {
        return startFromResource(resId);
    }

    public AnimationDrawablePlay start() {
        // Removes any pending step first, so a restart never leaves two step chains running.
        handler.removeCallbacks(this);
        if (frames == null || frames.length == 0) {
            return this;
        }
        index = 0;
        playing = true;
        if (listener != null) {
            listener.onStart();
        }
        // Shows frame 0 at once, and later frames follow through posted runs.
        run();
        return this;
    }

    @Override
    public void run() {
        ImageView view = getView();
        // Ends without onFinish when playback was stopped, the view is gone or the frames were
        // cleared.
        if (!playing || view == null || frames == null || frames.length == 0) {
            playing = false;
            return;
        }
        // Example: with three frames and loop false, runs show frames 0, 1 and 2, and the fourth
        // run, duration ms after the last, finds index 3 and finishes; with loop true it shows
        // frame 0 again.
        if (index >= frames.length) {
            if (loop) {
                index = 0;
            } else {
                finish(view);
                return;
            }
        }
        view.setImageResource(frames[index++]);
        // The post comes after the frame is set, so each frame stays for duration ms, the last one
        // included.
        handler.postDelayed(this, duration);
    }

    private void finish(ImageView view) {
        playing = false;
        if (clearOnEnd) {
            view.setImageDrawable(null);
        }
        if (listener != null) {
            listener.onFinish();
        }
    }

    public void replay() {
        if (resourceAnimation != null) {
            resourceAnimation.stop();
            resourceAnimation.start();
            playing = true;
        } else {
            start();
        }
    }

    /**
     * Goes on from the frame where stop() left it.
     */
    public void resume() {
        if (resourceAnimation != null) {
            resourceAnimation.start();
            playing = true;
        } else if (!playing && frames != null) {
            playing = true;
            handler.removeCallbacks(this);
            run();
        }
    }

    public void stop() {
        playing = false;
        handler.removeCallbacks(this);
        if (resourceAnimation != null) {
            resourceAnimation.stop();
        }
    }

    public void release() {
        stop();
        listener = null;
        resourceAnimation = null;
        // After this getView returns null, so later playback calls find no view and stop at once
        // until a view is bound again.
        viewRef = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isRunning() {
        return isPlaying();
    }

    private ImageView getView() {
        return viewRef != null ? viewRef.get() : null;
    }
}
