/*
 * A ScrollView that rolls digits using two ImageViews that take turns. An 800 ms ValueAnimator
 * with a 100 ms start delay drives updatePosition. updatePosition moves both images by the
 * animated value plus each image's own offset. Each time the value passes another whole view
 * height, one image is pushed two heights further and given a new digit. The start listener resets
 * the page and offsets; the end listener advances digitIndex, notifies playEndListener and clears
 * running.
 */
package cn.valratia.zhiboanim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.zhifu.live.R;

class NumberView extends ScrollView {

    /**
     * Indexed by digit value, so digitIds[d] is the image for d; every lookup applies % 10.
     */
    private final int[] digitIds = new int[]{
            R.mipmap.number_0, R.mipmap.number_1, R.mipmap.number_2, R.mipmap.number_3, R.mipmap.number_4,
            R.mipmap.number_5, R.mipmap.number_6, R.mipmap.number_7, R.mipmap.number_8, R.mipmap.number_9};

    /**
     * Image 0 moves with offsetA and image 1 with offsetB.
     */
    private ImageView[] digitViews;

    /**
     * updatePosition wraps this to 0..9, but the end listener increments it without wrapping, so
     * reads take % 10.
     */
    private int digitIndex;
    private int pageCount;
    private int page;

    private ValueAnimator animator;
    private int offsetA;
    private int offsetB;

    private INumberPlayEnd playEndListener;

    private boolean running;

    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initAnimator() {
        animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                updatePosition(animation);
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                page = 0;

                offsetA = 0;
                // Image B starts one view height below image A, so the two sit one above the
                // other.
                offsetB = getHeight();
                Log.i("gift","id "+getTag() +" onAnimationStart ");
            }

            @Override
            public synchronized  void onAnimationEnd(Animator animation) {
                Log.i("gift","id "+getTag() +" ScrollNumberonAnimationEnd ");
                ++digitIndex;
                if(playEndListener != null)
                {
                    playEndListener.onPlayEnd();
                }
                running = false;
                Log.i("gift","id "+getTag() +" ScrollNumberonAnimationEnd 1");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setStartDelay(100);
        animator.setDuration(800);
    }

    private void updatePosition(ValueAnimator animation) {
        float scrollY = (float) animation.getAnimatedValue();

        // Counts whole view heights passed: with height 100, a value of -250 gives (250 - 1) / 100
        // = 2, and the -1 keeps an exact -200 on page 1.
        int mPage = ((int) Math.abs(scrollY) - 1) / getHeight();
        if (mPage >= pageCount)
            return;
        if (page != mPage) {
            page = mPage;
            Log.e("scroll_y", "id: " + getTag() + "mPage = " + page + " res=" + (digitIndex + 2) % 10);
            // Odd pages move image 0 and even pages image 1: page 1 gives (1 - 1) % 2 = 0, page 2
            // gives 1.
            int index = (page - 1) % 2;
            if (index == 0) {
                offsetA += (2 * getHeight());
            } else {
                offsetB += (2 * getHeight());
            }

            // Loads the digit two past digitIndex; with digitIndex 7 it shows number_9, and
            // digitIndex then becomes 8.
            digitViews[index].setImageResource(digitIds[(digitIndex + 2) % 10]);
            digitIndex = (digitIndex + 1) % 10;
        }

        digitViews[0].setTranslationY(scrollY + offsetA);
        digitViews[1].setTranslationY(scrollY + offsetB);
    }

    private void initView() {
        setVerticalScrollBarEnabled(false);
        initAnimator();
    }

    /**
     * Intercepting every event and then declining it in onTouchEvent means neither this view nor
     * its children consume touches, so the user can never scroll it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
