/*
 * Connects a BaseVedioGsonSurport to one of three home fragments, taking the adapter and refresh
 * layout from the fragment according to its concrete type. loadData registers a listener that
 * routes results by type: 0 replaces the shared dataList and rebuilds the grid, 1 appends to the
 * adapter, and anything else ends the running refresh or load-more as failed. release() clears the
 * views and detaches the source, after which loadData does nothing.
 */
package com.dravonia.vediochat.videonetwork;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.layout.WrapGridLayoutManager;
import com.dravonia.vediochat.homepage.ui.VideoChatFollowedFragment;
import com.dravonia.vediochat.homepage.ui.VideoChatNewestFragment;
import com.dravonia.vediochat.homepage.ui.VideoChatRecommendFragment;
import com.dravonia.vediochat.homepage.videodatebind.VideoAnchorAdatper;
import com.dravonia.vediochat.settting.userinfo.entity.VideoAbsInfo;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.List;

/**
 * 描述: 构建一个支持界面
 */

public class GsonSupportUtil {

    private BaseVedioGsonSurport<VideoAbsInfo> surport;
    private VideoAnchorAdatper adapter;
    private SmartRefreshLayout refreshLayout;
    private WeakReference<Fragment> fragmentRef;
    /**
     * Shared with the caller and changed in place by reloadData, never replaced.
     */
    private List<VideoAbsInfo> dataList;

    public GsonSupportUtil(BaseVedioGsonSurport<VideoAbsInfo> gsonSurport, WeakReference<Fragment> fragmentRef, List<VideoAbsInfo> dataList) {
        this.surport = gsonSurport;
        this.fragmentRef = fragmentRef;
        this.dataList = dataList;

        // For any other fragment type, adapter and refreshLayout stay null.
        if (fragmentRef.get() instanceof VideoChatRecommendFragment)
        {
            adapter = ((VideoChatRecommendFragment)fragmentRef.get()).getAnchorAdapter();
            refreshLayout = ((VideoChatRecommendFragment)fragmentRef.get()).getRefreshLayout();

        }
        else if (fragmentRef.get() instanceof VideoChatNewestFragment)
        {
            adapter = ((VideoChatNewestFragment)fragmentRef.get()).getAnchorAdapter();
            refreshLayout = ((VideoChatNewestFragment)fragmentRef.get()).getRefreshLayout();

        }
        else if(fragmentRef.get() instanceof VideoChatFollowedFragment)
        {
            adapter = ((VideoChatFollowedFragment)fragmentRef.get()).getAnchorAdapter();
            refreshLayout = ((VideoChatFollowedFragment)fragmentRef.get()).getRefreshLayout();
        } else
        {
            return;
        }

    }

    /**
     * Ends the load-more animation even when the page is null.
     */
    private void appendData(List<VideoAbsInfo> list) {

        if (list != null) {
            adapter.addData((Collection) list);
        }
        refreshLayout.finishLoadmore();
    }

    /**
     * A null or empty refresh result switches to a single column; otherwise setGridLayout decides
     * the column count. The list is cleared and refilled before the adapter is notified.
     */
    private void reloadData(List<VideoAbsInfo> list) {

        refreshLayout.finishRefresh(true);
        boolean isNoMoreLoading = (list == null || list.size() == 0);
        setGridLayout(isNoMoreLoading);
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        adapter.notifyDataChanged();
    }

    public void release() {
        adapter = null;
        refreshLayout = null;
        surport.detach();
        surport = null;
    }

    /**
     * Only installs the listener and starts no request, so refresh() or loadNextPage() on the
     * source must follow. message is the toast shown when a load-more page reaches the end.
     */
    public void loadData(final String message) {

        if (surport == null) {
            return;
        }

        surport.setResponseListener(new VedioDataSurport.IDataResponse() {

            @Override
            public void onDataResult(final List list, int responseType, final boolean isLastPage) {
                try {

                    if (responseType == 0) {
                        reloadData(list);
                    } else if (responseType == 1) {
                        appendData(list);
                        // isLastPage is true when the page had fewer than 5 items or failed to
                        // parse.
                        if (isLastPage) {
                            ZhiboUIUtils.showToast(fragmentRef.get().getContext().getApplicationContext(), message);
                        }
                    } else {
                        // Error results (type 2) end whichever animation is running as failed.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            refreshLayout.finishLoadmore(false);
                        }
                    }

                    // Checked for every type, so a short refresh page or an error also marks no
                    // more data.
                    if (isLastPage) {
                        refreshLayout.finishLoadmoreWithNoMoreData();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The recommend fragment always gets one column; the other two get one column only when
     * isSingle is true, and two columns otherwise.
     */
    public void setGridLayout(boolean isSingle) {
        RecyclerView recyclerView = null;
        LinearLayoutManager layoutManager;
        if (isSingle || fragmentRef.get() instanceof VideoChatRecommendFragment) {
            layoutManager = new WrapGridLayoutManager(fragmentRef.get().getContext(), 1);
        } else {
            layoutManager = new WrapGridLayoutManager(fragmentRef.get().getContext(), 2);
        }

        if (fragmentRef.get() instanceof VideoChatRecommendFragment) {

            recyclerView = ((VideoChatRecommendFragment) fragmentRef.get()).getRecyclerView();

        } else if (fragmentRef.get() instanceof VideoChatNewestFragment) {

            recyclerView = ((VideoChatNewestFragment) fragmentRef.get()).getRecyclerView();

        }else if (fragmentRef.get() instanceof VideoChatFollowedFragment) {

            recyclerView = ((VideoChatFollowedFragment) fragmentRef.get()).getRecyclerView();

        }

        // When the fragment is none of the three types, the layout manager is built but not
        // applied.
        if (recyclerView != null) {
            // The value 1 is RecyclerView's vertical orientation constant.
            layoutManager.setOrientation(1);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
        }
    }
}
