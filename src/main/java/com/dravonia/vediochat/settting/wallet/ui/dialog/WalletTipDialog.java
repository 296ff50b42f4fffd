/*
 * Shows the dialog_wallet_tip layout as a centered dialog that closes when its tv_confirm view is
 * tapped.
 */
package com.dravonia.vediochat.settting.wallet.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.brirovio.sina.libcommon.base.BaseShowDialog;
import com.dravonia.vediochat.R;

public class WalletTipDialog extends BaseShowDialog implements View.OnClickListener {

    public WalletTipDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wallet_tip;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only tv_confirm is wired to this listener, so any click here closes the dialog.
        dismiss();
    }
}
