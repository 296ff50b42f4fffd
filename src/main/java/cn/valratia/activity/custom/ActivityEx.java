/*
 * Wraps the screen's context with the chosen app language before anything else runs. It then makes
 * sure the local user is loaded and registers the screen in ActivityManagerEx, so finishAll can
 * close it. TAG becomes the subclass's own name for logging.
 */
package cn.valratia.activity.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ActivityManagerEx;
import com.brirovio.sina.libcommon.utils.LogUtil;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;

/**
 * Base of the plain (non-fragment) screens: app language, the local user and the activity list,
 * as FragmentActivityEx does for the fragment screens.
 */
public class ActivityEx extends Activity {

    public String TAG = "ActivityEx";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(MultiLanguageUtil.getInstance().attachBaseContext(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TAG = getClass().getSimpleName();
        // Checked before super.onCreate, so a screen restored after the process died already has
        // the user when its own setup continues.
        if (AppKernelManager.localUser == null) {
            LogicCenter.getInstance().loadLocalUser(this);
        }
        super.onCreate(savedInstanceState);
        ActivityManagerEx.addActivity(this);
        LogUtil.i(TAG, "onCreate");
    }
}
