/*
 * Centered dialog stating which profile items failed a check: avatar, nickname or both. It has
 * change, continue and close buttons. The constructor stores the two flags, and onCreate sets the
 * layout before calling initViews, which wires the buttons and builds the message. Change and
 * close both dismiss the dialog; continue has no action.
 */
package com.brirovio.sina.libcommon.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brirovio.sina.libcommon.R;

public class InfoCheckFailedDialog extends Dialog implements View.OnClickListener {

    /**
     * dialog事件回调
     */
    public interface ChongDialogListener {
    }

    public InfoCheckFailedDialog(Context context, boolean avatarIllegal, boolean nicknameIllegal, InfoCheckFailedDialog.ChongDialogListener listener) {
        super(context, R.style.MyDialog2);

        this.nicknameIllegal = nicknameIllegal;
        this.avatarIllegal = avatarIllegal;
    }

    private TextView failedTypeView;

    private boolean nicknameIllegal;
    private boolean avatarIllegal;

    private void initViews() {

        findViewById(R.id.cv_change_info).setOnClickListener(this);
        findViewById(R.id.cv_continue).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        failedTypeView = (TextView) findViewById(R.id.tv_failed_type);

        // The message depends on the flags. Both set gives the avatar string, a newline and the
        // nickname string; one set gives just that string; neither gives an empty text.
        String avatarStr = avatarIllegal ? getContext().getString(R.string.avatar_illegal) : "";
        String nickFontStr = "";
        if (avatarIllegal && nicknameIllegal)
            nickFontStr = "\n";
        String nickStr = nicknameIllegal ? getContext().getString(R.string.nickname_illegal) : "";
        failedTypeView.setText(String.format("%s%s%s", avatarStr, nickFontStr, nickStr));

        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // The window animations come from the same style the dialog was themed with.
        window.setWindowAnimations(R.style.MyDialog2);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cv_change_info) {
            dismiss();
        } else if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.cv_continue) {

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // setContentView must come before initViews, since its findViewById calls return null
        // until a layout is set.
        setContentView(R.layout.dialog_info_check_failed);
        initViews();
    }
}
