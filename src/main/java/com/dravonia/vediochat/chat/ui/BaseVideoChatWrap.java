/*
 * Runs a one-to-one video call screen. It binds views inside a ConstraintLayout, creates an Agora
 * RtcEngine fed by camera textures pushed from a CameraView, and reacts to EventBus events
 * carrying protocol messages and engine callbacks. init must run first: it binds views, builds the
 * engine and camera, registers for events and creates the tick handler. Engine event 10 adds the
 * remote view and starts a one-second duration loop through SmartHandler. Whenever the remote
 * video appears or changes state, the local preview is torn down on its GL thread, resized on the
 * UI thread and recreated. exitChannel releases everything, then finishes the activity 500 ms
 * later.
 */
package com.dravonia.vediochat.chat.ui;

import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.info.InfoGiftNotify;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.videohelper.CameraView;
import com.brirovio.sina.libcommon.widget.WaitingTextView;
import com.brirovio.sina.libcommon.widget.ownerdraw.IGiftEffect;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.chat.event.EventReciveData;
import com.dravonia.vediochat.chat.event.EventRtcEngineHandler;
import com.dravonia.vediochat.chat.logic.ChatLogic;
import com.dravonia.vediochat.chat.logic.ProtecalHead;
import com.dravonia.vediochat.chat.logic.RtcEngineEventHandler;
import com.dravonia.vediochat.chat.protecal.CLCrsGiftPropUseNotifyJson;
import com.dravonia.vediochat.chat.protecal.ClientCpCrsUserLogout;
import com.dravonia.vediochat.chat.protecal.NotifyProxyNetworkExceptMsg;
import com.dravonia.vediochat.chat.ui.dialog.BeautyDialog;
import com.dravonia.vediochat.settting.userinfo.VideoChatUserExS;
import com.dravonia.vediochat.settting.userinfo.beans.UserEx;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.AgoraVideoFrame;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGLContext;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply handleReceiveData, which sees every protocol event before this class handles
 * it, and onVideoStarted, which runs once a remote view has been added.
 */
public abstract class BaseVideoChatWrap {

    private static final String TAG = "BaseVideoChatWrap";

    /**
     * Set by init and read by nearly every method, so nothing here works before init.
     */
    public FragmentActivity activity;
    public ConstraintLayout rootLayout;

    /**
     * Every view field below is looked up from rootLayout in bindViews and stays null until init
     * runs.
     */
    public ImageView reversalButton;
    public ImageView filterButton;
    public ImageView beautyButton;
    public ImageView beansExchangeButton;
    public ImageView giftButton;
    public ImageView muteButton;
    public ImageView cancelButton;
    public ImageView videoControlButton;

    public TextView nicknameText;
    public TextView durationText;
    public TextView cancelText;

    public TextView chatBeansText;
    public TextView giftText;
    public TextView muteText;
    public TextView videoControlText;

    public WaitingTextView tipText;
    public SimpleDraweeView avatarView;
    public View avatarFrame;
    public View statusView;
    public View hintView;
    public View moreView;
    public View bgView;
    public View controlsView;

    /**
     * Holds at most one remote SurfaceView, tagged with the remote uid it renders.
     */
    FrameLayout remoteContainer;
    FrameLayout localContainer;
    /**
     * Replaced by setupCamera and set to null on the camera's GL thread during release, so callers
     * copy it into a local before use.
     */
    CameraView cameraView;
    private IGiftEffect giftEffectView;
    /**
     * Inflated at most once, by getInflatedView.
     */
    private ViewStub remoteViewStub;

    private BeautyDialog beautyDialog;

