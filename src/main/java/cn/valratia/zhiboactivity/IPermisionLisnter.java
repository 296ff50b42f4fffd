/*
 * Lets a caller show a permission explanation and learn, through onAllow or onRefuse, which button
 * the user pressed.
 */
package cn.valratia.zhiboactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.zhifu.live.R;

/**
 * The user's answer to a permission's explanation: allowed (then the system asks) or refused.
 */
public interface IPermisionLisnter {

    void onAllow();

    void onRefuse();

    /** Explains why the permission is needed (rationale dialog), then reports the answer. */
    static void request(Activity activity, String rationale, final IPermisionLisnter listener) {
        View layout = View.inflate(activity, R.layout.permission_dialog_rationale, null);
        ((TextView) layout.findViewById(R.id.tv_rationale)).setText(rationale);
        // Built before the click handlers so that they can dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(layout).create();
        // Shared by the close icon and the refuse button, so both report a refusal. The dialog is
        // dismissed before the listener runs.
        View.OnClickListener refuse = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onRefuse();
            }
        };
        layout.findViewById(R.id.iv_close).setOnClickListener(refuse);
        layout.findViewById(R.id.btn_refuse).setOnClickListener(refuse);
        layout.findViewById(R.id.btn_allow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onAllow();
            }
        });
        // Leaving with the back key calls neither onAllow nor onRefuse, because no cancel listener
        // is set.
        dialog.show();
    }
}
