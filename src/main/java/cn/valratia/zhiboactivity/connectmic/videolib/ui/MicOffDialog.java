/*
 * Shows a bottom dialog for an active mic session. It has a stop button, a camera-switch button
 * and audio and video switches. Button actions are not handled here: they are posted as EventMicOp
 * events on the default EventBus, with the stop code chosen by the type passed to showWithType.
 * The video switch's checked and enabled state comes from the constructor and can be refreshed
 * later through updateSwitches.
 */
package cn.valratia.zhiboactivity.connectmic.videolib.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import cn.valratia.zhiboactivity.connectmic.videolib.EventMicOp;

import com.kyleduo.switchbutton.SwitchButton;
import com.zhifu.live.R;

import org.greenrobot.eventbus.EventBus;

public class MicOffDialog extends Dialog implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
    boolean videoEnabled,allowToggle;
    public MicOffDialog(Context context,boolean videoEnabled,boolean allowToggle) {
        super(context, R.style.MyDialog2);
        this.videoEnabled = videoEnabled;
        this.allowToggle = allowToggle;
    }

    private void initViews() {
        findViewById(R.id.tv_stop_mic).setOnClickListener(this);
        findViewById(R.id.iv_switch_camera).setOnClickListener(this);
        SwitchButton btnAudio = (SwitchButton)findViewById(R.id.iv_switch_voice);
        btnAudio.setOnCheckedChangeListener(this);
        SwitchButton btnVideo = (SwitchButton)findViewById(R.id.iv_switch_video);
        btnVideo.setOnCheckedChangeListener(this);
        // Enabled when video is off or toggling is allowed. So videoEnabled=true with
        // allowToggle=false leaves the switch on and locked, while videoEnabled=false leaves it
        // free to turn on.
        btnVideo.setEnabled(!videoEnabled||allowToggle);
        btnVideo.setChecked(videoEnabled);
    }
    int micState;
    /**
     * Stores the type that onClick later reads to choose the stop event.
     */
    public void showWithType(int type){
        micState = type;
        show();
    }

    /**
     * Needs the content view, so it should only be called after the dialog has been created. The
     * listener is removed during setChecked so that this programmatic change does not reach
     * onCheckedChanged.
     */
    public void updateSwitches(boolean videoEnabled,boolean allowToggle) {
        this.allowToggle = allowToggle;
        SwitchButton btnVideo = (SwitchButton)findViewById(R.id.iv_switch_video);
        btnVideo.setOnCheckedChangeListener(null);
        btnVideo.setEnabled(!videoEnabled||allowToggle);
        btnVideo.setChecked(videoEnabled);
        btnVideo.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_off_mic);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full screen width with bottom gravity makes the dialog a sheet across the bottom of the
        // screen.
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        window.setWindowAnimations(R.style.mystyle);
        window.setAttributes(lp);
        initViews();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.tv_stop_mic){
            // micState 2 posts EventMicOp(2). Every other value, including the default 0 when
            // showWithType was never called, posts EventMicOp(1).
            if(micState == 2) {
                EventBus.getDefault().post(new EventMicOp(2));
            }else{
                EventBus.getDefault().post(new EventMicOp(1));
            }
            dismiss();
        }else if(id == R.id.iv_switch_camera){
            EventBus.getDefault().post(new EventMicOp(5));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        compoundButton.getId();
    }
}
