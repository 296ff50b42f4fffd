/*
 * An alert with one message and two buttons: the caller's listener runs on "去绑定", and the other
 * button carries no action.
 */
package cn.valratia.zhiboshimingrz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Real-name authentication needs a bound phone: this asks for one and opens the screen's own binding.
 */
public class RZphoneDia extends AlertDialog {

    public RZphoneDia(final Activity activity, int theme, DialogInterface.OnClickListener bind) {
        super(activity, theme);
        getWindow().setBackgroundDrawableResource(android.R.color.white); // the theme's window is transparent
        setMessage("实名认证需要先绑定手机号");
        setButton(BUTTON_POSITIVE, "去绑定", bind);
        // A null listener still closes the dialog, since AlertDialog buttons dismiss after their
        // click. The cast selects the listener overload of setButton.
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
    }
}
