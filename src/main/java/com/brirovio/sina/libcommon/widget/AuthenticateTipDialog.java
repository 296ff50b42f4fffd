/*
 * Builds a message dialog that asks for real-name authentication before going live. The isStart
 * flag travels in the arguments bundle, so it survives recreation, and when it is true a second,
 * negative button is added. Both buttons only forward to the AuthListener, and the dialog closes
 * the way AlertDialog buttons normally do.
 */
package com.brirovio.sina.libcommon.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Asks the user to pass real-name authentication first. When it is shown on the way to going live
 * (isStart) the user may also go on without it this time.
 */
public class AuthenticateTipDialog extends DialogFragment {
    private static final String KEY_START = "isStart";
    /**
     * Not kept in the arguments, so after the fragment is recreated it is null, and the buttons
     * only close the dialog until it is set again.
     */
    private AuthListener authListener;

    public interface AuthListener {
        void onConfirm();

        void onNextTime();
    }

    public static AuthenticateTipDialog newInstance(boolean isStart) {
        AuthenticateTipDialog dialog = new AuthenticateTipDialog();
        Bundle args = new Bundle();
        args.putBoolean(KEY_START, isStart);
        dialog.setArguments(args);
        return dialog;
    }

    public void setAuthListener(AuthListener authListener) {
        this.authListener = authListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage("开播需要先完成实名认证")
                .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (authListener != null) {
                            authListener.onConfirm();
                        }
                    }
                });
        // Missing arguments count as false, which leaves only the confirm button.
        if (getArguments() != null && getArguments().getBoolean(KEY_START)) {
            builder.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (authListener != null) {
                        authListener.onNextTime();
                    }
                }
            });
        }
        return builder.create();
    }
}
