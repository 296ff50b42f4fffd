/*
 * Shows a user's short videos in a two-column grid and opens a player screen for the tapped one.
 * onCreateView registers for EventBus, builds the grid, then reads the userId and userName
 * arguments and requests the video list. Results arrive as UserShortVideo events and are appended
 * to the grid. The flag from setVideoFlag is read only while the grid is set up, whereas the
 * profile from setUserEx is read on each click.
 */
package com.dravonia.vediochat.settting.userinfo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.homepage.ui.BaseVideoChatFragment;
import com.dravonia.vediochat.settting.userinfo.OpUserVideoList;
import com.dravonia.vediochat.settting.userinfo.beans.UserEx;
import com.dravonia.vediochat.settting.userinfo.beans.Video;
import com.dravonia.vediochat.settting.userinfo.entity.UserShortVideo;
import com.dravonia.vediochat.settting.userinfo.event.EventLittleVideoChange;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoVideoFragment extends BaseVideoChatFragment implements View.OnClickListener {

    /**
     * Read once while the grid is built and sent out in an EventLittleVideoChange event with code
     * 1.
     */
    private boolean videoFlag;
    private String userName;

    public void setVideoFlag(boolean flag) {
        videoFlag = flag;
    }

    private RecyclerView videoRecyclerView;
    private ShortVideoAdapter videoAdapter;
    private void initRecyclerView(View rootView) {
        videoRecyclerView = (RecyclerView) findView(rootView, R.id.video_recycle);
        videoAdapter = new ShortVideoAdapter(R.layout.chat_item_video);
        videoRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));
        videoRecyclerView.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped Video and the profile last given to setUserEx are passed to
                // UserVideoShowActivity as extras. userEx is null if setUserEx was never called.
                Video video = (Video) videoAdapter.getData().get(position);
                UtilLog.log("UserInfoVideoFragment",video.getVideo_name() + "/" + video.getVideoMp4());
                Intent intent = new Intent(getActivity(),UserVideoShowActivity.class);
                intent.putExtra("VIDEO",video);
                intent.putExtra("PARAMS_USEREX",userEx);
                getActivity().startActivity(intent);
            }
        });

        EventBus.getDefault().post(new EventLittleVideoChange(1,videoFlag));
    }

    private OpUserVideoList videoListOp;
    private void loadVideoList(){
        // Also sets userId, which refreshVideoList relies on. The user name reaches the adapter
        // before any video arrives.
        userId = getArguments().getLong("userId");
        userName = getArguments().getString("userName");
        videoAdapter.setUserName(userName);
        if(videoListOp == null){
            videoListOp = new OpUserVideoList();
        }
        videoListOp.loadUserVideos(getContext(),userId + "");
    }

    private long userId;
    private UserEx userEx;

    public void setUserEx(UserEx userEx) {
        this.userEx = userEx;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registered before loadVideoList so the UserShortVideo result reaches onLoadUserInfo; the
        // matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_user_video_detail,null,false);
        initRecyclerView(view);
        loadVideoList();
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Needs onCreateView to have run, since it uses the adapter and the userId read there. The
     * grid is cleared before reloading because results are appended, not replaced.
     */
    public void refreshVideoList() {
        if(videoListOp == null){
            videoListOp = new OpUserVideoList();
        }
        videoAdapter.getData().clear();
        videoAdapter.notifyDataSetChanged();
        videoListOp.loadUserVideos(getContext(),userId + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadUserInfo(UserShortVideo userShortVideo){
        if(userShortVideo == null){
            return;
        }
        // Each video is appended, so a second result arriving without a prior clear would show
        // both lists.
        if(userShortVideo.getData() != null) {
            for (Video video : userShortVideo.getData()) {
                videoAdapter.addData(video);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {
    }
}
