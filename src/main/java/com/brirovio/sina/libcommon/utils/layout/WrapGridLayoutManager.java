/*
 * Leaves all layout to GridLayoutManager and only wraps onLayoutChildren, so an
 * IndexOutOfBoundsException from a layout pass is printed instead of ending the app.
 */
package com.brirovio.sina.libcommon.utils.layout;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A GridLayoutManager that survives RecyclerView's "inconsistency detected" crash, which a list
 * changed while laying out can raise: that layout pass is dropped and the next one draws.
 */
public class WrapGridLayoutManager extends GridLayoutManager {

    public WrapGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public WrapGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
