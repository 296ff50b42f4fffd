/*
 * Shows the same channel name views as the grid, but as 48 dp rows with vertically centred,
 * start-aligned text for a list.
 */
package com.nordetia.jubaosdk.shell;

import android.content.Context;
import android.view.Gravity;

/**
 * Shows the pay channels by name in the cashier's list (portrait).
 */
public class ChannelListAdapter extends ChannelGridAdapter {

    public ChannelListAdapter(Context context) {
        super(context, Gravity.CENTER_VERTICAL, 48);
    }
}
