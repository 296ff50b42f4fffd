/*
 * Fades a view in with a breathing curve: alpha runs from 0 to 1 over 2000 ms through
 * BreatheInterpolator, and a repeat count of 2 gives three runs. The end listener restores full
 * opacity because the curve ends at zero. startBreathing ignores calls while the animator is
 * running, and stopBreathing ends it.
 */
package cn.valratia.zhiboactivity.connectmic.videolib.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

public class BreathAnimation {
    private final ObjectAnimator animator;

    /**
     * 透明度从0到1，重复2次
     */
    public BreathAnimation(final View view) {
        int count = 2;
        animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1.0f);
        animator.setDuration(2000);
        animator.setInterpolator(new BreatheInterpolator());
        animator.setRepeatCount(count);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setAlpha(1.0f);
            }
        });
    }

    public void startBreathing() {
        if (animator.isRunning()) {
            return;
        }
        animator.start();
    }

    public void stopBreathing() {
        animator.end();
    }

    static class BreatheInterpolator implements TimeInterpolator {
        @Override
        public float getInterpolation(float x) {
            float m;
            // Input is scaled to 0..6. Below 2, a sine climbs from 0 to 1, with x=1 giving 0.5.
            // From 2 to 6, a squared sine falls from 1 to 0.25 at x=4 and to 0 at 6. An input of
            // 1.0 reaches the last branch and returns 0.
            x *= 6;
            if (x >= 0 && x < (1-0.6666666f)*6) {
                m = 6*0.33333334f;
                return (float) (0.5 + 0.5 * Math.sin((3.1416f / m) * (x - m / 2 - 0)));
            } else if (x >= (1-0.6666666f)*6 && x < 6) {
                m = 6*0.6666666f;;
                return (float) (Math.pow(0.5 + 0.5 * Math.sin((3.1416f / m) * (x - 6*2.6666667f / 2 - 0)), 2));
            } else {
                return 0;
            }

        }
    }
}
