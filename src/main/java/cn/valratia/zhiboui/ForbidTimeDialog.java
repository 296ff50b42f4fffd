/*
 * Builds a bottom-anchored dialog in code, with one button per entry of MINUTES and then a cancel
 * button, and passes every choice to a ForbidListener instead of acting on it. Neither the buttons
 * nor the back key dismiss the dialog, so the listener must close it. The listener must be
 * non-null, since every click calls it directly.
 */
package cn.valratia.zhiboui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The manager picks how long a user is muted or kept out (minutes).
 */
public class ForbidTimeDialog extends Dialog {
    /**
     * Durations offered, in minutes. Each becomes one button, in this order from top to bottom.
     */
    private static final int[] MINUTES = {10, 30, 60, 180, 720, 1440};

    public interface ForbidListener {
        void onTimeSelected(int minute);

        void onCancel();

        void onBack();
    }

    private final ForbidListener listener;

    public ForbidTimeDialog(Activity activity, final ForbidListener listener) {
        super(activity);
        this.listener = listener;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        for (final int minute : MINUTES) {
            Button item = new Button(activity);
            // Values under 60 show as minutes and the rest as whole hours by integer division: 30
            // shows "30分钟", 180 shows "3小时" and 1440 shows "24小时".
            item.setText(minute < 60 ? minute + "分钟" : minute / 60 + "小时");
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured minute is passed on unchanged, and the dialog stays open.
                    listener.onTimeSelected(minute);
                }
            });
            layout.addView(item);
        }
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
        layout.addView(cancel);
        setContentView(layout);
        // Gravity is set on the window after setContentView, which pins the dialog to the bottom
        // of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onBackPressed() {
        // Back is reported to the listener in place of the default cancel, so the dialog stays
        // open unless the listener dismisses it.
        listener.onBack();
    }
}
