/*
 * Drives a live-room viewing activity from the main thread through message codes, holding the
 * activity weakly. The send and schedule methods post codes that handleMessage dispatches: 15
 * plays a stream URL in a fixed frame, 10 replays the remembered path full screen, 1 hides the
 * cover image, 3 handles room-entry failures, 888 retries the connection, and 20 then 21 post a
 * GuestTipsEvent and later close the activity. Code 15 fills urlPath, anchorId, photoId and
 * anchorName, and code 10 reuses them. isVideoReady and retryCount decide when retrying gives up.
 */
package cn.valratia.zhiboactivity.handler;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.eventbus.GuestTipsEvent;
import cn.valratia.zhiboactivity.LookRoomActivity;

import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.NetLoggerUtil;
import com.brirovio.sina.libcommon.utils.SNetworkInfo;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import widget.media.IjkVideoView;

public class HandlerLookRoom extends Handler {
    private final WeakReference<LookRoomActivity> activityRef;
    /**
     * Only message 1 sets this, and message 888 reads it, so a room that has shown video never
     * gives up retrying.
     */
    private boolean isVideoReady = false;
    private int retryCount = 0;
    private long roomTimestamp;
    /**
     * Message 15 copies this from the video view just before playing the new URI, so message 10
     * replays the path the view held at that moment.
     */
    private String urlPath;
    private long anchorId;
    private int photoId;
    private String anchorName;


