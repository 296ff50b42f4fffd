/*
 * Shows the connect-mic panel as a dialog along the bottom of the screen, in one of two states: an
 * apply panel whose single button applies or cancels, and a control panel with mute and stop
 * buttons. Each tap becomes an EventMicOp posted on the default EventBus with an op code. Apply
 * and stop also close the dialog, while mute leaves it open. showApply must run first, in
 * portrait, because only there are the views looked up; setMuteState and showControls use them
 * afterwards.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valratia.zhiboactivity.connectmic.videolib.EventMicOp;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.zhifu.live.R;

import org.greenrobot.eventbus.EventBus;

public class ConnectMicDialog extends Dialog implements View.OnClickListener{
    private final Context context;
    private View rootView;
    private  TextView applyMicView;
    /**
     * Chooses both the apply button's label and the op code its tap posts; it is set again on each
     * showApply call.
     */
    boolean applyState;

    private ImageView muteButton;
    private TextView stopMicView;

    private RelativeLayout controlLayout,applyLayout;
    public ConnectMicDialog(Context context) {
        super(context, R.style.MyDialog2);
        this.context = context;
    }

    /**
     * Looks the views up in rootView, so it needs the inflation done by showApply; applyState must
     * already be set for the label.
     */
    private void initViews() {
        applyMicView = (TextView)rootView.findViewById(R.id.tv_apply_mic);
        applyMicView.setText(applyState ? R.string.apply_mic : R.string.apply_mic_cancel);
        applyMicView.setOnClickListener(this);

        controlLayout = (RelativeLayout)rootView.findViewById(R.id.rly_control);
        applyLayout = (RelativeLayout)rootView.findViewById(R.id.rly_apply);
        muteButton = (ImageView)rootView.findViewById(R.id.iv_mute);
        stopMicView =(TextView) rootView.findViewById(R.id.tv_stop_mic);
        muteButton.setOnClickListener(this);
        stopMicView.setOnClickListener(this);
    }

    /**
     * rootView is inflated once and reused by later calls. In landscape nothing is shown and the
     * views are not looked up.
     */
    public void showApply(boolean state) {
        if (rootView == null)
            rootView = LayoutInflater.from(context).inflate(R.layout.connect_mic_apply_layout, null);
        applyState = state;
        setContentView(rootView);
        Window window = getWindow();
        setCanceledOnTouchOutside(true);
        int orientation = context.getResources().getConfiguration().orientation;
        boolean isShow = (orientation == Configuration.ORIENTATION_PORTRAIT );
        if (isShow) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.animation_from_bottom);
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = window.getAttributes();
            // In portrait the window spans the display width, fits its content's height and is
            // drawn at 0.9 opacity.
            params.width = display.getWidth();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.alpha = 0.9f;
            window.setAttributes(params);
            show();
            initViews();
        }
    }

    /**
     * When muted, the button is enabled only if opUid equals the local user's getAiUserId value;
     * when unmuted, it is always enabled.
     */
    public void setMuteState(boolean mute, long opUid) {
        muteButton.setSelected(mute);

        if (mute) {
            muteButton.setEnabled(AppKernelManager.localUser.getAiUserId() == opUid);
        } else {
            muteButton.setEnabled(true);
        }
    }

    /**
     * Does nothing until initViews has run; otherwise it shows exactly one of the control and
     * apply panels.
     */
    public void showControls(boolean show) {
        if (controlLayout != null) {
            if (show) {

                controlLayout.setVisibility(View.VISIBLE);
                applyLayout.setVisibility(View.GONE);

            } else {
                controlLayout.setVisibility(View.GONE);
                applyLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_apply_mic:
                // applyState true (label apply_mic) posts op 0; false (label apply_mic_cancel)
                // posts op 1.
                EventBus.getDefault().post(new EventMicOp(!applyState ? 1 : 0));
                dismiss();
                break;

            case R.id.iv_mute:
                // The selection is flipped before posting, so the event carries the new state: now
                // selected posts op 4 with true, and now unselected posts op 3 with false.
                muteButton.setSelected(!muteButton.isSelected());
                if (muteButton.isSelected()) {
                    EventBus.getDefault().post(new EventMicOp(4, true));
                } else {
                    EventBus.getDefault().post(new EventMicOp(3,false));
                }
                break;

            case R.id.tv_stop_mic:
                EventBus.getDefault().post(new EventMicOp(2));
                dismiss();
                break;
        }
    }
}
