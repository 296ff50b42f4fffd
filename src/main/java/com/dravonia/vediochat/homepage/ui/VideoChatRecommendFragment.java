/*
 * Supplies list type 1, so the shared list page loads the recommended anchors.
 */
package com.dravonia.vediochat.homepage.ui;

/**
 * 推荐列表: the recommended anchors (list type 1), one per row.
 */
public class VideoChatRecommendFragment extends VideoChatListFragment {

    @Override
    protected int listType() {
        return 1;
    }
}
