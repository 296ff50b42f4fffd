/*
 * Opens the shared login screen in change-password mode.
 */
package cn.valratia.zhiboactivity;

import android.os.Bundle;

/**
 * "Change password" from the settings: OtherLoginActivity on its change-password page.
 */
public class ZhiboModifyPwdActivity extends OtherLoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Forced to false before super.onCreate, whatever the caller sent.
        getIntent().putExtra("islogin", false);
        super.onCreate(savedInstanceState);
    }
}
