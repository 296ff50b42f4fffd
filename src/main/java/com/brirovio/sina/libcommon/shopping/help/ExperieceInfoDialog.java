/*
 * Centered dialog that shows caller-supplied text in tv_content and offers cancel and go views.
 * Both clicks dismiss it; only go calls the IClickLister's onConfirm, at most once because the
 * listener is cleared afterwards.
 */
package com.brirovio.sina.libcommon.shopping.help;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.base.BaseShowDialog;

public class ExperieceInfoDialog extends BaseShowDialog implements View.OnClickListener {

    private final String content;
    private IClickLister listener;

    public ExperieceInfoDialog(Context context, String content, IClickLister listener) {
        super(context);
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_experieceinfo;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * A null content shows empty text, and tv_content must be a TextView or the cast throws.
     */
    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_go).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel does nothing beyond the shared dismiss below, so any registered view other than
        // go simply closes the dialog.
        if (v.getId() == R.id.tv_cancel) {
        } else if (v.getId() == R.id.tv_go) {
            if (listener != null) {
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
