/*
 * Fetches a user's info through UserSet and opens ReportDialog with it.
 */
package cn.valratia.zhiboui;

import android.app.Activity;

import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.zhifu.live.R;

/**
 * The room manager's message dialogs: reporting a user.
 */
public class CustomizedMSGDialog {
    private final Activity activity;

    public CustomizedMSGDialog(Activity activity) {
        this.activity = activity;
    }

    /** Loads the user's profile, then opens the report form for that user. */
    public void showReport(long userId) {
        // The lookup is asynchronous: the form opens only when the profile arrives.
        UserSet.instatnce().getUserInfo(activity, String.valueOf(userId), false, new UserSet.IUserlisnter() {
            @Override
            public void onSuc(UserInfo user) {
                // The answer can arrive after the activity has closed, and showing a dialog then
                // would fail.
                if (!activity.isFinishing()) {
                    new ReportDialog(activity, R.style.MyDialog2, user).show();
                }
            }

            @Override
            public void onStateError(String errorcode) {
            }
        });
    }
}
