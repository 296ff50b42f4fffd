/*
 * An activity with no layout of its own. It shows AuthenticateDialog on first creation and
 * finishes once that dialog fragment is removed.
 */
package cn.valratia.zhiboshimingrz;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.widget.AuthenticateDialog;

/**
 * Real-name authentication ("实名认证") of a user with a bound phone: the AuthenticateFragment in its dialog, under the
 * tag by which the fragment closes it; the screen goes with the dialog.
 */
public class RZActivity extends FragmentActivityEx {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing false means only this activity's own fragment manager is watched, not child
        // managers.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDetached(FragmentManager fm, Fragment f) {
                // isRemoving separates a real dismissal from a detach during recreation, which
                // must not end the screen.
                if (f instanceof AuthenticateDialog && f.isRemoving()) {
                    finish();
                }
            }
        }, false);
        // On recreation the fragment manager restores the dialog itself; showing it again would
        // stack a second one.
        if (savedInstanceState == null) {
            // Changing this tag breaks the lookup the fragment relies on to close its dialog.
            AuthenticateDialog.newInstance().show(getSupportFragmentManager(), "AUTHENTICATE.DIALOG");
        }
    }
}
