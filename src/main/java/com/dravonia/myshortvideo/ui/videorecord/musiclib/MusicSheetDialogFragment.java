/*
 * Shows a bottom sheet where the user browses, searches and picks background music for video
 * recording, and hands the chosen track's local file back to the host activity. The fragment
 * builds its views once and reuses them whenever the dialog reopens. A presenter loads the
 * categories, the paged hot list, per-category lists and search results, then calls back into the
 * show/append methods to fill three lists. The `currentState` field tracks which of three screens
 * is visible, and the back handling depends on it. Tapping a song downloads it and either returns
 * it to the host or plays a looping preview.
 */
package com.dravonia.myshortvideo.ui.videorecord.musiclib;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.faceunity.wrap.videoPlay.AudioPlayer;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.dravonia.myshortvideo.R;
import com.dravonia.myshortvideo.common.BasePresenterBottomSheetDialogFragment;
import com.dravonia.myshortvideo.entity.MusicLib;
import com.dravonia.myshortvideo.entity.MusicList;
import com.dravonia.myshortvideo.service.download.DownloadListener;
import com.dravonia.myshortvideo.ui.videorecord.adapter.MusicCategoryAdapter;
import com.dravonia.myshortvideo.ui.videorecord.adapter.MusicListAdapter;
import com.dravonia.myshortvideo.util.async.ExecutorUtil;
import com.dravonia.myshortvideo.widget.searchview.SearchView;

import java.util.ArrayList;
import java.util.List;

public class MusicSheetDialogFragment extends BasePresenterBottomSheetDialogFragment<MusicLibConstant.Presenter> implements MusicLibConstant.PresenterView {

    /**
     * Tag used only by the log call in onBackKeyPressed.
     */
    private final String TAG = MusicSheetDialogFragment.class.getSimpleName();

    private ImageView backButton;
    private TextView titleView;
    private LinearLayout searchLayout;
    private SearchView searchView;
    private TextView cancelButton;
    private XRecyclerView subMusicList;
    private XRecyclerView recommendList;
    private RecyclerView categoryList;
    private TextView hotTitleView;
    private MusicListAdapter subListAdapter;
    private MusicListAdapter recommendAdapter;
    private MusicCategoryAdapter categoryAdapter;

    /**
     * Backing lists for the adapters; the dialog fills and replaces their contents in place as
     * presenter results arrive.
     */
    private List<MusicLib.MusicTypeBean> categories = new ArrayList<>();
    private List<MusicList.MusicBean> recommendSongs = new ArrayList<>();
    private List<MusicList.MusicBean> subSongs = new ArrayList<>();

    private View rootView;
    private ViewGroup headerView;
    private TextView emptyMsgView;
    private FrameLayout emptyLayout;
    private OnFragmentInteractionListener listener;
    private TextView progressView;
    /**
     * Screen state used by onBackKeyPressed: 1000 is the recommended list, 1001 is a category or
     * search result list, and 1002 is search input.
     */
    private int currentState=1000;
    /**
     * Created on the first preview, reused for later previews, and released and cleared in
     * onDestroyView.
     */
    private AudioPlayer audioPlayer;

