/*
 * RecyclerView that watches its adapter and shows a separate empty view, hiding itself, while the
 * adapter has no items, and does the reverse otherwise. setAdapter moves the single shared
 * observer from the old adapter to the new one. Every data event, and setting the adapter or the
 * empty view, runs updateEmptyState, which also reports the empty flag to a listener.
 */
package com.dravonia.myshortvideo.widget.reclcyerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * 支持空视图的RecyclerView
 */
public class EmptyRecyclerView extends RecyclerView {

    private final String logTag = EmptyRecyclerView.class.getSimpleName();
    private View emptyView;
    private OnDataChangeListener dataChangeListener;

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    public EmptyRecyclerView(Context context, AttributeSet attributeset, int defStyle) {
        super(context, attributeset, defStyle);
    }

    /**
     * onItemRangeMoved is not overridden; a move leaves the item count unchanged.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {


        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            updateEmptyState();
        }


        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }


        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }


    };

    /**
     * Does nothing while no adapter is set. The listener is called on every update, not only when
     * emptiness flips.
     */
    private synchronized void updateEmptyState() {
        if (getAdapter() != null) {
            boolean isEmpty = getAdapter().getItemCount() == 0;
            if (emptyView != null) {
                emptyView.setVisibility(isEmpty ? VISIBLE : GONE);
            }
            if (dataChangeListener != null) {
                dataChangeListener.onEmptyStateChanged(isEmpty);
            }
            setVisibility(isEmpty ? GONE : VISIBLE);
        }
    }

    public View getEmptyView() {
        return emptyView;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            // Unregistering first stops the old adapter from still toggling this view.
            old.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        // Runs at once so the visibility matches the new adapter's count, or is left as it was
        // when the adapter is null.
        updateEmptyState();
    }

    public void setEmptyView(View view) {
        emptyView = view;
        updateEmptyState();
    }

    public void setOnDataChangeListener(OnDataChangeListener listener) {
        // No update follows, so the listener first hears the state on the next data change.
        this.dataChangeListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == GONE) {
            // Logs each hide, including those made by updateEmptyState.
            Log.i(logTag, "setVisibility: ");
        }
        super.setVisibility(visibility);
    }

    public interface OnDataChangeListener {
        void onEmptyStateChanged(boolean empty);
    }
}
