/*
 * Inflates the empty-list view for an anchor list, but only while both the context and the
 * fragment still exist.
 */
package com.dravonia.vediochat.homepage.videodatebind;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dravonia.vediochat.R;
import com.dravonia.vediochat.homepage.ui.BaseVideoChatFragment;

import java.lang.ref.WeakReference;

/**
 * The view an anchor list shows while it is empty.
 */
public class VideoEmptyViewWrap {

    public static View createEmptyView(Context context, WeakReference<BaseVideoChatFragment> fragmentRef) {
        // Returns null when the context is null or the fragment has been collected, so callers
        // must handle a null view.
        if (context == null || fragmentRef.get() == null) {
            return null;
        }
        // The view is inflated with no parent, so the root's layout params in the XML take effect
        // only once the view is added to a container.
        return LayoutInflater.from(context).inflate(R.layout.empty_guanzhu_view_video, null);
    }
}
