/*
 * Wraps a PhoneBindNewDialog in a DialogFragment so the fragment manager owns its lifetime, and
 * calls loadBindUrl exactly once per created dialog, on the first onStart after onCreateDialog.
 */
package com.brirovio.sina.libcommon.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Fragment form of the phone binding page: it hosts a PhoneBindNewDialog and loads the bind page
 * once the dialog is up.
 */
public class PhoneBindDialog extends DialogFragment {
    private boolean loaded;

    public static PhoneBindDialog newInstance() {
        return new PhoneBindDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reset here so each newly created dialog loads once on its first onStart, while later
        // onStart calls on the same dialog skip the load.
        loaded = false;
        return new PhoneBindNewDialog(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!loaded) {
            loaded = true;
            ((PhoneBindNewDialog) getDialog()).loadBindUrl();
        }
    }
}
