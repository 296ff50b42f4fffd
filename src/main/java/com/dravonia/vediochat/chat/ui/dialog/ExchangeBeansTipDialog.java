/*
 * Shows a centred tip dialog about chat beans with Cancel and Exchange buttons. Touching outside
 * does not close it. Exchange opens ChatBeansExchangeActivity and then dismisses. updateBeanTip
 * fills in the bean count only after the view exists, and onStart fixes the width at 270dp.
 */
package com.dravonia.vediochat.chat.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.settting.wallet.ui.ChatBeansExchangeActivity;

public class ExchangeBeansTipDialog extends DialogFragment {

    private Dialog dialog;
    private TextView contentView;

    public static ExchangeBeansTipDialog newInstance(){
        return new ExchangeBeansTipDialog();
    }

    /**
     * Ignored until onViewCreated assigns contentView; the bean count is passed as the format
     * argument of the tip string.
     */
    public void updateBeanTip(long beans){
        if(contentView != null){
            contentView.setText(getString(R.string.chat_beans_exchange_tip, beans));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.DialogShareAnchor);
        // Outside touches do not cancel, so the dialog closes only through its buttons.
        dialog.setCanceledOnTouchOutside(false);
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
        mLayoutParams.windowAnimations = R.style.mystyleforred;
        mWindow.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_exchange_beans_tip, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExchangeBeansTipDialog.this.dismiss();
            }
        });
        view.findViewById(R.id.tv_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exchange screen is started before dismissing, so getContext() is read while
                // the fragment is still attached.
                ChatBeansExchangeActivity.startActivity(getContext());
                ExchangeBeansTipDialog.this.dismiss();
            }
        });
        // Bound last; updateBeanTip does nothing before this point.
        contentView = view.findViewById(R.id.tv_content);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 270dp is converted to pixels (810 px at density 3), and the current height is kept.
        getDialog().getWindow().setLayout(ZhiboUIUtils.dip2px(getContext(), 270.0F),getDialog().getWindow().getAttributes().height);
    }
}
