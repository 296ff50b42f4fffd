/*
 * Reacts to phone-state broadcasts for a live room, which it holds through a weak reference. For a
 * viewer, each change between idle and not idle mutes or unmutes the music stream. For an anchor,
 * the same change pauses or resumes the PlayRoomActivity publisher.
 */
package cn.valratia.zhiboservice;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;

import cn.valratia.zhiboactivity.PlayRoomActivity;

/**
 * Phone calls during a room: a viewer's room goes quiet while the phone rings or talks; an
 * anchor's stream pauses and goes on when the call ends.
 */
public class BroadcastReceiverMgr extends BroadcastReceiver {
    /**
     * True for a viewer's room, false for an anchor's.
     */
    private final boolean isLook;
    private final WeakReference<Activity> activityRef;
    /**
     * The last call state seen, so repeated broadcasts of the same state act only once.
     */
    private boolean inCall = false;

    public BroadcastReceiverMgr(boolean isLook, Activity activity) {
        this.isLook = isLook;
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Ringing and off-hook both count as a call. A missing state extra also counts as a call,
        // because it is not equal to idle.
        boolean calling = !TelephonyManager.EXTRA_STATE_IDLE.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE));
        // Ringing followed by off-hook is one call: the second broadcast is ignored and no second
        // mute is sent.
        if (calling == inCall) {
            return;
        }
        inCall = calling;
        if (isLook) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // ADJUST_MUTE and ADJUST_UNMUTE act on the whole music stream of the device.
            am.adjustStreamVolume(AudioManager.STREAM_MUSIC, calling ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
        } else if (activity instanceof PlayRoomActivity) {
            if (calling) {
                ((PlayRoomActivity) activity).getPublisher().pauseStreamer();
            } else {
                ((PlayRoomActivity) activity).getPublisher().resumeStreamer();
            }
        }
    }
}
