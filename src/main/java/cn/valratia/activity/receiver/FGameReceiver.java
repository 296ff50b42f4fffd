/*
 * Forwards each received broadcast intent straight to startActivity, adding FLAG_ACTIVITY_NEW_TASK
 * because a receiver's context is not an activity.
 */
package cn.valratia.activity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FGameReceiver extends BroadcastReceiver {
    public FGameReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
