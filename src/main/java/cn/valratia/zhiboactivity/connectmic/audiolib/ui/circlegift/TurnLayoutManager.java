/*
 * Bends a linear list into an arc by moving each child vertically after layout and after every
 * horizontal scroll. The offset is how far a circle of the given radius falls from its top at the
 * child's horizontal distance from the centre, capped at peekDistance.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib.ui.circlegift;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

/**
 * Lays the gifts along an arc: a horizontal list whose items drop away from the middle as on a
 * wheel of the given radius; the arc bulges towards gravity (START up, END down).
 */
public class TurnLayoutManager extends LinearLayoutManager {
    private final int gravity;
    private final int radius;
    private final int peekDistance;

    public TurnLayoutManager(Context context, int gravity, int orientation, int radius, int peekDistance, boolean reverse) {
        // Orientation 0 means horizontal; any other value means vertical.
        super(context, orientation == 0 ? HORIZONTAL : VERTICAL, reverse);
        this.gravity = gravity;
        this.radius = radius;
        this.peekDistance = peekDistance;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        bend();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        bend();
        return scrolled;
    }

    private void bend() {
        float center = getWidth() / 2f;
        // END moves children down; every other gravity moves them up.
        int sign = gravity == Gravity.END ? 1 : -1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Capped at radius so the square root below never sees a negative value.
            float dx = Math.min(radius, Math.abs((child.getLeft() + child.getRight()) / 2f - center));
            // Example: radius 400 and dx 240 give 400 − √(160000 − 57600) = 80.
            float drop = (float) (radius - Math.sqrt((double) radius * radius - dx * dx));
            child.setTranslationY(sign * Math.min(drop, peekDistance));
        }
    }
}
