package cn.valratia.zhiboactivity;

import android.app.Activity;
import android.content.Intent;

/**
 * "Forgot password" from the Show login: the change-password page (SMS code and a new password),
 * with the phone the user had typed.
 */
public class ShowFindPwdActivity extends ZhiboModifyPwdActivity {

    public static void start(Activity activity, String phone) {
        Intent intent = new Intent(activity, ShowFindPwdActivity.class);
        intent.putExtra("phone", phone);
        activity.startActivity(intent);
    }
}
