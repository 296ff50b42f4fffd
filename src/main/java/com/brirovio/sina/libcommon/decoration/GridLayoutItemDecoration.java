/*
 * Computes the gaps around each child of a RecyclerView laid out as a grid by a GridLayoutManager
 * or StaggeredGridLayoutManager. For every child, getItemOffsets takes the child's adapter
 * position and the adapter's item count. It asks isVertical for the layout manager's current
 * orientation and uses the span helpers to decide which edges get a gap. spanCount is fixed at
 * construction and must equal the layout manager's span count, or the modulo arithmetic will not
 * line up with the real columns or rows.
 */
package com.brirovio.sina.libcommon.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 列表空隙
 */

public class GridLayoutItemDecoration extends RecyclerView.ItemDecoration{
    private int horizontalSpacing;
    private int verticalSpacing;
    private final int spanCount;

    private static final  int DEFAULT_HORIZONTAL_SPACING = 20;
    private static final  int DEFAULT_VERTICAL_SPACING = 20;

    /**
     * Sets spacing defaults of 20, which the public constructor overwrites at once, so they only
     * apply to a constructor that chains here alone.
     */
    private GridLayoutItemDecoration(int spanCount){
        this.spanCount = spanCount;
        setSpacing(DEFAULT_HORIZONTAL_SPACING,DEFAULT_VERTICAL_SPACING);
    }


    public GridLayoutItemDecoration(int spanCount,int orientation,int horizontalSpacing,int verticalSpacing){
        this(spanCount);
        setSpacing(horizontalSpacing,verticalSpacing);
        // Rejects anything other than HORIZONTAL or VERTICAL with IllegalArgumentException; the
        // value is not stored, and orientation is read from the layout manager on every layout
        // pass.
        checkOrientation(orientation);
    }

    private void setSpacing(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }


    /**
     * Returns false for any other layout manager, including none, so such a list is handled by the
     * horizontal branches.
     */
    private boolean isVertical(RecyclerView parent){
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            if (gridLayoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            if (staggeredGridLayoutManager.getOrientation() == OrientationHelper.VERTICAL) {
                return true;
            }
        }
        return false;
    }

    /**
     * Vertical: true at the end of each row (spanCount 3 gives positions 2, 5, 8). Horizontal:
     * true only in the trailing partial group (itemCount 10, spanCount 3 gives 10 - 1 = 9, so only
     * position 9; when itemCount divides evenly, no position qualifies).
     */
    private boolean isLastSpan(RecyclerView parent,int position,int spanCount,int itemCount){
        boolean isVertical = isVertical(parent);
        if (isVertical && ((position + 1) % spanCount == 0)) {
            return true;
        } else if (!isVertical && (position >=  itemCount - itemCount % spanCount)) {
            return true;
        }
        return false;

    }

    /**
     * Vertical: true when the position's row is the last row (spanCount 3, itemCount 8: position 7
     * gives 6 + 3 = 9 >= 8, true; position 4 gives 3 + 3 = 6, false). Horizontal: the same
     * end-of-group test as vertical isLastSpan.
     */
    private boolean isFirstSpan(RecyclerView parent,int position,int spanCount,int itemCount){
        boolean isVertical = isVertical(parent);
        if (isVertical && (position - position % spanCount + spanCount >= itemCount)) {
            return true;
        } else if (!isVertical && ((position + 1) % spanCount == 0)) {
            return true;
        }
        return false;
    }


    public void checkOrientation(int orientation){
        if (orientation != OrientationHelper.HORIZONTAL && orientation != OrientationHelper.VERTICAL){
            throw new IllegalArgumentException("invalid orientation");
        }
    }



    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();

        // The first position of each group gets no left gap (spanCount 3: positions 0, 3, 6 get 0,
        // the others get horizontalSpacing).
        int left = position % spanCount == 0 ? 0 : this.horizontalSpacing;
        // Zero for the last position of each group (2, 5, 8 with spanCount 3); only the horizontal
        // branch uses it.
        int right = (position + 1) % spanCount == 0 ? 0 : this.verticalSpacing;


        // Vertical grids get a left gap between columns and a bottom gap under every row except
        // the last, with no top or right offset.
        if (isVertical(parent)){
             if (!isFirstSpan(parent, position, spanCount, itemCount)) {
                 outRect.set(left, 0, 0, this.verticalSpacing);
             } else {
                 outRect.set(left, 0, 0, 0);
             }
        } else {
            // Horizontal grids get a right gap except in the trailing partial group, and a bottom
            // gap taken from right.
            if (!isLastSpan(parent, position, spanCount, itemCount)) {
                outRect.set(0, 0, this.horizontalSpacing, right);
            } else {
                outRect.set(0, 0, 0, right);
            }
        }
    }

}
