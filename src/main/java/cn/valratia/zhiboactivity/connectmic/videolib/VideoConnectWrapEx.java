/*
 * Extends VideoConnectWrap with the anchor-side controls. start joins the link on seat 0 and then
 * re-applies the local mute flag. The toggles for microphone, picture mirror and camera keep their
 * state in fields here instead of reading it back from the engine, so a mute chosen before start
 * still takes effect at start. Every call that reaches the inherited rtcEngine or cameraView skips
 * that call while the field is null. The seat methods only pass their arguments on to the base
 * class's own seat handling.
 */
package cn.valratia.zhiboactivity.connectmic.videolib;

import android.view.View;

import cn.valratia.zhiboactivity.connectmic.videolib.ui.VUserInfo;

import com.brirovio.sina.libcommon.crs.connectmic.CrsOnMicNotify;

import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * 主播端视频连麦：主播自己占 0 号麦位并推送摄像头画面，另外负责静音、镜像和前后摄像头切换。
 */
public class VideoConnectWrapEx extends VideoConnectWrap {

    /**
     * The 4x4 identity matrix leaves texture coordinates unchanged; hasVideoStream puts it back
     * when the mirror is switched off.
     */
    private static final float[] IDENTITY = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    /**
     * Flips the texture horizontally: x becomes 1 - x.
     */
    private static final float[] MIRROR = {-1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 1, 0, 0, 1};

    /**
     * Starts false and is not reset by start or stop, so the last chosen mute state carries into
     * the next link.
     */
    private boolean audioMuted;
    private boolean mirrored;
    /**
     * Assumes the camera opens on the front side; it flips on every stopVideo call, even when
     * there is no cameraView to switch.
     */
    private boolean frontCamera = true;

    /**
     * Starts a link of the given type in the channel commonId, with uid as the anchor's seat 0.
     */
    public void start(View parent, int type, String commonId, String pushUrl, int uid) {
        // The trailing 0 is the seat index, so uid always takes seat 0 here.
        startConnect(parent, type, commonId, pushUrl, uid, 0);
        // If startConnect leaves rtcEngine null, the stored flag is only applied by a later
        // toggleMute.
        if (rtcEngine != null) {
            rtcEngine.muteLocalAudioStream(audioMuted);
        }
    }

    /**
     * Hangs up: leaves the channel and removes the video.
     */
    public void stop() {
        release();
    }

    /**
     * The anchor gets seat notifications for the video type (4) only.
     */
    @Override
    protected boolean isSeatListed() {
        // Any other micType, for example an audio link, returns false, so the base class keeps no
        // seat list for it.
        return micType == 4;
    }

    public void addUser(VUserInfo userInfo) {
        addUserInfo(userInfo);
    }

    public void removeUser(long uid) {
        onUserOffMic(uid);
    }

    public void onMicOn(CrsOnMicNotify notify) {
        // Unpacks the notify in the base method's order: seat index, uid, name, then pnum.
        onUserOnMic(notify.getMicIndex(), notify.getUid(), notify.getName(), notify.getPnum());
    }

    public void setMicClosed(int index, boolean closed, long opUid) {
        updateMicMute(index, closed, opUid);
    }

    public String getPushUrl() {
        return pushUrl;
    }

    /**
     * Encodes the pushed video at the given size.
     */
    public void setVideoSize(float videoWidth, float videoHeight) {
        if (rtcEngine != null) {
            // The float sizes are truncated, so 720.9 × 1280.4 is encoded as 720 × 1280 at 15 fps
            // with a fixed portrait orientation. Nothing happens while the engine is missing, so
            // callers must call this after start.
            rtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                    new VideoEncoderConfiguration.VideoDimensions((int) videoWidth, (int) videoHeight),
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                    0,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
        }
    }

    /**
     * True once this side has joined the link channel.
     */
    public boolean isVideoPlaying() {
        // joined is inherited, so this tracks the base class's channel state, not any video state.
        return joined;
    }

    /**
     * True while the anchor's microphone is open in the link.
     */
    public boolean isVideoStarted() {
        // Reports the microphone, so it turns false right after toggleMute mutes it.
        return !audioMuted;
    }

    /**
     * Toggles the mirror of the pushed camera picture and returns the new mirror state.
     */
    public boolean hasVideoStream() {
        mirrored = !mirrored;
        // Assigns one of the shared static arrays to the inherited transform rather than building
        // a new matrix each time.
        transform = mirrored ? MIRROR : IDENTITY;
        return mirrored;
    }

    /**
     * Toggles the microphone and returns true when it is now muted.
     */
    public boolean toggleMute() {
        audioMuted = !audioMuted;
        if (rtcEngine != null) {
            rtcEngine.muteLocalAudioStream(audioMuted);
        }
        return audioMuted;
    }

    /**
     * Switches between the front and the back camera.
     */
    public void stopVideo() {
        // The flag flips before the camera is switched, so with no cameraView the flag and the
        // real camera can differ.
        frontCamera = !frontCamera;
        if (cameraView != null) {
            cameraView.switchCamera();
        }
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }
}
