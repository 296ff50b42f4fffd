/*
 * Shows one message in a padded, centred white text view that fills the dialog. Tapping the text
 * or outside it dismisses the dialog. setMessage works before or after show, because the view
 * exists from construction.
 */
package cn.valratia.zhiboui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;

/**
 * A short message in a dialog; a tap closes it.
 */
public class ToastTextDialog extends Dialog {
    private final TextView messageView;

    public ToastTextDialog(Context context, int theme) {
        super(context, theme);
        // 20dp, converted to pixels and applied to all sides.
        int padding = ZhiboUIUtils.dpToPx(context, 20);
        messageView = new TextView(context);
        messageView.setPadding(padding, padding, padding, padding);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.BLACK);
        messageView.setBackgroundColor(Color.WHITE);
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing is the only action a tap takes; no callback is made.
                dismiss();
            }
        });
        setContentView(messageView);
        setCanceledOnTouchOutside(true);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
