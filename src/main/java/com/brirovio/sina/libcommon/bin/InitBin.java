/*
 * Startup routine that initializes the UtilManager and DaoManager singletons with the context. It
 * then records the Android version and the parent of the app's files directory in Constant fields.
 */
package com.brirovio.sina.libcommon.bin;

import android.content.Context;

import com.brirovio.sina.libcommon.dao.DaoManager;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.utils.UtilManager;

public class InitBin {

    public static void initApp(Context context) {

    	UtilManager.getInstance().init(context);
    	DaoManager.getInstance().init(context);
        Constant.androidVersion = UtilManager.getInstance().getPhone(context).getAndroidVersion();
        Constant.packagePath = context.getFilesDir().getParent();
    }
}
