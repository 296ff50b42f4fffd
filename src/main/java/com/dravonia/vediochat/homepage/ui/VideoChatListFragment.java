/*
 * Builds one anchor list page: it inflates the list layout, hides the include view and binds a
 * VideoAnchorAdatper to the videoInfos list. Pull to refresh and load more go to a
 * BaseVedioGsonSurport created for the subclass's listType(). A GsonSupportUtil is given that same
 * support object, a weak reference to this fragment and the same list. The support object and the
 * helper are created in onCreateView and released in onDestroyView, so they exist only while the
 * view does.
 */
package com.dravonia.vediochat.homepage.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.homepage.ui.utilandlistener.OnAnchorClickListener;
import com.dravonia.vediochat.homepage.videodatebind.VideoAnchorAdatper;
import com.dravonia.vediochat.settting.userinfo.entity.VideoAbsInfo;
import com.dravonia.vediochat.videonetwork.BaseVedioGsonSurport;
import com.dravonia.vediochat.videonetwork.GsonSupportUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of video chat anchors, loaded by list type with pull to refresh and load more.
 */
public abstract class VideoChatListFragment extends BaseVideoChatFragment {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private VideoAnchorAdatper anchorAdapter;
    /**
     * The same list object is given to the adapter and to GsonSupportUtil. It is final so that
     * both keep working on one list for the fragment's whole life.
     */
    private final List<VideoAbsInfo> videoInfos = new ArrayList<>();
    private BaseVedioGsonSurport<VideoAbsInfo> gsonSurport;
    private GsonSupportUtil gsonSupportUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_chat_followed, container, false);
        findView(view, R.id.include).setVisibility(View.GONE);
        refreshLayout = findView(view, R.id.smartrefresh);
        recyclerView = findView(view, R.id.recycler);
        anchorAdapter = new VideoAnchorAdatper(videoInfos);
        recyclerView.setAdapter(anchorAdapter);
        // The fragment is held only weakly, so a pending click cannot keep a destroyed fragment in
        // memory.
        anchorAdapter.setOnItemClickListener(new OnAnchorClickListener(new WeakReference<BaseVideoChatFragment>(this)));
        // Both listeners read gsonSurport when they fire, not when they are set. That is why it
        // can be assigned further down, before any pull can happen.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                gsonSurport.refresh();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout layout) {
                gsonSurport.loadNextPage();
            }
        });
        // listType() comes from the subclass and picks which server list this page shows.
        gsonSurport = new BaseVedioGsonSurport<>(listType(), new WeakReference<Context>(getContext()));
        gsonSupportUtil = new GsonSupportUtil(gsonSurport, new WeakReference<android.support.v4.app.Fragment>(this), videoInfos);
        // The helper gets the no-more-data text before the first refresh is started.
        gsonSupportUtil.loadData(getString(R.string.nomoredata_simi));
        gsonSurport.refresh();
        return view;
    }

    /** The list type the server knows: 1 recommended, 2 newest. */
    protected abstract int listType();

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public VideoAnchorAdatper getAnchorAdapter() {
        return anchorAdapter;
    }

    @Override
    public void onDestroyView() {
        // The helper is released and both references are cleared before the view is torn down.
        gsonSupportUtil.release();
        gsonSupportUtil = null;
        gsonSurport = null;
        super.onDestroyView();
    }
}
