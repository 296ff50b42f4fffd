package cn.valratia.zhiboshimingrz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.brirovio.sina.libcommon.widget.PhoneBindNewDialog;

/**
 * Real-name authentication needs a bound phone: this asks for one and opens the binding.
 */
public class RZphoneDia extends AlertDialog {

    public RZphoneDia(final Activity activity, int theme) {
        super(activity, theme);
        setMessage("实名认证需要先绑定手机号");
        setButton(BUTTON_POSITIVE, "去绑定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new PhoneBindNewDialog(activity).loadBindUrl();
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
    }
}
