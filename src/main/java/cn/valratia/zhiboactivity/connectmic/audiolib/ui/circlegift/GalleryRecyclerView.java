/*
 * Horizontal gift wheel that snaps the nearest item to the middle and fades or shrinks the others
 * by distance. After every scroll step, each visible child's distance from the centre sets its
 * alpha and scale. When scrolling comes to rest, the centred child's adapter position goes to the
 * listener once for each change of position.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib.ui.circlegift;

import android.content.Context;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * The gift wheel: it settles on the item nearest the middle, reports it as selected, and shows
 * items fainter (canAlpha) or smaller (canScale) away from the middle, the middle one bigger
 * (toBig).
 */
public class GalleryRecyclerView extends RecyclerView {

    public interface OnViewSelectedListener {
        void onViewSelected(View view, int position);
    }

    private OnViewSelectedListener selectedListener;
    private boolean canAlpha = true;
    private boolean canScale = true;
    private boolean toBig = false;
    /**
     * Last position reported, so coming to rest again on the same item does not fire again.
     */
    private int lastSelected = NO_POSITION;

    public GalleryRecyclerView(Context context) {
        this(context, null);
    }

    public GalleryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes every fling or drag end with an item centred, which is what onScrollStateChanged
        // reads.
        new LinearSnapHelper().attachToRecyclerView(this);
    }

    public void setOnViewSelectedListener(OnViewSelectedListener listener) {
        this.selectedListener = listener;
    }

    public void setCanAlpha(boolean canAlpha) {
        this.canAlpha = canAlpha;
    }

    public void setCanScale(boolean canScale) {
        this.canScale = canScale;
    }

    public void setToBig(boolean toBig) {
        this.toBig = toBig;
    }

    /**
     * Returns the visible child whose horizontal centre is nearest the view's centre, or null with
     * no children; on a tie the earlier child wins.
     */
    private View centerChild() {
        View nearest = null;
        float center = getWidth() / 2f;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs((child.getLeft() + child.getRight()) / 2f - center);
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        return nearest;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        float center = getWidth() / 2f;
        View middle = centerChild();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Distance as a share of half the width, capped at 1; max(1, center) avoids dividing
            // by zero before layout. Example: width 1000, child centred at 750, ratio 0.5, alpha
            // 0.75, scale 0.875.
            float ratio = Math.min(1f, Math.abs((child.getLeft() + child.getRight()) / 2f - center) / Math.max(1f, center));
            child.setAlpha(canAlpha ? 1f - ratio / 2 : 1f);
            float scale = canScale ? 1f - ratio / 4 : 1f;
            if (toBig && child == middle) {
                // The middle child gets 1.2 times on top of its distance scale.
                scale *= 1.2f;
            }
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only a scroll that has come to rest reports, and only when a listener is set.
        if (state != SCROLL_STATE_IDLE || selectedListener == null) {
            return;
        }
        View middle = centerChild();
        if (middle == null) {
            return;
        }
        int position = getChildAdapterPosition(middle);
        if (position != NO_POSITION && position != lastSelected) {
            lastSelected = position;
            selectedListener.onViewSelected(middle, position);
        }
    }
}
