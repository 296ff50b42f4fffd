/*
 * Centered confirmation dialog built on BaseShowDialog with the dialog_card_more_than_30days
 * layout. Its cancel, go and close views share one click handler that always dismisses the dialog,
 * and only the go view also calls the IClickLister's onConfirm.
 */
package com.brirovio.sina.libcommon.shopping.help;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.base.BaseShowDialog;

public class CardMoreThan30DaysDialog extends BaseShowDialog implements View.OnClickListener {

    private IClickLister listener;

    public CardMoreThan30DaysDialog(Context context, IClickLister listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_card_more_than_30days;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void initView() {
        // Each id must exist in the layout, or findViewById returns null and setOnClickListener
        // throws.
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_go).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
        } else if (v.getId() == R.id.tv_go) {
            if (listener != null) {
                // Clearing the listener after onConfirm means a second go click before dismissal
                // cannot confirm again; with a null listener go just dismisses.
                listener.onConfirm();
                listener = null;
            }
        }
        dismiss();
    }

    public interface IClickLister {
        void onConfirm();
    }

}
