/*
 * Runs Agora video mic linking for one room screen. startConnect builds the seat grid, registers
 * on the event bus, creates the engine, joins the channel and, when given a seat, puts the local
 * user on it. Local frames come from a CameraView and are pushed into the engine as textures.
 * Remote renderer views arrive through EventRtcNotify and are placed in the adapter by uid. Seat,
 * mute and lock changes from the room are passed on to the adapter. release undoes all of this,
 * after which startConnect can build it again.
 */
package cn.valratia.zhiboactivity.connectmic.videolib;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventAudioVolume;
import cn.valratia.zhiboactivity.connectmic.videolib.logic.VideoRtcHandler;
import cn.valratia.zhiboactivity.connectmic.videolib.ui.VUserInfo;
import cn.valratia.zhiboactivity.connectmic.videolib.ui.VideoMicLayoutManager;

import com.brirovio.sina.libcommon.crs.connectmic.CrsAllMicCloseNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicPropexpNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsMicChangeRQNotify;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.videohelper.CameraView;
import com.zhifu.live.R;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.AgoraVideoFrame;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import javax.microedition.khronos.egl.EGLContext;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频连麦（Agora）：加入连麦频道，自己上麦时推送摄像头画面，麦位画面显示在麦位网格里。
 * Slot 0 of the grid is the room owner, slots 1..n the mic seats.
 */
public class VideoConnectWrap {

    /**
     * Null before startConnect, after a failed create and after release.
     */
    protected RtcEngine rtcEngine;
    protected View rootView;
    protected RecyclerView recyclerView;
    /**
     * Created once per startConnect; release sets it back to null.
     */
    protected SmallVideoAdapter9mic adapter;
    /**
     * Non-null only while the local camera is publishing.
     */
    protected CameraView cameraView;
    /**
     * Chooses the grid size and whether seat notifications place users.
     */
    protected int micType;
    /**
     * The local user id cast to int and used as the channel uid, so engine events match the uids
     * the adapter is keyed by.
     */
    protected int selfUid;
    protected String pushUrl;
    /**
     * Set from local join events and cleared on release.
     */
    protected boolean joined;
    /**
     * Kept so resumeVideo can reapply the same mute state.
     */
    protected boolean videoMuted;
    /**
     * Texture transform handed to the engine with every frame; identity unless mirrored.
     */
    protected float[] transform = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    /**
     * Joins the channel commonId; micIndex -1 watches only, any other index also publishes the
     * local camera on that seat.
     */
    public void startConnect(View rootView, int micType, String commonId, String pushUrl, int anchorId, int micIndex) {
        this.rootView = rootView;
        this.micType = micType;
        this.pushUrl = pushUrl;
        selfUid = (int) AppKernelManager.localUser.getAiUserId();
        // The grid, the bus registration and the engine are each built only once, so a repeat call
        // only changes the seat.
        if (adapter == null) {
            initGrid(rootView, anchorId);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (rtcEngine == null) {
            try {
                rtcEngine = RtcEngine.create(rootView.getContext().getApplicationContext(),
                        UtilSwitch.getInstance().getLiveLinkAppId(), new VideoRtcHandler(selfUid));
            } catch (Exception e) {
                // On failure the method returns with no engine and no seat taken; a later call
                // tries creation again.
                UtilLog.logError("videoConnect", "create rtc engine failed " + e);
                return;
            }
            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            rtcEngine.enableVideo();
            // Frames are pushed by the app as textures instead of captured by the engine;
            // startCamera supplies them.
            rtcEngine.setExternalVideoSource(true, true, true);
            // 640x360 at 15 fps with fixed portrait; bitrate 0 lets the engine pick its standard
            // rate.
            rtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                    VideoEncoderConfiguration.VD_640x360,
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                    0,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
            // The engine reports speaker volumes every 600 ms with smoothing 3.
            rtcEngine.enableAudioVolumeIndication(600, 3);
            // Only a user with a seat broadcasts; watchers join as audience.
            rtcEngine.setClientRole(micIndex >= 0 ? Constants.CLIENT_ROLE_BROADCASTER : Constants.CLIENT_ROLE_AUDIENCE);
            rtcEngine.joinChannel(null, commonId, "", selfUid);
        }
        // Runs even when the engine already existed, so a repeat call can move an already joined
        // user onto a seat.
        if (micIndex >= 0) {
            onSelfOnMic(micIndex);
        }
    }

    /**
     * The grid goes into the pk video container when the screen has one, else over the content.
     * Type 4 has the owner plus 8 seats, type 3 plus 3 seats, others plus 1.
     */
    private void initGrid(View view, int ownUid) {
        Context context = view.getContext();
        ViewGroup container = (ViewGroup) view.findViewById(R.id.ll_pk_video);
        if (container == null) {
            container = (ViewGroup) view.findViewById(android.R.id.content);
        }
        container.setVisibility(View.VISIBLE);
        // Example: micType 4 gives 9 cells, micType 3 gives 4, and any other type gives 2; cell 0
        // is the owner.
        int cells = micType == 4 ? 9 : micType == 3 ? 4 : 2;
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new VideoMicLayoutManager(cells == 9 ? 9 : cells == 4 ? 7 : 3));
        adapter = new SmallVideoAdapter9mic(context, ownUid, cells);
        recyclerView.setAdapter(adapter);
        // The grid is as tall as the screen is wide.
        int size = ZhiboUIUtils.getScreenWidthByContext(context);
        container.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
    }

