/*
 * Shows a vertical, full-screen video feed in a pager that holds only three reusable page views.
 * The pager is kept on the middle view. When a swipe settles on an outer view, navigateVideo moves
 * the video index one step and rebinds the shared FullScreenVideoContreller to the middle view,
 * and the pager is snapped back 200 ms later. Neighbouring cover images are loaded into the outer
 * views. The list, index and page come from the newInstance arguments and grow through network
 * requests whose outcome is posted to a Handler, which appends videos, sets scroll limits and
 * fetches uncached uploader profiles.
 */
package cn.valratia.zhibofragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.valratia.widget.DirectionalViewPager;
import cn.valratia.zhiboui.FullScreenVideoContreller;
import cn.valratia.zhiboui.RefreshDirectionalViewPager;
import cn.valratia.zhiboui.pullableview.PullToRefreshLayout;
import cn.valratia.zhiboutil.RedPacketUtil;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.brirovio.compatlibrary.utils.HMTAgentUtil;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.zhiboentity.DynamicInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayFragment extends TabFragment {
    private FragmentActivity activity;
    private View rootView;
    private RefreshDirectionalViewPager viewPager;
    /**
     * Image views on the outer page views that show the covers of the videos before and after the
     * current one.
     */
    private ImageView prevCover,nextCover;
    private List<DynamicInfo.Dynamic> videoList = new ArrayList<>();
    private int page =1;
    /**
     * Uploader ids from videoList with no cached UserInfo, rebuilt after each successful page and
     * handed to the profile loader.
     */
    private List<Long> pendingUids = new ArrayList<>();
    private List<UserInfo> userInfos = null;
    /**
     * Exactly three views, added in initViews; the playing video is always bound to index 1 and
     * indexes 0 and 2 only show covers.
     */
    private final List<View> pageViews = new ArrayList<>(3);
    UserInfo currentUser = null;
    private FullScreenVideoContreller fullScreenController;
    /**
     * Index into videoList of the playing video, not the pager index, which stays in the range 0
     * to 2.
     */
    private int position = 0;
    private DynamicInfo dynamicInfo;
    private Gson gson;
    boolean requestSucceeded;

    public  static VideoPlayFragment newInstance(ArrayList<DynamicInfo.Dynamic> list,int position,int page){
        VideoPlayFragment fragment  = new VideoPlayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoList",list);
        bundle.putInt("position",position);
        bundle.putInt("page",page);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public String getTabTitle() {
        return "jumpto=F";
    }

    @Override
    public void fragmentVisible() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflate your view
        activity=getActivity();
        if (getArguments() != null){
            // Replaces the empty default list with the caller's list, so later appends go into
            // that list.
            videoList = (List<DynamicInfo.Dynamic>) getArguments().getSerializable("videoList");
            position = getArguments().getInt("position");
            page = getArguments().getInt("page");
        }
        rootView= inflater.inflate(R.layout.zhibo_fragment_video, null);
        gson = new Gson();
        // Cached uploader profiles searched by findCurrentUser and by the uid scan after each
        // page; the profile loader appends to this same list.
        userInfos = AppKernelManager.localUser.getVideouserinfoList();
        initViews(activity);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews(Context context) {
        viewPager = (RefreshDirectionalViewPager) rootView.findViewById(R.id.vw_pager_v);
        viewPager.setOrientation(DirectionalViewPager.VERTICAL);
        ((PullToRefreshLayout)rootView).setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
              refresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Only the pull-up path sets loadingMore, so only it shows the end-of-list toast
                // when the request fails.
                page++;
                loadingMore = true;
                requestVideoList();
            }
        });
        View prevPageView =  LayoutInflater.from(context).inflate(R.layout.dialog_dynamic_detail, null,false);
        View currentPageView =  LayoutInflater.from(context).inflate(R.layout.dialog_dynamic_detail, null,false);
        View nextPageView = LayoutInflater.from(context).inflate(R.layout.dialog_dynamic_detail, null,false);
        pageViews.add(prevPageView);
        pageViews.add(currentPageView);
        pageViews.add(nextPageView);
        // The adapter must be set before showFullScreen calls setCurrentItem(1) at the end of this
        // method.
        viewPager.setAdapter(pagerAdapter);
        prevCover = (ImageView) prevPageView.findViewById(R.id.iv_video_cover);
        ImageView curCover = (ImageView) currentPageView.findViewById(R.id.iv_video_cover);
        nextCover = (ImageView) nextPageView.findViewById(R.id.iv_video_cover);
        final RefreshDirectionalViewPager myviewPager = viewPager;
        findCurrentUser();
        myviewPager.setPageChangeListener(new DirectionalViewPager.OnMyPageChangeListener() {
            // Starts at 1 to match the middle page the pager is placed on, so an idle state before
            // any swipe does not navigate.
            private int selectedPage = 1;
            @Override
            public void onPageScrolled(int pageIndex, float pageOffset, int pageOffsetPixels) {
                UtilLog.log("pageScroll", "===========scrolled");
            }

            @Override
            public void onPageSelected(int index) {
                UtilLog.log("pageScroll", "===========selected");
                this.selectedPage = index;
                if(fullScreenController != null && fullScreenController.getOverlayView()!= null){
                    fullScreenController.getOverlayView().setVisibility(View.GONE);
                    fullScreenController.startPlayback();
                }
                // Reads the video index, which navigateVideo only changes after the swipe settles;
                // with 10 videos at index 8, 8 > 7 starts one automatic next-page request, and
                // canLoadMore stays false until a non-empty page arrives.
                if(position > videoList.size()-3 && canLoadMore){
                    canLoadMore = false;
                    loadingMore = false;
                    page ++;
                    requestVideoList();
                }
                viewPager.setCanScrollBottom(true);
                viewPager.setCanScrollTop(true);

                // A single video disables scrolling in both directions.
                if(position == 0 && videoList.size() == 1){
                    viewPager.setCanScrollBottom(false);
                    viewPager.setCanScrollTop(false);
                    return;
                }

                // At the first video only one direction is open, and only the next cover is
                // preloaded if a next video exists.
                if (position == 0) {
                    viewPager.setCanScrollBottom(false);
                    viewPager.setCanScrollTop(true);
                    if (position+1>=videoList.size()){

                        return;
                    }
                    ImageLoader.getInstance().displayImage("https://img-v.media.example/vediopic/jpg/" + videoList.get(position + 1).thumbnails_burl, nextCover,createImageOptions());
                }else if(position ==videoList.size() - 1){
                    viewPager.setCanScrollTop(false);
                    if (position-1<0){

                        return;
                    }
                    ImageLoader.getInstance().displayImage("https://img-v.media.example/vediopic/jpg/" + videoList.get(position -1).thumbnails_burl, prevCover,createImageOptions());

                }else {
                    viewPager.setCanScrollBottom(true);
                    viewPager.setCanScrollTop(true);
                  
                    ImageLoader.getInstance().displayImage("https://img-v.media.example/vediopic/jpg/" + videoList.get(position -1).thumbnails_burl, prevCover,createImageOptions());
                   
                    ImageLoader.getInstance().displayImage("https://img-v.media.example/vediopic/jpg/" + videoList.get(position +1).thumbnails_burl, nextCover,createImageOptions());
                   
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            
                // Index 0 or 2 means the swipe left the middle page; index 0 navigates to the
                // previous video and index 2 to the next.
                if (state == ViewPager.SCROLL_STATE_IDLE && selectedPage!=1){
                    UtilLog.log("pageScroll", "===========statechanged");
                   
                    VideoPlayFragment.this.navigateVideo(selectedPage==0,selectedPage);
                    // The delay lets the settle finish before the pager jumps back to the middle
                    // view, which now shows the newly bound video.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myviewPager.setCurrentItem(1);
                        }
                    },200);
                    
                }
            }

            @Override
            public boolean shouldIntercept(int direction) {
               
                // Never intercepts in either direction.
                return false;
            }
        });

        // Needs a non-empty videoList and a valid position, since showFullScreen reads
        // videoList.get(position).
        showFullScreen(videoList,currentUser);
    }

    private void requestVideoList(){
        // The page number is formatted as a string; the query also carries the user id, token,
        // device MAC and app version.
        String url = String.format("https://external-v.media.example/cgi-bin/get_recommend_video.fcgi?page=%s&qid=%s&user_id=%s&reg_mac=%s&token=%s&version=%s",
                "" + page, UtilManager.getInstance().getAppInfo(getActivity()).getQid(), AppKernelManager.localUser.getAiUserId(),ZhiboContext.getMac(),
                 AppKernelManager.localUser.getToken(),ZhiboContext.getVersion(getActivity()));
        
        // No UI work is done in these callbacks; each outcome only sets requestSucceeded and posts
        // message 0 (success) or 1 (failure) to handler.
        ZhiboContext.request(getActivity(), url, null,false, new ZhiboContext.IUrlLisnter() {
            @Override
            public void onFailed(String error) {
                UtilLog.log("video_get", error);
                requestSucceeded = false;
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onSuc(boolean isSuc, String data, String code) {
                if (isSuc) {
                    requestSucceeded = true;
                    // The parse reads the data argument, which in this branch carries the response
                    // body.
                    dynamicInfo = gson.fromJson(data, DynamicInfo.class);
                    handler.sendEmptyMessage(0);
                    UtilLog.log("video_get", data);
                } else {
                    requestSucceeded = false;
                    handler.sendEmptyMessage(1);
                    UtilLog.log("video_get", code);
                }
            }

           
        });
    }
    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * built the fragment; what 0 means success, 1 failure.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:

                    ((PullToRefreshLayout)rootView).setHasData(true);
                    viewPager.setCanUp(true);
                    // Ends whichever pull gesture is active, refresh before load-more, with result
                    // code 0.
                    if(viewPager.canPullDown()){
                        ((PullToRefreshLayout)rootView).refreshFinish(0);
                    }else if(viewPager.canPullUp()){
                        ((PullToRefreshLayout)rootView).loadMoreFinish(0);
                    }

                    viewPager.setVisibility(View.VISIBLE);

                    // An empty or missing info list still ends the gesture and shows the pager,
                    // but appends nothing and leaves canLoadMore unchanged.
                    if (dynamicInfo.info != null && dynamicInfo.info.size() > 0) {
                        videoList.addAll(dynamicInfo.info);

                        canLoadMore = true;
                        //colluser
                        pendingUids.clear();
                        AppKernelManager.localUser.setPage(page);
                        AppKernelManager.localUser.setVideoList(videoList);
                        for (DynamicInfo.Dynamic dynamic : videoList) {
                            boolean found = false;
                            for (UserInfo userInfo : userInfos) {
                                // Cached ids are strings, so the numeric uid is turned into a
                                // string before comparing.
                                if (userInfo.data.user_id.equals(dynamic.uid + "")) {
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                pendingUids.add(dynamic.uid);
                            }
                        }

                        // After the first page the view is at the start of the list, so only one
                        // direction opens unless there is a single video; later pages open both
                        // directions.
                        if(page == 1){
                            if(videoList.size() == 1){
                                viewPager.setCanScrollBottom(false);
                                viewPager.setCanScrollTop(false);
                            }else {
                                viewPager.setCanScrollBottom(false);
                                viewPager.setCanScrollTop(true);
                            }
                        }else {
                            viewPager.setCanScrollBottom(true);
                            viewPager.setCanScrollTop(true);
                        }

                        // Each profile that loads is appended to userInfos, so findCurrentUser can
                        // match it on later navigation; errors are only logged.
                        UserSet.instatnce().loadUserInfo(getActivity(), pendingUids, new UserSet.IUserlisnter() {
                            @Override
                            public void onStateError(String error) {
                                UtilLog.log("error",error);
                            }

                            @Override
                            public void onSuc(UserInfo result) {
                                userInfos.add(result);
                            }
                        });

                    }
                    break;
                case 1:                 
                    
                    // Ends the active gesture with result code 1.
                    if(viewPager.canPullDown()){
                        ((PullToRefreshLayout)rootView).refreshFinish(1);
                    }else if(viewPager.canPullUp()){
                        ((PullToRefreshLayout)rootView).loadMoreFinish(1);
                    }
                    // A failed first page hides the pager and marks the layout as having no data;
                    // a failed later page keeps what is shown.
                    if(page == 1){                     
                        viewPager.setVisibility(View.GONE);
                        viewPager.setCanUp(false);
                        ((PullToRefreshLayout)rootView).setHasData(false);
                    }else {
                        if (loadingMore){
                            RedPacketUtil.showToast(getString(R.string.end_of_video),getActivity());
                        }

                        viewPager.setCanUp(true);
                        ((PullToRefreshLayout)rootView).setHasData(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fixed three-page adapter over pageViews; each position returns the view itself as its key,
     * which isViewFromObject checks by identity.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };
    
    /**
     * Disk cache only, RGB_565 at two bytes per pixel, and the view reset before loading so a
     * stale cover is not shown while the next one loads, with a 50 ms fade-in.
     */
    private  DisplayImageOptions createImageOptions() {
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        builder.cacheInMemory(false);
        builder.cacheOnDisk(true);
        builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.delayBeforeLoading(0);
        builder.resetViewBeforeLoading(true);
        builder.displayer(new FadeInBitmapDisplayer(50));
        return builder.build();
    }

    /**
     * currentUser is reset to null when no cached UserInfo matches the video's uid.
     */
    private void findCurrentUser(){
        currentUser = null;
        for (UserInfo info : userInfos){
            // Requires videoList to be non-empty and position inside it, or get throws.
            if(info.data.user_id.equals(""+videoList.get(position).uid)){
                currentUser = info;
                break;
            }
        }
    }
    /**
     * The parameters hide the fields of the same names; the controller is built on the middle page
     * for the video at the current position and starts playing at once.
     */
    public void showFullScreen(List<DynamicInfo.Dynamic> videoList,UserInfo currentUser) {
        viewPager.setCurrentItem(1);
        ((PullToRefreshLayout)rootView).setHasData(true);
        fullScreenController= new FullScreenVideoContreller(getContext(), this, pageViews.get(1), currentUser, videoList.get(position), true);
        fullScreenController.setVideoIndex(position);
        fullScreenController.startPlayback();

    }
    public FullScreenVideoContreller getFullScreenController(){
        return fullScreenController;
    }

    /**
     * 视频列表切换
     *
     * @param isPre 是否是往前切换
     */
    public void navigateVideo(boolean isPre,int index) {
        // An empty list leaves position unchanged.
        if (videoList == null || videoList.size() == 0) return;
        // Moves exactly one step regardless of index: back when isPre, forward otherwise.
        position = isPre ? position - 1 : position + 1;
        findCurrentUser();
        // Rebinding and playback happen only while the new position is inside the list.
        if (position > -1 && position <videoList.size()) {
            fullScreenController.bindData(getContext(), this, pageViews.get(1), currentUser, videoList.get(position), true);
            fullScreenController.setVideoIndex(position);
            fullScreenController.startPlayback();
        }

    }


    private boolean resumeRefresh = false;
    private boolean canLoadMore = true;
    private boolean loadingMore = false;
    /**
     * Starts over from page 1 with an empty list and index 0; the handler fills the list again
     * when the response arrives.
     */
    public void refresh(){
        
        
        page=1;
        pendingUids.clear();
        videoList.clear();
        position = 0 ;
        requestVideoList();
    }

    @Override
    public void onResume() {
        super.onResume();
        HMTAgentUtil.init(getContext());
        if (resumeRefresh) {
            updateFullScreen();
        }
        // Resumes the current video and hides its overlay after the fragment returns to the
        // foreground.
        if(fullScreenController != null){
            fullScreenController.startPlayback();
            fullScreenController.getOverlayView().setVisibility(View.GONE);
        }
       
    }
    public void  updateFullScreen(){
       
        if(fullScreenController != null){
            fullScreenController.startPlayback();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // Dereferences fullScreenController without a null check, relying on initViews having
        // created it.
        fullScreenController.pausePlayback();
        fullScreenController.stopPlayback();
    }
}
