/*
 * Public methods are fixed sequences of overridable hooks. getView builds the page once and
 * refreshes it; refresh rebuilds the page and then resumes it; onAction confirms and then applies;
 * onUnselected pauses and stops delayed work; destroy does the same and then empties the handler
 * before onDestroy. The bar views are looked up once from the shared panel and written only
 * through the show helpers.
 */
package com.brirovio.sina.libcommon.beibao;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.brirovio.sina.libcommon.R;

/**
 * One page of the backpack (gifts, cards, effects). It shares the backpack's bottom bar (use and
 * other buttons, balance, count-down, info line) and runs its page through the hooks below:
 * refresh rebuilds the pages, onAction uses the selected item, onUnselected and destroy stop its
 * work. Handler messages 100 and 101 go to onCountdownUpdate and onAddFreepropResult.
 */
public abstract class Beibao {
    protected final Context context;
    protected View rootView;
    /** 每页的个数 **/
    protected final int pageSize = 8;
    protected final int columnCount = 8;
    protected final TextView useButton;
    protected final View firstButton;
    protected final View secondButton;
    protected final View thirdButton;
    protected final View sendView;
    protected final TextView countdownView;
    protected final View balanceView;
    protected final TextView infoView;
    private final TextView emptyText;

    /**
     * Bound to the main looper, so both message hooks run on the UI thread whichever thread sends
     * 100 or 101; any other value is ignored.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                onCountdownUpdate(msg.obj);
            } else if (msg.what == 101) {
                onAddFreepropResult(msg.obj);
            }
        }
    };

    /**
     * contentView must contain every bar id; a missing one leaves its field null, and the helper
     * that uses it then throws.
     */
    public Beibao(Context context, View contentView) {
        this.context = context;
        useButton = contentView.findViewById(R.id.tv_gift_send_btn);
        sendView = contentView.findViewById(R.id.fly_send_gift);
        firstButton = contentView.findViewById(R.id.tv_beibao_first);
        secondButton = contentView.findViewById(R.id.tv_beibao_second);
        thirdButton = contentView.findViewById(R.id.tv_beibao_third);
        countdownView = contentView.findViewById(R.id.tv_beibao_countdown);
        balanceView = contentView.findViewById(R.id.tv_beibao_balance);
        infoView = contentView.findViewById(R.id.tv_beibao_info);
        emptyText = contentView.findViewById(R.id.tv_beibao_empty);
    }

    public abstract String getTitle();

    public abstract int getTabType();

    public abstract View createView();

    public int getType() {
        return getTabType();
    }

    public View getView() {
        // Created on the first call only, with one refresh to fill it; later calls return the same
        // view.
        if (rootView == null) {
            rootView = createView();
            refresh();
        }
        return rootView;
    }

    public void refresh() {
        // Before the first getView there is nothing to fill, so refresh, update and event-driven
        // refreshes do nothing.
        if (rootView == null) {
            return;
        }
        populatePages();
        loadGifts();
        onResume();
        onResumeView();
    }

    public void update() {
        refresh();
    }

    public void onAction() {
        onConfirm();
        applySelected();
    }

    public void onUnselected() {
        onPause();
        onPauseView();
        stopDelayedWork();
    }

    public void destroy() {
        onUnselected();
        // A null token removes every pending callback and message, so no count-down or add-result
        // hook fires after destroy.
        handler.removeCallbacksAndMessages(null);
        onDestroy();
    }

    public void populatePages() {
    }

    public void loadGifts() {
    }

    public void onConfirm() {
    }

    public void applySelected() {
    }

    public void onResume() {
    }

    public void onResumeView() {
    }

    public void onPause() {
    }

    public void onPauseView() {
    }

    public void stopDelayedWork() {
    }

    public void onDestroy() {
    }

    public void onError() {
    }

    public void onCountdownUpdate(Object data) {
    }

    public void onAddFreepropResult(Object data) {
    }

    protected void showRemark(String remark) {
        infoView.setText(remark == null ? "" : remark);
    }

    /**
     * Shows how long the selected item stays valid; a negative time hides it.
     */
    protected void showPeriodValidity(long seconds) {
        // Any negative value clears the text, which is how callers hide the count-down.
        if (seconds < 0) {
            countdownView.setText("");
            return;
        }
        long hours = seconds / 3600;
        // Whole hours, rounded down. 90000 s is 25 h, shown as 1 with the day unit; 86399 s is 23
        // h, shown in hours; 1800 s is 0 h, raised to 1 so a short remainder still shows one hour.
        countdownView.setText(hours >= 24 ? (hours / 24) + "天" : Math.max(hours, 1) + "小时");
    }

    protected void setEmptyMessage(String message) {
        emptyText.setText(message == null ? "" : message);
        // null hides the label; any other text, even an empty one, shows it.
        emptyText.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }
}
