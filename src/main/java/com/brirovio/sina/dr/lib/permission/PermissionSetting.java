/*
 * Shows a PermissionRequestDialog for denied permissions. Confirming opens this app's system
 * details settings page, and cancelling calls the registered PermissionDialogResult. The caller
 * passes an AppCompatActivity or a BaseFragment, and the package name, the activity that starts
 * the intent and the fragment manager all come from that activity or from the fragment's host
 * activity. At most one dialog is held at a time: a new request dismisses the previous one, and
 * dismissDialog closes the current one.
 */
package com.brirovio.sina.dr.lib.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import cn.valratia.zhibofragment.BaseFragment;

public final class PermissionSetting {
    private final Context context;
    private PermissionRequestDialog dialog;
    /**
     * Optional; when it is null, cancelling the dialog reports nothing to the caller.
     */
    private PermissionDialogResult dialogResult;

    public PermissionSetting(Context context) {
        this.context = context;
    }
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    public void setDialogResult(PermissionDialogResult dialogResult) {
        this.dialogResult = dialogResult;
    }
    /**
     * Shows the permission dialog; confirming it opens the app's settings page.
     */

    public <T> void requestPermissions(final T object, String... permissions) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // PermissionUtils passes these two flags to newInstance as rationale and
        // isMissingPermissionDialog, so both are set to true here.
        dialog = PermissionRequestDialog.newInstance(permissions,true,true);
        dialog.setOnDismissListener(new PermissionRequestDialog.OnDismissListener() {
            @Override
            public void onConfirm(String[] deniedPermissions, boolean isRationale) {
                //open setting
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Stays empty only when object is neither an AppCompatActivity nor a BaseFragment.
                String package_name = "";
                if(object instanceof AppCompatActivity) {
                    AppCompatActivity activity = (AppCompatActivity) object;
                    package_name = activity.getPackageName();
                }
                else if( object instanceof BaseFragment ) {
                    BaseFragment fragment = (BaseFragment)object;
                    Activity activity = fragment.getActivity();
                    package_name = activity.getPackageName();
                }
                // The package: URI tells ACTION_APPLICATION_DETAILS_SETTINGS which app's page to
                // open.
                intent.setData(Uri.fromParts("package", package_name, null));
                if(object instanceof AppCompatActivity) {
                    AppCompatActivity activity = (AppCompatActivity) object;
                    activity.startActivity(intent);
                }
                else if( object instanceof BaseFragment ) {
                    BaseFragment fragment = (BaseFragment)object;
                    Activity activity = fragment.getActivity();
                    activity.startActivity(intent);
                }
            }
            @Override
            public void onCancel(String[] deniedPermissions) {
                // Cancel is the only path that calls back; confirming just leaves for the settings
                // screen.
                if (dialogResult != null) {
                    dialogResult.onDismiss();
                }
            }
        });
        // For an object of any other type the dialog is built and its listener is set, but the
        // dialog is never shown.
        if(object instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) object;
            dialog.show(activity.getFragmentManager(), "PermissionDenyDialog");
        }
        else if( object instanceof BaseFragment ) {
            BaseFragment fragment = (BaseFragment)object;
            Activity activity = fragment.getActivity();
            dialog.show(activity.getFragmentManager(), "PermissionDenyDialog");
        }
    }

    public interface PermissionDialogResult {
        void onDismiss();
    }
}
