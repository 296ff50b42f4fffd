/*
 * Shows a two-row list dialog and passes the chosen row to whatever listener setListener stored.
 */
package cn.valratia.zhiboactivity.connectmic.videolib.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * The anchor chooses whom to link the mic with: another anchor, or the room's audience.
 */
public class ConnectMicConfirmDialog extends DialogFragment {

    public interface IOnConnectMicListener {
        void onSelect(boolean anchor);
    }

    private IOnConnectMicListener listener;

    public void setListener(IOnConnectMicListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(new CharSequence[]{"与主播连麦", "与观众连麦"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // Row 0, linking with an anchor, gives true and row 1, linking with
                            // the audience, gives false. With no listener set, the click only
                            // dismisses the dialog.
                            listener.onSelect(which == 0);
                        }
                    }
                })
                .create();
    }
}