    @Override
    protected MusicLibConstant.Presenter createPresenter() {
        return new MusicLibPresenter(this);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        // rootView survives between showings, so the setup steps and the first data load run only
        // once per fragment instance.
        if (rootView == null) {
            // 第一次创建view
            rootView = inflater.inflate(R.layout.dialog_music_bottom_sheet, container, false);
            initViews();
            setupRecyclerViews();
            setListeners();
            loadData();
        } else {
            // 第二次打开，需要从父容器移除
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    private void initViews() {
        emptyLayout= rootView.findViewById(R.id.ll_empty);
        emptyMsgView= rootView.findViewById(R.id.tv_empty_msg);
        backButton =  rootView.findViewById(R.id.iv_back);
        titleView = rootView.findViewById(R.id.tv_music_tittle);
        searchLayout = rootView.findViewById(R.id.ll_serach_music);
        searchView = rootView.findViewById(R.id.sv_music_search);
        cancelButton = rootView.findViewById(R.id.tv_cancel);
        subMusicList = rootView.findViewById(R.id.rv_sub_music_list);
        recommendList = rootView.findViewById(R.id.rv_recommend_music);
        progressView= rootView.findViewById(R.id.tv_progress);

        // Inflated without a parent because it is added later as an XRecyclerView header above the
        // hot list, in setupRecyclerViews.
        headerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.head_music_lib, null);
        categoryList = headerView.findViewById(R.id.rv_music_category);
        hotTitleView = headerView.findViewById(R.id.tv_hot_music_tittle);
    }

    private void setDialogHeight() {
        // 获取屏幕高度
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The sheet height is the full screen height minus the pixel value ZhiboUIUtils.dip2px
        // returns for 20 dp.
        int dialogHeight = displayMetrics.heightPixels-ZhiboUIUtils.dip2px(context,20.0F);

        // 设置BottomSheet高度
        setSheetHeight(dialogHeight);

    }

    private void setupRecyclerViews() {
        setDialogHeight();
        // Eight empty placeholder categories fill the four-column grid with two rows before the
        // real types arrive.
        for (int i = 0; i < 8; i++) {
            MusicLib.MusicTypeBean musicType=new MusicLib.MusicTypeBean();
            categories.add(musicType);
        }
        // Replaces the list created at the field declaration, so subSongs always starts empty; its
        // adapter gets the list only in showCoverList and appendCoverList.
        subSongs=new ArrayList<>();
        categoryAdapter=new MusicCategoryAdapter(context);
        categoryList.setLayoutManager(new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false));
        categoryList.setAdapter(categoryAdapter);
        categoryList.setHasFixedSize(true);
        categoryAdapter.setMusicTypes(categories);

        recommendAdapter=new MusicListAdapter(context);
        recommendList.setLayoutManager(new GridLayoutManager(context, 1, RecyclerView.VERTICAL, false));
        recommendList.setAdapter(recommendAdapter);
        SnapHelper snapHelper = new LinearSnapHelper();
        // LinearSnapHelper makes a fling on the hot list settle with an item aligned to the snap
        // position.
        snapHelper.attachToRecyclerView(recommendList);
        recommendAdapter.setMusicList(recommendSongs);

        subListAdapter=new MusicListAdapter(context);
        subMusicList.setLayoutManager(new GridLayoutManager(context, 1, RecyclerView.VERTICAL, false));
        subMusicList.setAdapter(subListAdapter);
        // The result list is hidden until a category or search produces results, and the cancel
        // button shows only while the search box has focus.
        subMusicList.setNestedScrollingEnabled(false);

        subMusicList.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        emptyMsgView.setVisibility(View.GONE);

        // Disabled until showMusicTypes enables it, so taps on the placeholder categories do
        // nothing.
        categoryList.setEnabled(false);
        recommendList.setLoadingMoreEnabled(true);
        recommendList.setPullRefreshEnabled(false);
        // The category grid and hot title scroll as the first row of the hot list, which is why
        // showHotList offsets inserts by the header count.
        recommendList.addHeaderView(headerView);
        subMusicList.setLoadingMoreEnabled(true);
        subMusicList.setPullRefreshEnabled(false);
    }

