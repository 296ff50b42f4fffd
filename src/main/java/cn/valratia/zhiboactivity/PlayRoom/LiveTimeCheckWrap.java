/*
 * Schedules a check two hours after construction on a Handler. Each check shows TimeCheckDialog
 * with the total time on air. The answer either schedules the next check or calls stopSpeak on the
 * room. The activity is held weakly, so the pending post does not keep it alive; once the activity
 * is gone or finishing, the chain stops without a word.
 */
package cn.valratia.zhiboactivity.PlayRoom;

import android.os.Handler;

import java.lang.ref.WeakReference;

import cn.valratia.zhiboactivity.PlayRoomActivity;

/**
 * Long broadcasts: every two hours on air the anchor is asked whether to go on; without an
 * answer within 60 s the broadcast ends.
 */
public class LiveTimeCheckWrap implements Runnable, TimeCheckDialog.ICheckResult {
    /**
     * Two hours, 7,200,000 ms.
     */
    private static final long CHECK_INTERVAL = 2 * 60 * 60 * 1000L;
    private static final int ANSWER_SECONDS = 60;
    private final WeakReference<PlayRoomActivity> activityRef;
    /**
     * Bound to the constructing thread's looper, so the object must be created on a thread that
     * has one, such as the main thread.
     */
    private final Handler handler = new Handler();
    private long onAir = 0;

    public LiveTimeCheckWrap(WeakReference<PlayRoomActivity> activityRef) {
        this.activityRef = activityRef;
        handler.postDelayed(this, CHECK_INTERVAL);
    }

    @Override
    public void run() {
        PlayRoomActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Counts whole intervals only: the first check reports 7200 s and the second 14400 s,
        // however long the answers took.
        onAir += CHECK_INTERVAL;
        new TimeCheckDialog(activity).showWithCallback((int) (onAir / 1000), ANSWER_SECONDS, this);
    }

    @Override
    public void onResult(boolean goOn) {
        PlayRoomActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (goOn) {
            handler.postDelayed(this, CHECK_INTERVAL);
        } else {
            activity.getmPlayRoom().stopSpeak(true);
        }
    }
}
