/*
 * Shows a DialogFragment as a panel on the right edge of the screen. onCreate reads the SHOW_TYPE
 * argument. onCreateDialog builds a right-gravity dialog with its own window animation and tells
 * the listener when it appears. onCreateView inflates the panel layout, and onStart sizes the
 * window on every start. onDismiss forwards the close to the same listener, so show and dismiss
 * reach it as a pair.
 */
package cn.valratia.zhiboui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zhifu.live.R;

public class RightShowDialog extends DialogFragment implements View.OnClickListener {

    private OnDismissListener dismissListener;

    /**
     * Read from the "SHOW_TYPE" argument; stays 0 when no arguments were supplied.
     */
    public int showType;

    private FragmentTransaction transaction;

    public interface OnDismissListener{
        void dismiss();
        void show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(R.style.MyphotoDialog, R.style.FullscreenTheme);
        if (getArguments() != null) {
            showType = getArguments().getInt("SHOW_TYPE");
            if (showType == 1) {
                getArguments().getParcelableArrayList("SHOW_AUDIENCE");
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Right gravity places the panel at the screen's right edge; the animation is written into
        // the window attributes before the dialog is shown.
        Dialog dialog = new Dialog(getActivity(),R.style.TransDialog);
        Window window = dialog.getWindow();
        window.getAttributes().windowAnimations = R.style.mystyle_land;
        window.setGravity(Gravity.RIGHT);
        // Runs after the dialog appears and notifies the listener only if one is set.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if(dismissListener != null){
                    dismissListener.show();
                }
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        return inflater.inflate(R.layout.dialog_right_show, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupChildFragment();
    }

    private void setupChildFragment() {
        transaction = getChildFragmentManager().beginTransaction();
        transaction.commit();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Called for every dismissal, so the listener's dismiss pairs with the show from onShow.
        if(dismissListener != null){
            dismissListener.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Runs on every start, so the height is reapplied as the full display height in pixels,
        // which follows the current orientation.
        getDialog().getWindow().setLayout(getDialog().getWindow().getAttributes().height, dm.heightPixels );

    }

}
