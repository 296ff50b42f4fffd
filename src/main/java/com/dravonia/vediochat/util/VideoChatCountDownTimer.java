/*
 * Drives a bean-exchange tip dialog from a countdown. The constructor shows the dialog at once,
 * and each tick refreshes the remaining seconds while it is showing. At the 60-second mark the
 * timer shows the dialog again if it is hidden and vibrates, and finishing dismisses it. The
 * activity's fragment manager must be usable when the timer is built, since show runs there.
 */
package com.dravonia.vediochat.util;

import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.brirovio.sina.libcommon.utils.UtilVibrator;
import com.dravonia.vediochat.chat.ui.dialog.ExchangeBeansTipDialog;

public class VideoChatCountDownTimer extends CountDownTimer {

    private FragmentActivity activity;
    private ExchangeBeansTipDialog tipDialog;

    public VideoChatCountDownTimer(FragmentActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;

        if (tipDialog == null) {
            tipDialog = ExchangeBeansTipDialog.newInstance();
        }
        tipDialog.show(this.activity.getSupportFragmentManager(), "ExchangeBeansTipDialog");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (tipDialog != null) {
            if (tipDialog.getDialog() != null && tipDialog.getDialog().isShowing()) {
                tipDialog.updateBeanTip(millisUntilFinished / 1000);
            }
        }
        // 剩余60秒时弹出提示
        long second = millisUntilFinished / 1000;
        // Integer division truncates, so any remaining time from 60000 to 60999 ms counts as 60.
        // An interval longer than a second can step past that window and skip both the prompt and
        // the vibration.
        if (second == 60) {
            if (tipDialog == null) {
                tipDialog = ExchangeBeansTipDialog.newInstance();
            }
            // 判断是否显示
            if (!tipDialog.isAdded() && (tipDialog.getDialog() == null || !tipDialog.getDialog().isShowing())) {
                tipDialog.show(activity.getSupportFragmentManager(), "ExchangeBeansTipDialog");
            }
        }
        if (second == 60) {
            UtilVibrator.vibrate(activity, 300L);// 震动
        }
    }

    @Override
    public void onFinish() {
        DialogFragment dialog = tipDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
