/*
 * Shows recommended videos in a two-column pull-to-refresh grid and loads the user record behind
 * each video. A request fetches a JSON list, Gson parses it into dynamicInfo, and the callback
 * posts message 0 (data) or 1 (no data) to the handler. Message 0 appends the batch to videoList,
 * collects the batch's uids and asks UserSet for their users, and onAllUsersLoaded then merges
 * those users into cachedUsers and notifies the adapter. Only page 1 reaches the network; any
 * higher page is treated as the end of the list. videoList is handed to, and cachedUsers and the
 * page number are read from, AppKernelManager.localUser, and onResume merges that shared video
 * list back in.
 */
package cn.valratia.zhibofragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.valratia.zhiboadapter.ZhifuVideoTuijianAdapter;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirovio.compatlibrary.utils.HMTAgentUtil;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.layout.WrapGridLayoutManager;
import com.brirovio.sina.libcommon.zhiboentity.AnchorNewList;
import com.brirovio.sina.libcommon.zhiboentity.DynamicInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.zhifu.live.R;

import java.util.ArrayList;
import java.util.List;

public class ZhiboVideoTuijianFragment extends TabFragment {
    private XRecyclerView recyclerView;
    private FragmentActivity activity;
    private View rootView;
    /**
     * 1-based page counter: load-more increments it, refresh resets it to 1, and onResume
     * overwrites it with localUser's page.
     */
    private int pageNo = 1;
    /**
     * Uids of the latest batch only; its size is the count loadedCount must reach before
     * onAllUsersLoaded runs from onSuc.
     */
    private final List<Long> uidList = new ArrayList<>();
    /**
     * The adapter's backing list, so items added here appear after a notify; it is also handed to
     * localUser on each completed load.
     */
    private final List<DynamicInfo.Dynamic> videoList = new ArrayList<>();
    private ZhifuVideoTuijianAdapter adapter;
    private DynamicInfo dynamicInfo;
    private int loadedCount = 0;
    private final List<UserInfo> userInfoList = new ArrayList<>();
    /**
     * videoList size when the request started, or 0 on refresh; onAllUsersLoaded uses it to choose
     * a ranged insert over a full redraw.
     */
    int previousCount = 0;
    /**
     * needsRefresh tells onTabVisible to start a refresh: it is cleared when a request starts and
     * set again when a batch arrives or the request fails. refreshing marks the running request as
     * a refresh, which clears the lists on arrival and suppresses the end-of-list toast.
     */
    private boolean needsRefresh = true, refreshing;


