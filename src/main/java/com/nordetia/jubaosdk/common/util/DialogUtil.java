/*
 * Builds the cashier's dialogs. The one progress dialog lives in a static field, so showProgress
 * first closes any earlier one, and showMessage closes it before showing its alert. This keeps at
 * most one spinner on screen. Message dialogs can only be closed with OK and may finish their
 * activity. Item dialogs pass the chosen index to the caller's listener.
 */
package com.nordetia.jubaosdk.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * The cashier's progress, message and item dialogs; one progress dialog at a time.
 */
public class DialogUtil {
    /**
     * Shared by every caller. It is cleared in dismissProgress, so a later dismiss finds null and
     * does nothing.
     */
    private static Dialog progressDialog;

    public static void showProgress(Activity activity, View view, boolean cancelable) {
        // Replaces rather than stacks: any earlier progress dialog is closed before the new one is
        // built.
        dismissProgress();
        progressDialog = new Dialog(activity);
        progressDialog.setContentView(view);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public static void dismissProgress() {
        if (progressDialog != null) {
            // Any exception from dismiss is printed and swallowed, so the field is still cleared
            // below.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }

    public static void showMessage(Activity activity, int resId, boolean finishOnClose) {
        showMessage(activity, activity.getString(resId), finishOnClose);
    }

    /**
     * Shows the message; closing it finishes the activity when finishOnClose is set.
     */
    public static void showMessage(final Activity activity, String message, final boolean finishOnClose) {
        // A pending progress dialog is closed first, so the message never sits under a spinner.
        dismissProgress();
        // Not cancelable, so back and outside taps do nothing. OK is the only way out, which means
        // finishOnClose is always honoured.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (finishOnClose) {
                            activity.finish();
                        }
                    }
                })
                .show();
    }

    /**
     * The listener receives the tapped item's index in items as which. An item dialog closes
     * itself after a tap.
     */
    public static void createItemAlertDialog(Activity activity, String[] items, DialogInterface.OnClickListener listener,
                                             boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setItems(items, listener)
                .setCancelable(cancelable)
                .show();
    }
}
