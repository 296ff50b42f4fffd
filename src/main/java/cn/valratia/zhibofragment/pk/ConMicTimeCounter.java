/*
 * Shows a popup tip just above an anchor view and closes it when a CountDownTimer runs out. With
 * showCount set, the tip also shows the seconds left, refreshed every second. cancel stops both
 * early.
 */
package cn.valratia.zhibofragment.pk;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A tip above the anchor's connect-mic button for some seconds, with the seconds left when asked.
 */
public class ConMicTimeCounter {
    private final View anchorView;
    /**
     * popup and timer are set by start and used by cancel.
     */
    private PopupWindow popup;
    private CountDownTimer timer;

    public ConMicTimeCounter(View anchorView) {
        this.anchorView = anchorView;
    }

    public void start(int seconds, final String tip, final boolean showCount) {
        final TextView tipView = new TextView(anchorView.getContext());
        tipView.setTextColor(Color.WHITE);
        tipView.setBackgroundColor(0xCC000000);
        tipView.setPadding(16, 8, 16, 8);
        tipView.setText(showCount ? tip + " " + seconds + "s" : tip);
        popup = new PopupWindow(tipView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A view that is not yet attached has no window token, and showAsDropDown would fail on
        // it. In that case the popup is skipped, while the timer still runs and its finish
        // dismisses a popup that was never shown.
        if (anchorView.getWindowToken() != null) {
            // A negative y offset of twice the anchor's height moves the tip from below the anchor
            // to above it.
            popup.showAsDropDown(anchorView, 0, -anchorView.getHeight() * 2);
        }
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (showCount) {
                    // Adding 999 before dividing rounds up, e.g. 4200 ms left shows "5s". For any
                    // time left above zero the count reads at least 1s.
                    tipView.setText(tip + " " + (millisUntilFinished + 999) / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                popup.dismiss();
            }
        }.start();
    }

    public void cancel() {
        // The null checks let cancel run before start has ever been called.
        if (timer != null) {
            timer.cancel();
        }
        if (popup != null) {
            popup.dismiss();
        }
    }
}
