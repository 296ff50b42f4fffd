/*
 * A DialogFragment that keeps its texts in its arguments and builds a plain AlertDialog; its one
 * button calls the listener's onConfirm.
 */
package cn.valratia.zhiboui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * A message with one confirm button.
 */
public class CommonSureDialog extends DialogFragment {

    /**
     * Called only from the confirm button. Back or an outside tap closes the dialog without
     * calling it.
     */
    public interface OnDismissListener {
        void onConfirm();
    }

    /**
     * Set on this instance only, not in the arguments. After the fragment is recreated it is null,
     * and confirm then only closes the dialog.
     */
    private OnDismissListener listener;

    public static CommonSureDialog newInstance(String tips, String confirm) {
        CommonSureDialog dialog = new CommonSureDialog();
        Bundle args = new Bundle();
        // Kept in the arguments, so the texts survive the fragment being recreated.
        args.putString("tips", tips);
        args.putString("confirm", confirm);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("tips"))
                .setPositiveButton(getArguments().getString("confirm"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .create();
    }
}
