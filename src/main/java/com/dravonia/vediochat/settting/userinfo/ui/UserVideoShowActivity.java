/*
 * Plays one user's short video in a loop and shows like, comment, share, follow and call controls
 * for the uploader. onCreate binds the views, reads the "VIDEO" and PARAMS_USEREX extras (which
 * starts playback), fills in counts and avatar, then asks OpUserVideo for the follow and like
 * state. The activity is registered on EventBus, and isvideoLike turns EventUserVideoOp events
 * into icon and count updates. Clicks send follow and like requests through the same OpUserVideo
 * or open dialogs. The paused flag is shared by the lifecycle callbacks and the completion
 * listener, so looping stops while the screen is in the background.
 */
package com.dravonia.vediochat.settting.userinfo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.taldatec.mobile.widget.media.IjkVideoView;
import com.brirovio.sina.libcommon.event.EventClose;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.chat.ui.VideoChatActivity;
import com.dravonia.vediochat.settting.userinfo.VideoChatUserExS;
import com.dravonia.vediochat.settting.userinfo.beans.UserEx;
import com.dravonia.vediochat.settting.userinfo.beans.Video;
import com.dravonia.vediochat.settting.userinfo.edit.shortvideo.OpUserVideo;
import com.dravonia.vediochat.settting.userinfo.entity.CommentsEntity;
import com.dravonia.vediochat.settting.userinfo.entity.FollowResultEntity;
import com.dravonia.vediochat.settting.userinfo.event.EventUserVideoOp;
import com.dravonia.vediochat.settting.wallet.ui.ChatBeansExchangeActivity;
import com.dravonia.vediochat.share.ShareDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 用户短视频展示页
 */
public class UserVideoShowActivity extends FragmentActivityEx implements View.OnClickListener {
    /**
     * 用户信息
     */
    public static final String PARAMS_USEREX = "PARAMS_USEREX";

    private IjkVideoView videoView;         // 视频
    private SimpleDraweeView mainPhoto; // 主播头像
    private ImageView followIcon;       // 关注按钮
    private ImageView zanIcon;          // 点赞按钮
    private TextView zanCount;          // 点赞数
    private ImageView commentIcon;      // 评论按钮
    private TextView commentCount;      // 评论数
    private ImageView shareIcon;        // 分享按钮
    private TextView nameText;          // 主播昵称
    private ImageView stateIcon;        // 在线状态按钮
    private TextView stateText;         // 在线状态
    private TextView videoDesc;         // 视频描述
    private ImageView connectIcon;      // 连麦按钮

    /**
     * Same object as this, set in onCreate; used as the Context for the anonymous listeners,
     * toasts and OpUserVideo calls.
     */
    private Activity activity;
    /**
     * Null when the launch intent has no "VIDEO" extra; bindData then does nothing and the like
     * query in onCreate is skipped.
     */
    private Video video;

    /**
     * Created lazily where needed; the one instance carries every follow and like request made
     * from this screen.
     */
    private OpUserVideo opUserVideo;

    /**
     * Set in onPause and cleared in onRestart; the completion listener reads it to decide whether
     * to loop.
     */
    private boolean paused;                 //是否暂停
    private ShareDialog shareDialog;        //分享弹窗
    private CommentsDialog commentsDialog;  //评论弹窗

    /**
     * Dereferenced without null checks in bindData and onClick, so the PARAMS_USEREX extra must be
     * present.
     */
    private UserEx userEx;                  //传进来的用户信息

    /**
     * 播放视频
     * @param mp4 地址
     */
    private void playVideo(String mp4) {
        // A null or empty path skips playback and leaves the view idle.
        if (!TextUtils.isEmpty(mp4)) {
            videoView.setVideoPath(mp4);
            videoView.start();
        }
    }

