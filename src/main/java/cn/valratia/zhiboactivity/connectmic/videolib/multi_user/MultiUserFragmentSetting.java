/*
 * Settings panel for a multi-user voice connect-mic session, with a start/end button, a mic type
 * choice (codes 2, 3 or 4) and a connect mode choice (1 or 2). The start/end button's label is the
 * only record of whether a session is running: the end label means running, and other methods
 * compare against it. While stopped, a choice is only stored in micType or micMode and is sent
 * when the session starts. While running, each change needs a confirmation dialog and is posted at
 * once, and cancelling puts the radio back. Sticky CrsConnectMicInfoNotify events and plain
 * EventAudioConNotify events sync the controls from the session state.
 */
package cn.valratia.zhiboactivity.connectmic.videolib.multi_user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.valratia.zhiboactivity.connectmic.audiolib.EventAudioConNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventAudioMic;

import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicInfoNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsSet9MicModeRQNotify;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.zhifu.live.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultiUserFragmentSetting extends Fragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    private TextView startEndButton;
    private RadioGroup modelGroup;
    private RadioGroup connectTypeGroup;
    private RadioButton selectConnectRadio;
    private RadioButton automaticConnectRadio;
    private RadioButton singleMicRadio, multiMicRadio, eightMicRadio;
    /**
     * Mic type code: 2 for rb_mic_single, 3 for rb_mic_multi, 4 for rb_mic_eight; it starts at 3.
     */
    private int micType = 3;
    /**
     * Connect mode: 1 for the select radio, 2 for the automatic radio.
     */
    private int micMode = 1;
    /**
     * Set from outside and possibly null. It is dismissed after start/end and on back.
     */
    private MultiUserMicAnchorSettingDialog anchorSettingDialog;
    // Views hidden once the layout is created
    private static final int[] micViewIds = {R.id.rb_mic_eight, R.id.tv_mic_connect_type, R.id.rg_mic_connect_type, R.id.tv_connect_info};

    public void setAnchorSettingDialog(MultiUserMicAnchorSettingDialog anchorSettingDialog) {
        this.anchorSettingDialog = anchorSettingDialog;
    }

    /**
     * Each id must exist in the inflated layout, because the found view is used without a null
     * check.
     */
    private void hideMicViews(View view) {
        for (int viewId : micViewIds) {
            View specView = view.findViewById(viewId);
            specView.setVisibility(View.GONE);
        }
    }

    /**
     * Starting enables the mic type group, while stopping leaves its enabled state as it was. The
     * label set here is what applyMicType, applyMicMode and toggleStartEnd read as the running
     * flag.
     */
    private void updateStartEndState(boolean startState) {
        if (startState) {
            modelGroup.setEnabled(true);
        }
        startEndButton.setText(startState ? R.string.end : R.string.begin);
    }

    public static MultiUserFragmentSetting newInstance() {
        return new MultiUserFragmentSetting();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_connect_multi_mic_setting, container, false);
    }

    private void applyMicType(final int type) {
        // An unchanged type returns here, which also ends the round trip when restoreMicTypeRadio
        // re-checks a button.
        if (type == micType) {
            return;
        }
        // Outside a running session the type is only stored, and toggleStartEnd sends it on the
        // next start.
        if (startEndButton.getText().toString().compareToIgnoreCase(getString(R.string.end)) != 0) {
            micType = type;
            return;
        }
        // The confirmation text depends on the type, and any unknown code keeps the generic switch
        // message.
        int strId = R.string.audio_switch_mic_model;
        switch (type) {
            case 2:
                strId = R.string.swtich_mic_count_1;
                break;
            case 3:
                strId = R.string.swtich_mic_count_3;
                break;
            case 4:
                strId = R.string.swtich_mic_count_8;
                break;
        }
        CustomDialogUtil.showDialog(getContext(), getContext().getResources().getString(R.string.tishi), getContext().getResources().getString(strId),
                getContext().getResources().getString(R.string.confirm), getContext().getResources().getString(R.string.cancel), new CustomDialogUtil.CustomDlgOnClick() {
                    @Override
                    public void OnClick(boolean cancel) {
                        // On confirm, the type is stored, the group is disabled until the next
                        // start, and an EventAudioMic carrying finish() and the new mode is
                        // posted. On cancel, the radio returns to the stored type.
                        if (!cancel) {
                            micType = type;
                            modelGroup.setEnabled(false);
                            EventAudioMic mic = new EventAudioMic();
                            mic.finish();
                            mic.setMode(type);
                            EventBus.getDefault().post(mic);
                        } else {
                            restoreMicTypeRadio();
                        }
                    }
                }, false);
    }

    /**
     * Same flow as applyMicType for the connect mode: an equal mode returns, a stopped session
     * only stores it, and a running one asks first, with one message for mode 1 and another for
     * any other mode.
     */
    private void applyMicMode(final int mode) {
        if (mode == micMode) {
            return;
        }
        if (startEndButton.getText().toString().compareToIgnoreCase(getString(R.string.end)) != 0) {
            micMode = mode;
            return;
        }
        int strId = (mode == 1) ? R.string.mode_to_select : R.string.mode_to_free;
        CustomDialogUtil.showDialog(getContext(), getContext().getResources().getString(R.string.tishi), getContext().getResources().getString(strId),
                getContext().getResources().getString(R.string.confirm), getContext().getResources().getString(R.string.cancel), new CustomDialogUtil.CustomDlgOnClick() {
                    @Override
                    public void OnClick(boolean cancel) {
                        if (!cancel) {
                            micMode = mode;
                            // The request carries the new mode together with the local user's id.
                            EventBus.getDefault().post(new CrsSet9MicModeRQNotify(micMode, AppKernelManager.localUser.getAiUserId()));
                        } else {
                            restoreModeRadio();
                        }
                    }
                }, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventAudioConMicInfo(CrsConnectMicInfoNotify event) {
        if (event == null) {
            return;
        }
        // The group listener is detached while the radio is set from the event. micType is
        // assigned before setChecked, so each button's own listener reaches applyMicType with an
        // equal type and returns without a dialog.
        modelGroup.setOnCheckedChangeListener(null);
        updateStartEndState(event.isConnectMic());
        micType = event.getMicType();
        switch (micType) {
            case 2:
                singleMicRadio.setChecked(true);
                break;
            case 3:
                multiMicRadio.setChecked(true);
                break;
            case 4:
                eightMicRadio.setChecked(true);
                break;
        }
        modelGroup.setOnCheckedChangeListener(this);
        // micMode is likewise stored before restoreModeRadio, so the connect type group's listener
        // finds the mode unchanged.
        micMode = event.getMicMode();
        restoreModeRadio();
    }

    /**
     * Not sticky: the event is only seen while registered, and it updates only the start/end
     * label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudioConNotify(EventAudioConNotify event) {
        if (event == null) {
            return;
        }
        updateStartEndState(event.connected);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_back).setOnClickListener(this);
        startEndButton = (TextView) view.findViewById(R.id.tv_start_end);
        startEndButton.setOnClickListener(this);
        modelGroup = (RadioGroup) view.findViewById(R.id.rg_mic_model);
        modelGroup.setOnCheckedChangeListener(this);
        connectTypeGroup = (RadioGroup) view.findViewById(R.id.rg_mic_connect_type);
        connectTypeGroup.setOnCheckedChangeListener(this);

        selectConnectRadio = (RadioButton) view.findViewById(R.id.rb_mic_connect_select);
        automaticConnectRadio = (RadioButton) view.findViewById(R.id.rb_mic_connect_automatic);
        singleMicRadio = (RadioButton) view.findViewById(R.id.rb_mic_single);
        multiMicRadio = (RadioButton) view.findViewById(R.id.rb_mic_multi);
        eightMicRadio = (RadioButton) view.findViewById(R.id.rb_mic_eight);
        singleMicRadio.setOnCheckedChangeListener(this);
        multiMicRadio.setOnCheckedChangeListener(this);
        eightMicRadio.setOnCheckedChangeListener(this);
        hideMicViews(view);

        // Registering comes last because the sticky mic-info handler runs during register and uses
        // every view assigned above.
        EventBus.getDefault().register(this);
    }

    private void dismissAnchorDialog() {
        if (anchorSettingDialog != null) {
            anchorSettingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_end:
                toggleStartEnd();
                break;
            case R.id.tv_back:
                dismissAnchorDialog();
                break;
            default:
        }
    }

    /**
     * With the begin label, this posts the start request with the stored type and then the mode
     * request, in that order. Any other label posts an EventAudioMic with resume(). The dialog is
     * dismissed in both cases.
     */
    private void toggleStartEnd() {
        if (startEndButton.getText().toString().compareToIgnoreCase(getString(R.string.begin)) == 0) {
            EventAudioMic mic = new EventAudioMic();
            mic.finish();
            mic.setMode(micType);
            EventBus.getDefault().post(mic);
            EventBus.getDefault().post(new CrsSet9MicModeRQNotify(micMode, AppKernelManager.localUser.getAiUserId()));
        } else {
            EventAudioMic mic = new EventAudioMic();
            mic.resume();
            EventBus.getDefault().post(mic);
        }
        dismissAnchorDialog();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
            case R.id.rg_mic_connect_type:
                // Select maps to 1 and automatic to 2; any other checked id, including -1 for a
                // cleared group, falls back to 1.
                int mode = 1;
                switch (checkedId) {
                    case R.id.rb_mic_connect_select:
                        break;
                    case R.id.rb_mic_connect_automatic:
                        mode = 2;
                        break;
                }
                applyMicMode(mode);
                break;
            case R.id.rg_mic_model:
                // Only the multi button is handled here. All three buttons, multi included, also
                // reach applyMicType through their own checked listener.
                switch (checkedId) {
                    case R.id.rb_mic_multi:
                        applyMicType(3);
                        break;
                }
                break;

        }
    }

    /**
     * Re-checks the radio for the stored mode; values other than 1 and 2 leave the radios
     * untouched.
     */
    private void restoreModeRadio() {
        switch (micMode) {
            case 1:
                selectConnectRadio.setChecked(true);
                break;
            case 2:
                automaticConnectRadio.setChecked(true);
                break;
        }
    }

    /**
     * Re-checks the button for the stored type; a code other than 2, 3 or 4 leaves the buttons
     * untouched.
     */
    private void restoreMicTypeRadio() {
        switch (micType) {
            case 2:
                singleMicRadio.setChecked(true);
                break;
            case 3:
                multiMicRadio.setChecked(true);
                break;
            case 4:
                eightMicRadio.setChecked(true);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking also calls this listener and returns here, so the setChecked(false) calls
        // below do not re-enter applyMicType.
        if (!isChecked) {
            return;
        }
        // The other two buttons are unchecked explicitly so that at most one of the three stays
        // checked; an unknown id returns without applying a type.
        int type = 2;
        switch (buttonView.getId()) {
            case R.id.rb_mic_single:
                multiMicRadio.setChecked(false);
                eightMicRadio.setChecked(false);
                type = 2;
                break;
            case R.id.rb_mic_multi:
                singleMicRadio.setChecked(false);
                eightMicRadio.setChecked(false);
                type = 3;
                break;
            case R.id.rb_mic_eight:
                singleMicRadio.setChecked(false);
                multiMicRadio.setChecked(false);
                type = 4;
                break;
            default:
                return;
        }
        applyMicType(type);
    }
}
