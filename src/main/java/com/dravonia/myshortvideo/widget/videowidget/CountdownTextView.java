/*
 * Shows a 3, 2, 1 countdown followed by the start text, pulsing each label with a combined scale
 * and fade. The scale animation's listener drives the text and forwards events to an optional
 * outside listener. The view hides itself and resets the count when the animation ends or when
 * hideCountdown runs.
 */
package com.dravonia.myshortvideo.widget.videowidget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.dravonia.myshortvideo.R;

public class CountdownTextView extends AppCompatTextView {

    private String tag = CountdownTextView.class.getSimpleName();

    private AnimationSet animationSet;

    private int countdown = 3;
    private boolean animating;

    public CountdownTextView(Context context) {
        this(context, null);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAnimation();
    }

    private void initAnimation() {
        // false lets each child animation keep its own interpolator.
        animationSet = new AnimationSet(false);

        // Pivot type 1 is relative to the view itself, so the text grows from 1 to 1.5 times its
        // size about its centre.
        ScaleAnimation fadeAnimation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, 1, 0.5f, 1, 0.5f);
        // Three repeats give four cycles of 1000 ms, taken from the set's duration, one cycle per
        // label: 3, 2, 1 and the start text.
        fadeAnimation.setRepeatCount(3);
        fadeAnimation.setRepeatMode(Animation.RESTART);
        fadeAnimation.setFillBefore(true);
        fadeAnimation.setStartOffset(100);
        animationSet.addAnimation(fadeAnimation);

        Animation alphaAnimation = new AlphaAnimation(1f, 0.3f);
        alphaAnimation.setRepeatCount(3);
        alphaAnimation.setStartOffset(100);
        alphaAnimation.setRepeatMode(Animation.RESTART);
        animationSet.addAnimation(alphaAnimation);

        animationSet.setDuration(1000);

        // 动画监听
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
                setText(String.valueOf(countdown));
                if (animationListener != null) animationListener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // On the third repeat the count is already 1, so the start text is shown instead
                // of a 0.
                if (countdown > 1) {
                    countdown--;
                    setText(String.valueOf(countdown));
                } else {
                    setText(R.string.start);
                }
                if (animationListener != null) animationListener.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The outside listener hears the end before the count resets and the view goes
                // GONE.
                if (animationListener != null) animationListener.onAnimationEnd(animation);
                // 重置倒数
                countdown = 3;
                setVisibility(GONE);
                animating = false;
            }
        });
    }

    public void hideCountdown() {
        // Clearing the animation may skip onAnimationEnd, so countdown is reset to 3 here.
        animating = false;
        countdown = 3;
        clearAnimation();
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Hiding on detach stops the animation and leaves the count at 3 for the next attach.
        hideCountdown();
    }

    private Animation.AnimationListener animationListener;

    public void setAnimationListener(Animation.AnimationListener animationListener) {
        this.animationListener = animationListener;
    }
}
