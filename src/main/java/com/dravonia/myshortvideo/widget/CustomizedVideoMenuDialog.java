/*
 * Builds a full-width bottom sheet in code. Rows added with addMenuItem sit in a vertical list
 * above a separate cancel row, and every click goes to the listener passed in. The rows can be
 * added before the dialog is first shown, because the list exists from the constructor and
 * onCreate only places it.
 */
package com.dravonia.myshortvideo.widget;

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

/**
 * Bottom menu of coloured rows and a cancel row; a row click reports its id and text.
 */
public class CustomizedVideoMenuDialog extends Dialog {
    /**
     * Called without a null check on every click, so it must not be null.
     */
    private final MenuClickListener listener;
    private final LinearLayout menuLayout;
    /**
     * Negative means the theme's dim amount is kept.
     */
    private float dimAmount = -1f;

    public CustomizedVideoMenuDialog(Context context, MenuClickListener listener) {
        super(context);
        this.listener = listener;
        menuLayout = new LinearLayout(context);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(menuLayout);
        TextView cancel = createRow(getContext().getString(android.R.string.cancel), 0, Color.parseColor("#FF007AFF"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the cancel row dismisses the dialog; menu rows just report their click and
                // leave the dialog open.
                listener.onCancle();
                dismiss();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(8);
        root.addView(cancel, params);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background makes only the white rows visible; bottom gravity
            // and match-parent width make it a sheet.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Read only here, so setDimAmount must be called before the dialog is first created to
            // take effect.
            if (dimAmount >= 0) {
                window.setDimAmount(dimAmount);
            }
        }
    }

    /**
     * Adds a row of that text, icon (0 for none) and text colour.
     */
    public void addMenuItem(final int id, final String menu, int iconRes, int textColor) {
        TextView row = createRow(menu, iconRes, textColor);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onclick(id, menu);
            }
        });
        menuLayout.addView(row);
    }

    public void setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
    }

    private TextView createRow(String text, int iconRes, int textColor) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(textColor);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setBackgroundColor(Color.WHITE);
        row.setMinHeight(dp(48));
        // An iconRes of 0 leaves the row without a left drawable.
        row.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        return row;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 8 dp at density 2.75 is 22.0, plus 0.5 truncates to 22.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface MenuClickListener {
        void onclick(int which, String params);

        /**
         * Does nothing by default, so a listener may handle only the row clicks.
         */
        default void onCancle() {
        }
    }
}