    public HandlerLookRoom(LookRoomActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    private void layoutVideoView(IjkVideoView videoView) {
        int width = ZhiboUIUtils.getCachedScreenWidth(activityRef.get());
        // The frame is 8/9 as tall as it is wide, so a 1080 px screen gives 1080 by 960.
        int height = width * 8 / 9;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        if (AppUtils.hasNotch(activityRef.get())) {   //需要延伸到刘海屏幕
            params.topMargin = AppUtils.getStatusBarHeight(activityRef.get()) + ZhiboContext.dip2px(activityRef.get(), 114);
        } else {
            params.topMargin = AppUtils.getStatusBarHeight(activityRef.get()) + ZhiboContext.dip2px(activityRef.get(), 109);
        }
        videoView.setLayoutParams(params);
        videoView.setVisibility(View.VISIBLE);
    }

    private void playVideo(IjkVideoView videoView, String url,long anchorId,int photoId,String  anchorName  ) {
        videoView.stopPlayback();
        videoView.releasePlayer();
        videoView.setVideoPath(url,anchorId,photoId,anchorName);
        videoView.invalidate();
        videoView.start();
    }

    private void setVideoFullScreen(boolean isShow, IjkVideoView mVideoView) {
        // Full screen is applied whatever isShow is; false only skips forcing the view visible and
        // does not hide it.
        mVideoView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mVideoView.setmCurrentAspectRatio(1);
        if (isShow) {
            mVideoView.setVisibility(View.VISIBLE);
        }

        // Turns off the background that message 15 turns on.
        activityRef.get().showPkBackground(false);
    }

    public long getRoomTimestamp() {
        return roomTimestamp;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * 连接失败后发送message
     */
    public void sendFailureDelayed(Object payload) {
        // The payload must be an Object[] of {Integer code, String message, Integer subCode},
        // which message 3 casts after 500 ms. Any other shape throws there and is swallowed by the
        // catch.
        Message message = new Message();
        message.obj = payload;
        message.what = 3;
        this.sendMessageDelayed(message, 500);
    }

    /**
     * 选择对应流地址播放
     */
    public void sendPlayUrl(String uri,boolean change,long timestamp) {
        // The timestamp is stored at once, so getRoomTimestamp reports the newest request even
        // before message 15 runs.
        roomTimestamp = timestamp;
        Message message = obtainMessage(15);
        message.obj = uri;
        this.sendMessage(message);

    }

    public void sendPlayerVisibility(boolean isEnable) {
        Message message = obtainMessage(10);
        message.arg1 = isEnable ? 1 : 0;
        // Same as sendPlayerState(isEnable, true).
        message.arg2 = 1;
        this.sendMessage(message);
    }

    public void sendPlayerState(boolean isEnable, boolean isFullScreen) {
        Message message = obtainMessage(10);
        message.arg1 = isEnable ? 1 : 0;
        message.arg2 = isFullScreen ? 1 : 0;
        this.sendMessage(message);
    }

    public void scheduleGuestTips() {
        // Clearing both codes restarts the cycle: 300000 ms, five minutes, to the guest tip, then
        // another five minutes until message 21 closes the activity.
        removeMessages(20);
        removeMessages(21);
        sendEmptyMessageDelayed(20, 300000);
    }
    public void cancelGuestTips() {
        removeMessages(20);
        removeMessages(21);
    }

    public void scheduleReconnect() {
        // Removes any pending retry, so this call restarts the 3 s delay.
        if (hasMessages(888)) {
            removeMessages(888);
        }
        sendEmptyMessageDelayed(888, 3000);
    }

    public void clearMessages() {
        this.removeCallbacksAndMessages(null);
    }

    public void scheduleShowVideo() {
        sendEmptyMessageDelayed(1, 300);
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            // If the activity has been collected, get() returns null and this line throws; the
            // catch below then drops the message.
            IjkVideoView videoView = activityRef.get().getmVideoView();
            RelativeLayout imageLayout = activityRef.get().getImageView();
            switch (msg.what) {
                case 1:
                    isVideoReady =true;
                    imageLayout.setVisibility(View.GONE);
                    break;
                case 10:
                    if (msg.arg1 == 1) {
                        playVideo(videoView,urlPath,anchorId,photoId,anchorName);
                    }
                    boolean isFullScreen = msg.arg2 == 1;
                    setVideoFullScreen(isFullScreen, videoView);
                    break;
                case 3:
                    Object[] objs = (Object[]) msg.obj;
                    String errMsg = (String) objs[1];
                    int errCode = (int) objs[0];
                    int subCode = (int) objs[2];
                    // Error code 2 only schedules a retry in 3 s, without telling the activity.
                    boolean sendDelay = errCode == 2;
                    if (sendDelay) {
                        sendEmptyMessageDelayed(888, 3000);
                    } else {
                        if (activityRef.get() != null) {
                            // Codes 10 and -13, or a message containing either of two resource
                            // strings, delete the room's local record. The second argument is true
                            // only for -13.
                            if (errCode == 10
                                    || errCode == -13
                                    || errMsg.contains(MyApplication.application.getString(R.string.live_is_ended))
                                    || errMsg.contains(MyApplication.application.getString(R.string.anchor_end_tip))) {
                                activityRef.get().deleteFromLocal(LogicCenter.getInstance().getRoomId(), errCode == -13);
                            }
                        }
                        activityRef.get().onEnterRoomFailed(errCode, errMsg);
                        // Code -1 also logs the user out, after the failure callback.
                        if (errCode == -1) {
                            activityRef.get().logout();
                        }
                    }
                    break;
                case 15:
                    String uri = (String) msg.obj;
                    // An empty URI skips playback but still frames the view and shows the
                    // background.
                    if (!TextUtils.isEmpty(uri)) {
                        urlPath =  videoView.getUrlPath();
                        anchorId = videoView.getAid();
                        photoId = videoView.getPhotoId();
                        anchorName =videoView.getAnchorName();

                        playVideo(videoView, uri,anchorId,photoId,anchorName);
                    }
                    layoutVideoView(videoView);
                    activityRef.get().showPkBackground(true);
                    // INVISIBLE keeps the image's space, whereas message 1 uses GONE.
                    imageLayout.setVisibility(View.INVISIBLE);
                   break;
                case 888:
                    // Gives up on the eleventh retry: ten increments come first, and it gives up
                    // only if message 1 never arrived.
                    if (retryCount >= 10 && !isVideoReady) {
                        NetLoggerUtil.log(activityRef.get().getResources().getString(R.string.net_error));
                        ZhiboUIUtils.showShortToast(MyApplication.application, activityRef.get().getResources().getString(R.string.net_error));
                        activityRef.get().finish();
                    } else {
                        retryCount++;
                        //单独判断网络状态，如果网络不可用，直接执行后面的重连时间处理，不重连
                        if (!SNetworkInfo.getInstance().isNetworkAvailable(activityRef.get())) {
                            // With no network the count still rises, so offline waits use up the
                            // ten attempts.
                            sendEmptyMessageDelayed(888, 3000);
                        } else {
                            //网络恢复补救的措施,重连一次
                            activityRef.get().reConnect();
                        }
                    }
                    // Runs after either branch, including after finish().
                    activityRef.get().setFirstLoginRoom(false);
                    break;
                case 20:
                    EventBus.getDefault().post(new GuestTipsEvent(1));
                    // The tip event is followed five minutes later by message 21, which closes the
                    // room.
                    sendEmptyMessageDelayed(21, 300000);
                    break;
                case 21:
                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.get().finish();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
