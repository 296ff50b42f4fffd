/*
 * Sets the spacing around RecyclerView items from the layout manager in use. Linear lists and
 * single-column grids get spacing above and below and double spacing at both sides. Multi-column
 * grids get spacing on every side, doubled on the outer edge of the first and last columns. With
 * includeEdge set, position 0 gets no offset, and grid columns are counted so that position 1
 * starts a row.
 */
package cn.valratia.main.homepage.tabcontent;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;

public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Spacing in pixels: 3dp converted by the first constructor, or the raw value given to the
     * second.
     */
    private int spacing = 0;
    private final boolean includeEdge;

    public RecyclerViewSpacesItemDecoration(Context context, boolean includeEdge) {
        this.spacing = 3;
        // Converts the fixed 3dp to pixels for the current screen density.
        this.spacing = ZhiboUIUtils.dpToPx(context,spacing);
        this.includeEdge = includeEdge;
    }

    public RecyclerViewSpacesItemDecoration(int spacing) {
        this.spacing = spacing;
        // The pixel-based constructor always leaves includeEdge off.
        this.includeEdge = false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This can be -1 (NO_POSITION) for a view being removed. In grid mode that gives a
        // negative column, so neither edge branch matches and the item gets plain spacing.
        int position = parent.getChildAdapterPosition(view);

        parent.getAdapter().getItemViewType(position);

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            // 纯one列
            if (spanCount == 1) {
                if (includeEdge && position == 0) {
                    // 第一个不要上面的间距
                    outRect.top = 0;
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.bottom = 0;
                } else {
                    outRect.top = spacing;
                    // Doubled side spacing leaves 2*spacing between the items and the list edges.
                    outRect.left = spacing * 2;
                    outRect.right = spacing * 2;
                    outRect.bottom = spacing;
                }

                return;
            }

            // 处理多列
            if (spanCount <= 1) {
                return;
            }

            int column;
            int left;
            int right;
            // Because position 0 has no offset, column 1 is treated as the left edge. With
            // spanCount 2, position 1 gets left 2s and right s, and position 2 (column 0) gets
            // left s and right 2s. Two neighbours then meet with a gap of s + s = 2s, equal to the
            // outer margin.
            if (includeEdge) {
                if (position == 0) {
                    // 第一个不要上面的间距
                    outRect.top = 0;
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.bottom = 0;
                    return;
                }
                left = spacing;
                right = spacing;
                column = position % spanCount;
                if (column == 1) {
                    left = left * 2;
                } else if (column == 0) {
                    right = right * 2;
                }
            } else {
                left = spacing;
                right = spacing;
                column = position % spanCount;
                if (column == 0) {
                    left = left * 2;
                } else if (column == spanCount - 1) {
                    right = right * 2;
                }
            }

            // Top and bottom are each s, so stacked rows are 2s apart.
            outRect.top = spacing;
            outRect.left = left;
            outRect.right = right;
            outRect.bottom = spacing;

        } else if (layoutManager instanceof LinearLayoutManager) {
            if (includeEdge && position == 0) {
                // 第一个不要上面的间距
                outRect.top = 0;
                outRect.left = 0;
                outRect.right = 0;
                outRect.bottom = 0;
            } else {
                outRect.top = spacing;
                outRect.left = spacing * 2;
                outRect.right = spacing * 2;
                outRect.bottom = spacing;
            }

        }
    }
}