    private void loadData() {
        // The first hot-music request passes 1, while later pages from onLoadMore pass the current
        // number of loaded songs.
        presenter.loadMusicTypes();
        presenter.loadHotMusic(1);
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackKeyPressed();
            }
        });

        recommendList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                presenter.loadHotMusic(recommendSongs.size());
            }
        });

        categoryAdapter.setOnItemClickListener(new MusicCategoryAdapter.OnMusicAdapterItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {
                // While the grid is disabled, such as before showMusicTypes has run, the click is
                // ignored, so a placeholder's id is never requested.
                if(!categoryList.isEnabled()){
                }else {
                    MusicLib.MusicTypeBean musicType=categories.get(position);
                    // The category's songs arrive through showCoverList, which switches the view
                    // to state 1001.
                    presenter.loadMusicByType(0,musicType.getId());
                }
            }

            @Override
            public boolean onMoreClicked() {
                return true;
            }
        });

        recommendAdapter.setOnMusicSelectListener(new MusicListAdapter.OnMusicSelectAdapterListener() {
            @Override
            public void onMusicStopped() {
                if(audioPlayer!=null){
                    audioPlayer.pause();
                }
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {
                MusicList.MusicBean selectedMusic = recommendSongs.get(position);
                downloadMusic(selectedMusic, selectedMusic.getCoverUrl(),false);
            }

            @Override
            public void onMusicSelected(View v, int position) {
                MusicList.MusicBean selectedMusic = recommendSongs.get(position);
                downloadMusic(selectedMusic, selectedMusic.getCoverUrl(),true);
                presenter.reportMusicClick(selectedMusic.getId() ,AppKernelManager.localUser.getAiUserId());
            }
        });

        subListAdapter.setOnMusicSelectListener(new MusicListAdapter.OnMusicSelectAdapterListener() {
            @Override
            public void onMusicStopped() {
                if(audioPlayer!=null){
                    audioPlayer.pause();
                }
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {
                MusicList.MusicBean selectedMusic = subSongs.get(position);
                downloadMusic(selectedMusic, selectedMusic.getCoverUrl(),false);
            }

            @Override
            public void onMusicSelected(View v, int position) {
                MusicList.MusicBean selectedMusic = subSongs.get(position);
                downloadMusic(selectedMusic, selectedMusic.getCoverUrl(),true);
                presenter.reportMusicClick(selectedMusic.getId() ,AppKernelManager.localUser.getAiUserId());
            }
        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean gotFocus) {
                // Focus drives the search screen: gaining it enters state 1002, and losing it
                // restores the recommended list.
                if(gotFocus){
                    cancelButton.setVisibility(View.VISIBLE);
                    showSearchInputState();
                }else {
                    cancelButton.setVisibility(View.GONE);
                    showDefaultState();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus fires the focus listener above, which hides this button and
                // returns to state 1000; the text is then emptied.
                searchView.clearFocus();
                searchView.setText("");
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String keyword) {
                // Empty submissions are ignored. Returning false leaves further submit handling to
                // SearchView itself.
                if (!TextUtils.isEmpty(keyword)) {
                    if(keyword.contains("a")){
                        emptyMsgView.setVisibility(View.VISIBLE);
                        subMusicList.setVisibility(View.GONE);
                    }else {
                        presenter.searchMusic(0,keyword);
                        subMusicList.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

    }

    private void showDefaultState() {
        currentState=1000;
        emptyMsgView.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        subMusicList.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        recommendList.setVisibility(View.VISIBLE);
    }

    private void showSubMusicState() {
        currentState=1001;
        emptyMsgView.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        subMusicList.setVisibility(View.VISIBLE);
        recommendList.setVisibility(View.GONE);
    }

    /**
     * Leaves the empty message and cancel button as they are; the focus listener sets the cancel
     * button's visibility before this runs.
     */
    private void showSearchInputState() {
        currentState=1002;
        searchLayout.setVisibility(View.VISIBLE);
        subMusicList.setVisibility(View.GONE);
        recommendList.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing here and clearing the field makes the next preview after the view is rebuilt
        // create a fresh player.
        if(audioPlayer!=null){
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(MusicList.MusicBean selectedMusic, String musicPath);
    }

    /**
     * Dismisses first, then reports the song and its downloaded file path to the host if one is
     * still attached.
     */
    public void returnResult(MusicList.MusicBean selectedMusic,String path){
        dismiss();
        if(listener!=null){
            listener.onFragmentInteraction(selectedMusic,path);
        }
    }

    @Override
    public void showCoverList(List<MusicList.MusicBean> musicBeanList) {
        subSongs.clear();
        subSongs.addAll(musicBeanList);
        subListAdapter.setMusicList(subSongs);
        subListAdapter.notifyDataSetChanged();
        showSubMusicState();

    }

    @Override
    public void appendCoverList(List<MusicList.MusicBean> musicBeanList) {
        subSongs.clear();
        subSongs.addAll(musicBeanList);
        emptyMsgView.setVisibility(View.GONE);
        subListAdapter.setMusicList(subSongs);
        subListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void showMusicTypes(List<MusicLib.MusicTypeBean> musicTypeBeans) {
        categoryList.setEnabled(true);
        categories.clear();
        categories.addAll(musicTypeBeans);
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void showHotList(List<MusicList.MusicBean> musicBeans) {
        // Example: with 10 songs loaded and getHeadViewCount returning 1, a page of 5 is inserted
        // at adapter position 11 with a count of 5. Only the new range is notified, so rows
        // already on screen keep their state.
        int preSize = recommendSongs.size();
        int currentSize = musicBeans.size();
        int size = musicBeans.size();
        if (size > 0 ) {
            //获取最新一页数据
            recommendSongs.addAll(musicBeans);
            // 只通知插入了新的一页数据
            recommendAdapter.notifyItemRangeInserted(preSize + recommendList.getHeadViewCount(), size);
            recommendList.loadMoreComplete();
        }else {
            // 没有更多数据了
            recommendList.noMoreLoading();
        }

    }

    @Override
    protected boolean onBackKeyPressed() {
        Log.i(TAG, "backAction: ");

        // Returns true when the key only went back to the recommended list from state 1001 or
        // 1002. It returns false after dismissing from 1000, or for any other state value.
        boolean back=true;
        switch (currentState){
            case 1000://推荐音乐
                dismiss();
                back=false;
                break;
            case 1001://子类音乐后列表
                showDefaultState();
                break;
            case 1002://显示搜索输入框
                showDefaultState();
                break;
            default:
                back=false;
                break;
        }
        return back;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // dismissDialog from the base class is called every time the fragment pauses.
        dismissDialog();
    }
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * The `seclect` flag chooses what a successful download does: true plays a preview and false
     * returns the song and closes the dialog. Download failures show a short toast.
     */
    private void downloadMusic(MusicList.MusicBean selectedMusic, String musicPath, boolean seclect) {
        presenter.downloadMusic(selectedMusic, musicPath,seclect,new DownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {
                // Progress updates are posted to the UI thread before touching the view; for
                // example, 42 is shown as "42%".
                ExecutorUtil.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressView.setText(String.valueOf(progress+"%"));
                    }
                });

            }

            @Override
            public void onSuccess(String localPath) {
                progressView.setVisibility(View.GONE);
                if(seclect){
                    playPreview(localPath);
                }else {
                    returnResult(selectedMusic,localPath);
                }
            }

            @Override
            public void onError(Throwable error) {
                progressView.setVisibility(View.GONE);
                Toast.makeText(context, R.string.load_lose, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void playPreview(String localPath) {
        // The first preview creates, sources, loops and prepares a player; any later preview calls
        // play with the new path on that same player.
        if (this.audioPlayer == null) {
            this.audioPlayer = AudioPlayer.create();
            this.audioPlayer.setSourcePath(localPath);
            this.audioPlayer.setLooping(true);
            this.audioPlayer.prepare();
        } else {
            this.audioPlayer.play(localPath);
        }
    }

}
