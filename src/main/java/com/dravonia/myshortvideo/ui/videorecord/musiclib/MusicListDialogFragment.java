/*
 * A bottom sheet that lets the user browse, preview and pick background music, acting as the view
 * for MusicLibPresenter. It works as a small state machine, with codes 1000 for home (category
 * grid plus hot list), 1001 for category results and 1002 for search. The show*State methods
 * toggle visibility for each state, and onBackKeyPressed reads the state code. Presenter callbacks
 * append pages to hotList or coverList, which the adapters display. Tapping an item downloads the
 * track and then either plays it as a looping preview or dismisses the sheet and hands the local
 * path to the host activity.
 */
package com.dravonia.myshortvideo.ui.videorecord.musiclib;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.CustomAnimation;
import com.faceunity.wrap.videoPlay.AudioPlayer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.EmptyUtils;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.dravonia.myshortvideo.R;
import com.dravonia.myshortvideo.common.BasePresenterBottomSheetDialogFragment;
import com.dravonia.myshortvideo.entity.MusicLib;
import com.dravonia.myshortvideo.entity.MusicList;
import com.dravonia.myshortvideo.service.download.DownloadListener;
import com.dravonia.myshortvideo.ui.videorecord.adapter.MusicCategoryAdapter;
import com.dravonia.myshortvideo.ui.videorecord.adapter.MusicHotListAdapter;
import com.dravonia.myshortvideo.util.async.ExecutorUtil;
import com.dravonia.myshortvideo.widget.searchview.SearchView;

import java.util.ArrayList;
import java.util.List;

public class MusicListDialogFragment extends BasePresenterBottomSheetDialogFragment<MusicLibConstant.Presenter> implements MusicLibConstant.PresenterView {
    /**
     * Hot-list item taps and previews index into this list by adapter position, so it must stay in
     * step with hotAdapter's data.
     */
    private final String TAG = MusicListDialogFragment.class.getSimpleName();
    private OnFragmentInteractionListener listener;
    private View contentView;
    private SearchView searchView;
    private RecyclerView categoryRecyclerView;
    private RecyclerView hotRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private TextView emptyMessageView;
    private ImageView backButton;
    private LinearLayout searchContainer;
    private TextView cancelButton;
    private ViewGroup headView;
    private MusicHotListAdapter hotAdapter;
    private MusicHotListAdapter coverAdapter;
    private List<MusicLib.MusicTypeBean> musicTypes = new ArrayList<>();
    private List<MusicList.MusicBean> hotList = new ArrayList<>();
    private List<MusicList.MusicBean> coverList = new ArrayList<>();
    private int typeId;
    private MusicCategoryAdapter categoryAdapter;
    private RecyclerView coverRecyclerView;
    private AudioPlayer audioPlayer;
    private TextView progressText;
    /**
     * Page counter for category and search results. It resets to 1 on a new category or query and
     * is incremented before each load-more request.
     */
    private int page = 1;
    private int hotPage = 1;
    private String searchQuery;
    /**
     * Holds 1000, 1001 or 1002, set only by showHomeState, showCoverState and showSearchState.
     */
    private int state = 1000;

