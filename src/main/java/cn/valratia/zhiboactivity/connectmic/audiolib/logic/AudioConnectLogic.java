/*
 * Wraps one Agora RtcEngine for a voice room. The constructor creates and configures the engine
 * and joins the channel, so an instance is live once built. Mute and role calls act only while the
 * engine exists, and release destroys and nulls it. The unmuted flag mirrors the last mute change
 * made here.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib.logic;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.valratia.activity.custom.MyApplication;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.zhifu.live.R;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

public class AudioConnectLogic {

    private static final String TAG = AudioConnectLogic.class.getSimpleName();

    IRtcEngineEventHandler eventHandler;
    private RtcEngine rtcEngine;
    private final Context context;
    private final String channelName;
    private final boolean anchor;
    private Activity activity;
    private int uid = 0;
    private boolean unmuted = true;
    private boolean anchorConnected;


    public AudioConnectLogic(Activity activity, String channelName, boolean anchor) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.channelName = channelName;
        // The id is narrowed to int, so values beyond int range wrap.
        this.uid = (int)AppKernelManager.localUser.getAiUserId();
        this.anchor = anchor;
        // A creation failure is rethrown as a RuntimeException, so the constructor fails.
        initEngine();
    }

    private void initEngine() {
        try {
            eventHandler = new RtcEngineEventHandler();
            rtcEngine = RtcEngine.create(context, UtilSwitch.getInstance().getLiveLinkAppId(), eventHandler);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
        rtcEngine.setChannelProfile(io.agora.rtc.Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        // Reports speaker volumes every 600 ms with a smoothing factor of 3.
        rtcEngine.enableAudioVolumeIndication(600, 3);// 每 600 ms 报告谁正在说话
        rtcEngine.enableAudioQualityIndication(true);
        // The role is set before joinChannel so the client joins with the intended role.
        setRole(anchor);
        joinChannel();
    }

    private void joinChannel() {
        int result = rtcEngine.joinChannel(null, channelName, "", uid);
        if (result != 0) {
            // On a nonzero result the Activity is finished and a role-specific toast is shown
            // through the application context.
            activity.finish();
            ZhiboUIUtils.showShortToast(MyApplication.application
                    , anchor ? activity.getString(R.string.audio_join_channel_error_anchor)
                            : activity.getString(R.string.audio_join_channel_error_audience));
        }
    }

    private void leaveChannel() {
        rtcEngine.leaveChannel();
    }

    /**
     * With no engine this does nothing, and unmuted is not updated either.
     */
    public void setMuted(boolean muted) {
        if (null != rtcEngine) {
            if (muted) {// 静音
                rtcEngine.muteLocalAudioStream(true);
                unmuted = false;
            } else {// 打开麦克风
                rtcEngine.muteLocalAudioStream(false);
                unmuted = true;
            }
        }
    }

    public void setAnchorConnected(boolean anchorConnected) {
        this.anchorConnected = anchorConnected;
    }

    public boolean isMuted() {
        return !unmuted;
    }

    /**
     * Quality indication is switched off and the channel left before the static destroy. Nulling
     * the field makes later mute and role calls no-ops.
     */
    public void release() {
        if (null != rtcEngine) {
            rtcEngine.enableAudioQualityIndication(false);
            leaveChannel();
            rtcEngine = null;
            RtcEngine.destroy();
        }
        activity = null;
    }

    /**
     * Can be called again after joining to switch between broadcaster and audience.
     */
    public void setRole(boolean anchor) {
        if (null != rtcEngine)
            rtcEngine.setClientRole(anchor ? io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER : io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE);
    }

    /**
     * Returns the new muted value; with no engine it returns the current value, e.g. false if
     * never muted.
     */
    public boolean toggleMute() {
        if (null != rtcEngine) {
            if (unmuted) {// 静音
                rtcEngine.muteLocalAudioStream(true);
                unmuted = false;
            } else {// 打开麦克风
                rtcEngine.muteLocalAudioStream(false);
                unmuted = true;
            }
        }
        return !unmuted;
    }
}
