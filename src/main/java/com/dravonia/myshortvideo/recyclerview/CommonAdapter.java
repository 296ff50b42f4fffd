/*
 * Base adapter for lists whose items all share one layout. The adapter inflates that layout into
 * the shared ViewHolder, looks up the element for each position, and hands both to the subclass's
 * convert.
 */
package com.dravonia.myshortvideo.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dravonia.myshortvideo.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * A RecyclerView adapter of one item layout; subclasses fill each item in convert.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected final Context mContext;
    protected final int mLayoutId;
    /**
     * Holds the caller's list by reference, so the caller can add or remove items and then notify
     * the adapter.
     */
    protected final List<T> mDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params, and
        // RecyclerView attaches the view itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero items instead of throwing.
        return mDatas == null ? 0 : mDatas.size();
    }
}
