/*
 * Reports a click on a view inside a list row, with the row's holder and position.
 */
package com.brirovio.sina.dr.lib.widget.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface OnAdapterItemClickListener {
    void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position);
}