    /**
     * Null until createRtcEngine succeeds, and nulled again in releaseResources after the engine
     * is destroyed.
     */
    private RtcEngine rtcEngine;
    /**
     * Set on the first joinChannel call and never cleared here, so later calls on the same
     * instance do nothing.
     */
    private boolean joinRequested;
    /**
     * Sent in the logout message as 0 when true and -1 when false; a failed join sets it to false.
     */
    protected boolean crsConnected;
    /**
     * sendLogout returns early while this is true.
     */
    protected boolean logoutSent;
    /**
     * 4x4 identity matrix attached as the transform of every pushed frame, so the texture is sent
     * untransformed.
     */
    private float[] identityMatrix = new float[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    private boolean paused;
    /**
     * true on the side that placed the call, false on the side that answers it.
     */
    protected boolean initiator;
    /**
     * Call length in seconds, increased by one on each tick.
     */
    public int elapsedSeconds;

    /**
     * Created in the constructor so it already exists when createRtcEngine passes it to
     * RtcEngine.create.
     */
    private RtcEngineEventHandler engineEventHandler;
    protected View inflatedView;
    /**
     * Created at the end of init; message 10 drives the duration tick.
     */
    private SmartHandler handler;

    public BaseVideoChatWrap() {
        engineEventHandler = new RtcEngineEventHandler();
    }


    /**
     * Only the first remote user gets a view; while the container holds a child, further calls
     * return at once.
     */
    private void showRemoteVideo(int uid) {

        if (remoteContainer.getChildCount() >= 1) {
            return;
        }

        // Shrinks the local preview to a 125 x 166.5 dp window, since the remote video now fills
        // the screen.
        relayoutLocalView(false);

        SurfaceView remoteView = RtcEngine.CreateRendererView(activity);
        remoteContainer.addView(remoteView);
        // RENDER_MODE_HIDDEN fills the view and crops any overflow; the uid ties the renderer to
        // that user's stream.
        rtcEngine.setupRemoteVideo(new VideoCanvas(remoteView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        // updateRemoteVideo compares against this tag to find the view for a given uid.
        remoteView.setTag(uid);

        onVideoStarted();
        durationText.setVisibility(View.VISIBLE);

        // message 10 ticks the call duration
        handler.sendEmptyMessageDelayed(10, 1000);
    }

    /**
     * shouldShow comes from the event's muted flag. When true, the matching remote view is hidden
     * and the local preview goes full screen; when false, the remote view is shown and the preview
     * shrinks. For example, if uid 42 mutes, its view becomes GONE and the preview takes
     * MATCH_PARENT with zero margins.
     */
    private void updateRemoteVideo(int uid, boolean shouldShow) {
        SurfaceView view = (SurfaceView) remoteContainer.getChildAt(0);
        Object tag = view == null ? null : view.getTag();
        // The tag was stored as a boxed int, so the cast unboxes it. The layout change below runs
        // even when no uid matches.
        if (tag != null && ((int) tag) == uid) {
            view.setVisibility(shouldShow ? View.GONE : View.VISIBLE);
        }

        //摄像头跟随移动
        relayoutLocalView(shouldShow);
    }

    /**
     * Copies the gift message into an InfoGiftNotify, passing the use count in two positions and
     * zero in three, then plays it on the gift effect view using the application context.
     */
    private void showGiftNotify(CLCrsGiftPropUseNotifyJson giftUse) {
        InfoGiftNotify info = new InfoGiftNotify(giftUse.getSrcUid(), giftUse.getSrcPhoto(), giftUse.getDestUid(),
                giftUse.getPropID(), giftUse.getPropName(), giftUse.getUseCount(), 0, 0, 0, giftUse.getUseCount());

        info.setAszDestName(giftUse.getDestName());
        info.setAszFromName(giftUse.getSrcName());
        giftEffectView.play(activity.getApplicationContext(), info);
    }

    /**
     * Listeners are detached first so the old view stops pushing frames while it is released.
     * release runs on the view's GL thread through queueEvent. The resize then runs on the UI
     * thread, where layout params may be changed, and setupCamera builds a fresh view at the new
     * size. true means full screen; false means 125 x 166.5 dp at 37.5 dp from the top and 10 dp
     * from the left.
     */
    private void relayoutLocalView(final boolean canDraggable) {
        if (cameraView == null) {
            return;
        }
        cameraView.setOnFrameAvailableHandler(null);
        cameraView.setOnEGLContextHandler(null);
        cameraView.queueEvent(new Runnable() {
            @Override
            public void run() {
                // Checked again because a release queued by releaseResources may already have
                // nulled the field.
                if (cameraView != null) {
                    cameraView.release();
                    cameraView = null;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) localContainer.getLayoutParams();
                            params.width = canDraggable ? ConstraintLayout.LayoutParams.MATCH_PARENT : ZhiboUIUtils.dip2px(activity, 125f);
                            params.height = canDraggable ? ConstraintLayout.LayoutParams.MATCH_PARENT : ZhiboUIUtils.dip2px(activity, 166.5f);
                            params.topMargin = canDraggable ? 0 : ZhiboUIUtils.dip2px(activity, 37.5f);
                            params.leftMargin = canDraggable ? 0 : ZhiboUIUtils.dip2px(activity, 10f);
                            localContainer.setLayoutParams(params);
                            setupCamera();
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches the wrap through a weak reference and drops the message once it is cleared. Only
     * message 10 is handled; updateDuration posts it again, so the loop runs until
     * releaseResources clears the queue.
     */
    class SmartHandler extends Handler {
        private WeakReference<BaseVideoChatWrap> wrapRef;

        public SmartHandler(BaseVideoChatWrap wrap) {
            wrapRef = new WeakReference<>(wrap);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseVideoChatWrap wrap = wrapRef.get();
            if (wrap == null) {
                return;
            }

            switch (msg.what) {
                case 10:
                    wrap.updateDuration();
                    break;
            }
        }
    }

    /**
     * @description 初始化
     */
    private void initEngine() {
        // The engine must exist before the encoder is configured, and the camera comes last so its
        // frames go to an engine already set up for an external source.
        createRtcEngine();
        configureVideoEncoder();
        setupCamera();
    }

    /**
     * @description 绑定控件
     */
    private void bindViews() {
        // Every lookup is against rootLayout, so the layout must contain all of these ids. init
        // calls this before initEngine because setupCamera adds its view to localContainer.
        remoteContainer = rootLayout.findViewById(R.id.fly_remote_video_view_container);
        localContainer = rootLayout.findViewById(R.id.fly_local_video_view_container);

        avatarView = rootLayout.findViewById(R.id.sdv_avatar);
        avatarFrame = rootLayout.findViewById(R.id.fly_vc_avatar);
        statusView = rootLayout.findViewById(R.id.tv_vc_status);
        hintView = rootLayout.findViewById(R.id.tv_vc_hint);
        moreView = rootLayout.findViewById(R.id.iv_vc_more);
        bgView = rootLayout.findViewById(R.id.iv_vc_bg);
        controlsView = rootLayout.findViewById(R.id.ll_vc_controls);
        tipText = rootLayout.findViewById(R.id.tv_vc_tip);
        nicknameText = rootLayout.findViewById(R.id.tv_nickname);
        durationText = rootLayout.findViewById(R.id.tv_vc_duration);

        reversalButton = rootLayout.findViewById(R.id.iv_reversal);
        filterButton = rootLayout.findViewById(R.id.iv_filter);
        beautyButton = rootLayout.findViewById(R.id.iv_beauty);
        beansExchangeButton = rootLayout.findViewById(R.id.iv_beans_exchange);
        chatBeansText = rootLayout.findViewById(R.id.tv_chat_beans);
        giftButton = rootLayout.findViewById(R.id.iv_gift);
        giftText = rootLayout.findViewById(R.id.tv_gift);

        cancelButton = rootLayout.findViewById(R.id.iv_vc_cancel);
        cancelText = rootLayout.findViewById(R.id.tv_vc_cancel);
        muteText = rootLayout.findViewById(R.id.tv_vc_mute);
        muteButton = rootLayout.findViewById(R.id.iv_vc_mute);
        videoControlButton = rootLayout.findViewById(R.id.iv_video_control);
        videoControlText = rootLayout.findViewById(R.id.tv_video_control);

        remoteViewStub = rootLayout.findViewById(R.id.viewstub_gift);
        // The looked-up view is cast to IGiftEffect, so it must implement that interface.
        giftEffectView = (IGiftEffect) rootLayout.findViewById(R.id.gift_effect_view);
        giftEffectView.setChatView(true);

        reversalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copied to a local because the field can be nulled on the GL thread between the
                // check and the call.
                CameraView view = cameraView;
                if (view != null) {
                    view.switchCamera();
                }
            }
        });

        beautyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built once and reused. Its listener reads the current cameraView
                // on every change, so changes reach whichever view is live at that moment.
                if (beautyDialog == null) {
                    beautyDialog = BeautyDialog.newInstance();
                    beautyDialog.setListener(new BeautyDialog.BeautyListener() {
                        @Override
                        public void onSecondBeautyChanged(int key, int progress) {
                            CameraView view = cameraView;
                            if (view != null) {
                                view.setSecondBeauty(key, progress);
                            }
                        }

                        @Override
                        public void onFirstBeautyChanged(int key, int progress) {
                            CameraView view = cameraView;
                            if (view != null) {
                                view.setFirstBeauty(key, progress);
                            }
                        }

                        @Override
                        public void onThirdBeautyChanged(int key, int progress) {
                            CameraView view = cameraView;
                            if (view != null) {
                                view.setThirdBeauty(key, progress);
                            }
                        }
                    });
                }

                beautyDialog.show(activity.getSupportFragmentManager(), "BeautyDialog");
            }
        });

        videoControlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVideoControlClick(v);
            }
        });
    }

    /**
     * @description 初始化Rtc Engine，同时设置事件回调
     */
    private void createRtcEngine() {
        // Failures are only printed. rtcEngine then stays null, the next line throws
        // NullPointerException, and init catches it, so the camera is never set up.
        try {
            rtcEngine = RtcEngine.create(activity.getApplicationContext(), activity.getString(R.string.agora_app_id), engineEventHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Live broadcasting profile; joinChannel later sets the broadcaster role so this side can
        // publish.
        rtcEngine.setChannelProfile(io.agora.rtc.Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
    }

    /**
     * @description 离开频道
     */
    private void leaveChannel() {
        // Null when creation failed or resources were already released.
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
    }

    /**
     * @description 清空视频连接
     */
    private void clearRemoteViews() {
        // Emptying the container lets showRemoteVideo add a view again, since its guard checks the
        // child count.
        remoteContainer.removeAllViews();
    }

    /**
     * @description 开启本地摄像头
     */
    final void setupCamera() {
        // Package-private and final. Called from initEngine and, after a relayout, on the UI
        // thread. Each new view opens the camera by itself.
        CameraView cameraView = new CameraView(activity);
        cameraView.setAutoOpen();
        this.cameraView = cameraView;

        this.cameraView.setOnFrameAvailableHandler(new CameraView.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(int textureId, int width, int height, EGLContext eglContext, int cameraId, boolean isFront) {
                AgoraVideoFrame vf = new AgoraVideoFrame();
                vf.format = AgoraVideoFrame.FORMAT_TEXTURE_2D;
                // Wall-clock milliseconds serve as the frame timestamp; stride is set to the
                // texture width in pixels.
                vf.timeStamp = System.currentTimeMillis();
                vf.stride = width;
                vf.height = height;
                vf.textureID = textureId;
                vf.syncMode = true;
                vf.eglContext11 = eglContext;
                vf.transform = identityMatrix;

                // Read into a local so that frames arriving after releaseResources nulls the field
                // are dropped, not pushed to a destroyed engine.
                RtcEngine engine = rtcEngine;
                if (engine == null) {
                    return;
                }
                boolean success = engine.pushExternalVideoFrame(vf);
                Log.d(TAG, "onFrameAvailable " + eglContext + " " + cameraId + " " + textureId + " " + success);
            }
        });

        // Draws the local surface above the remote SurfaceView in the same window.
        this.cameraView.setZOrderMediaOverlay(true);
        // The old view is removed so the container always holds exactly one camera view.
        if (localContainer.getChildCount() > 0) {
            localContainer.removeAllViews();
        }
        localContainer.addView(this.cameraView);
    }

    /**
     * @description 配置视频分辨率，码率，帧率等
     */
    private void configureVideoEncoder() {
        // Throws RuntimeException on devices without texture encoding. init catches it, so
        // setupCamera does not run.
        rtcEngine.enableVideo();
        if (!rtcEngine.isTextureEncodeSupported()) {
            throw new RuntimeException("Can not work on device do not supporting texture" + rtcEngine.isTextureEncodeSupported());
        }
        // Enables an external video source that takes textures in push mode, matching
        // pushExternalVideoFrame in setupCamera.
        rtcEngine.setExternalVideoSource(true, true, true);

        // 640x360 at 15 fps in fixed portrait orientation; a bitrate of 0 is the SDK's standard
        // bitrate value.
        rtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
    }

    /**
     * Errors from initEngine are caught so the screen still registers for events. The handler is
     * created last, just after EventBus registration, within the same main-thread call.
     */
    public void init(FragmentActivity activity, ConstraintLayout rootLayout) {
        this.activity = activity;
        this.rootLayout = rootLayout;

        bindViews();

        try {
            initEngine();
        } catch (Exception e) {
            e.printStackTrace();
        }

        EventBus.getDefault().register(this);
        handler = new SmartHandler(this);
    }

    /**
     * A selected button means local video is off. The toggle flips the state, then the engine
     * mutes or unmutes the local stream to match. The label switches to vc_video_open while off
     * and vc_video_close while on. When called from the click listener, v is videoControlButton
     * itself.
     */
    public void onVideoControlClick(View v) {
        ImageView button = (ImageView) v;
        if (videoControlButton.isSelected()) {
            videoControlButton.setSelected(false);
            videoControlText.setText(R.string.vc_video_close);
        } else {
            videoControlButton.setSelected(true);
            videoControlText.setText(R.string.vc_video_open);
        }

        rtcEngine.muteLocalVideoStream(button.isSelected());
        CameraView view = cameraView;
        if (view != null) {
            // While video is off, the preview is hidden and loses its overlay ordering so it no
            // longer covers other views.
            view.setZOrderMediaOverlay(!button.isSelected());
            view.setVisibility(button.isSelected() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Same toggle pattern: selected means the microphone is muted, and the label becomes
     * vc_mute_close.
     */
    public void onMuteClick(ImageView btn) {
        if (btn.isSelected()) {
            btn.setSelected(false);
            muteText.setText(R.string.vc_mute);
        } else {
            btn.setSelected(true);
            muteText.setText(R.string.vc_mute_close);
        }
        rtcEngine.muteLocalAudioStream(btn.isSelected());
    }

    public abstract void handleReceiveData(EventReciveData eventReciveData);

    /**
     * Joins as broadcaster with no token, channelKey as the channel name and the user's own id as
     * uid. The cast to int keeps only the low 32 bits of larger ids.
     */
    public void joinChannel(String channelKey) {
        if (joinRequested) {
            return;
        }
        joinRequested = true;

        rtcEngine.setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER);
        // A nonzero return means the join request failed: the call is marked not connected, a
        // toast is shown and the screen exits.
        if (rtcEngine.joinChannel(null, channelKey, "", (int)VideoChatUserExS.getInstance().getSelfUserEx().getUser_id()) != 0) {
            crsConnected = false;
            ZhiboUIUtils.showToast(activity, activity.getString(R.string.join_channel_fail));
            exitChannel();
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setInitiator(boolean initiator) {
        this.initiator = initiator;
    }

    /**
     * Builds a logout message for this user's session and room. Its result field is 0 if connected
     * and -1 otherwise.
     */
    public void sendLogout() {
        if (logoutSent) {
            return;
        }
        UserEx userEx = VideoChatUserExS.getInstance().getSelfUserEx();
        ProtecalHead head = new ProtecalHead(ClientCpCrsUserLogout.MSG, 0, 4, 3, userEx.getUser_id(),
                ChatLogic.instance().getSessonid(), ChatLogic.instance().getRoomId(), 0L);
        ClientCpCrsUserLogout logout = new ClientCpCrsUserLogout(userEx.getUser_id(), crsConnected ? 0 : -1);

        ChatLogic.instance().send(head, logout);
    }

    /**
     * Resources are released at once and the activity finishes 500 ms later. The Handler binds to
     * the calling thread's looper, so this must run on a looper thread; every caller shown runs on
     * the main thread.
     */
    protected void exitChannel() {
        releaseResources();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != activity) {
                    activity.finish();
                }
            }
        }, 500);
    }

    public abstract void onVideoStarted();

    /**
     * ViewStub.inflate works only once, so the inflated view is cached and returned on later
     * calls.
     */
    public View getInflatedView() {
        if (inflatedView == null) {
            inflatedView = remoteViewStub.inflate();
        }

        return inflatedView;
    }

    /**
     * Logout is sent first, while the session is still in use. Unregistering then stops further
     * events, and the channel is left before the static engine is destroyed. Nulling rtcEngine
     * makes the frame callback drop frames, and the camera is released on its GL thread.
     */
    protected void releaseResources() {
        sendLogout();
        EventBus.getDefault().unregister(this);
        leaveChannel();

        RtcEngine.destroy();
        rtcEngine = null;

        if (cameraView != null) {
            cameraView.setOnFrameAvailableHandler(null);
            cameraView.setOnEGLContextHandler(null);
            cameraView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if(cameraView!=null){
                        cameraView.release();
                        cameraView = null;
                    }
                }
            });
        }

        // Stops the duration loop. The finish posted by exitChannel goes through a separate
        // Handler, so it is not removed here.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Hooks for subclasses; both do nothing here.
     */
    protected void onShow() {
    }

    protected void onHide() {
    }

    /**
     * Splits the total into parts; for example, 3725 gives 1 h 2 min 5 s and shows "01:02:05",
     * while 125 shows "02:05". The tick is then posted again one second later.
     */
    public void updateDuration() {
        elapsedSeconds += 1;
        int second = elapsedSeconds % 60;
        int minute = elapsedSeconds / 60 % 60;
        int hour = elapsedSeconds / 3600;

        String text;
        if (hour > 0) {
            text = String.format("%02d:%02d:%02d", hour, minute, second);
        } else {
            text = String.format("%02d:%02d", minute, second);
        }

        durationText.setText(text);
        handler.sendEmptyMessageDelayed(10, 1000);
    }

    /**
     * Delivered on the main thread; the message head is assumed non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReciveData(EventReciveData eventReciveData) {
        if (eventReciveData == null) {
            return;
        }

        handleReceiveData(eventReciveData);

        int nId = eventReciveData.getHead().getnId();

        switch (nId) {
            case CLCrsGiftPropUseNotifyJson.MSG:
                CLCrsGiftPropUseNotifyJson giftUse = (CLCrsGiftPropUseNotifyJson) eventReciveData.getProtecal();
                showGiftNotify(giftUse);
                // The sender updates its consume values from the g fields and the receiver from
                // the dest fields. If this user is both, the dest values win because they are
                // applied second.
                if (giftUse.getSrcUid() == VideoChatUserExS.getInstance().getSelfUserEx().getUser_id()) {
                    VideoChatUserExS.getInstance().getSelfUserEx().setConsumebase(giftUse.getGbase());
                    VideoChatUserExS.getInstance().getSelfUserEx().setConsumelevle(giftUse.getGlevel());
                }

                if(giftUse.getDestUid() == VideoChatUserExS.getInstance().getSelfUserEx().getUser_id()){
                    VideoChatUserExS.getInstance().getSelfUserEx().setConsumebase(giftUse.getDestRbase());
                    VideoChatUserExS.getInstance().getSelfUserEx().setConsumelevle(giftUse.getDestRlevel());
                }
                break;
            case NotifyProxyNetworkExceptMsg.MSG:
                NotifyProxyNetworkExceptMsg proxyExcept = (NotifyProxyNetworkExceptMsg) eventReciveData.getProtecal();
                // 聊天服务器断开异常
                if (proxyExcept.getType() == 4) {
                    ZhiboUIUtils.showToast(activity, activity.getString(R.string.vc_connect_crs_fail));
                    exitChannel();
                }
                break;
            // The other side hung up, so this side exits too.
            case ClientCpCrsUserLogout.MSG:
                ZhiboUIUtils.showToast(activity, activity.getString(R.string.vc_hang_up_tip));
                exitChannel();
                break;
        }
    }

    /**
     * Delivered on the main thread: type 10 shows a remote user, 11 clears the remote views, and
     * 12 applies a remote mute change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRtcEngineHandler(EventRtcEngineHandler eventHandler) {
        if (eventHandler == null) {
            return;
        }

        switch (eventHandler.getType()) {
            case 10:
                showRemoteVideo(eventHandler.getUid());
                break;
            case 11:
                clearRemoteViews();
                break;
            case 12:
                updateRemoteVideo(eventHandler.getUid(), eventHandler.isMuted());
                break;
        }
    }
}
