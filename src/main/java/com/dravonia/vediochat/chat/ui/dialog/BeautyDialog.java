/*
 * Shows a bottom-anchored dialog with three BubbleSeekBars for beauty levels. The bars start at
 * the values saved in FaceUnitySetting, and each later change is reported to a BeautyListener with
 * a fixed max of 100. The listener must be set through setListener to receive anything; otherwise
 * changes are dropped. onStart stretches the dialog to the full screen width.
 */
package com.dravonia.vediochat.chat.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.repo.BubbleSeekBar;
import com.brirovio.sina.libcommon.videohelper.FaceUnitySetting;
import com.dravonia.vediochat.R;

public class BeautyDialog extends DialogFragment implements BubbleSeekBar.OnProgressChangedListener {

    public static BeautyDialog newInstance(){
        return new BeautyDialog();
    }

    /**
     * Optional; when null, onProgressChanged returns before dispatching.
     */
    private BeautyListener listener;

    public void setListener(BeautyListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback gets the new progress and a max that this dialog always passes as 100.
     */
    public interface BeautyListener{
        void onFirstBeautyChanged(int progress, int max);
        void onSecondBeautyChanged(int progress, int max);
        void onThirdBeautyChanged(int progress, int max);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Custom style and animation; gravity pins the window to the bottom edge.
        Dialog dialog = new Dialog(getActivity(), R.style.TransDialog);
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
        mLayoutParams.windowAnimations = R.style.mystyle;
        mWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_beauty, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BubbleSeekBar bb1SeekBar = view.findViewById(R.id.bsb_firt_bar);
        BubbleSeekBar bb2SeekBar = view.findViewById(R.id.bsb_firt_bar1);
        BubbleSeekBar bb3SeekBar = view.findViewById(R.id.bsb_firt_bar2);

        // FaceUnitySetting is initialised before its stored progress values are read.
        FaceUnitySetting.init(getContext());
        // The initial values are set before the listeners are attached, so seeding the bars
        // triggers no listener callbacks.
        bb1SeekBar.setProgress(FaceUnitySetting.getFirstBeautyProgress());
        bb2SeekBar.setProgress(FaceUnitySetting.getSecondBeautyProgress());
        bb3SeekBar.setProgress(FaceUnitySetting.getThirdBeautyProgress());

        bb1SeekBar.setOnProgressChangedListener(this);
        bb2SeekBar.setOnProgressChangedListener(this);
        bb3SeekBar.setOnProgressChangedListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width becomes the screen width in pixels (a 1080 px wide screen gives 1080) and the
        // height stays as the window already has it; this runs in onStart, once the dialog window
        // exists.
        getDialog().getWindow().setLayout(dm.widthPixels,getDialog().getWindow().getAttributes().height);
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        if(listener == null )
            return;
        // Routed by view id; fromUser is ignored, so changes made in code are forwarded too. For
        // example, progress 40 on the second bar calls onSecondBeautyChanged(40, 100).
        if(bubbleSeekBar.getId() == R.id.bsb_firt_bar)
            listener.onFirstBeautyChanged(progress, 100);
        else if(bubbleSeekBar.getId() == R.id.bsb_firt_bar1)
            listener.onSecondBeautyChanged(progress, 100);
        else if(bubbleSeekBar.getId() == R.id.bsb_firt_bar2)
            listener.onThirdBeautyChanged(progress, 100);
    }

    /**
     * Release and final progress events are not used.
     */
    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

    }

}
