/*
 * Runs as an IntentService, so the report is made on a worker thread and the service stops itself
 * when onHandleIntent returns. Each intentToStart call sends one report.
 */
package cn.valratia.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.brirovio.sina.libcommon.utils.FengBoTrackUtils;

/**
 * Reports the app's opening (device, channel and version) once the main screen is up.
 */
public class ClientInfoService extends IntentService {

    public ClientInfoService() {
        super("ClientInfoService");
    }

    public static void intentToStart(Context context) {
        context.startService(new Intent(context, ClientInfoService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        FengBoTrackUtils.getInstance(this).trackOpen(this);
    }
}
