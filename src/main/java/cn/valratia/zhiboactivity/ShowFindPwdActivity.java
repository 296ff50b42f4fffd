/*
 * Reuses ZhiboModifyPwdActivity's change-password page and only prefills its phone field from the
 * intent.
 */
package cn.valratia.zhiboactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.zhifu.live.R;

/**
 * "Forgot password" from the Show login: the change-password page (SMS code and a new password),
 * with the phone the user had typed.
 */
public class ShowFindPwdActivity extends ZhiboModifyPwdActivity {

    public static void start(Activity activity, String phone) {
        Intent intent = new Intent(activity, ShowFindPwdActivity.class);
        // Read back under the same key in onPostCreate.
        intent.putExtra("phone", phone);
        activity.startActivity(intent);
    }

    /** The page's phone field exists once its fragment is started: it takes the number typed at the login. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The parent's setup runs first, so its views are in place before the lookup.
        super.onPostCreate(savedInstanceState);
        String phone = getIntent().getStringExtra("phone");
        // A missing or empty number leaves the field as the page set it.
        if (!TextUtils.isEmpty(phone)) {
            ((EditText) findViewById(R.id.et_zhibo_phonenum)).setText(phone);
        }
    }
}
