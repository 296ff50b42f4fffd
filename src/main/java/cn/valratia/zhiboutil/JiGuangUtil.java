/*
 * Every push check comes down to whether the app's notifications are enabled, read through
 * NotificationManagerCompat; isGeTuiEnabled and isPushEnabled give the same answer as isEnabled.
 */
package cn.valratia.zhiboutil;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;

/**
 * Whether push messages reach this device, and whether the user's id may be bound to them.
 */
public class JiGuangUtil {

    public static boolean isEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isGeTuiEnabled(Context context) {
        return isEnabled(context);
    }

    public static boolean isPushEnabled(Context context) {
        return isEnabled(context);
    }

    /** Guests get no alias: only a signed-in user's id is bound. */
    public static boolean canBindAlias(Context context) {
        // Binding also needs a local user and a sign-in type that is set; with notifications off,
        // nothing is bound even for a signed-in user.
        return isEnabled(context) && AppKernelManager.localUser != null
                && !SignInOut.getInstance().isSignTypeUnset();
    }
}
