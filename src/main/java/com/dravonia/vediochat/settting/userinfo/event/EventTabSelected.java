/*
 * Event carrying a tab index and a selected flag; only the index has a getter.
 */
package com.dravonia.vediochat.settting.userinfo.event;

public class EventTabSelected {
    int tabIndex;
    private boolean selected;

    public EventTabSelected(int tabIndex, boolean selected) {
        this.tabIndex = tabIndex;
        this.selected = selected;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
