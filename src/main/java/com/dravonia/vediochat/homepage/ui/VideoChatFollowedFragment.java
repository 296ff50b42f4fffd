/*
 * Shows the anchors the user follows as a list with pull-to-refresh and automatic paging. The
 * refresh and load-more listeners only call refresh or loadNextPage on a BaseVedioGsonSurport. A
 * GsonSupportUtil is built around that object, a weak reference to this fragment and the same
 * videoInfos list the adapter shows. initViews must run before initData so that this list exists
 * when both objects are built, and onDestroyView tears the pieces down again.
 */
package com.dravonia.vediochat.homepage.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brirovio.sina.libcommon.widget.RoundImageView;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.homepage.ui.logic.TitleWrap;
import com.dravonia.vediochat.homepage.ui.utilandlistener.OnAnchorClickListener;
import com.dravonia.vediochat.homepage.videodatebind.VideoAnchorAdatper;
import com.dravonia.vediochat.homepage.videodatebind.VideoEmptyViewWrap;
import com.dravonia.vediochat.settting.userinfo.entity.VideoAbsInfo;
import com.dravonia.vediochat.videonetwork.BaseVedioGsonSurport;
import com.dravonia.vediochat.videonetwork.GsonSupportUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 关注列表
 */

public class VideoChatFollowedFragment extends BaseVideoChatFragment implements View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private View includeView;
    private TextView titleView;
    private RoundImageView headImage;
    private ImageView backButton;
    private VideoAnchorAdatper anchorAdapter;

    /**
     * Kept across view re-creation. The adapter and GsonSupportUtil both receive this same list
     * instance.
     */
    private List<VideoAbsInfo> videoInfos;

    private GsonSupportUtil gsonSupportUtil;
    /**
     * The refresh and load-more listeners call into this object, so it must be built in initData
     * before the user can pull.
     */
    private BaseVedioGsonSurport<VideoAbsInfo> gsonSurport;

    private TitleWrap titleWrap;

    private void initViews(View view) {
        refreshLayout = findView(view, R.id.smartrefresh);
        recyclerView = findView(view, R.id.recycler);

        includeView = findView(view, R.id.include);
        titleView = findView(includeView, R.id.tv_title);
        headImage = findView(includeView, R.id.imageview_head);
        backButton = findView(includeView, R.id.iv_back);
        View searchBar = findView(includeView, R.id.iv_msg);
        searchBar.setOnClickListener(this);

        titleView.setText(R.string.follow_anchor);
        headImage.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        // Reused if the fragment's view is rebuilt, so anchors loaded earlier appear in the new
        // adapter.
        if(videoInfos == null) {
           videoInfos = new ArrayList<>();
        }
        anchorAdapter = new VideoAnchorAdatper(videoInfos);
        recyclerView.setAdapter(anchorAdapter);

        // The click listener holds this fragment only through a weak reference.
        anchorAdapter.setOnItemClickListener(new OnAnchorClickListener(new WeakReference<>(this)));

        //启用上拉加载
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                gsonSurport.refresh();
                refreshLayout.resetNoMoreData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                gsonSurport.loadNextPage();
            }
        });

        // The empty view is optional; if the factory returns null, the adapter gets no empty view.
        View descView = VideoEmptyViewWrap.createEmptyView(getContext(),new WeakReference<BaseVideoChatFragment>(this));
        if(descView!=null){
            anchorAdapter.setEmptyView(descView);
        }

    }

    public static VideoChatFollowedFragment newInstance() {
        VideoChatFollowedFragment videoIncompleteChatFragment = new VideoChatFollowedFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("test", 1);
        videoIncompleteChatFragment.setArguments(bundle);
        return videoIncompleteChatFragment;
    }

    private void initData(){
        gsonSurport  = new BaseVedioGsonSurport<>(3,
                new WeakReference<Context>(getContext()));

        // Built after initViews, so videoInfos already holds the list the adapter displays.
        gsonSupportUtil = new GsonSupportUtil(
                gsonSurport,
                new WeakReference<android.support.v4.app.Fragment>(this),
                videoInfos);

        gsonSupportUtil.loadData(getString(R.string.nomoredata_simi));

        // Starts the first page load as soon as the view is created; autoRefresh is not used here.
        gsonSurport.refresh();
    }

    /** ----------------------下拉刷新 Getter ---------------------- */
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
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            getActivity().onBackPressed();
        } else if (v.getId() == R.id.iv_msg && getParentFragment() instanceof View.OnClickListener) {
            // the title's calls open the call history, as the video chat home's title's do
            ((View.OnClickListener) getParentFragment()).onClick(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return AnimationUtils.loadAnimation(enter ? getContext() : getContext(), enter ? R.anim.slide_from_right : R.anim.slide_to_right);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.fragment_video_chat_followed, container, false);
        initViews(ret);
        // initData must follow initViews because it needs videoInfos, and the listeners that drive
        // it are already attached by then.
        initData();

        // The title container is wrapped after the list is set up and released again in
        // onDestroyView.
        titleWrap = new TitleWrap(ret.findViewById(R.id.fly_title_container));
        titleWrap.init();

        return ret;
    }

    @Override
    public void onDestroyView() {
        // Teardown releases the loader first. It then closes any running refresh or load-more and
        // removes the listeners before nulling the fields they use, so a late pull cannot call
        // into a null gsonSurport.
        gsonSupportUtil.release();
        gsonSupportUtil = null;

        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadmore(0, true);
        //清除下拉刷新监听
        refreshLayout.setOnRefreshListener((OnRefreshListener) null);
        //清除上拉监听
        refreshLayout.setOnLoadmoreListener((OnLoadmoreListener) null);
        refreshLayout = null;

        gsonSurport.refresh();
        gsonSurport = null;

        recyclerView = null;

        includeView = null;
        titleView = null;
        headImage = null;
        backButton = null;

        anchorAdapter = null;

        titleWrap.release();

        // super runs last, after every view reference has been dropped.
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
