/*
 * Edit panel for a video: a description field with a remaining-characters counter, a private
 * toggle, and buttons whose visibility follows the Mode. Clicks are forwarded to
 * OnManageVideoListener with the current private flag and the trimmed description.
 */
package com.dravonia.myshortvideo.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirovio.sina.dr.lib.widget.CountEditText;
import com.dravonia.myshortvideo.R;

public class ManageVideoLayoutView extends ConstraintLayout implements View.OnClickListener {

    private OnManageVideoListener listener;
    private String describe;
    private boolean privateMode;
    private CountEditText describeInput;
    private TextView privateLabel, localVideoHint;
    private ImageView privateIcon;
    private TextView countView;
    private AppCompatButton saveDraftButton, btnUploadLocal;
    private final String TAG = ManageVideoLayoutView.class.getSimpleName();
    private AppCompatButton btnUpload;
    private Mode mode;

    public ManageVideoLayoutView(Context context) {
        this(context, null);
    }

    public ManageVideoLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ManageVideoLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_video_edit_layout, this);
        privateIcon = findViewById(R.id.iv_select_private);
        privateLabel = findViewById(R.id.tv_private);
        describeInput = findViewById(R.id.et_describe);
        countView = findViewById(R.id.tv_count);
        saveDraftButton = findViewById(R.id.btn_save_draft);
        btnUpload = findViewById(R.id.btn_upload_video);
        btnUploadLocal = findViewById(R.id.btn_upload_local_video);
        localVideoHint = findViewById(R.id.tv_local_video_can_not_edit);
        // The counter view and its limit of 20 are also set in the TextWatcher below.
        describeInput.setCountView(countView, 20, "");
        bindListeners();

    }

    private void bindListeners() {
        privateLabel.setOnClickListener(this);
        saveDraftButton.setOnClickListener(this);
        btnUpload.setOnClickListener(this);
        btnUploadLocal.setOnClickListener(this);
        describeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows 20 minus the current length, so 5 typed characters show 15.
                countView.setText(String.valueOf(20 - s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * @return 是否为私密视频
     */
    public boolean isPrivate() {
        return privateMode;
    }

    /**
     * @return 视频描述
     */
    public String getDescribe() {
        return describeInput.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {

        // With no listener set, every click is ignored, including the private toggle.
        if (listener == null)
            return;

        // Trimmed the same way as getDescribe.
        String content = describeInput.getText().toString().trim();
        int id = v.getId();
        if (id == R.id.tv_private) {
            privateMode = !privateMode;
            setPrivate(privateMode);
        } else if (id == R.id.btn_save_draft) {
            // If setMode has not been called, mode is null and this button does nothing.
            if (mode == Mode.Save) {
                listener.onSave(privateMode, content);
            } else if (mode == Mode.ReEdit) {
                listener.onReEdit();
            }
        } else if (id == R.id.btn_upload_local_video || id == R.id.btn_upload_video) {
            listener.onUpload(privateMode, content);
        }
    }

    /**
     * @param describe 视频描述
     */
    public void setDescribe(String describe) {
        // The stored field is not read back; getDescribe reads the input box instead.
        this.describe = describe;
        describeInput.setText(describe);

    }

    /**
     * mode must not be null, because a switch on a null enum throws NullPointerException.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
        switch (mode) {
            // Imported videos can only be uploaded, so the hint shows and the draft and upload
            // buttons are hidden.
            case Local:
                btnUploadLocal.setVisibility(VISIBLE);
                localVideoHint.setVisibility(VISIBLE);
                this.saveDraftButton.setVisibility(GONE);
                btnUpload.setVisibility(GONE);
                break;
            // The shared draft button becomes a continue-shooting button that calls onReEdit.
            case ReEdit:
                btnUpload.setVisibility(VISIBLE);
                this.saveDraftButton.setText(R.string.shot_continue);
                this.saveDraftButton.setVisibility(VISIBLE);
                btnUploadLocal.setVisibility(GONE);
                localVideoHint.setVisibility(GONE);
                break;

            // The same button shows the draft label and calls onSave.
            case Save:
                btnUpload.setVisibility(VISIBLE);
                this.saveDraftButton.setText(R.string.draft);
                this.saveDraftButton.setVisibility(VISIBLE);
                btnUploadLocal.setVisibility(GONE);
                localVideoHint.setVisibility(GONE);
                break;

        }

    }

    public void setOnManageVideoListener(OnManageVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the flag and the icon's selected state in step; onClick toggles through here.
     */
    public void setPrivate(boolean privateFlag) {
        privateMode = privateFlag;
        privateIcon.setSelected(privateMode);
    }

    public enum Mode {
        //从外部导入的视频，只能上传
        Local,
        //是录制后进入编辑状态，可以点击上传或者继续拍摄
        ReEdit,
        //是保存的视频
        Save
    }

    /**
     * label receives the trimmed description text.
     */
    public interface OnManageVideoListener {
        void onUpload(boolean privateMode, String label);

        void onSave(boolean privateMode, String label);

        void onReEdit();
    }

}
