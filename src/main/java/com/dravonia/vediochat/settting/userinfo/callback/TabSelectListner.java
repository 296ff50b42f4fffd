/*
 * Forwards tab clicks from a flyco tab layout to the default EventBus as EventTabSelected events.
 * The boolean is true for a new selection and false when the current tab is tapped again.
 */
package com.dravonia.vediochat.settting.userinfo.callback;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dravonia.vediochat.settting.userinfo.event.EventTabSelected;

import org.greenrobot.eventbus.EventBus;

public class TabSelectListner implements OnTabSelectListener {
    @Override
    public void onTabSelect(int position) {
        EventBus.getDefault().post(new EventTabSelected(position,true));
    }

    @Override
    public void onTabReselect(int position) {
        EventBus.getDefault().post(new EventTabSelected(position,false));
    }
}
