/*
 * menuLayout is built in the constructor, so items can be added before or after the dialog shows.
 * onCreate wraps it with a cancel row 8 dp below and sizes the window from widthRatio and
 * dimAmount. Item rows only report their clicks, while the cancel row reports and then dismisses.
 */
package com.brirovio.sina.libcommon.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirovio.sina.libcommon.R;

/**
 * Bottom menu: one row per added item and a cancel row. A click reports the item's id and text;
 * the listener decides when to dismiss.
 */
public class CustomizedMenuDialog extends Dialog {
    private final MenuClickListener listener;
    private final LinearLayout menuLayout;
    /**
     * Share of the screen width the window takes; 1 means full width.
     */
    private float widthRatio = 1f;
    /**
     * A negative value keeps the theme's dim, because onCreate applies only values of 0 or more.
     */
    private float dimAmount = -1f;

    /**
     * The listener must be non-null, since every row calls it on click.
     */
    public CustomizedMenuDialog(Context context, MenuClickListener listener) {
        super(context);
        this.listener = listener;
        menuLayout = new LinearLayout(context);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        menuLayout.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(menuLayout);
        TextView cancel = createRow(getContext().getString(R.string.cancel));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reported before dismiss, so the listener runs while the dialog is still showing.
                listener.onMenuCancel();
                dismiss();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(8);
        root.addView(cancel, params);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // Example: a 1080 px wide screen with a ratio of 0.9 gives 972 px; the cast drops any
            // fraction.
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthRatio);
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            if (dimAmount >= 0) {
                window.setDimAmount(dimAmount);
            }
        }
    }

    /**
     * Each row keeps its own id and text, so duplicate ids are allowed and reported exactly as
     * given; the click does not dismiss.
     */
    public void addMenuItem(final int id, final String menu) {
        TextView row = createRow(menu);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMenuClick(id, menu);
            }
        });
        menuLayout.addView(row);
    }

    public void addMenuItem(int id, int resId) {
        // Resolves the string resource when the item is added.
        addMenuItem(id, getContext().getString(resId));
    }

    public void addItem(int id, String menu) {
        addMenuItem(id, menu);
    }

    public void addItem(int id, int resId) {
        addMenuItem(id, resId);
    }

    public void addMicMenuItem(int id, String menu) {
        addMenuItem(id, menu);
    }

    public void clearMenu() {
        // Removes only the item rows; the cancel row sits outside menuLayout.
        menuLayout.removeAllViews();
    }

    /**
     * Read only in onCreate, so it has to be set before the dialog is first shown.
     */
    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    public void setScale(float scale) {
        setWidthRatio(scale);
    }

    /**
     * Like widthRatio, this takes effect only if set before the first show.
     */
    public void setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
    }

    private TextView createRow(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(Color.parseColor("#333333"));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setBackgroundColor(Color.WHITE);
        row.setMinHeight(dp(48));
        return row;
    }

    private int dp(float value) {
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 2.625, 8 dp gives
        // 21 + 0.5 = 21.5, which truncates to 21; 48 dp gives 126.5, which truncates to 126.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface MenuClickListener {
        void onMenuClick(int id, String menu);

        /**
         * Empty by default, so listeners that don't care about cancel implement only onMenuClick.
         */
        default void onMenuCancel() {
        }
    }
}