    /**
     * With preview true the downloaded file plays in the sheet. Otherwise the track is selected
     * and the sheet closes.
     */
    private void downloadMusic(final MusicList.MusicBean bean, String url, final boolean preview) {
        presenter.downloadMusic(bean, url, preview, new DownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(final int progress) {
                // Progress text updates are posted through ExecutorUtil, while onError and
                // onSuccess change progressText directly.
                ExecutorUtil.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        progressText.setText(String.valueOf(progress) + "%");
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                progressText.setVisibility(View.GONE);
                ZhiboUIUtils.showToast(context, R.string.load_lose);
            }

            @Override
            public void onSuccess(String result) {
                progressText.setVisibility(View.GONE);
                if (preview) {
                    playPreview(result);
                } else {
                    selectMusic(bean, result);
                }
            }
        });
    }

    /**
     * Ends the load-more animation first so the footer resets on every page, even an empty one.
     */
    private void appendList(boolean isHot, List<MusicList.MusicBean> mList, List<MusicList.MusicBean> data, BaseQuickAdapter mDataAdapter) {
        refreshLayout.finishLoadmore();
        // The empty view is set only when both the new page and the accumulated list are empty.
        if ((data == null || data.size() <= 0) && (mList == null || mList.size() <= 0)) {
            // 空页面

            mDataAdapter.setEmptyView(R.layout.default_none_layout);
        }
        // For the first page the filled list is handed over with setNewData, and later pages only
        // notify the adapter about the grown list.
        if (EmptyUtils.isEmpty(mList)) {
            mList.addAll(data);
            mDataAdapter.setNewData(mList);
        } else {
            mList.addAll(data);
            mDataAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The first call builds the looping player for the path and prepares it. Later calls pause and
     * switch the same player to the new path.
     */
    private void playPreview(String path) {
        if (audioPlayer == null) {
            audioPlayer = AudioPlayer.create();
            audioPlayer.setSourcePath(path);
            audioPlayer.setLooping(true);
            audioPlayer.prepare();
        } else {
            audioPlayer.pause();
            audioPlayer.play(path);
        }
    }


    public static MusicListDialogFragment newInstance() {
        MusicListDialogFragment fragment = new MusicListDialogFragment();

        return fragment;
    }

    private void findViews() {
        emptyMessageView = (TextView) contentView.findViewById(R.id.tv_empty_msg);
        backButton = (ImageView) contentView.findViewById(R.id.iv_back);
        searchContainer = (LinearLayout) contentView.findViewById(R.id.ll_serach_music);
        searchView = (SearchView) contentView.findViewById(R.id.sv_music_search);
        cancelButton = (TextView) contentView.findViewById(R.id.tv_cancel);
        coverRecyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview_cover);
        hotRecyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.refreshLayout);
        progressText = (TextView) contentView.findViewById(R.id.tv_progress);

        // The header is inflated without a parent because initAdapters attaches it to hotAdapter,
        // and the category grid lives inside it.
        headView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.head_music_lib, null);
        categoryRecyclerView = (RecyclerView) headView.findViewById(R.id.rv_music_category);

    }

    private void initSheetHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The sheet takes the screen height minus 20dp. On a 1920px screen at density 3 that is
        // 1920 - 60 = 1860px.
        setSheetHeight(dm.heightPixels - ZhiboUIUtils.dp2px(context, 20f));
    }

    /**
     * Must run after findViews, since it wires the adapters to the views found there. It is called
     * only once, when the content view is first built.
     */
    private void initAdapters() {
        initSheetHeight();
        //分类加载前先用占位项填充
        for (int i = 0; i < 8; i++) {
            // Eight empty beans fill the 4-column grid as two rows until real categories arrive.
            musicTypes.add(new MusicLib.MusicTypeBean());
        }
        coverList = new ArrayList<>();
        categoryAdapter = new MusicCategoryAdapter(context);
        categoryRecyclerView.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
        categoryRecyclerView.setAdapter(categoryAdapter);
        categoryRecyclerView.setHasFixedSize(true);

        categoryAdapter.setMusicTypes(musicTypes);
        hotAdapter = new MusicHotListAdapter(R.layout.item_music_recommend);
        hotRecyclerView.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false));
        hotRecyclerView.setAdapter(hotAdapter);
        new LinearSnapHelper().attachToRecyclerView(hotRecyclerView);
        // hotAdapter gets the hotList field itself, so appendList can grow hotList and just call
        // notifyDataSetChanged.
        hotAdapter.setNewData(hotList);
        coverAdapter = new MusicHotListAdapter(R.layout.item_music_recommend);
        coverRecyclerView.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false));
        coverRecyclerView.setAdapter(coverAdapter);

        hotAdapter.openLoadAnimation(new CustomAnimation());
        coverAdapter.openLoadAnimation(new CustomAnimation());
        //需要空页面就要传这个参数
        hotAdapter.setOnLoadMoreListener(null, hotRecyclerView);
        coverAdapter.setOnLoadMoreListener(null, coverRecyclerView);
        cancelButton.setVisibility(View.GONE);
        emptyMessageView.setVisibility(View.GONE);
        // The grid stays disabled until showMusicTypes runs, and the category click handler checks
        // this so placeholder cells do nothing.
        categoryRecyclerView.setEnabled(false);
        // Loading more happens only when the user pulls, never automatically at the end of the
        // list.
        refreshLayout.setEnableAutoLoadmore(false);
        refreshLayout.setEnableLoadmore(true);
        //加载headview
        hotAdapter.addHeaderView(headView);
        coverRecyclerView.setNestedScrollingEnabled(false);
        hotRecyclerView.setFocusableInTouchMode(false);
        hotRecyclerView.requestFocus();
    }

    /**
     * Runs on every createContentView, including reuse of the cached view. It resets hotPage, and
     * dismiss has already emptied the lists, so the hot list refills from page 1.
     */
    private void loadData() {
        showHomeState();
        presenter.loadMusicTypes();
        hotPage = 1;
        presenter.loadHotMusic(1);
    }


    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackKeyPressed();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout max) {
                // The visible list decides which request to page. A non-null searchQuery means the
                // cover list is showing search results rather than a category.
                if (coverRecyclerView.getVisibility() == View.VISIBLE) {
                    page++;
                    if (searchQuery != null) {
                        presenter.searchMusic(page, searchQuery);
                    } else {
                        presenter.loadMusicByType(page, typeId);
                    }
                } else {
                    hotPage++;
                    presenter.loadHotMusic(hotPage);
                }

            }
        });

        categoryAdapter.setOnItemClickListener(new MusicCategoryAdapter.OnMusicAdapterItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
                if (audioPlayer != null) {
                    audioPlayer.pause();
                }
                // Choosing a category clears searchQuery so later load-more pages use the
                // category. The results then arrive in showCoverList, which switches to state
                // 1001.
                if (categoryRecyclerView.isEnabled()) {
                    MusicLib.MusicTypeBean bean = musicTypes.get(position);
                    typeId = bean.getId();
                    searchQuery = null;
                    coverList.clear();
                    page = 1;
                    presenter.loadMusicByType(page, typeId);
                }
            }



            @Override
            public boolean onMoreClicked() {
                return true;
            }
        });

        hotAdapter.setOnMusicSelectListener(new MusicHotListAdapter.OnMusicSelectAdapterListener() {

            @Override
            public void onMusicStopped() {
                if (audioPlayer != null) {
                    audioPlayer.pause();
                }
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
                // A plain item tap downloads the track for final selection, while onMusicSelected
                // downloads it for preview and reports the click.
                MusicList.MusicBean bean = hotList.get(position);
                downloadMusic(bean, bean.getUrl(), false);
            }

            @Override
            public void onMusicSelected(View viewHolder, int position) {
                MusicList.MusicBean bean = hotList.get(position);
                downloadMusic(bean, bean.getUrl(), true);
                presenter.reportMusicClick(bean.getId(), AppKernelManager.localUser.getAiUserId());
            }

        });

        coverAdapter.setOnMusicSelectListener(new MusicHotListAdapter.OnMusicSelectAdapterListener() {

            @Override
            public void onMusicStopped() {
                if (audioPlayer != null) {
                    audioPlayer.pause();
                }
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
                MusicList.MusicBean bean = coverList.get(position);
                downloadMusic(bean, bean.getUrl(), false);
            }


            @Override
            public void onMusicSelected(View viewHolder, int position) {
                MusicList.MusicBean bean = coverList.get(position);
                downloadMusic(bean, bean.getUrl(), true);
                presenter.reportMusicClick(bean.getId(), AppKernelManager.localUser.getAiUserId());
            }

        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View forcus, boolean hasFocus) {
                // Gaining focus enters the search state. Losing it, for example through the cancel
                // button's clearFocus, clears the text and returns home.
                setSearchMode(hasFocus);
                hotRecyclerView.clearFocus();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.clearFocus();
                searchView.setText("");
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submission is ignored. Otherwise paging restarts and the cover list is
                // made visible here, because appendCoverList never switches state.
                if (!TextUtils.isEmpty(query)) {
                    coverList.clear();
                    page = 1;
                    searchQuery = query;
                    //搜索
                    presenter.searchMusic(page, query);
                    coverRecyclerView.setVisibility(View.VISIBLE);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    /**
     * Leaving search mode always ends in the home state, even when the cover list was reached from
     * a category.
     */
    private void setSearchMode(boolean searchMode) {
        cancelButton.setVisibility(searchMode ? View.VISIBLE : View.GONE);
        if (searchMode) {
            showSearchState();
        }else{
            searchView.clearFocus();
            searchView.setText("");
            showHomeState();
        }
    }

    private void showHomeState() {
        state = 1000;
        emptyMessageView.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        coverRecyclerView.setVisibility(View.GONE);
        searchContainer.setVisibility(View.VISIBLE);
        hotRecyclerView.setVisibility(View.VISIBLE);

    }

    private void showCoverState() {
        state = 1001;
        emptyMessageView.setVisibility(View.GONE);
        searchContainer.setVisibility(View.GONE);
        coverRecyclerView.setVisibility(View.VISIBLE);
        hotRecyclerView.setVisibility(View.GONE);
    }

    /**
     * emptyMessageView is not touched here, and both lists are hidden until a query is submitted.
     */
    private void showSearchState() {
        state = 1002;
        searchContainer.setVisibility(View.VISIBLE);
        coverRecyclerView.setVisibility(View.GONE);
        hotRecyclerView.setVisibility(View.GONE);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        // The view is inflated and wired only once. On later calls the cached view is detached
        // from its old parent so it can be returned again.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.dialog_fragment_music, container, false);

            findViews();
            initAdapters();
            bindListeners();
        } else if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }

        loadData();
        return contentView;
    }

    /**
     * dismiss runs first, which clears both lists, and then the host receives the chosen bean and
     * its local file path.
     */
    public void selectMusic(MusicList.MusicBean data, String path) {
        dismiss();
        if (listener != null) {
            listener.onFragmentInteraction(data, path);
        }
    }

    @Override
    public void showCoverList(List<MusicList.MusicBean> data) {
        appendList(false, coverList, data, coverAdapter);
        showCoverState();
    }

    @Override
    public void appendCoverList(List<MusicList.MusicBean> data) {
        // Unlike showCoverList this keeps the current state, so load-more pages extend the list in
        // place.
        appendList(false, coverList, data, coverAdapter);
        emptyMessageView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFailed() {
        refreshLayout.finishLoadmore();
    }

    @Override
    public void showMusicTypes(List<MusicLib.MusicTypeBean> musicTypes) {
        // Enabling the grid makes category taps work. The list field that was passed to
        // setMusicTypes is refilled in place and then notified.
        categoryRecyclerView.setEnabled(true);
        this.musicTypes.clear();
        this.musicTypes.addAll(musicTypes);
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void showHotList(List<MusicList.MusicBean> data) {
        appendList(true, hotList, data, hotAdapter);
    }

    @Override
    public void dismiss() {
        // Emptying both lists and notifying the adapters means a reopened sheet starts blank and
        // refills through loadData.
        hotList.clear();
        coverList.clear();
        hotAdapter.notifyDataSetChanged();
        coverAdapter.notifyDataSetChanged();
        super.dismiss();
    }

    @Override
    protected MusicLibConstant.Presenter createPresenter() {
        return new MusicLibPresenter(this);
    }

    @Override
    protected boolean onBackKeyPressed() {
        // Leaving a non-home state stops any preview. In the home state the sheet itself closes.
        if (state != 1000) {
            if (audioPlayer != null) {
                audioPlayer.pause();
            }
        }

        switch (state) {
            case 1000:
                dismiss();
                return false;
            case 1001:
            case 1002:
                setSearchMode(false);
                // Returns true for states 1001 and 1002, which revert to home and keep the sheet
                // open.
                return true;
            default:

                return false;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            // The host activity must implement OnFragmentInteractionListener, or attaching the
            // fragment fails at once.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (audioPlayer != null) {
            // The player is nulled after release so the next preview creates a fresh one in
            // playPreview.
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
        // Pausing also hides any loading dialog left open by a pending request.
        dismissDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (audioPlayer != null) {
            audioPlayer.resume();
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(MusicList.MusicBean bgSoundInfo, String path);
    }
}
