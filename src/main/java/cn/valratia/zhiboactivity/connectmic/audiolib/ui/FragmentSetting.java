/*
 * Settings page of the anchor's mic dialog, where the anchor picks the number of mic seats and how
 * users take the mic, and starts or ends the session. The text of tvStartEnd serves as the running
 * flag: while it reads the "end" string the session counts as live, and it changes only when a
 * pushed EventAudioConMicInfo or EventAudioConNotify arrives. Radio changes and the start/end
 * button post EventAudioMic events through EventBus. Incoming events set the radios with the group
 * listeners detached, so state the code applies never echoes back as a user change. Registration
 * must follow view lookup in onViewCreated because the sticky handler touches the views at once.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.valratia.zhiboactivity.connectmic.audiolib.EventAudioConMicInfo;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventAudioConNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventAudioMic;

import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.zhifu.live.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentSetting extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Its text is compared case-insensitively against R.string.end and R.string.begin to decide
     * which action applies, so it holds the session state as well as the label.
     */
    private TextView tvStartEnd;
    /**
     * Owning dialog, set through setDialog; while it is null, the back and start/end actions post
     * their events but close nothing.
     */
    private MicAnchorSettingDialog dialog;
    private RadioGroup micCountGroup;
    private RadioGroup onMicTypeGroup;
    private RadioButton rb3Mic;
    private RadioButton rb5Mic;
    private RadioButton rbFree;
    private RadioButton rbChoose;

    public static FragmentSetting newInstance() {
        return new FragmentSetting();
    }

    @Override
    public void onClick(View v) {
        // Only the back label and the start/end label are wired to this listener; any other id
        // falls through and does nothing.
        switch (v.getId()) {
            case R.id.tv_back:
                dismissSettingDialog();
                break;

            case R.id.tv_start_end:
                onStartEndClick();
                break;
        }
    }

    /**
     * Asks for confirmation only while the session is running (label reads "end"); before that the
     * new radio choice simply stays and nothing is posted. The mode sent is 1 when rb_choose is
     * checked and 2 otherwise, for example 2 when rb_free or no button is checked.
     */
    private void confirmMicType(final int type) {
        if (tvStartEnd.getText().toString().compareToIgnoreCase(getString(R.string.end)) == 0) {
            int micMode = 2;
            if (onMicTypeGroup.getCheckedRadioButtonId() == R.id.rb_choose) {
                micMode = 1;
            }
            final int fmode = micMode;
            CustomDialogUtil.showDialog(getContext()
                    , getContext().getResources().getString(R.string.tishi)
                    , getContext().getResources().getString(R.string.audio_switch_mic_type),
                    getContext().getResources().getString(R.string.confirm),
                    getContext().getResources().getString(R.string.cancel), new CustomDialogUtil.CustomDlgOnClick() {
                        @Override
                        public void OnClick(boolean bLeft) {
                            // The left button cancels: the mic-count selection is put back to the
                            // button the user just left.
                            if (bLeft) {
                                // 把列表切回去
                                micCountGroup.setOnCheckedChangeListener(null);
                                (rb3Mic.isChecked() ? rb5Mic : rb3Mic).setChecked(true);
                                micCountGroup.setOnCheckedChangeListener(FragmentSetting.this);
                            } else {
                                // Confirmed: posts the chosen level (11 or 12 from
                                // onCheckedChanged) with the current mode.
                                EventAudioMic event = new EventAudioMic();
                                event.setLevel(type);
                                event.setMode(fmode);
                                EventBus.getDefault().post(event);
                            }
                        }
                    }, false);
        }
    }

    /**
     * Sticky, so the last known room state is delivered as soon as onViewCreated registers. Mic
     * type 11 checks the 3-seat button and 12 the 5-seat one; any other value leaves the selection
     * as it was. Only a mic count of 2 changes the second group, by checking rbFree.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventAudioConMicInfo(EventAudioConMicInfo eventRoomTurnTable) {
        if (eventRoomTurnTable == null) {
            return;
        }
        micCountGroup.setOnCheckedChangeListener(null);
        onMicTypeGroup.setOnCheckedChangeListener(null);
        boolean isRunning = eventRoomTurnTable.isAudioMode();
        updateStartEnd(isRunning);
        if (eventRoomTurnTable.getMicType() == 11) {
            rb3Mic.setChecked(true);
        } else if (eventRoomTurnTable.getMicType() == 12) {
            rb5Mic.setChecked(true);
        }

        if (eventRoomTurnTable.getMicCount() == 2) {
            rbFree.setChecked(true);
        }

        micCountGroup.setOnCheckedChangeListener(this);
        onMicTypeGroup.setOnCheckedChangeListener(this);
    }

    /**
     * While running, the label becomes "end" and both mic-taking buttons are disabled, so that
     * choice can be changed only before the session starts.
     */
    private void updateStartEnd(boolean isRunning) {
        tvStartEnd.setText(isRunning ? R.string.end : R.string.begin);
        rbFree.setEnabled(!isRunning);
        rbChoose.setEnabled(!isRunning);
    }

    /**
     * Not sticky, so only notifications posted after registration update the label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudioConNotify(EventAudioConNotify pRivateChatMessge) {
        if (pRivateChatMessge == null) {
            return;
        }
        updateStartEnd(pRivateChatMessge.connected);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_connect_mic_setting, container, false);
    }

    /**
     * Posts only while the label reads "end". The level is 11 when the 3-seat button is checked
     * and 12 otherwise, including when neither is checked.
     */
    private void postSpeakerMode(boolean free) {
        if (tvStartEnd.getText().toString().compareToIgnoreCase(getString(R.string.end)) == 0) {
            int micType = 12;
            if (micCountGroup.getCheckedRadioButtonId() == R.id.rb_mic3) {
                micType = 11;
            }
            EventAudioMic event = new EventAudioMic();
            event.setSpeakerMode(free);
            event.applyLevel(micType);
            EventBus.getDefault().post(event);
        }
    }

    private void dismissSettingDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * With "begin" showing, this posts a start request carrying the level and mode. Example:
     * rb_mic3 and rb_choose checked gives level 11, mode 1. Otherwise it posts a resume request
     * with no settings. The label is not changed here and waits for the pushed notification; the
     * dialog is closed in both cases.
     */
    private void onStartEndClick() {
        if (tvStartEnd.getText().toString().compareToIgnoreCase(getString(R.string.begin)) == 0) {
            int mod = 2;
            if (onMicTypeGroup.getCheckedRadioButtonId() == R.id.rb_choose) {
                mod = 1;
            }
            final int fmod = mod;
            int micType = 12;
            if (micCountGroup.getCheckedRadioButtonId() == R.id.rb_mic3) {
                micType = 11;
            }

            EventAudioMic event = new EventAudioMic();
            event.finish();
            event.applyLevel(micType);
            event.setMode(fmod);
            EventBus.getDefault().post(event);

        } else {
            EventAudioMic event = new EventAudioMic();
            event.resume();
            EventBus.getDefault().post(event);
        }

        dismissSettingDialog();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One handler serves both radio groups; the checked ids are distinct across them, so the
        // id alone picks the action. A cleared group reports -1 and matches no case.
        switch (checkedId) {
            case R.id.rb_mic3:
                confirmMicType(11);
                break;

            case R.id.rb_mic5:
                confirmMicType(12);
                break;

            case R.id.rb_free:
                postSpeakerMode(true);
                break;

            case R.id.rb_choose:
                postSpeakerMode(false);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_back).setOnClickListener(this);

        tvStartEnd = (TextView) view.findViewById(R.id.tv_start_end);
        tvStartEnd.setOnClickListener(this);

        micCountGroup = (RadioGroup) view.findViewById(R.id.rg_mic_count);
        micCountGroup.setOnCheckedChangeListener(this);

        onMicTypeGroup = (RadioGroup) view.findViewById(R.id.rg_on_mic_type);
        onMicTypeGroup.setOnCheckedChangeListener(this);

        rb3Mic = (RadioButton) view.findViewById(R.id.rb_mic3);
        rb5Mic = (RadioButton) view.findViewById(R.id.rb_mic5);

        rbFree = (RadioButton) view.findViewById(R.id.rb_free);
        rbChoose = (RadioButton) view.findViewById(R.id.rb_choose);

        // Registration happens here and not in onCreate because the sticky handlers touch views
        // that exist only from this point. Unregistering happens in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Must be called before the page is shown for back and start/end to close the dialog.
     */
    public void setDialog(MicAnchorSettingDialog dialog) {
        this.dialog = dialog;
    }
}
