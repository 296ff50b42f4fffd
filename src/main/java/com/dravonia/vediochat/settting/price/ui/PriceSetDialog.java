/*
 * Centred input dialog for a new chat price. It focuses the price field and raises the keyboard on
 * open. The confirm button hands the raw text and the dialog itself to the listener, which decides
 * whether to close it.
 */
package com.dravonia.vediochat.settting.price.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.brirovio.sina.libcommon.base.BaseShowDialog;
import com.brirovio.sina.libcommon.utils.UtilSoftInput;
import com.dravonia.vediochat.R;

public class PriceSetDialog extends BaseShowDialog implements View.OnClickListener {

    /**
     * May be null. Confirm then does nothing.
     */
    private IPriceSetListner listener;

    public PriceSetDialog(Context context, IPriceSetListner listner) {
        super(context);
        this.listener = listner;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_price_set;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void initView() {

        findViewById(R.id.tv_confirm).setOnClickListener(this);
        EditText editText = (EditText) findViewById(R.id.tv_chat_price);
        // Focus has to come first so the soft keyboard has a target field to open for.
        editText.requestFocus();
        UtilSoftInput.showSoftInput(editText);


    }

    /**
     * Only the confirm button is registered, so every click here is a confirm.
     */
    @Override
    public void onClick(View view) {

        EditText editText = (EditText) findViewById(R.id.tv_chat_price);
        String price = editText.getText().toString();

        if (listener != null) {
            // The dialog does not dismiss itself. Passing this lets the listener keep it open when
            // the value is rejected.
            listener.onProceSet(price, this);
        }

    }

    public interface IPriceSetListner {

        void onProceSet(String price, Dialog dialog);

    }
}