    /**
     * Shows the local camera on the seat and sends its frames into the channel.
     */
    private void startCamera() {
        // Only one camera at a time; a second call keeps the first.
        if (cameraView != null) {
            return;
        }
        cameraView = new CameraView(rootView.getContext());
        cameraView.setAutoOpen();
        cameraView.setOnFrameAvailableHandler(new CameraView.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(int textureId, int width, int height, EGLContext eglContext, int cameraId, boolean isFront) {
                // Read once, so a release between the check and the push cannot leave a null
                // engine in use.
                RtcEngine engine = rtcEngine;
                if (engine == null) {
                    return;
                }
                AgoraVideoFrame frame = new AgoraVideoFrame();
                frame.format = AgoraVideoFrame.FORMAT_TEXTURE_2D;
                frame.timeStamp = System.currentTimeMillis();
                frame.stride = width;
                frame.height = height;
                frame.textureID = textureId;
                frame.syncMode = true;
                frame.eglContext11 = eglContext;
                // The same array is used for every frame, so a change to transform applies from
                // the next frame.
                frame.transform = transform;
                engine.pushExternalVideoFrame(frame);
            }
        });
        UserVideoView videoView = new UserVideoView();
        videoView.uid = selfUid;
        videoView.surfaceView = cameraView;
        // The local seat shows the camera preview itself rather than an engine renderer.
        adapter.setVideoView(selfUid, videoView);
    }

    private void stopCamera() {
        if (cameraView != null) {
            // The listener is cleared first so no frame is pushed from a released camera.
            cameraView.setOnFrameAvailableHandler(null);
            cameraView.release();
            cameraView = null;
        }
    }

    /**
     * Switches to broadcaster and starts the camera. Index 0 is the owner cell and keeps its
     * entry, so only seat indexes above 0 get the local user's name and photo.
     */
    public void onSelfOnMic(int micIndex) {
        if (rtcEngine != null) {
            rtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        }
        if (micIndex > 0) {
            adapter.updateUser(new VUserInfo(micIndex, AppKernelManager.localUser.getApszNickName(), selfUid,
                    AppKernelManager.localUser.getAusPhotoNumber(), false, false));
        }
        startCamera();
    }

    /**
     * Back to audience, camera off, and the adapter releases the local user's view.
     */
    public void stopSelfMic() {
        if (rtcEngine != null) {
            rtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
        }
        stopCamera();
        adapter.releaseUserView(selfUid);
    }

    public void onUserOnMic(int micIndex, long uid, String name, int photo) {
        adapter.updateUser(new VUserInfo(micIndex, name, uid, photo, false, false));
    }

    /**
     * Does nothing before the grid exists; the uid is cast to int to match the int uids from the
     * engine.
     */
    public void onUserOffMic(long uid) {
        if (adapter != null) {
            adapter.releaseUserView((int) uid);
        }
    }

    public void addUserInfo(VUserInfo userInfo) {
        adapter.updateUser(userInfo);
    }

    public void onPropExpChanged(CrsConnectMicPropexpNotify propexpNotify) {
        if (adapter != null) {
            adapter.setNickname(propexpNotify.getUid(), "" + propexpNotify.getExp());
        }
    }

    public void updateMicMute(int index, boolean muted, long opUid) {
        if (adapter != null) {
            adapter.updateStreamState(index, muted, opUid);
        }
    }

    public void onAllMicClose(CrsAllMicCloseNotify allMicCloseNotify) {
        if (adapter != null) {
            adapter.onAllMicClose(allMicCloseNotify);
        }
    }

    public void onMicChange(CrsMicChangeRQNotify notify) {
        if (adapter != null) {
            adapter.onMicChange(notify);
        }
    }

    public void setMicLocked(int index, boolean locked) {
        if (adapter != null) {
            adapter.setMicLock(index, locked);
        }
    }

    /**
     * Mutes or unmutes the local microphone in the channel.
     */
    public void setSelfMute(boolean muted, int index) {
        if (rtcEngine != null) {
            rtcEngine.muteLocalAudioStream(muted);
        }
        // The seat's mute mark is updated with the local user as operator, even when there is no
        // engine.
        updateMicMute(index, muted, selfUid);
    }

    /**
     * Stops or restarts sending the local video; the seat shows the avatar meanwhile.
     */
    public void setVideoMuted(boolean muted) {
        videoMuted = muted;
        if (rtcEngine != null) {
            rtcEngine.muteLocalVideoStream(muted);
        }
        adapter.setMute(selfUid, muted);
    }

    public void resumeVideo() {
        if (cameraView != null) {
            cameraView.onResume();
        }
        if (rtcEngine != null) {
            // Reapplies the stored mute, so a user who muted video stays muted after the screen
            // resumes.
            rtcEngine.muteLocalVideoStream(videoMuted);
        }
    }

    /**
     * Lets the mic grid follow the room's scroll gesture.
     */
    public void onScroll(float dx, float dy) {
        if (recyclerView != null) {
            // Translation is set, not added, so dx and dy are offsets from the grid's laid-out
            // place.
            recyclerView.setTranslationX(dx);
            recyclerView.setTranslationY(dy);
        }
    }

    /**
     * Screen coordinates of a tap; a tap on a seat posts EventMicClick with the seat and its uid.
     */
    public void onTouch(float x, float y) {
        if (recyclerView == null || adapter == null) {
            return;
        }
        int[] location = new int[2];
        recyclerView.getLocationOnScreen(location);
        // Converts screen coordinates to the grid's own. Example: grid at screen (0, 300) and tap
        // at (100, 450) give a lookup at (100, 150).
        View child = recyclerView.findChildViewUnder(x - location[0], y - location[1]);
        if (child != null) {
            int position = recyclerView.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION) {
                EventBus.getDefault().post(new EventMicClick(position)
                        .setTimestamp(adapter.getUserInfo(position).getSourceId()));
            }
        }
    }

    /**
     * Drops the local camera but stays in the channel.
     */
    public void releaseVideo() {
        stopCamera();
        // The engine role is left unchanged; only the seat shows as muted.
        if (adapter != null) {
            adapter.setMute(selfUid, true);
        }
    }

    /**
     * Leaves the channel and removes the grid.
     */
    public void release() {
        // Unregistered first so no bus event reaches the object while it is torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The camera stops before the engine goes, so the frame callback has nothing left to push.
        stopCamera();
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
            rtcEngine = null;
            // Destroys the engine that RtcEngine.create made; a later startConnect creates a new
            // one.
            RtcEngine.destroy();
        }
        joined = false;
        if (adapter != null) {
            adapter.clearAll();
            adapter = null;
        }
        // The grid leaves its container; a later initGrid adds a fresh one.
        if (recyclerView != null && recyclerView.getParent() != null) {
            ((ViewGroup) recyclerView.getParent()).removeView(recyclerView);
        }
        recyclerView = null;
    }

    /**
     * Type 2 joins and leaves (status 1 joined, 2 left), type 4 remote video shown or muted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtcNotify(EventRtcNotify event) {
        if (adapter == null) {
            return;
        }
        if (event.getMode() == 2) {
            if (event.isLocal()) {
                joined = event.getStatus() == 1;
            } else if (event.getStatus() == 1) {
                showRemoteVideo(event.getUserId());
            } else {
                adapter.releaseUserView(event.getUserId());
            }
        } else if (event.getMode() == 4) {
            // Only toggles the seat between video and avatar; the renderer stays in place.
            adapter.setMute(event.getUserId(), event.isClosed());
        }
    }

    private void showRemoteVideo(int uid) {
        // A new renderer for each join; RENDER_MODE_HIDDEN fills the cell and crops the overflow.
        SurfaceView surfaceView = RtcEngine.CreateRendererView(rootView.getContext());
        rtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        UserVideoView videoView = new UserVideoView();
        videoView.uid = uid;
        videoView.surfaceView = surfaceView;
        adapter.setVideoView(uid, videoView);
        if (!isSeatListed()) {
            // Without seat notifications the new user takes the first free seat.
            for (int i = 1; i < adapter.getItemCount(); i++) {
                if (adapter.getUserInfo(i).getSourceId() == 0) {
                    adapter.updateUser(new VUserInfo(i, "", uid, 0, false, false));
                    break;
                }
            }
        }
    }

    /**
     * Whether seat notifications place the users; an anchor-to-anchor link (type 1) has none.
     */
    protected boolean isSeatListed() {
        return micType != 1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioVolume(EventAudioVolume event) {
        if (adapter != null) {
            // Volume reports are ignored once the grid is gone.
            adapter.updateVolumes(event);
        }
    }
}
