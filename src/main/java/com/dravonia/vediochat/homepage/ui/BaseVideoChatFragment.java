/*
 * Shared base for the video chat fragments.
 */
package com.dravonia.vediochat.homepage.ui;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the video chat pages.
 */
public class BaseVideoChatFragment extends Fragment {

    /**
     * Unchecked cast: T is inferred from the assignment, and a wrong type fails there with
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(View view, int id) {
        return (T) view.findViewById(id);
    }
}
