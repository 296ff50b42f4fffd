/*
 * Opens the sign-in web page in a RoomHuoDongDialog. The user id, token, device MAC, PID and entry
 * point are appended as query parameters when the dialog is constructed.
 */
package cn.valratia.zhiboui;

import android.content.Context;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

/**
 * The daily sign-in page of the signed-in user, from the home screen or from "me".
 */
public class SignDialog extends RoomHuoDongDialog {

    public SignDialog(Context context, boolean fromMe) {
        // The query is built once, so a change of signed-in user needs a new dialog. The from
        // parameter is "me" or "home", depending on fromMe.
        super(context, "https://app.streamhost.example/frontend/web/index.php?r=sign/index&user_id="
                + AppKernelManager.localUser.getAiUserId() + "&token=" + AppKernelManager.localUser.getToken()
                + "&reg_mac=" + ZhiboContext.getMac() + "&pid=" + ZhiboContext.PID + "&from=" + (fromMe ? "me" : "home"));
    }

    public void loadUserInfo() {
        // Showing only when the dialog is hidden keeps repeated calls from showing it twice.
        if (!isShowing()) {
            showDialog();
        }
    }
}
