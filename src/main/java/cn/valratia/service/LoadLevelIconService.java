/*
 * Started through startActionLoadLevelIcon. The work runs on the IntentService worker thread, so
 * the deletes stay off the UI thread.
 */
package cn.valratia.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.brirovio.sina.libcommon.utils.Settings;

import java.io.File;

import cn.valratia.activity.custom.MyApplication;

/**
 * After a fresh install: clears the level badges drawn by an earlier install, so TextSpanBuild
 * draws them again from this version's resources.
 */
public class LoadLevelIconService extends IntentService {
    private static final String ACTION_LOAD_LEVEL_ICON = "cn.valratia.service.action.LOAD_LEVEL_ICON";

    public LoadLevelIconService() {
        super("LoadLevelIconService");
    }

    public static void startActionLoadLevelIcon(Context context) {
        Intent intent = new Intent(context, LoadLevelIconService.class);
        intent.setAction(ACTION_LOAD_LEVEL_ICON);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The service can receive a null intent, and only its own action does any work.
        if (intent == null || !ACTION_LOAD_LEVEL_ICON.equals(intent.getAction())) {
            return;
        }
        // Makes sure the folder exists first; this needs MyApplication.application, which the
        // Application's onCreate sets.
        MyApplication.application.initSdCardFile();
        File[] files = new File(Settings.levelIconDir).listFiles();
        // listFiles gives null when the path is not a readable folder. Only files directly inside
        // are removed, and delete results are not checked.
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
