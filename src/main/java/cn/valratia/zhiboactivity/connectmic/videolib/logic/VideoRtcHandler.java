/*
 * Turns Agora RTC engine callbacks for a video mic session into EventBus posts and into log lines
 * tagged videoConnect. Callbacks for channel membership, video state and stream publishing each
 * become an EventRtcNotify, built with a mode, a status and flags such as local or closed. Volume
 * reports and first decoded remote frames get their own event types, and the remaining callbacks
 * only log or only call the base class.
 */
package cn.valratia.zhiboactivity.connectmic.videolib.logic;

import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventAudioVolume;
import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventVideoFirst;
import cn.valratia.zhiboactivity.connectmic.videolib.EventRtcNotify;

import com.brirovio.sina.libcommon.utils.UtilLog;

import io.agora.rtc.IRtcEngineEventHandler;

import org.greenrobot.eventbus.EventBus;

public class VideoRtcHandler extends IRtcEngineEventHandler {

    /**
     * Uid supplied by the creator; it is used only in onLeaveChannel, because that callback
     * receives no uid of its own.
     */
    private final int uid;

    public VideoRtcHandler(int uid) {
        super();
        this.uid = uid;
    }

    private void logEvent(String log) {
        UtilLog.log("videoConnect", log);
    }

    /**
     * Forwards every volume report; nothing is filtered here by speaker or by level.
     */
    @Override
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
        super.onAudioVolumeIndication(speakers, totalVolume);
        EventBus.getDefault().post(new EventAudioVolume(speakers, totalVolume));
    }

    /**
     * Only the new role is reported, as the status with local set; oldRole is dropped.
     */
    @Override
    public void onClientRoleChanged(int oldRole, int newRole) {
        super.onClientRoleChanged(oldRole, newRole);

        EventRtcNotify.Builder builder = new EventRtcNotify.Builder();
        builder.setMode(5);
        builder.setStatus(newRole);
        builder.setLocal(true);
        EventRtcNotify notify = builder.build();
        EventBus.getDefault().post(notify);
    }

    @Override
    public void onConnectionInterrupted() {
        super.onConnectionInterrupted();
        logEvent("-->onConnectionInterrupted<--");
    }

    @Override
    public void onConnectionLost() {
        super.onConnectionLost();
        logEvent("-->onConnectionLost<--");
    }

    @Override
    public void onError(int err) {
        super.onError(err);
        logEvent("-->onError<--" + err);
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        super.onFirstLocalVideoFrame(width, height, elapsed);
        logEvent("-->onFirstLocalVideoFrame<--");
    }

    /**
     * Here uid is the remote user's id from the callback, not the field.
     */
    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        logEvent("-->onFirstRemoteVideoDecoded<--");
        EventBus.getDefault().post(new EventVideoFirst(uid));
    }

    /**
     * Uses mode 4 and status 3, like onUserMuteVideo, with closed false, so subscribers read the
     * first remote frame as that user's video being open.
     */
    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
        EventRtcNotify.Builder builder = new EventRtcNotify.Builder();
        builder.setUserId(uid);
        builder.setMode(4);
        builder.setStatus(3);
        builder.setClosed(false);
        EventRtcNotify notify = builder.build();
        EventBus.getDefault().post(notify);
        logEvent("-->onFirstRemoteVideoFrame<--");
    }

    /**
     * The uid parameter shadows the field, so the id the engine assigned on join is the one
     * published. A local join and a remote onUserJoined share mode 2 and status 1 and differ only
     * in the local flag.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onJoinChannelSuccess(channel, uid, elapsed);
        logEvent("-->onJoinChannelSuccess<--"+channel+"  -->uid<--"+uid);
        EventRtcNotify.Builder builder = new EventRtcNotify.Builder();
        builder.setUserId(uid);
        builder.setMode(2);
        builder.setStatus(1);
        builder.setLocal(true);
        EventRtcNotify notify = builder.build();
        EventBus.getDefault().post(notify);
    }

    /**
     * Mirrors the local join event with status 2, using the constructor's uid.
     */
    @Override
    public void onLeaveChannel(RtcStats stats) {
        super.onLeaveChannel(stats);
        logEvent("-->leaveChannel<--");
        EventRtcNotify.Builder builder = new EventRtcNotify.Builder();
        builder.setUserId(uid);
        builder.setMode(2);
        builder.setStatus(2);
        builder.setLocal(true);
        EventRtcNotify notify = builder.build();
        EventBus.getDefault().post(notify);
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onRejoinChannelSuccess(channel, uid, elapsed);
        logEvent(uid+" -->RejoinChannel<--");
    }

    /**
     * Publish and unpublish both use mode 3. The publish case passes the engine's error code and
     * unpublish puts -1 in that field, so subscribers tell the two apart by that value.
     */
    @Override
    public void onStreamPublished(String url, int error) {
        super.onStreamPublished(url, error);
        logEvent("-->onStreamUrlPublished<--"+url+" -->error code<--"+error);
        EventRtcNotify.Builder builder = new EventRtcNotify.Builder();
        builder.setMode(3);
        builder.setErrorCode(error);
        EventRtcNotify notify = builder.build();
        EventBus.getDefault().post(notify);
    }

    @Override
    public void onStreamUnpublished(String url) {
        super.onStreamUnpublished(url);
        logEvent("-->onStreamUrlUnpublished<--"+url);
        EventRtcNotify.Builder builder = new EventRtcNotify.Builder();
        builder.setMode(3);
        builder.setErrorCode(-1);
        EventRtcNotify notify = builder.build();
        EventBus.getDefault().post(notify);
    }

    @Override
    public void onTranscodingUpdated() {
        super.onTranscodingUpdated();
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        super.onUserJoined(uid, elapsed);
        logEvent("-->onUserJoined<--"+uid);
        EventRtcNotify.Builder builder = new EventRtcNotify.Builder();
        builder.setUserId(uid);
        builder.setMode(2);
        builder.setStatus(1);
        builder.setLocal(false);
        EventRtcNotify notify = builder.build();
        EventBus.getDefault().post(notify);
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        super.onUserMuteAudio(uid, muted);
    }

    /**
     * muted true posts closed true, while muted false posts the same event as a first remote
     * frame.
     */
    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        super.onUserMuteVideo(uid, muted);
        EventRtcNotify.Builder builder = new EventRtcNotify.Builder();
        builder.setUserId(uid);
        builder.setMode(4);
        builder.setStatus(3);
        builder.setClosed(muted);
        EventRtcNotify notify = builder.build();
        EventBus.getDefault().post(notify);
    }

    /**
     * The reason code is not forwarded; a remote departure uses mode 2 and status 2 with local
     * false, matching the local leave except for that flag.
     */
    @Override
    public void onUserOffline(int uid, int reason) {
        super.onUserOffline(uid, reason);
        logEvent("-->unPublishedByHost<--"+uid);
        EventRtcNotify.Builder builder = new EventRtcNotify.Builder();
        builder.setUserId(uid);
        builder.setMode(2);
        builder.setStatus(2);
        builder.setLocal(false);
        EventRtcNotify notify = builder.build();
        EventBus.getDefault().post(notify);
    }

    @Override
    public void onWarning(int warn) {
        super.onWarning(warn);
        logEvent("-->onWarning<--"+warn);
    }
}