    /**
     * Created with no explicit Looper, so messages run on the thread that builds the fragment; the
     * network callback posts here and leaves the lists and views to this code.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Clearing on arrival rather than at request start keeps the old items on
                    // screen until new data is ready.
                    if (refreshing) {
                        uidList.clear();
                        userInfoList.clear();
                        videoList.clear();
                    }
                    if (dynamicInfo.info != null && dynamicInfo.info.size() > 0) {
                        // An earlier empty result switched to the one-column empty layout; real
                        // data switches back to the grid first.
                        if (adapter.isShowEmpty()) {
                            restoreGridLayout();
                        }
                        for (int i = 0; i < dynamicInfo.info.size(); i++) {
                            videoList.add(dynamicInfo.info.get(i));
                        }
                        uidList.clear();
                        for (int i = 0; i < dynamicInfo.info.size(); i++) {
                            uidList.add(dynamicInfo.info.get(i).uid);
                        }
                        // Reset so only this batch's successes count toward uidList.size().
                        loadedCount = 0;
                        adapter.setPage(pageNo);
                        needsRefresh = true;
                        UserSet.instatnce().loadUserInfo(getActivity(), uidList, new UserSet.IUserlisnter() {
                            @Override
                            public void onStateError(String err) {
                                UtilLog.log("error", err);
                                onAllUsersLoaded();
                            }

                            @Override
                            public void onSuc(UserInfo userInfo) {
                                loadedCount++;
                                userInfoList.add(userInfo);
                                // Fires once every uid succeeded; a failed lookup ends the
                                // load at once.
                                if (loadedCount == uidList.size()) {
                                    onAllUsersLoaded();
                                }

                            }


                        });
                    } else {
                        // An empty info list stops both spinners and redraws without changing the
                        // lists.
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete();
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    // Example: load-more moves to page 2, requestVideoList posts 1 at once, the
                    // toast shows, and the branch below calls noMoreLoading; during a refresh the
                    // toast is skipped.
                    if (activity != null && !refreshing) {
                        ZhiboUIUtils.showShortToast(getActivity(), getString(R.string.video_is_end));
                    }
                    // Nothing on page 1 means there is no data at all, so the single-row empty
                    // layout replaces the grid.
                    if (pageNo == 1) {
                        setupEmptyLayout();
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete();
                    } else if (pageNo > 1) {
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete();
                        recyclerView.noMoreLoading();

                    }
                    break;
            }


        }
    };

    /**
     * 全部获取完成
     */
    private void onAllUsersLoaded() {
        // Size after the new batch was appended, compared with previousCount below.
        int size = videoList.size();
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
        AppKernelManager.localUser.setVideoList(videoList);
        // Adds each loaded user to cachedUsers unless one with the same user_id is already there,
        // so repeated loads of a uid leave one entry.
        for (UserInfo userInfo : userInfoList) {
            boolean hasUserInfo = false;
            if (cachedUsers.size() != 0) {
                for (UserInfo cachedUser : cachedUsers) {
                    if (userInfo.data.user_id.equals(cachedUser.data.user_id)) {
                        hasUserInfo = true;
                        break;
                    }
                }
            }
            if (!hasUserInfo) {
                cachedUsers.add(userInfo);
            }
        }
        // Example: previousCount 10 and size 16 give notifyItemRangeInserted(11, 6); a refresh
        // (previousCount 0) or a batch that added nothing redraws everything.
        if (previousCount > 0 && size > previousCount) {
            adapter.notifyItemRangeInserted(previousCount + 1, size - previousCount);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    public static ZhiboVideoTuijianFragment newInstance() {
        return new ZhiboVideoTuijianFragment();
    }

    private void initAdapter() {
        adapter = new ZhifuVideoTuijianAdapter(videoList, getActivity());
        recyclerView.setAdapter(adapter);
        // onRefresh clears the shared list in localUser and reloads page 1; onLoadMore bumps
        // pageNo first, so its request takes the no-more-data path.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                AppKernelManager.localUser.setVideoList(null);
                refreshVideoList();
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                requestVideoList(activity, false);

            }
        });
    }


    /**
     * Clears AnchorNewList's list, puts one blank AnchorInfo in it and flags the adapter as empty,
     * then switches to one column and turns load-more off.
     */
    private void setupEmptyLayout() {
        List<ZhuboInfo.AnchorInfo> emptyAnchorList;
        AnchorNewList.getInstance(getContext()).getMyList().clear();
        ZhuboInfo.AnchorInfo anchorInfo = new ZhuboInfo.AnchorInfo();
        emptyAnchorList = new ArrayList<>();
        emptyAnchorList.add(anchorInfo);
        AnchorNewList.getInstance(getContext()).getMyList().addAll(emptyAnchorList);
        adapter.setShowEmpty(true);
        LinearLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setLoadingMoreEnabled(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Undoes setupEmptyLayout: clears the empty flag, returns to two columns and re-enables
     * load-more; the caller's later notify redraws the items.
     */
    private void restoreGridLayout() {
        adapter.setShowEmpty(false);
        LinearLayoutManager manager = new WrapGridLayoutManager(getActivity(), 2);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setLoadingMoreEnabled(true);
    }


    /**
     * A refresh forces page 1 and previousCount 0 so the batch replaces the list instead of
     * extending it.
     */
    protected void requestVideoList(Context context, boolean refresh) {
        refreshing = refresh;
        previousCount = videoList.size();
        if (refresh) {
            pageNo = 1;
            previousCount = 0;
        }
        needsRefresh = false;
        // Only page 1 is fetched; for any later page message 1 is posted at once.
        if (pageNo == 1) {
            ZhiboContext.request(getActivity(), "http://live.stream.example/list/json/arraignment_list.json", null, false, new ZhiboContext.IUrlLisnter() {
                @Override
                public void onFailed(String err) {
                    UtilLog.log("video_get", err);
                    // Setting needsRefresh again lets the next onTabVisible retry the load.
                    needsRefresh = true;
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                }

                @Override
                public void onSuc(boolean isSuc, String result, String code) {
                    if (isSuc) {
                        dynamicInfo = gson.fromJson(result, DynamicInfo.class);
                        handler.sendEmptyMessage(0);
                        UtilLog.log("video_get", result);
                    } else {
                        handler.sendEmptyMessage(1);
                        UtilLog.log("video_get", code);
                    }

                }
            });
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    private Gson gson;

    @Override
    public String getTabTitle() {
        return null;
    }

    public void refreshVideoList() {
        pageNo = 1;
        requestVideoList(activity, true);
    }

    @Override
    public void onTabVisible() {
        super.onTabVisible();
        // Acts only while a refresh is pending, which holds on first creation because needsRefresh
        // starts true.
        if (!needsRefresh) {
            return;
        }
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            // Scrolls to the top and puts the list into its refreshing state.
            recyclerView.setRefreshing(true);
        }
    }

    @Override
    public void fragmentVisible() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = getActivity();
        rootView = inflater.inflate(R.layout.zhibo_fragment_mainnew, null);
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.recyclerview_new);
        // Takes the shared user list from localUser before any load; onAllUsersLoaded adds to it.
        this.cachedUsers = AppKernelManager.localUser.getVideouserinfoList();
        LinearLayoutManager manager = new WrapGridLayoutManager(getActivity(), 2);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        gson = new Gson();
        initAdapter();
        //recirver 缓存
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        // Keeps at most two recycled views of view type 0 and caches two off-screen items.
        pool.setMaxRecycledViews(0, 2);
        recyclerView.setRecycledViewPool(pool);
        recyclerView.setItemViewCacheSize(2);
        onTabVisible();
        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
        UtilLog.log("newfragment", "mainnew onPause");
        System.currentTimeMillis();


    }


    private List<UserInfo> cachedUsers = null;

    @Override
    public void onResume() {
        super.onResume();
        HMTAgentUtil.onResume(getContext());
        this.pageNo = AppKernelManager.localUser.getPage();
        try {
            // When the shared list and the shown list differ in size, each shared entry either
            // updates the shown entry with the same v_id through setDynamic or is appended; for
            // example 10 shown and 12 shared with 2 new v_ids gives 10 updates and 2 appends.
            if (this.videoList.size() != AppKernelManager.localUser.getVideoList().size()) {
                boolean hasDynamic = false;
                for (DynamicInfo.Dynamic dynamic : AppKernelManager.localUser.getVideoList()) {
                    hasDynamic = false;
                    for (DynamicInfo.Dynamic shownDynamic : this.videoList) {
                        if (dynamic.v_id == shownDynamic.v_id) {
                            shownDynamic.setDynamic(dynamic);
                            hasDynamic = true;
                            break;
                        }
                    }
                    if (!hasDynamic)
                        this.videoList.add(dynamic);
                }
            }
            // Any exception in the merge or notify is caught and ignored, so the list stays as far
            // as the merge got.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {

        }

    }


}
