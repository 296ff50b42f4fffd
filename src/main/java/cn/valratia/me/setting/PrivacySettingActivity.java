/*
 * Shows PermissionDialog instead of a layout of its own. The activity finishes when the dialog is
 * dismissed, so closing the dialog returns to the screen below.
 */
package cn.valratia.me.setting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.dravonia.vediochat.settting.help.PermissionDialog;

/**
 * Privacy settings: what the app may use (notifications, camera, mic), each opening the
 * system's switch, over the settings screen.
 */
public class PrivacySettingActivity extends Activity {

    /**
     * Lets callers write PrivacySettingActivity.Companion.start(context). start adds no NEW_TASK
     * flag, which Android requires when the context is not an activity.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void start(Context context) {
            context.startActivity(new Intent(context, PrivacySettingActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionDialog dialog = new PermissionDialog(this);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                finish();
            }
        });
        dialog.show();
    }
}
