/*
 * Supplies list type 2, so the shared list page loads the newest anchors.
 */
package com.dravonia.vediochat.homepage.ui;

/**
 * 新人列表: the newest anchors (list type 2), two per row.
 */
public class VideoChatNewestFragment extends VideoChatListFragment {

    @Override
    protected int listType() {
        return 2;
    }
}
