/*
 * Adapts a list of SDKChannel to one TextView per channel, showing its name. Each view is built
 * once with the constructor's gravity and minimum height plus 12 dp side padding. After that it is
 * reused, with only its text replaced. The list is held by reference: setChannels swaps it without
 * notifying, so the owner must call notifyDataSetChanged for the view to refresh.
 */
package com.nordetia.jubaosdk.shell;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordetia.jubaosdk.common.entity.SDKChannel;
import com.nordetia.jubaosdk.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the pay channels by name in the cashier's grid (landscape).
 */
public class ChannelGridAdapter extends BaseAdapter {
    private final Context context;
    private final int gravity;
    private final int minHeightDp;
    /**
     * Starts empty rather than null, so getCount is 0 before setChannels. setChannels must not get
     * null, since getCount reads the size.
     */
    private List<SDKChannel> channels = new ArrayList<>();

    public ChannelGridAdapter(Context context) {
        // Grid cells hold centred text and are at least 85 dp tall.
        this(context, Gravity.CENTER, 85);
    }

    protected ChannelGridAdapter(Context context, int gravity, int minHeightDp) {
        this.context = context;
        this.gravity = gravity;
        this.minHeightDp = minHeightDp;
    }

    public List<SDKChannel> getChannels() {
        return channels;
    }

    public void setChannels(List<SDKChannel> channels) {
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast without a check holds because this adapter only ever creates TextViews for
        // recycling.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            view.setGravity(gravity);
            // Converted with the current density; 85 dp at density 3 gives 255.5, which truncates
            // to 255 px.
            view.setMinHeight(CommonUtils.dp2px(context, minHeightDp));
            int padding = CommonUtils.dp2px(context, 12);
            view.setPadding(padding, 0, padding, 0);
        }
        view.setText(channels.get(position).getName());
        return view;
    }
}
