/*
 * Shows one home-page tab as a refreshable list of anchors, with an optional banner header, a
 * background that stretches on pull and slides on scroll, and an optional special-anchor carousel.
 * onCreateView runs initViews to wire the views and listeners, then initData to read the tab
 * config, build the data source and start the banner request. Pull-to-refresh and load-more call
 * the data source, whose callback AnchorLister feeds setAnchors or appendAnchors; these edit
 * anchorList, the same list the adapter shows. Visibility changes, resume and EventBus events
 * trigger reloads, which lastLoadTime limits to one per 60 seconds unless forced.
 */
package cn.valratia.main.homepage.tabcontent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.eventbus.EventLoginSuc;
import cn.valratia.eventbus.GuestTipsEvent;
import cn.valratia.main.homepage.specialanchor.SpecialAnchorWrap;
import cn.valratia.main.homepage.tabcontent.data.AnchorFillter;
import cn.valratia.main.homepage.tabcontent.data.AnchorSrc;
import cn.valratia.main.homepage.tabcontent.data.IDataSurport;
import cn.valratia.main.homepage.tabcontent.data.OkGsonSurport;
import cn.valratia.widget.RefreshTopBg;
import cn.valratia.zhiboactivity.LookRoomActivity;
import cn.valratia.zhiboactivity.ZhiboWebActivity;
import cn.valratia.zhibofragment.TabFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.brirovio.compatlibrary.utils.HMTAgentUtil;
import com.brirovio.sina.libcommon.event.EventNetState;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.BannerImageLoader;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.ImageDownload;
import com.brirovio.sina.libcommon.utils.NotificationsUtils;
import com.brirovio.sina.libcommon.utils.PayLevelLimitUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.YYBControlUtil;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.layout.WrapGridLayoutManager;
import com.brirovio.sina.libcommon.utils.layout.WrapLinearLayoutManager;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.widget.CircleIndicator;
import com.brirovio.sina.libcommon.zhiboentity.AbsInfo;
import com.brirovio.sina.libcommon.zhiboentity.PageTabEntityConfig;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single tab page. Reloads go through refreshAnchors, which starts the refresh header; that leads
 * to refresh(true) and then to the data source callbacks.
 */
public class VarListFragment extends TabFragment {

    RecyclerView recyclerView;

    @Override
    public String getTabTitle() {
        return "a";
    }

    @Override
    public void fragmentVisible() {

    }

    private SmartRefreshLayout refreshLayout;
    private ArrayList<AbsInfo> anchorList;
    /**
     * Number of adapter header views in front of the anchors: 1 once initBanner adds the banner
     * header, otherwise 0. appendAnchors uses it to turn list indexes into adapter positions.
     */
    int headerCount = 0;

    private Banner banner;
    private OkGsonSurport<AbsInfo> dataSupport;
    /**
     * Built in initViews over anchorList itself, so changes to that list become visible after the
     * matching notify call.
     */
    private AnchorAdatper adapter;
    /**
     * Stays null until updateLayoutManager picks a grid for the data type. Null makes the
     * empty-list path fall back to the linear manager.
     */
    private RecyclerView.LayoutManager gridLayoutManager;
    private RecyclerView.LayoutManager linearLayoutManager;
    private PageTabEntityConfig tabConfig;
    /**
     * Set in onCreateView and cleared in onDestroy. handleVisibility and setBannerPlaying only
     * touch views while it is true.
     */
    private boolean viewCreated;
    /**
     * Records a show that arrived before the view existed, so that initData can start the special
     * anchor load right away.
     */
    private boolean pendingShow;
    private ACache cache;
    List<Map<String, String>> bannerList;
    private SpecialAnchorWrap specialAnchor;



    /**
     * Set to true by enableAutoLoad when more pages exist and to false by setAnchors. While true,
     * reaching the bottom calls enableAutoLoad again.
     */
    private boolean loadMoreEnabled;
    private View rootView;
    /**
     * Time of the last anchor reload. refreshAnchors and onResume skip reloading within 60 s of
     * it. onPause also stamps it.
     */
    long lastLoadTime;
    private CircleIndicator indicator;
    /**
     * Sum of every vertical dy seen by the scroll listener. refreshAnchors sets it back to 0 when
     * the list reloads from the top.
     */
    private int scrollOffset;
    /**
     * 背景View
     */
    private RefreshTopBg topBg;
    /**
     * Resting height of the top background, computed in initViews from the screen width.
     */
    private int topBgHeight;


    /**
     * Banner规格向左右留
     */
    private RelativeLayout.LayoutParams bannerParams;
    /**
     * Time of the last refresh(), which has its own 30 s window. The pull listener always forces
     * it, so the window applies only to unforced calls.
     */
    long lastRefreshTime;

