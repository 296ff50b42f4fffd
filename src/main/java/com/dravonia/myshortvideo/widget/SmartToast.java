/*
 * Shows a short custom toast built from the toast layout, with the given drawable as the icon's
 * background and the message as its text, centred horizontally 166 dp below the top.
 */
package com.dravonia.myshortvideo.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravonia.myshortvideo.R;

public class SmartToast {

    private static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: at density 2.0, 166 dp gives 332.5, which is
        // cast to 332 px.
        return (int) (dp * scale + 0.5f);
    }

    public static void showToast(Context context, Drawable icon, String msg) {
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        ImageView iconView = ((ImageView) toastRoot.findViewById(R.id.iv_toast));
        TextView msgView = ((TextView) toastRoot.findViewById(R.id.tv_msg));
        iconView.setBackground(icon);
        msgView.setText(msg);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, dpToPx(context, 166));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }
}
