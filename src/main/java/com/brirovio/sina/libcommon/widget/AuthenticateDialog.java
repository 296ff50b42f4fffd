/*
 * Hosts AuthenticateFragment as a child fragment inside a full-screen dialog. onCreateView returns
 * an empty FrameLayout with the id android.R.id.custom, onViewCreated adds the fragment into it,
 * and onStart stretches the dialog window to fill the screen.
 */
package com.brirovio.sina.libcommon.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brirovio.sina.libcommon.fragment.AuthenticateFragment;

/**
 * Shows the real-name authentication form (AuthenticateFragment), which closes this dialog by its
 * tag "AUTHENTICATE.DIALOG" when done.
 */
public class AuthenticateDialog extends DialogFragment {

    public static AuthenticateDialog newInstance() {
        return new AuthenticateDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(android.R.id.custom);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child fragment manager restores the fragment itself, so adding one
        // only when none is found avoids a second copy.
        if (getChildFragmentManager().findFragmentById(view.getId()) == null) {
            getChildFragmentManager().beginTransaction().add(view.getId(), new AuthenticateFragment()).commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Done in onStart, when both the dialog and its window exist.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