    /**
     * Puts the config and the theme flag into the arguments bundle. initData reads "tab_config"
     * back from there, so the arguments are the source of the config.
     */
    public static VarListFragment newInstance(PageTabEntityConfig tabConfig, boolean themeSelf) {
        VarListFragment fragment = new VarListFragment();
        Bundle args = new Bundle();
        args.putSerializable("tab_config", tabConfig);
        args.putBoolean("themeSelf", themeSelf);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Restores saved anchors before the views are built, so that initViews can pick a grid layout
     * for them straight away.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_var_list, null);
        viewCreated = true;
        // Guarded so a second onCreateView on the same instance does not register twice.
        // onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (savedInstanceState != null) {
            // The restored config is overwritten later, because initData always reloads tabConfig
            // from the arguments.
            anchorList = savedInstanceState.getParcelableArrayList("anchor");
            tabConfig = (PageTabEntityConfig) savedInstanceState.getSerializable("config");
            lastLoadTime = savedInstanceState.getLong("lasttime");
            // The data source has to exist before its size and contents can be seeded. initData
            // calls initDataSource again, but that keeps this instance and only rebinds the
            // callback.
            initDataSource();
            dataSupport.setTotalSize(anchorList.size());
            dataSupport.appendAnchors(anchorList);

        }
        /**拿到view后即对fragment内容进行初始化*/
        initViews(rootView);
        initData();


        // Tabs whose jumpto is "A" keep the top background on the main channel only. Every other
        // tab hides it.
        if ((tabConfig != null && "A".equalsIgnoreCase(tabConfig.getJumpto()))) {
            if (!ChannelUtil.isMainChannel(MyApplication.application)){
                if (topBg!=null)
                    topBg.setVisibility(View.GONE);
            }
        } else {

            if (topBg!=null)
                topBg.setVisibility(View.GONE);
        }
        // Created last, after initViews and initData. openAnchor uses it, and that can only run
        // after a click on the built list.
        imageDownload = new ImageDownload();
        return rootView;
    }

    /**
     * Holds the fragment weakly, so the adapter's listener does not keep a destroyed fragment
     * alive. Clicks after collection are dropped.
     */
    private static class AnchorClickListner implements BaseQuickAdapter.OnItemClickListener {

        WeakReference<VarListFragment> fragmentRef;

        public AnchorClickListner(WeakReference<VarListFragment> fragment) {
            this.fragmentRef = fragment;
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (fragmentRef.get() != null) {
                fragmentRef.get().openAnchorAt(position);
            }
        }
    }

    /**
     * Returns null for positions beyond the list and for ad entries, so openAnchor ignores taps on
     * those.
     */
    private ZhuboInfo.AnchorInfo getAnchorAt(int position) {

        if (position >= anchorList.size()) {
            return null;
        }

        AbsInfo info = anchorList.get(position);
        if (info.isAD()) {
            return null;
        }
        return (ZhuboInfo.AnchorInfo) info;
    }

    /**
     * 列表初始化完成
     *
     * @param view
     */
    private void initViews(View view) {
        // Keeps the background at a 128:362 ratio of screen width. Example: 1080 px wide gives
        // 1080 × 128 / 362 ≈ 381.9, cast down to 381 px.
        topBgHeight = (int) (ZhiboUIUtils.getCachedScreenWidth(getActivity()) * 128 * 1.0f / 362);
        recyclerView = view.findViewById(R.id.rlv_maincontent);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        topBg = view.findViewById(R.id.refreshTopBg);
        // While the header is pulled or released, the background grows by the drag offset; at
        // offset 0 it returns to topBgHeight.
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int maxDragHeight) {
                if (topBg != null && rootView != null && rootView.getContext() != null) {
                    ViewGroup.LayoutParams para = topBg.getLayoutParams();
                    para.height = topBgHeight + offset;
                    topBg.setLayoutParams(para);
                }
            }

            @Override
            public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int maxDragHeight) {
                if (topBg != null && rootView != null && rootView.getContext() != null) {
                    ViewGroup.LayoutParams para = topBg.getLayoutParams();
                    para.height = topBgHeight + offset;
                    topBg.setLayoutParams(para);
                }
            }
        });
        // These are static fields, so the texts apply to every ClassicsFooter created after this
        // point, not only to this footer.
        ClassicsFooter.REFRESH_FOOTER_PULLUP = getString(R.string.pull_to_refresh_footer_pull_label);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = getString(R.string.xlistview_footer_hint_ready);
        ClassicsFooter.REFRESH_FOOTER_LOADING = getString(R.string.xlistview_header_hint_loading);
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.load_no_more_data);
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.smart_done);
        ClassicsFooter footer = new ClassicsFooter(refreshLayout.getContext()).setTextSizeTitle(20f).setFinishDuration(0);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        // Overrides the 0 ms finish duration set in the chained call above, so the footer finishes
        // over 100 ms.
        footer.setFinishDuration(100);
        footer.getTitleText().setTextColor(Color.parseColor("#D8D8D8"));
        footer.setTextSizeTitle(0, ZhiboUIUtils.dpToPx(refreshLayout.getContext(), 14.0f));
        refreshLayout.setRefreshFooter(footer, -1, ZhiboUIUtils.dpToPx(getContext(), 60.0f));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // User pulls always force the refresh, bypassing the 30 s window.
                refresh(true);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                dataSupport.loadMore();
            }
        });
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableAutoLoadmore(true);

        // Keeps a restored list, and creates an empty one only on a fresh start.
        if (anchorList == null) {
            anchorList = new ArrayList<>();
        }
        adapter = new AnchorAdatper(getContext(), anchorList);
        recyclerView.setAdapter(adapter);
        adapter.setPreLoadNumber(4);
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        // View type 0 may keep up to 10 recycled views in this pool, which belongs to this
        // RecyclerView alone.
        pool.setMaxRecycledViews(0, 10);
        recyclerView.setRecycledViewPool(pool);
        recyclerView.setItemViewCacheSize(2);
        recyclerView.setAnimation(null);
        adapter.setOnItemClickListener(new AnchorClickListner(new WeakReference<>(this)));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The banner or carousel is toggled only once scrolling stops, not on every frame.
                // The cast assumes a grid manager; while the linear one is installed the cast
                // throws, and the catch absorbs it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        if (dataSupport.isJumpToFirst()) {
                            WrapGridLayoutManager layoutManager = (WrapGridLayoutManager) recyclerView.getLayoutManager();
                            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                            if (specialAnchor != null && specialAnchor.isLoaded()) {
                                UtilLog.log("varlist", "idle pos: " + firstVisiblePosition);
                                // The carousel pauses once the first visible position is past 3.
                                // Without it, the banner keeps playing only while position 0 is
                                // visible.
                                if (firstVisiblePosition > 3) {
                                    specialAnchor.pause();
                                } else {
                                    specialAnchor.resume();
                                }
                            } else {
                                if (banner != null)
                                    if (firstVisiblePosition > 0) {
                                        banner.stopAutoPlay();
                                    } else {
                                        banner.startAutoPlay();
                                    }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
                // Can scroll up but not down means the list sits at its bottom edge.
                if (recyclerView.canScrollVertically(-1) && !recyclerView.canScrollVertically(1)) {
                    if (loadMoreEnabled) {
                        enableAutoLoad();
                    }
                }

                // the offset itself keeps growing; only the applied translation is clamped
                int translation = scrollOffset;
                if (translation <= 0) {
                    translation = 0;
                } else if (translation >= topBgHeight) {
                    translation = topBgHeight;
                }
                // A negative total is never applied, so the background keeps its last translation
                // instead of being pushed down.
                if (scrollOffset >= 0) {
                    topBg.setTranslationY(-translation);
                }


            }
        });
        gridLayoutManager = null;
        // Only true after a state restore, because on a fresh start dataSupport is still null here
        // and the linear manager below is used.
        if (anchorList.size() > 0 && dataSupport != null) {
            updateLayoutManager();
        }
        if (gridLayoutManager == null) {
            linearLayoutManager = new WrapLinearLayoutManager(getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * Data source callback. updataType 0 replaces the list, 1 appends a page, and any other value
     * ends the running refresh or load-more as failed. If the fragment is already collected, the
     * resulting exception is swallowed by the catch.
     */
    private static class AnchorLister implements IDataSurport.IDataResponse<AbsInfo> {

        WeakReference<VarListFragment> activityRef;

        public AnchorLister(WeakReference<VarListFragment> fragment) {
            this.activityRef = fragment;
        }

        @Override
        public void onResult(List<AbsInfo> anchorInfos, int updataType, boolean hasMore) {
            try {
                if (updataType == 0) {
                    activityRef.get().setAnchors(anchorInfos);
                } else if (updataType == 1) {
                    activityRef.get().appendAnchors(anchorInfos);

                    if (hasMore) {
                        boolean onVisible = activityRef.get().isVisibleToUser;
                    }
                } else {
                    // refreshLayout.isRefreshing() is checked to choose which of the two finish calls runs,
                    // the one for the running state.
                    if (activityRef.get().refreshLayout.isRefreshing()) {
                        activityRef.get().refreshLayout.finishRefresh(false);
                    }else {
                        activityRef.get().refreshLayout.finishLoadmore(false);
                    }
                }
                // When more pages exist, auto-load is turned back on whatever the update type was.
                if (hasMore) {
                    activityRef.get().enableAutoLoad();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Adapter positions include the header. Example: with 20 anchors and a banner header, 10 new
     * items are inserted starting at position 21. The footer and adapter load state are finished
     * even when the page is empty.
     */
    private void appendAnchors(List<AbsInfo> anchorInfos) {
        if (anchorInfos != null && anchorInfos.size() > 0) {
            int fromPos = anchorList.size() + headerCount;
            anchorList.addAll(anchorInfos);
            adapter.notifyItemRangeInserted(fromPos, anchorInfos.size());
        }
        refreshLayout.finishLoadmore(0, true);
        adapter.loadMoreComplete();
    }

    /**
     * Restarts paging from the first page, clears the "no more data" state and reloads the banner.
     * Unforced calls within 30 s of the last refresh do nothing.
     */
    private void refresh(boolean force) {
        long curTime = System.currentTimeMillis();
        if (!force && curTime - lastRefreshTime < 30 * 1000) {
            return;
        }
        lastRefreshTime = curTime;
        dataSupport.refresh();
        refreshLayout.resetNoMoreData();
        loadBannerData();
    }

    /**
     * Replaces the content in place, so the adapter keeps the same list instance. Auto-load stays
     * off until a response reports more pages.
     */
    private void setAnchors(List<AbsInfo> anchorInfos) {
        loadMoreEnabled = false;
        refreshLayout.finishRefresh();
        anchorList.clear();
        if (anchorInfos != null && anchorInfos.size() > 0) {
            anchorList.addAll(anchorInfos);
        }
        adapter.setNewData(anchorList);
        updateLayoutManager();

        if (specialAnchor != null) {
            specialAnchor.loadIfDue();
        }
        adapter.setEnableLoadMore(true);
    }

    /**
     * Set by handleVisibility and onResume. Login, network and tip events check it before
     * reloading.
     */
    private boolean isVisibleToUser;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        handleVisibility(isVisibleToUser);
        UtilLog.print("var1", this + "setUserVisibleHint: " + isVisibleToUser);
    }

    /**
     * Shared by setUserVisibleHint and onHiddenChanged. On show it loads only an empty list, still
     * within the 60 s window. It defers to pendingShow when no view exists yet and re-applies the
     * layout manager. On hide it clears the pending flag and deactivates the carousel. Banner
     * autoplay follows in both cases.
     */
    private void handleVisibility(boolean isVisibleToUser) {
        UtilLog.print("var1", this + "setUserVisibleHint: " + isVisibleToUser + (tabConfig == null ? "" : tabConfig.getTab_name()));
        if (isVisibleToUser) {
            trackPageView();
            this.isVisibleToUser = true;
            if (viewCreated) {
                if (anchorList == null || anchorList.isEmpty()) {
                    refreshAnchors(false);
                    checkNotificationPermission();
                }
                if (specialAnchor != null) {
                    if (specialAnchor.isLoaded()) {
                        specialAnchor.setActive(isVisibleToUser);
                    } else {
                        specialAnchor.loadIfDue();
                    }
                }
            } else {
                pendingShow = true;
            }
            updateLayoutManager();
        } else {
            pendingShow = false;
            this.isVisibleToUser = false;
            if (specialAnchor != null) {
                specialAnchor.setActive(isVisibleToUser);
            }
        }
        setBannerPlaying(isVisibleToUser);
    }

    private void checkNotificationPermission() {
        // Only tabs whose jumpto is "D". The dialog appears at most once per cache, because the
        // flag is stored right after showing, and only while app notifications are disabled.
        if (tabConfig != null && tabConfig.getJumpto().compareToIgnoreCase("D") == 0) {
            try {
                if ((TextUtils.isEmpty(cache.getAsString("quanxian_showed")) || !cache.getAsString("quanxian_showed").equalsIgnoreCase("true")) &&( !NotificationsUtils.areNotificationsEnabled(MyApplication.application))){
                    CustomDialogUtil.showDialog(getActivity(), getString(R.string.tishi), getString(R.string.jiGuangToast),
                            getString(R.string.goto_set), getString(R.string.cancel), new CustomDialogUtil.CustomDlgOnClick() {
                                @Override
                                public void OnClick(boolean isOK) {
                                    // As written, app settings open when the dialog reports false.
                                    if (!isOK) {
                                        NotificationsUtils.openAppSettings(getActivity(), 0);
                                    }

                                }
                            }, true);
                    cache.put("quanxian_showed", "true");
                }
            } catch (Exception e) {
            }
        }
    }

    private void setBannerPlaying(boolean visibleToUser) {
        if (viewCreated && banner != null) {
            if (visibleToUser) {
                banner.startAutoPlay();
            } else {
                banner.stopAutoPlay();
            }
        }
    }

    /**
     * Returns null when there is no config or no context. The empty-view type comes from the tab's
     * jumpto.
     */
    private View createEmptyView() {
        if (tabConfig != null && getContext() != null) {
            return EmptyViewWrap.createViewByType(getContext(), tabConfig.getJumpto());
        }
        return null;
    }

    /**
     * Returns false without doing anything when unforced and within 60 s of the last load.
     * Otherwise it resets the scroll tracking and background, then starts the header refresh,
     * which ends in refresh(true). Adapter load-more is disabled until setAnchors turns it back
     * on.
     */
    private boolean refreshAnchors(boolean force) {
        long curTime = System.currentTimeMillis();
        if (!force && curTime - lastLoadTime < 60 * 1000) {
            return false;
        }

        lastLoadTime = curTime;
        scrollOffset = 0;
        topBg.setTranslationY(scrollOffset);
        if (refreshLayout != null) {
            refreshLayout.autoRefresh(0);
            adapter.setEnableLoadMore(false);
        }
        return true;
    }

    public void onPageVisible(boolean isVisible) {

    }

    /**
     * Adds the banner as the adapter's only header when the tab allows it (is_banner == 1) and
     * sets headerCount to match. Either way it adds the item spacing decoration, with the flag
     * telling it whether a banner is present.
     */
    private void initBanner() {
        if (tabConfig.getIs_banner() == 1) {
            recyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(getContext(), true));
            headerCount = 1;
            View header = LayoutInflater.from(getContext()).inflate(R.layout.banner_attr_layout, null);
            indicator = header.findViewById(R.id.indicator);
            indicator.setSelectedDoubleWidth(false);
            adapter.addHeaderView(header);
            adapter.setHeaderFooterEmpty(true, true);
            banner = header.findViewById(R.id.banner);
            int screenWidth = ZhiboUIUtils.getScreenWidth(getActivity(), true);
            bannerParams = (RelativeLayout.LayoutParams) banner.getLayoutParams();
            // Fills the screen width minus 12 dp, which matches the 6 dp side margins. The height
            // keeps a 75:362 ratio; for example 1080 px gives 81000 / 362 ≈ 223 px.
            bannerParams.width = screenWidth - ZhiboUIUtils.dpToPx(getContext(), 12.0f);
            bannerParams.height = (int) (screenWidth * 75f / 362f);
            bannerParams.setMargins(ZhiboUIUtils.dpToPx(getActivity(), 6.0f), ZhiboUIUtils.dpToPx(getActivity(), 6.0f), ZhiboUIUtils.dpToPx(getActivity(), 6.0f), ZhiboUIUtils.dpToPx(getActivity(), 6.0f));
            bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            banner.setLayoutParams(bannerParams);
            banner.setBannerStyle(0);
            banner.setIndicatorGravity(6);
            banner.setImageLoader(new BannerImageLoader());

            banner.setOnBannerListener(new OnBannerListener() {
                @Override

                public void OnBannerClick(int position) {
                    // bannerList is in the same order as the images given to the banner, so the
                    // click position indexes it directly.
                    String href = bannerList.get(position).get("href");
                    String bannerImgURL = bannerList.get(position).get("url");
                    if (!isWebUrl(href)) {
                        return;
                    }
                    if (href.contains("userinfo/pay.html")) {
                        href += PayLevelLimitUtil.buildPayParams(getContext(), 0);
                    }
                    // A link without a query gets "?share=1" appended, and one with a query gets
                    // "&share=1".
                    href += (href.contains("?") ? "&" : "?") + "share=1";

                    String open_type;
                    try {
                        open_type = bannerList.get(position).get("open_type");
                    } catch (Exception e) {
                        e.printStackTrace();
                        open_type = "1";
                    }
                    // Only open_type "2" opens the link outside the app. A missing key returns
                    // null, so it also goes to the in-app web screen.
                    if ("2".equals(open_type)) {
                        openUrl(getContext(), href);
                    } else {
                        Intent mIntent = new Intent(getContext(), ZhiboWebActivity.class);
                        mIntent.putExtra("href", href);
                        mIntent.putExtra("imageUrl", bannerImgURL);
                        mIntent.putExtra("showShare", true);
                        startActivityForResult(mIntent, 103);
                    }
                }

            });
        } else {
            recyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(getContext(), false));
        }
    }

    /**
     * Opens the link in an external browser, and only for http or https links.
     */
    private void openUrl(Context context, String url) {
        if (!isWebUrl(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        startActivity(intent);
    }

    /**
     * True only for http or https schemes, in any letter case. Null, empty or scheme-less text
     * gives false.
     */
    private static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Runs after initViews, so the adapter and RecyclerView exist for the banner header and the
     * carousel.
     */
    private void initData() {
        /** 分类页当前tab配置数据初始化*/
        cache = ACache.get(getActivity());
        bannerList = new ArrayList<>();
        tabConfig = (PageTabEntityConfig) getArguments().getSerializable("tab_config");
        boolean themeSelf = getArguments().getBoolean("themeSelf");
        initDataSource();
        // With banners switched off globally, only the plain spacing is added. Otherwise
        // initBanner decides per tab, and loadBannerData does nothing if no banner was created.
        if (!UtilSwitch.getInstance().isBannerShow()) {
            recyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(getContext(), false));
        } else {
            initBanner();
            loadBannerData();
        }

        // The carousel exists only for data sources that jump to the first item. If the tab was
        // shown before the view existed, it starts loading here.
        if (dataSupport.isJumpToFirst()) {
            specialAnchor = new SpecialAnchorWrap();
            specialAnchor.initialize(getActivity(), adapter, this);
            if (pendingShow) {
                specialAnchor.loadIfDue();
            }
        }


        // Crash reports are tagged with the user id only when the id is positive.
        if (AppKernelManager.localUser.getAiUserId() > 0) {
            CrashReport.setUserId(getActivity(), String.valueOf(AppKernelManager.localUser.getAiUserId()));
        }
    }

    /**
     * Requests the banner list for this tab's list type plus user, version, device and package
     * parameters. The listener holds the fragment weakly, so a late reply to a destroyed fragment
     * is ignored.
     */
    private void loadBannerData() {
        if (banner == null) {
            return;
        }
        String tab = dataSupport.getListType();
        String url = String.format("http://app.banners.example/frontend/web/index.php?r=site/bannerlist&user_id=%s&version=%s&qid=%s&type=2&pid=%s&tab=%s&pkg_code=%s",
                AppKernelManager.localUser.getAiUserId(), ZhiboContext.versionName,
                UtilManager.getInstance().getPhone(getContext()).getQid(), Constant.PID, tab, ZhiboContext.packageName);
        IHttpClient client = IHttpClient.create();
        client.setUrl(url);
        client.setListener(new BannerLoadLinster(new WeakReference<>(this)));
        client.execute();
    }

    List<String> bannerUrls = new ArrayList<>();

    /**
     * Parses the reply into maps keyed "order_id", "id", "href", "url" and optionally "open_type".
     * Then it hands them to setBannerData.
     */
    private static class BannerLoadLinster extends URLListner<List<Map<String, String>>> {


        WeakReference<VarListFragment> fragmentRef;

        public BannerLoadLinster(WeakReference<VarListFragment> fragment) {
            this.fragmentRef = fragment;
        }

        @Override
        public List<Map<String, String>> parse(String webData) {
            try {
                boolean isPayLimit = PayLevelLimitUtil.isPayRestricted();
                List<Map<String, String>> dataList = new ArrayList<>();
                JSONArray mJsonArray = new JSONArray(webData);
                for (int i = 0; i < mJsonArray.length(); i++) {
                    JSONObject mJsonObject = (JSONObject) mJsonArray.get(i);
                    // && binds tighter than ||, so an entry is skipped when it is a pay-page link
                    // and pay is restricted, or when tripartite is 2 and banners are switched off.
                    if (mJsonObject.optString("href").contains("userinfo/pay.html") && isPayLimit
                            || (mJsonObject.has("tripartite") && 2 == mJsonObject.getInt("tripartite"))&& !UtilSwitch.getInstance().isBannerShow()) {
                        continue;
                    }
                    Map<String, String> map = new HashMap<>();
                    // A missing required field throws JSONException, which makes parse return null
                    // and leaves the current banner unchanged.
                    map.put("order_id", mJsonObject.getString("order_id"));
                    map.put("id", mJsonObject.getString("id"));
                    map.put("href", mJsonObject.getString("href"));
                    UtilLog.print("zhubo", mJsonObject.getString("url"));
                    map.put("url", mJsonObject.getString("url"));
                    // open_type is optional: a missing value is logged and the entry is kept
                    // without that key.
                    try {
                        UtilLog.print("open_type", mJsonObject.getString("open_type"));
                        map.put("open_type", mJsonObject.getString("open_type"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dataList.add(map);
                }
                return dataList;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onData(List<Map<String, String>> stringListMap) {
            if (fragmentRef.get() != null) {
                fragmentRef.get().setBannerData(stringListMap);
            }
        }
    }

    /**
     * Null or empty data keeps the previous banner. Otherwise both lists are rebuilt in the same
     * order, with every image URL passed through replaceDomain, and the banner restarts.
     */
    private void setBannerData(List<Map<String, String>> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        bannerUrls.clear();
        bannerList.clear();
        bannerList.addAll(data);
        for (int i = 0; i < bannerList.size(); i++) {
            bannerUrls.add(DomainCheck.replaceDomain(bannerList.get(i).get("url")));
        }

        banner.setImages(bannerUrls);
        banner.start();
        if (indicator != null) {
            indicator.setViewPager(banner.getViewPager(), true);
        }
    }

    private ImageDownload imageDownload;

    private void openAnchorAt(int position) {
        openAnchor(getAnchorAt(position));
    }

    /**
     * A placeholder entry (isFalseData) fetches the next page instead of opening a room. A real
     * anchor shares this tab's data source with AnchorListWrap, prefetches the anchor image, then
     * opens the room.
     */
    public void openAnchor(ZhuboInfo.AnchorInfo anchorInfo) {

        if (anchorInfo == null) {
            return;
        }
        if (anchorInfo.isFalseData) {
            dataSupport.loadMore();
        } else {
            try {
                AnchorListWrap.getInstance().setDataSource(dataSupport);
            } catch (Exception e) {
            }
            imageDownload.download(MyApplication.application, BitmapUtil.getAnchorImageUrl(anchorInfo.id, anchorInfo.phid), (ImageView) null);
            LookRoomActivity.start(getContext(), getActivity().getWindow().getDecorView(), anchorInfo, LookRoomActivity.SRC_HOT, true);
        }
    }

    /**
     * 初始化分类列表数据源
     */
    private void initDataSource() {
        // Creates the source only once, so a source restored in onCreateView survives the call
        // from initData. The callback is always rebound to this fragment.
        if (dataSupport == null) {
            AnchorSrc anchor = new AnchorSrc();
            anchor.setConfig(tabConfig);
            dataSupport = new OkGsonSurport<>(anchor);
        }
        dataSupport.setResponseCallback(new AnchorLister(new WeakReference<>(this)));
    }

    /**
     * Tabs whose jumpto is "A" also re-hand anchorList to the adapter through replaceData.
     */
    private void enableAutoLoad() {
        loadMoreEnabled = true;
        if (tabConfig.getJumpto().toUpperCase().compareTo("A") == 0) {
            adapter.replaceData(anchorList);
        }
    }

    /**
     *  save state to bundle
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        View view = getView();
        // Turns off view-hierarchy state saving for the direct children, so the saved state holds
        // only the data written below.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                viewGroup.getChildAt(i).setSaveFromParentEnabled(false);
            }
        }
        // Nothing is saved when no data source exists, so onCreateView restores only when the
        // bundle holds all three keys.
        if (dataSupport != null) {
            ArrayList<AbsInfo> list = new ArrayList<>(dataSupport.getTotalSize());
            // At most dataSupport.getTotalSize() anchors are saved, and never more than the list
            // holds.
            for (int i = 0; i < anchorList.size() && i < dataSupport.getTotalSize(); i++) {
                list.add(anchorList.get(i));
            }
            outState.putParcelableArrayList("anchor", list);
            outState.putSerializable("config", tabConfig);
            outState.putLong("lasttime", lastLoadTime);
            UtilLog.log("var1", this + "onSaveInstanceState" + tabConfig.getTab_name());
        }
    }

    @Override
    public void setInitialSavedState(Fragment.SavedState state) {
        super.setInitialSavedState(state);
        UtilLog.log("var1", this + "setInitialSavedState");
    }

    /**
     * Empties the shared list and adapter, frees the pool and image downloader, and resets the
     * flags so later visibility calls don't touch views. Any exception is swallowed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        UtilLog.print("var1", this + "onDestroy: ");
        try {
            anchorList.clear();
            if (imageDownload != null) {
                imageDownload.release();
            }
            adapter.setNewData(null);
            recyclerView.getRecycledViewPool().clear();
            recyclerView.removeAllViews();
            if (specialAnchor != null) {
                specialAnchor.hideCarousel();
            }
            isVisibleToUser = false;
            viewCreated = false;
            pendingShow = false;
            indicator = null;
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the guarded registration in onCreateView, so no event reaches a fragment
        // whose view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Login-state change. It is ignored during a refresh, and a login is ignored while the tab is
     * hidden. Otherwise the list scrolls back to the top and reloads, bypassing the 60 s window.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGuestTip(EventLoginSuc loginSuc) {
        if (loginSuc != null) {

            if (refreshLayout.isRefreshing()) {
                return;
            }

            if (loginSuc.isLoggedIn() && !isVisibleToUser) {
                return;
            }

            if (tabConfig == null) {
                return;
            }

            try {
                if (recyclerView != null) {
                    recyclerView.stopScroll();
                    recyclerView.scrollToPosition(0);
                }

                refreshAnchors(true);
            } catch (Exception e) {

            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGuestTip(GuestTipsEvent tipsEvent) {
        if (tipsEvent != null || isVisibleToUser) {
            // Only "D" tabs react, and only tip code 3 forces a reload. Codes 0 to 2 and others do
            // nothing.
            if (tabConfig != null && tabConfig.getJumpto().compareToIgnoreCase("D") == 0) {
                try {
                    int tipCode = tipsEvent.getTipCode();
                    switch (tipCode) {
                        case 0:
                            break;
                        case 1:
                            break;
                        case 2:
                            break;
                        case 3:
                            refreshAnchors(true);
                            break;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden maps to not visible, so showing and hiding by transaction follow the same path as
        // the visibility hint.
        this.handleVisibility(!hidden);
        UtilLog.print("var1", this + "onHiddenChanged: " + hidden);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkState(EventNetState event) {
        // After reconnecting, only a visible tab with no anchors reloads, bypassing the 60 s
        // window.
        if (event.isConnected()) {
            if (isVisibleToUser) {
                if (anchorList.isEmpty()) {
                    refreshAnchors(true);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onPageVisible(true);
        // Stops banner autoplay, clears Fresco caches and pauses the carousel. Stamping
        // lastLoadTime makes a resume within 60 s keep the current list.
        setBannerPlaying(false);
        FrescoUtil.clearCaches();
        if (specialAnchor != null) {
            specialAnchor.pause();
        }
        lastLoadTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisibleToUser = true;
        if (viewCreated) {
            onPageVisible(false);
            // A pause longer than 60 s reloads the list. Otherwise the current list is kept,
            // re-filtered only when AnchorFillter reports a change, and the carousel resumes.
            boolean shouldRefresh = System.currentTimeMillis() - lastLoadTime > 60 * 1000;
            if (shouldRefresh || anchorList == null || anchorList.isEmpty()) {
                refreshAnchors(false);
            } else {
                if (AnchorFillter.getInstance().takeChangedFlag()) {
                    if (AnchorFillter.getInstance().filterList(anchorList)) {
                        adapter.notifyDataSetChanged();
                    }
                }
                if (specialAnchor != null) {
                    specialAnchor.resume();
                }
            }
        }
    }

    private void trackPageView() {
        try {
            HMTAgentUtil.trackPage(getContext());
        } catch (Exception e) {
        }
    }

    /**
     * With anchors present it reuses the grid once built, or builds it from the data type. Types
     * other than 0, 2 and 3 build nothing and leave the current manager in place. With no anchors
     * it shows the tab's empty view in the linear manager.
     */
    private void updateLayoutManager() {
        if (recyclerView == null) {
            return;
        }
        if (anchorList != null && anchorList.size() > 0) {
            if (gridLayoutManager != null) {
                recyclerView.setLayoutManager(gridLayoutManager);
                return;
            }
            switch (dataSupport.getDataType()) {
                case 3:
                    // Data type 3 uses 3 columns when isYybBlocked is true, and 2 otherwise.
                    if(YYBControlUtil.isYybBlocked(MyApplication.application)){
                        gridLayoutManager = new WrapGridLayoutManager(getActivity(), 3);
                    }
                    else{
                        gridLayoutManager = new WrapGridLayoutManager(getActivity(), 2);
                    }
                    ((WrapGridLayoutManager) gridLayoutManager).setOrientation(GridLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setHasFixedSize(true);
                    break;
                case 2:
                    gridLayoutManager = new WrapGridLayoutManager(getActivity(), 2);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    ((GridLayoutManager) gridLayoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // Header positions span both columns, and so does every position while
                            // the adapter is empty. Example: with one header, position 0 returns 2
                            // and position 1 returns 1.
                            if (adapter.getHeaderLayoutCount() <= position && adapter.getItemCount() != 0) {
                                return 1;
                            }
                            return 2;
                        }
                    });
                    break;
                case 0: {
                    gridLayoutManager = new WrapGridLayoutManager(getActivity(), 2);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    ((GridLayoutManager) gridLayoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            int viewType = adapter.getItemViewType(position);
                            // header, empty and footer views span the full row
                            switch (viewType) {
                                case BaseQuickAdapter.HEADER_VIEW:
                                case BaseQuickAdapter.EMPTY_VIEW:
                                case 819:
                                    return 2;
                            }
                            return 1;
                        }
                    });
                    recyclerView.setHasFixedSize(true);
                }
            }
            // With data present, the empty view becomes a blank View, replacing any tab empty view
            // set while the list was empty.
            adapter.setEmptyView(new View(getContext()));

        } else {
            adapter.setEmptyView(createEmptyView());
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }
}
