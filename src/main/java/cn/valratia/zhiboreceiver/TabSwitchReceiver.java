/*
 * Receives a broadcast and forwards its "jump" extra to the main activity's jumpToHomePage, if
 * that activity still exists.
 */
package cn.valratia.zhiboreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

import cn.valratia.main.MainBaseActivity;

/**
 * "game.center.jump": a page or an ad asks the main screen to open one of its home tabs
 * (extra "jump", "jumpto=X").
 */
public class TabSwitchReceiver extends BroadcastReceiver {
    /**
     * Weak, so a receiver that outlives the activity does not keep it in memory.
     */
    private final WeakReference<MainBaseActivity> activityRef;

    public TabSwitchReceiver(WeakReference<MainBaseActivity> activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MainBaseActivity activity = activityRef.get();
        // A collected or finishing activity drops the request.
        if (activity != null && !activity.isFinishing()) {
            // The extra is passed on unparsed, and it is null when the sender left it out.
            activity.jumpToHomePage(intent.getStringExtra("jump"));
        }
    }
}
