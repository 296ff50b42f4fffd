/*
 * Shows a dialog with the avatar_illegal text when the user's data reports a failed avatar audit;
 * checkAvatar filters null input and tells the caller whether the tip was raised.
 */
package cn.valratia.zhiboutil;

import android.app.Activity;

import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.zhifu.live.R;

import cn.valratia.zhiboui.ToastTextDialog;

/**
 * Tells the user that the avatar failed review.
 */
public class AvatarCheckTipUtil {

    /** True when the avatar failed review; the tip has then been shown. */
    public static boolean checkAvatar(Activity activity, UserInfo userInfo) {
        if (activity == null || userInfo == null || userInfo.data == null || !userInfo.data.isAvatarAuditFailed()) {
            return false;
        }
        showTip(activity, userInfo);
        return true;
    }

    public static void showTip(Activity activity, UserInfo userInfo) {
        // A finishing activity gets no dialog, yet checkAvatar still returns true in that case.
        if (activity.isFinishing()) {
            return;
        }
        ToastTextDialog dialog = new ToastTextDialog(activity, R.style.MyDialog2);
        dialog.setMessage(activity.getString(R.string.avatar_illegal));
        dialog.show();
    }
}
