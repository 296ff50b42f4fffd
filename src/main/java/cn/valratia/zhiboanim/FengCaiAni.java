/*
 * Shows gift amounts as floating "+N" labels that rise and fade. enqueue adds each amount to one
 * running total and, unless a message of the same kind is already queued, posts a delayed message
 * to the Handler: 200 ms for small gifts, 600 ms for large ones. The Handler callback then plays
 * the matching animation. Each animation takes the next of three labels in turn, prints the total
 * and sets it back to zero. Amounts that arrive inside the delay window therefore merge into one
 * label, and because small and large share the total, the first message to fire shows everything
 * pending.
 */
package cn.valratia.zhiboanim;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

public class FengCaiAni {

    /**
     * Labels are reused in rotation; nextTextView wraps with % 3, so the array must hold at least
     * three views and only the first three are ever used.
     */
    private final TextView[] views;
    private int index = 0;
    /**
     * Created without an explicit Looper, so it is bound to the thread that constructs this
     * object, and the animations run there. Returning false lets the Handler's own handleMessage
     * run too, and that method is empty here.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case 1:
                    playLargeAnim();
                    break;
                case 2:
                    playSmallAnim();
                    break;
            }
            return false;
        }
    });
    /**
     * Running total not yet shown; enqueue(5, true) then enqueue(3, true) within 200 ms posts one
     * message and displays "+8".
     */
    long pending = 0;

    public FengCaiAni(Context context, TextView[] textViews) {
        views = textViews;

    }

    public TextView nextTextView() {
        TextView textView = views[index];
        index = (index + 1);
        index = index % 3;
        return textView;
    }

    /**
     * The hasMessages check allows at most one queued message per kind, so the delay counts from
     * the first amount of a burst, not the last.
     */
    public void enqueue(long f, boolean smallGift) {
        pending += f;
        if (smallGift) {
            if (!handler.hasMessages(2)) {
                handler.sendEmptyMessageDelayed(2, 200);
            }
        } else {
            if (!handler.hasMessages(1)) {
                handler.sendEmptyMessageDelayed(1, 600);
            }
        }
    }


    /**
     * Fades over 1500 ms while rising 200 px over 1200 ms, so the label keeps fading for 300 ms
     * after it stops. Zeroing pending here closes the merge window that enqueue opened.
     */
    public void playLargeAnim() {
        final TextView view = nextTextView();
        view.setText("+" + pending);
        pending = 0;

        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(1500);


        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -200);
        translateAnimation.setDuration(1200);

        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);

        view.setAnimation(animationSet);

        animationSet.start();
        // Shows the label when the set begins and hides it with GONE when it ends, so a label is
        // only visible while it animates.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Same steps as playLargeAnim, but the fade and a 100 px rise both last 600 ms.
     */
    public void playSmallAnim() {
        final TextView view = nextTextView();
        view.setText("+" + pending);
        pending = 0;

        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(600);


        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -100);
        translateAnimation.setDuration(600);

        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);

        view.setAnimation(animationSet);

        animationSet.start();
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }
}
