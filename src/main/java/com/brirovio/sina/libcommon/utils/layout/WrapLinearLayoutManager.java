/*
 * Leaves all layout to LinearLayoutManager and only wraps onLayoutChildren, so a layout pass that
 * throws IndexOutOfBoundsException is printed and skipped.
 */
package com.brirovio.sina.libcommon.utils.layout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives RecyclerView's "inconsistency detected" crash, which a list
 * changed while laying out can raise: that layout pass is dropped and the next one draws.
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {

    public WrapLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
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