    /**
     * 初始化view
     */
    private void initViews() {
        videoView = (IjkVideoView) findViewById(R.id.ijk_video);

        mainPhoto = (SimpleDraweeView) findViewById(R.id.iv_main_photo);
        followIcon = (ImageView) findViewById(R.id.iv_follow);
        zanIcon = (ImageView) findViewById(R.id.iv_zan);
        zanCount = (TextView) findViewById(R.id.tv_zan);
        commentIcon = (ImageView) findViewById(R.id.iv_comment);
        commentCount = (TextView) findViewById(R.id.tv_comment);
        shareIcon = (ImageView) findViewById(R.id.iv_share);
        nameText = (TextView) findViewById(R.id.tv_name);
        stateIcon = (ImageView) findViewById(R.id.iv_state);
        stateText = (TextView) findViewById(R.id.tv_state);
        videoDesc = (TextView) findViewById(R.id.tv_video_des);
        connectIcon = (ImageView) findViewById(R.id.iv_connect);

        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(final IMediaPlayer mediaPlayer) {
                // 未暂停时循环播放
                if (!paused) {
                    // Rewinding and restarting on completion makes the video loop; while paused it
                    // stays at the end until onRestart calls start.
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                }
            }
        });

        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                Toast.makeText(activity, com.dravonia.myshortvideo.R.string.video_play_error, Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        // All five controls share this activity as listener; onClick tells them apart by view id.
        followIcon.setOnClickListener(this);
        zanIcon.setOnClickListener(this);
        commentIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        connectIcon.setOnClickListener(this);
    }

    /**
     * 绑定控件数据
     */
    private void bindData() {
        // Without a video the counts, avatar and follow check are all skipped, so the controls
        // keep their layout defaults.
        if (video == null) {
            return;
        }
        // 赞
        zanCount.setText(video.getOk_count() > 0
                ? (video.getOk_count() + "") : "0");
        // 评论
        commentCount.setText(video.getCcount() > 0
                ? (video.getCcount() + "") : "0");
        // 头像
        mainPhoto.setImageURI(Uri.parse(userEx.getSmallHeadUrl()));

        // Counts above are shown as-is when positive and as "0" otherwise, e.g. -2 shows "0". On
        // the viewer's own video the follow and call buttons are hidden; otherwise the follow
        // state is requested and a type 8 event updates the icon.
        if (AppKernelManager.localUser.getAiUserId() == userEx.getUser_id()) { //只能是当前用户只有分享
            followIcon.setVisibility(View.GONE);
            connectIcon.setVisibility(View.GONE);
        } else { // 获取视频对应用户的关注状态
            if (opUserVideo == null) {
                opUserVideo = new OpUserVideo();
            }
            opUserVideo.checkFollow(activity, userEx.getUser_id());
        }
    }

    /**
     * 获取传递过来的数据
     */
    public void getIntentData() {
        // Must run after initViews, because playVideo uses videoView, and before bindData, which
        // reads video and userEx.
        Intent intent = getIntent();
        if (intent != null) {
            video = intent.getParcelableExtra("VIDEO");
            userEx = intent.getParcelableExtra(PARAMS_USEREX);
            if (video != null && !TextUtils.isEmpty(video.getVideoMp4())) {
                playVideo(video.getVideoMp4());
            }
        }
    }

    /**
     * 接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isvideoLike(EventUserVideoOp event) {
        // The event type picks the update: 3 like state, 4 liked, 5 unliked, 6 comment count, 8
        // follow state, 9 follow result; other types are ignored.
        switch (event.getType()) {
            case 3: // 加载视频是否有点赞
                // Any count above zero counts as liked; the selected flag then drives the icon and
                // the next like request.
                zanIcon.setSelected(event.getCount() > 0 ? true : false);
                zanIcon.setImageResource(zanIcon.isSelected() ?
                        R.mipmap.iv_video_zan_s : R.mipmap.iv_video_zan);
                break;
            case 4: // 添加点赞
                // Shows the stored count plus one, e.g. ok_count 7 displays 8; the Video object's
                // own count is not changed here.
                int likes = video.getOk_count() + 1;
                zanCount.setText(String.valueOf(likes));
                zanIcon.setSelected(true);
                zanIcon.setImageResource(zanIcon.isSelected()
                        ? R.mipmap.iv_video_zan_s : R.mipmap.iv_video_zan);
                break;
            case 5: // 取消点赞
                // Shows the stored count minus one, floored at zero: ok_count 5 displays "4",
                // ok_count 1 or 0 displays "0".
                zanCount.setText(video.getOk_count()-1 > 0
                        ? ((video.getOk_count() - 1)+"") : "0");
                zanIcon.setSelected(false);
                zanIcon.setImageResource(zanIcon.isSelected()
                        ? R.mipmap.iv_video_zan_s : R.mipmap.iv_video_zan);
                break;

            case 6: // 获取评论数
                CommentsEntity comments = event.getComments();
                // Only code 0 is treated as success; any other code or a null entity leaves the
                // shown count unchanged.
                if (comments != null && comments.getCode() == 0) {
                    commentCount.setText(comments.getNum() + "");
                }
                break;

            case 8: // 是否关注用户
                // Codes other than 0 and 1 leave the follow icon as it was.
                if (event.getCode() == 0) { // 未关注
                    followIcon.setSelected(false);
                    followIcon.setImageResource(followIcon.isSelected()
                            ? R.mipmap.iv_video_user_followed : R.mipmap.iv_video_user_follow);
                } else if (event.getCode() == 1) { // 以关注
                    followIcon.setSelected(true);
                    followIcon.setImageResource(followIcon.isSelected()
                            ? R.mipmap.iv_video_user_followed : R.mipmap.iv_video_user_follow);
                }
                break;

            case 9: // 操作关注
                FollowResultEntity followResult = event.getFollowResult();
                if (followResult != null) {
                    // Code 0 uses op_type to choose unfollow or follow; -5, -4 and -3 only show a
                    // failure toast; code 1 also marks the user followed; other codes do nothing.
                    switch (followResult.getCode()) {
                        case 0:
                            if (followResult.getOp_type() == 0) {
                                ZhiboUIUtils.showToast(activity, com.dravonia.vediochat.R.string.duiliao_guanzhu_cancle);
                                followIcon.setSelected(false);
                                followIcon.setImageResource(followIcon.isSelected()
                                        ? R.mipmap.iv_video_user_followed : R.mipmap.iv_video_user_follow);
                            } else if (followResult.getOp_type() == 1) {
                                ZhiboUIUtils.showToast(activity, com.dravonia.vediochat.R.string.duiliao_guanzhu_ok);
                                followIcon.setSelected(true);
                                followIcon.setImageResource(followIcon.isSelected()
                                        ? R.mipmap.iv_video_user_followed : R.mipmap.iv_video_user_follow);
                            }
                            break;
                        case -5:
                            ZhiboUIUtils.showToast(activity, com.dravonia.vediochat.R.string.duiliao_guanzhu_cancle_fail);
                            break;
                        case -4:
                            ZhiboUIUtils.showToast(activity, com.dravonia.vediochat.R.string.duiliao_guanzhu_fail);
                            break;
                        case -3:
                            ZhiboUIUtils.showToast(activity, com.dravonia.vediochat.R.string.duiliao_guanzhu_max);
                            break;
                        case 1: // 关注成功
                            followIcon.setSelected(true);
                            followIcon.setImageResource(followIcon.isSelected()
                                    ? R.mipmap.iv_video_user_followed : R.mipmap.iv_video_user_follow);
                            ZhiboUIUtils.showToast(activity, com.dravonia.vediochat.R.string.duiliao_guanzhu_ok);
                            break;
                    }
                }
                break;
        }
    }

    /**
     * 视频控件点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_follow) {
            // 关注
            if (opUserVideo == null) {
                opUserVideo = new OpUserVideo();
            }
            // The icon's selected state stands for "already followed": selected sends 0
            // (unfollow), unselected sends 1 (follow).
            opUserVideo.addFollow(activity, userEx.getUser_id(), followIcon.isSelected() ? 0 : 1);
        } else if (id == R.id.iv_zan) {
            // Only the viewer's own video that is not normal blocks the like; other users' videos
            // are never checked here.
            if (userEx.getUser_id() == AppKernelManager.localUser.getAiUserId()&&!video.isNormal()){//审核视频不能进行点赞
                return;
            }
            // 点赞 操作
            if (opUserVideo == null) {
                opUserVideo = new OpUserVideo();
            }
            // The fixed 1 is passed in both cases; the last argument is 2 when the icon is already
            // selected (liked) and 1 otherwise.
            opUserVideo.thumbsUpVideo(activity, video.getV_id(), 1, zanIcon.isSelected() ? 2 : 1);
        } else if (id == R.id.iv_comment) {
            if (userEx.getUser_id() == AppKernelManager.localUser.getAiUserId()&&!video.isNormal()){//审核视频不能进行评论
                return;
            }
            // 评论
            if (commentsDialog == null) {
                // Built once with this video and reused on later clicks.
                commentsDialog = CommentsDialog.newInstance(video);
            }
            // Showing a DialogFragment that is already added or still being removed would fail, so
            // such clicks are ignored.
            if(commentsDialog.isAdded() || commentsDialog.isVisible() || commentsDialog.isRemoving()){
                return;
            }
            commentsDialog.show(getSupportFragmentManager(), "CommentsDialog");
        } else if (id == R.id.iv_share) {
            // 分享
            if (shareDialog == null) {
                // Built once with the uploader's info and reused; the guard below keeps it from
                // being shown twice.
                shareDialog = ShareDialog.newInstance(userEx);
            }
            if (shareDialog.isAdded() || shareDialog.isVisible() || shareDialog.isRemoving()) {
                return;
            }
            shareDialog.show(getSupportFragmentManager(), "ShareDialog");
        } else if (id == R.id.iv_connect) {
            // Posted before the balance check, so it goes out even when the call is not started.
            EventBus.getDefault().post(new EventClose(0));
            // 连麦
            int vprice = Integer.valueOf(userEx.getAnchor_info().getVprice());
            // 连麦聊天时判断余额
            if (VideoChatUserExS.getInstance().getSelfUserEx().getUserBalance().getBalance() < vprice) {
                // vprice comes from the anchor's price string via Integer.valueOf, which throws
                // NumberFormatException on non-numeric text. A balance below the price opens the
                // top-up prompt, e.g. balance 20 and price 30; a balance equal to the price starts
                // the call.
                showLessBlanceDialog(UserVideoShowActivity.this);
            } else {
                // photo_num is parsed the same way, so it must also be numeric text.
                VideoChatActivity.startActivity(this, true,
                        userEx.getUser_id(), userEx.getNick_name(),
                        Integer.valueOf(userEx.getPhoto_num()),
                        userEx);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before any listener or event can fire, since those use activity as their
        // Context.
        this.activity = this;
        // Registration here is paired with unregister in onDestroy; events posted before this line
        // are not received.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_uservideoshow);

        // Order matters: views first, then the intent data (which starts playback), then bindData,
        // which needs both.
        initViews();
        getIntentData();
        bindData();
        if (opUserVideo == null) {
            opUserVideo = new OpUserVideo();
        }
        opUserVideo = new OpUserVideo();
        // The like state is only queried when the launch intent carried a "VIDEO" extra.
        // bindData only returns early for that case; it does not stop onCreate.
        if (video != null) {
            // The answer is expected as a type 3 event, which sets the like icon.
            opUserVideo.checkThumbsUpVideo(this, video.getV_id(), 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped and the player released before unregistering, so the view no longer
        // holds the player afterwards.
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.release(true);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Setting the flag before pausing stops the completion listener from restarting the video
        // in the background.
        paused = true;
        videoView.pause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only after the activity was stopped, so a pause without a stop does not
        // restart playback through this path.
        if (paused) {
            paused = false;
            videoView.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 提示余额不足对话框
     */
    public void showLessBlanceDialog(final Context context) {
        CustomDialogUtil.showDialog(context, context.getString(com.dravonia.vediochat.R.string.tishi),
                context.getString(com.dravonia.vediochat.R.string.chat_beans_insufficient),
                context.getString(com.dravonia.vediochat.R.string.to_change),
                context.getString(com.dravonia.vediochat.R.string.cancel), new CustomDialogUtil.CustomDlgOnClick() {
                    @Override
                    public void OnClick(boolean isCancle) {
                        // isCancle is false only for the confirm button, which opens the
                        // chat-beans exchange screen; cancel just closes the dialog.
                        if (!isCancle) {
                            ChatBeansExchangeActivity.startActivity(context);
                        }
                    }
                }, true);
    }
}
