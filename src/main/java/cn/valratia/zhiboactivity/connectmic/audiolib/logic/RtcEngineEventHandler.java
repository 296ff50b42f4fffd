/*
 * Receives RTC engine callbacks. Most are only logged through UtilLog under the "videoConnect"
 * tag, volume reports are forwarded as EventAudioVolume posts on the default EventBus, and leaving
 * a channel tears the engine down.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib.logic;

import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventAudioVolume;

import com.brirovio.sina.libcommon.utils.UtilLog;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import org.greenrobot.eventbus.EventBus;

public class RtcEngineEventHandler extends IRtcEngineEventHandler {
    private void logEvent(String event) {
        UtilLog.logError("videoConnect", event);
    }

    @Override
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
        super.onAudioVolumeIndication(speakers, totalVolume);
        // Posted on whichever thread the engine calls this from; each subscriber's thread mode
        // decides where it runs.
        EventBus.getDefault().post(new EventAudioVolume(speakers, totalVolume));

    }

    @Override
    public void onError(int err) {
        super.onError(err);
        logEvent("-->onError<--" + err);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onJoinChannelSuccess(channel, uid, elapsed);
        logEvent("-->onJoinChannelSuccess<--" + channel + "  -->uid<--" + uid);
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        super.onLeaveChannel(stats);
        logEvent("-->leaveChannel<--");

        // RtcEngine.destroy runs on a new thread, so this callback returns without waiting for the
        // engine to be torn down.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UtilLog.logError("videoConnect", "onDestroy");
                RtcEngine.destroy();
            }
        }).start();
    }

    @Override
    public void onStreamPublished(String url, int error) {
        super.onStreamPublished(url, error);
        logEvent("-->onStreamUrlPublished<--" + url + " -->error code<--" + error);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        super.onUserJoined(uid, elapsed);
        logEvent("-->onUserJoined<--" + uid);
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        // Only defers to the base class; mute changes are not logged.
        super.onUserMuteAudio(uid, muted);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        super.onUserOffline(uid, reason);
        logEvent("-->onUserOffline<--" + uid);
    }

    @Override
    public void onWarning(int warn) {
        super.onWarning(warn);
        logEvent("-->onWarning<--" + warn);
    }
}
