/*
 * Builds a non-cancelable alert from the arguments that newInstance stores: the header depends on
 * the rationale flag, and each permission is listed by its short name. The listener set afterwards
 * gets onConfirm with the list and the flag, or onCancel with the list. The dialog only reports
 * the choice, so asking again or opening settings is up to the listener.
 */
package com.brirovio.sina.dr.lib.permission;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Explains the denied permissions; confirming asks again (rationale) or opens the settings page.
 */
public class PermissionRequestDialog extends DialogFragment {
    private static final String KEY_PERMISSIONS = "permissions";
    private static final String KEY_RATIONALE = "rationale";
    private static final String KEY_MISSING = "missing";

    private OnDismissListener onDismissListener;

    /**
     * onCreateDialog reads only this arguments bundle, so the dialog must be made here; a plain
     * constructor leaves getArguments null.
     */
    public static PermissionRequestDialog newInstance(String[] permissions, boolean rationale, boolean isMissingPermissionDialog) {
        PermissionRequestDialog dialog = new PermissionRequestDialog();
        Bundle args = new Bundle();
        args.putStringArray(KEY_PERMISSIONS, permissions);
        args.putBoolean(KEY_RATIONALE, rationale);
        args.putBoolean(KEY_MISSING, isMissingPermissionDialog);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String[] permissions = getArguments().getStringArray(KEY_PERMISSIONS);
        final boolean rationale = getArguments().getBoolean(KEY_RATIONALE);
        // The rationale flag picks which of the two headers opens the message.
        StringBuilder message = new StringBuilder(rationale ? "需要以下权限:\n" : "请在设置中开启以下权限:\n");
        if (permissions != null) {
            for (String permission : permissions) {
                // Keeps the text after the last dot, so "android.permission.CAMERA" is listed as
                // CAMERA. A name without a dot stays whole, because lastIndexOf gives -1 and
                // substring then starts at 0.
                message.append(permission.substring(permission.lastIndexOf('.') + 1)).append('\n');
            }
        }
        // The back key and outside touches can't close it, so it ends only through one of the two
        // buttons.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setMessage(message.toString())
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onDismissListener != null) {
                            // A null array is replaced by an empty one, so the listener never
                            // receives null; with no listener set, the button just closes the
                            // dialog.
                            onDismissListener.onConfirm(permissions != null ? permissions : new String[0], rationale);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onDismissListener != null) {
                            onDismissListener.onCancel(permissions != null ? permissions : new String[0]);
                        }
                    }
                })
                .create();
    }

    public interface OnDismissListener {
        void onConfirm(String[] deniedPermissions, boolean isRationale);

        void onCancel(String[] deniedPermissions);
    }
}
