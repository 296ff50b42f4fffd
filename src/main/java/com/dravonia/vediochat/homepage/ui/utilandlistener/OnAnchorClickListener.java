/*
 * Resolves a tapped list row to its anchor and opens UserInfoActivity with that anchor's id and
 * nickname. It does this only while the fragment is still alive and attached to an activity.
 */
package com.dravonia.vediochat.homepage.ui.utilandlistener;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravonia.vediochat.homepage.ui.BaseVideoChatFragment;
import com.dravonia.vediochat.homepage.ui.entity.VideoAuthorInfo;
import com.dravonia.vediochat.settting.userinfo.ui.UserInfoActivity;

import java.lang.ref.WeakReference;

/**
 * A tap on an anchor of a list opens the anchor's profile.
 */
public class OnAnchorClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final WeakReference<BaseVideoChatFragment> fragmentRef;

    public OnAnchorClickListener(WeakReference<BaseVideoChatFragment> fragmentRef) {
        this.fragmentRef = fragmentRef;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A fragment that has been collected yields null here, and the tap is then ignored.
        BaseVideoChatFragment fragment = fragmentRef.get();
        Object item = adapter.getItem(position);
        // Rows that are not AuthorInfo items, and taps on null items, are also ignored.
        if (fragment == null || !(item instanceof VideoAuthorInfo.AuthorInfo)) {
            return;
        }
        // getActivity() is null once the fragment is detached, so the tap is dropped in that case.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            VideoAuthorInfo.AuthorInfo author = (VideoAuthorInfo.AuthorInfo) item;
            UserInfoActivity.start(activity, author.getId(), author.getNickName());
        }
    }
}
