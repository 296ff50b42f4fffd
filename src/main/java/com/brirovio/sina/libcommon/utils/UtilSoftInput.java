/*
 * Shows the keyboard for a given field or toggles it. It hides the keyboard through the window
 * token of an activity's focused view, or of its decor view.
 */
package com.brirovio.sina.libcommon.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard.
 */
public class UtilSoftInput {

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showSoftInput(EditText editText) {
        // The field takes focus first, as showSoftInput acts on the focused view.
        editText.requestFocus();
        imm(editText.getContext()).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftInput(Context context) {
        // This is a toggle: if the keyboard is already shown, this call hides it.
        imm(context).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void hideSoftInput(Context context) {
        // A context that is not an Activity has no window here, and the method then does nothing.
        View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
        if (focus != null) {
            imm(context).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        } else if (context instanceof Activity) {
            imm(context).hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
