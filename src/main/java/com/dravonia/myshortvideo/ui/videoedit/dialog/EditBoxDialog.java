/*
 * Full-screen, dimmed caption editor whose `EditText` mirrors every change into a preview
 * `TextView` drawn over a nine-patch background decoded from `backgroundPath`. `onCreate` derives
 * the keyboard type, flags, IME action and length limit from the mode fields, then focuses the
 * field and opens the keyboard after a 200 ms delay. Submitting, through the IME action or the
 * send button, renders the preview into a bitmap and hands it with the text to the `EditResult`
 * listener once.
 */
package com.dravonia.myshortvideo.ui.videoedit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dravonia.myshortvideo.R;
import com.dravonia.myshortvideo.util.AndroidBug5497Workaround;
import cn.valratia.zhiboutil.ShowBitmapUtil;
import com.dravonia.myshortvideo.widget.NinePatchChunk;

import java.io.IOException;

public class EditBoxDialog extends Dialog {

    /**
     * Receives the rendered preview bitmap and the preview's text.
     */
    public interface EditResult {
        void onResult(Bitmap bmp, String text);
    }


    /**
     * Built from `inputTypeMode`, then ORed with `inputFlags`, which comes from `inputClassMode`.
     */
    private int inputType;
    private int inputFlags;

    private EditText editText;
    private TextView titleView;
    private TextView previewView;

    /**
     * With all modes left at 0, the field is multi-line text, gets password variation flags and
     * uses `IME_ACTION_NONE`; `maxLength` 0 means no limit.
     */
    private boolean multiLine = false;
    private int inputTypeMode = 0;
    private int inputClassMode = 0;
    private int imeActionMode = 0;
    private int maxLength = 0;

    private String initialText;
    private String backgroundPath;

    private EditResult resultListener;

    /**
     * `onCreate` reads the modes, `initialText` and `backgroundPath`, so they take effect only if
     * set before the dialog is first shown.
     */
    protected EditBoxDialog(Context context) {
        super(context);
    }

    public void setResultListener(EditResult resultListener) {
        this.resultListener = resultListener;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses `editText`'s window token, so this works only after `onCreate` has found the views.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void submitText() {
        hideKeyboard();

        // The listener is cleared after its one call, so a second submit (IME action then button)
        // only hides and dismisses.
        dismiss();

        if (resultListener != null) {

            Bitmap bmp = ShowBitmapUtil.createViewBitmap(previewView);

            resultListener.onResult(bmp, previewView.getText().toString());

            // Dropping the listener also releases whatever object it refers to.
            resultListener = null;
        }

    }

    private void showKeyboard() {


        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(editText, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Alpha 0x80 gives roughly half-transparent black behind the editor.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0X80, 0, 0, 0)));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_edit_wrap);

        AndroidBug5497Workaround.assistDialog(this);

        titleView = findViewById(R.id.tv_title);
        editText = findViewById(R.id.ed_main);
        previewView = findViewById(R.id.tv_show);

        editText.setText(initialText);
        previewView.setText(initialText);

        int imeOptions = editText.getImeOptions();

        // Adds a fixed flag bit and rereads the options, so every IME action set below keeps that
        // bit.
        editText.setImeOptions(imeOptions | 0x10000000);
        imeOptions = editText.getImeOptions();

        // Values outside 0–6 leave `inputType` unchanged, which is 0 on a first show.
        switch (inputTypeMode) {
            case 0:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
                break;
            case 1:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                break;
            case 2:
                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
                break;
            case 3:
                inputType = InputType.TYPE_CLASS_PHONE;
                break;
            case 4:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
                break;
            case 5:
                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL;
                break;
            case 6:
                inputType = InputType.TYPE_CLASS_TEXT;
                break;
            default:
                break;
        }
        // Forces multi-line on top of whatever type the mode chose, for example on signed numbers
        // in mode 2.
        if (multiLine) {

            inputType |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        }
        editText.setInputType(inputType | inputFlags);

        // Values outside 0–4 leave `inputFlags` unchanged; the type is set again below, so the
        // final type is the mode's type ORed with these flags.
        switch (inputClassMode) {
            case 0:
                inputFlags = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                break;
            case 1:
                inputFlags = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
                break;
            case 2:
                inputFlags = InputType.TYPE_TEXT_FLAG_CAP_WORDS;
                break;
            case 3:
                inputFlags = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
                break;
            case 4:
                inputFlags = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
                break;
            default:
                break;
        }
        editText.setInputType(inputType | inputFlags);

        // Mode 0 and any unknown mode both end with `IME_ACTION_NONE`.
        switch (imeActionMode) {
            case 0:
                editText.setImeOptions(imeOptions | EditorInfo.IME_ACTION_NONE);
                break;
            case 1:
                editText.setImeOptions(imeOptions | EditorInfo.IME_ACTION_DONE);
                break;
            case 2:
                editText.setImeOptions(imeOptions | EditorInfo.IME_ACTION_SEND);
                break;
            case 3:
                editText.setImeOptions(imeOptions | EditorInfo.IME_ACTION_SEARCH);
                break;
            case 4:
                editText.setImeOptions(imeOptions | EditorInfo.IME_ACTION_GO);
                break;
            default:
                editText.setImeOptions(imeOptions | EditorInfo.IME_ACTION_NONE);
                break;
        }
        // Replaces any existing input filters with just the length limit.
        if (maxLength > 0) editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        // The Handler posts to the looper of the thread running `onCreate`, so focus, cursor
        // placement at the end and the keyboard request happen after `onCreate` returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                editText.requestFocus();//方法用来将焦点设置到此视图。在某些情况下，视图不能处理焦点。成功后返回true。
                editText.setSelection(editText.length());
                showKeyboard();

            }
        }, 200L);


        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any real IME action submits; `IME_NULL` (for example a hardware Enter) submits
                // only on key down, so the matching key-up does not submit a second time.
                if (actionId != EditorInfo.IME_NULL
                        || ((actionId == EditorInfo.IME_NULL && event != null) && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    submitText();
                    return true;
                }
                return false;
            }
        });

        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                submitText();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();

                // The preview follows every edit, and the re-layout lets it grow or shrink to the
                // new text.
                previewView.setText(text);
                previewView.requestLayout();
            }
        });


        //加载底图
        try {

            // 加载背景图
            Bitmap background = BitmapFactory.decodeFile(backgroundPath);

            // A null `background` (missing or undecodable file) throws here and is swallowed by
            // the final catch, leaving the preview's layout background.
            byte[] chunk = background.getNinePatchChunk();

            if (chunk == null) {
                // Thrown only to jump to the silent catch when the image carries no nine-patch
                // data.
                throw new Exception("");
            }
            if (NinePatch.isNinePatchChunk(chunk)) {
                // The chunk's padding is used as the drawable's padding, so the preview text sits
                // inside the image's content area.
                NinePatchDrawable patchy = new NinePatchDrawable(getContext().getResources(), background, chunk, NinePatchChunk.deserialize(chunk).padding, null);
                previewView.setBackgroundDrawable(patchy);
            }
            previewView.requestLayout();
            previewView.invalidate();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }
}
