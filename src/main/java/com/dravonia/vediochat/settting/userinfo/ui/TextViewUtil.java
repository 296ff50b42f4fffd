/*
 * Builds a 12sp TextView whose padding, corner radius, border width and margins are all scaled by
 * the screen density and cut down to whole pixels.
 */
package com.dravonia.vediochat.settting.userinfo.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Builds the rounded label chips of a user's profile.
 */
public class TextViewUtil {

    /**
     * A chip with the text in color and a thin border of the same color.
     */
    public static TextView createLabelView(Context context, String label, int color) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setText(label);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // At density 2.0 this gives 20 px side padding, 6 px top and bottom padding and margins, a
        // 24 px corner radius and a 2 px border; at 0.75 the border rounds down to 0 px.
        int h = (int) (10 * density);
        int v = (int) (3 * density);
        textView.setPadding(h, v, h, v);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(12 * density);
        background.setStroke((int) density, color);
        textView.setBackground(background);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(v, v, v, v);
        textView.setLayoutParams(params);
        return textView;
    }
}
