/*
 * Shows a full-screen QR code panel as a DialogFragment whose only control is a close button.
 * onCreateDialog builds a centered dialog that closes on an outside tap and has its own animation,
 * onCreateView inflates the QR layout into it, and onViewCreated stretches the root to the screen
 * size and wires the close button. Every dismissal, by the button or an outside tap, reaches
 * onDismiss, which notifies dismissListener when one is set.
 */
package cn.valratia.zhiboui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.zhifu.live.R;

public class RechargeQRCodeDialog extends DialogFragment implements View.OnClickListener {
    private OnDismissListener dismissListener;

    /**
     * Only the close icon is handled; other ids fall through the switch.
     */
    @Override public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_recharge_close:
                //点击关闭
                dismiss();
                break;
        }
    }

    public interface OnDismissListener{
        void dismiss();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // The window spans the display's pixel width and uses its own enter and exit animation
        // style.
        window.getAttributes().windowAnimations = R.style.mystyleforred;
        window.getAttributes().width = getResources().getDisplayMetrics().widthPixels;
        window.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_recharge_qr_code,container);
    }


    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(dismissListener != null){
            dismissListener.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }





    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout rly_recharge_qr = (RelativeLayout) view.findViewById(R.id.rly_recharge_qr);
        ViewGroup.LayoutParams layoutParams = rly_recharge_qr.getLayoutParams();
        // The QR layout root is forced to the full screen width and height reported by
        // ZhiboUIUtils.
        layoutParams.width = ZhiboUIUtils.getScreenWidth(getActivity(),true);
        layoutParams.height = ZhiboUIUtils.getScreenHeight(getActivity(),true);
        rly_recharge_qr.setLayoutParams(layoutParams);
        //点击关闭事件
        view.findViewById(R.id.iv_recharge_close).setOnClickListener(this);
    }
}
