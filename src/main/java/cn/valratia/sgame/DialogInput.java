/*
 * Builds its whole view in code: a white row with a text box taking the spare width and a send
 * button, shown at the bottom with the keyboard up. atUser sets a reply target and opens the
 * dialog. The button sends the trimmed text through the JNI adapter, then clears both the text and
 * the reply target.
 */
package cn.valratia.sgame;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brirovio.sina.libcommon.logic.LogicCenter;

/**
 * Chat input over the in-room game: the game keeps the room's input bar hidden, so the text box
 * sits in a dialog at the bottom; sent as a room chat.
 */
public class DialogInput extends Dialog {
    private final EditText inputText;
    /**
     * 0 means no reply target; atUser sets it and each send resets it.
     */
    private long replyUserId = 0;

    public DialogInput(Activity activity) {
        super(activity);
        LinearLayout bar = new LinearLayout(activity);
        bar.setBackgroundColor(Color.WHITE);
        inputText = new EditText(activity);
        Button send = new Button(activity);
        // The button's label is fixed here rather than taken from resources.
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputText.getText().toString().trim();
                // Blank or whitespace-only text is not sent, and the dialog stays open.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // replyUserId goes with the text so the message answers that user; the other
                // arguments are fixed zero and empty values.
                LogicCenter.getInstance().getJniAdapter().sendChatRequest((byte) 0, "", replyUserId, "", text);
                inputText.setText("");
                replyUserId = 0;
                dismiss();
            }
        });
        // Width 0 with weight 1 lets the text box fill the row beside the button.
        bar.addView(inputText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        setContentView(bar);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Asks for the keyboard as the dialog opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /** Opens the box answering this user ("@name "). */
    public void atUser(long userId, String nickName) {
        replyUserId = userId;
        inputText.setText("@" + nickName + " ");
        // Puts the cursor after "@name " so typing continues after the mention.
        inputText.setSelection(inputText.getText().length());
        show();
    }
}
