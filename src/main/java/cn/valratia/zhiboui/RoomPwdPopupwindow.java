/*
 * Builds and shows a modal dialog for setting, entering, changing or viewing a room lock password.
 * An action code chooses the layout, labels and prefilled text, and the result goes back through
 * RoomRwdSetListener. The confirm button passes the field text to onConfirm and the back button
 * calls onClose; both then dismiss the dialog.
 */
package cn.valratia.zhiboui;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;

import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.zhifu.live.R;

public class RoomPwdPopupwindow {
    /**
     * Same as showRoomPwdDialogWithPwd with an empty prefill.
     */
    public static void showRoomPwdDialog(View anchorView, int action, final RoomRwdSetListener listener) {
        showRoomPwdDialogWithPwd(anchorView, action, "", listener);
    }

    public static void showRoomPwdDialogWithPwd(View anchorView, int action, String roomlock_pwd, final RoomRwdSetListener listener) {
        // Action 4 uses the read-only look layout and skips the forced keyboard; every other value
        // uses the set layout, with the keyboard shown and the window resized around it.
        View rootView = LayoutInflater.from(anchorView.getContext()).inflate(action == 4 ? R.layout.pop_look_room_lock : R.layout.pop_set_room_lock, null, false);

        final Dialog dialog = new Dialog(anchorView.getContext(), R.style.MyDialog2);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(true);

        if (action != 4) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        final TextView title = (TextView) rootView.findViewById(R.id.tv_title);
        final EditText pwdEdt = (EditText) rootView.findViewById(R.id.edt_room_lock_pwd);
        final TextView openBtn = (TextView) rootView.findViewById(R.id.tv_open);
        final TextView backBtn = (TextView) rootView.findViewById(R.id.tv_back);

        // Action 0 prefills 00000 and selects it so typing replaces it; action 1 is entry mode
        // with a relabelled title and buttons; action 2 uses change and close labels. Other codes
        // except 4 keep the layout's defaults.
        if (action == 0) {
            pwdEdt.setText("00000");
            pwdEdt.selectAll();
        } else if (action == 1) {
            pwdEdt.requestFocus();
            title.setText(R.string.room_lock_input_title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            openBtn.setText(R.string.confirm);
            backBtn.setText(R.string.cancel);
            pwdEdt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pwdEdt.requestFocus();
                }
            });
        } else if (action == 2) {
            openBtn.setText(R.string.room_lock_pwd_change);
            backBtn.setText(R.string.room_lock_pwd_close);

        }
        // Actions 2 and 4 show roomlock_pwd; action 4 also disables editing.
        if (action == 2) {
            pwdEdt.setText(roomlock_pwd);
            pwdEdt.selectAll();
        } else if (action == 4) {
            pwdEdt.setText(roomlock_pwd);
            pwdEdt.setEnabled(false);
        }
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }

                dialog.dismiss();
            }
        });

        openBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener, empty text shows a toast and keeps the dialog open; with no
                // listener the dialog simply closes.
                if (listener != null) {
                    if (TextUtils.isEmpty(pwdEdt.getText().toString())) {
                        ZhiboUIUtils.showToast(MyApplication.application, MyApplication.application.getString(
                                R.string.empty_password));
                        return;
                    }
                    listener.onConfirm(pwdEdt.getText().toString());
                }
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * onClose fires only from the back button, not when the dialog is dismissed by an outside
     * touch.
     */
    public interface RoomRwdSetListener {
        /**
         * 关闭
         */
        void onClose();

        /**
         * 确定设置
         */
        void onConfirm(String roomPwd);
    }
}
