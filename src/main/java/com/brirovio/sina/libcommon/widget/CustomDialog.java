/*
 * Builder collects the texts and listeners, and create builds the whole view in code. The view
 * holds an optional title, then the message, then a right-aligned row with the negative button
 * before the positive one, each added only when its text was set. Buttons are TextViews whose
 * click calls the given listener with the matching BUTTON_ constant, or dismisses the dialog when
 * no listener was given. All sizes scale with the screen density.
 */
package com.brirovio.sina.libcommon.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain message dialog with an optional title and up to two buttons, built with Builder.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Holds plain fields until create; calling create again builds a new dialog from the same
     * values.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String negativeText;
        private String positiveText;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // requestWindowFeature has to come before setContentView, which is why it runs first
            // here.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Example: at density 2.0 the 16 dp padding is 32 pixels.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(padding, padding, padding, padding);
            if (title != null) {
                TextView titleView = text(title, 18);
                root.addView(titleView);
            }
            // The message view is always added, even when no message was set.
            root.addView(text(message, 15));
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            if (negativeText != null) {
                buttons.addView(button(dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE));
            }
            if (positiveText != null) {
                buttons.addView(button(dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE));
            }
            root.addView(buttons);
            dialog.setContentView(root);
            return dialog;
        }

        private TextView text(String value, int sp) {
            TextView view = new TextView(context);
            view.setText(value);
            view.setTextSize(sp);
            view.setTextColor(Color.parseColor("#333333"));
            // The 12 dp bottom padding separates the title from the message; buttons replace it
            // with even padding on all sides.
            view.setPadding(0, 0, 0, (int) (12 * context.getResources().getDisplayMetrics().density));
            return view;
        }

        /**
         * which is handed to the listener, so one listener can tell the two buttons apart.
         */
        private TextView button(final CustomDialog dialog, String value, final DialogInterface.OnClickListener listener, final int which) {
            TextView view = text(value, 16);
            view.setTextColor(Color.parseColor("#FF3B7F"));
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A given listener takes over completely: the dialog stays open unless the
                    // listener dismisses it.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return view;
        }
    }
}
