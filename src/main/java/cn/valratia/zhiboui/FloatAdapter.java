/*
 * A base for banner queues. Subclasses make a holder view and an animator for each item; this
 * class adds the view, runs the animator and removes the view when it ends. A count of running
 * items caps them at maxShown. With queue set, extra items wait in order, and each ending
 * animation starts the next one.
 */
package cn.valratia.zhiboui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;

/**
 * Floating banners in a container: each item gets a holder view that runs its animator and is
 * removed after it; at most maxShown run at once, the rest wait their turn (or are dropped
 * without queue).
 */
public abstract class FloatAdapter<T> {
    protected final Activity context;
    protected final LinearLayout container;
    protected final int screenWidth;
    private final int maxShown;
    private final boolean queue;
    /**
     * Filled only when queue is true; first in, first out.
     */
    private final LinkedList<T> waiting = new LinkedList<>();
    /**
     * The number of views animating now: raised in show and lowered when an animation ends.
     */
    private int shown = 0;

    /**
     * An inner class, not static, so it can inflate with the adapter's context and container.
     */
    public abstract class FloatHolder {
        protected final View view;

        public FloatHolder(int layoutResId) {
            // Inflated against container to get its layout params, but not attached; show adds it.
            view = LayoutInflater.from(context).inflate(layoutResId, container, false);
        }

        public abstract void bind(T item);
    }

    public FloatAdapter(Activity context, LinearLayout container, int maxShown, boolean queue) {
        this.context = context;
        this.container = container;
        this.maxShown = maxShown;
        this.queue = queue;
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    protected abstract FloatHolder createHolder(T item);

    protected abstract Animator createAnimator(View view);

    public void addDanmu(T item) {
        // e.g. with maxShown 2 and two banners running, a third item waits, or is dropped when
        // queue is false.
        if (shown < maxShown) {
            show(item);
        } else if (queue) {
            waiting.add(item);
        }
    }

    private void show(T item) {
        // Counted before the animation starts, so a nested addDanmu sees this slot as taken.
        shown++;
        final FloatHolder holder = createHolder(item);
        holder.bind(item);
        container.addView(holder.view);
        Animator animator = createAnimator(holder.view);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after a cancel, so a cancelled banner frees its slot
                // too.
                container.removeView(holder.view);
                shown--;
                if (!waiting.isEmpty()) {
                    // The freed slot goes straight to the oldest waiting item.
                    show(waiting.poll());
                }
            }
        });
        animator.start();
    }
}
