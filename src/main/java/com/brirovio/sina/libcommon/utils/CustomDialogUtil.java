/*
 * Shows at most one two-button CustomDialog at a time, using static state. showDialog builds the
 * dialog, stores it in the dialog field and sets isShowing. A second call returns early while that
 * flag is true. Each button first reports to the CustomDlgOnClick (false for the negative button,
 * true for the positive one) and then dismisses the dialog. The dismiss and cancel listeners clear
 * both the flag and the stored dialog, and reset and setShowing let callers set the guard
 * directly.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.brirovio.sina.libcommon.widget.CustomDialog;

public class CustomDialogUtil {
    public static boolean isShowing = false;
    private static CustomDialog dialog;

    /**
     * Nulling the field after dismissing means a second call finds nothing to dismiss.
     */
    private static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static void reset() {
        dialog = null;
        isShowing = false;
    }

    /**
     * Delegates with a color of 0.
     */
    public static void showDialog(final Context context, String title, String message, String cancel, String quit, final CustomDlgOnClick click, boolean cancelable) {
        showDialog(context, title, message, cancel, quit, click, cancelable, 0);
    }

    /**
     * @param cancelable false时屏蔽返回键且对话框不可取消
     */
    public static void showDialog(final Context context, String title, String message, String cancel, String confirm, final CustomDlgOnClick click, boolean cancelable, int color) {
        // Guard against stacking: while isShowing is true, the call is dropped silently and the
        // click callback is never invoked.
        if (isShowing) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                click.OnClick(false);
                dismissDialog();
            }
        });
        // The positive button is added only when the confirm text is non-empty, so an empty
        // confirm gives a one-button dialog. The negative button is always added.
        if (!TextUtils.isEmpty(confirm)) builder.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                click.OnClick(true);
                dismissDialog();
            }
        });

        dialog = builder.create();
        // When cancelable is false, back presses are consumed by backKeyListener and touches
        // outside the dialog can't cancel it either.
        if (!cancelable) {
            dialog.setOnKeyListener(backKeyListener);
            dialog.setCancelable(false);
        }
        // Dismiss and cancel both clear the flag and the stored dialog, so the guard reopens
        // however the dialog goes away.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShowing = false;
                CustomDialogUtil.dialog = null;
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                isShowing = false;
                CustomDialogUtil.dialog = null;
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                isShowing = false;
            }
        });
        // The flag is set before show, so a call that arrives while the dialog is being shown is
        // rejected.
        isShowing = true;
        dialog.show();
    }

    public static void setShowing(boolean showing) {
        isShowing = showing;
    }

    static DialogInterface.OnKeyListener backKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only the first back-key event (repeat count 0) is consumed. Repeated events return
            // false and pass on to normal handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * The flag is true for the confirm button and false for the cancel button.
     */
    public interface CustomDlgOnClick {
        void OnClick(boolean flag);
    }
}
