/*
 * Centered help dialog showing the dialog_experiencecard_help layout with no callback. Only the
 * iv_close view gets a click handler, and clicking it dismisses the dialog.
 */
package com.brirovio.sina.libcommon.shopping.help;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.base.BaseShowDialog;

public class ExperienceCardHelpDialog extends BaseShowDialog implements View.OnClickListener {


    public ExperienceCardHelpDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_experiencecard_help;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The id check means this handler dismisses only for iv_close, even if it is attached to
        // other views.
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

}
