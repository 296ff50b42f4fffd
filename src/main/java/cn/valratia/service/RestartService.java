/*
 * While running, listens for ACTION_RESTART and about one second later starts the app's launcher
 * screen in a new task. The receiver is registered in onCreate and removed in onDestroy, so the
 * broadcast is only heard while this service is alive.
 */
package cn.valratia.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

/**
 * Runs in its own process (":restart" in the manifest). When the app broadcasts
 * "restart.dravonia.live" and ends its process (logout, language change), this starts the app again.
 */
public class RestartService extends Service {
    public static final String ACTION_RESTART = "restart.dravonia.live";

    private final BroadcastReceiver restartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // onReceive runs on the main thread, so this Handler posts there; the one-second wait
            // lets the sending process end first.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
                    // Clears any old task so the app opens fresh at its launch screen.
                    launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(launch);
                }
            }, 1000);
        }
    };

    public static void start(Context context) {
        context.startService(new Intent(context, RestartService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(restartReceiver, new IntentFilter(ACTION_RESTART));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(restartReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding returns no interface.
        return null;
    }
}
