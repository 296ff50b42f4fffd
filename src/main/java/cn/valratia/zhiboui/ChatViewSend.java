/*
 * Builds the chat bar in code and puts it into the inflated send view, which is shown and hidden
 * as a whole. send passes the typed text and any reply target to the JNI adapter, then clears
 * both. The other methods move the bar, the root view and the chat list, toggle voice input on the
 * local user, and hide the small game float.
 */
package cn.valratia.zhiboui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.zhifu.live.R;

import cn.valratia.zhiboutil.ZhiBoPopupWindows;

import java.lang.ref.WeakReference;

/**
 * The room's chat input bar: voice/keyboard switch, the text box and send; a reply starts with
 * "@name". Sent as a room chat (CRS 5555).
 */
public class ChatViewSend {
    /**
     * Notified through refreshChatList when the bar's offset changes.
     */
    private final ZhiboChatView chatView;
    private final Context context;
    /**
     * The room's floating views: moved by setFloatMargin and used to find the small game window.
     */
    private final View root;
    /**
     * The view that is shown, hidden and moved; the bar lives inside it.
     */
    public final View chatRootView;
    public final ImageView voiceButton;
    public final EditText inputEditText;
    public boolean danmuMode = false;
    /**
     * 0 means a plain message with no reply target.
     */
    private long replyUserId = 0;

    public ChatViewSend(WeakReference<Activity> activityRef, ZhiboChatView chatView, Context context, View root,
                        View inflatedSendView, String roomTag) {
        this.chatView = chatView;
        this.context = context;
        this.root = root;
        chatRootView = inflatedSendView;
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.WHITE);
        voiceButton = new ImageView(context);
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the mode stored on the local user, not a field of this class.
                switchVoiceInput(!AppKernelManager.localUser.isYuyinShuru());
            }
        });
        inputEditText = new EditText(context);
        inputEditText.setHint("说点什么");
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // A square voice button of 40dp, converted to pixels for this screen.
        int size = ZhiboUIUtils.dpToPx(context, 40);
        bar.addView(voiceButton, new LinearLayout.LayoutParams(size, size));
        // Width 0 with weight 1 lets the text box take all the room left after the two buttons.
        bar.addView(inputEditText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sendButton);
        ((ViewGroup) inflatedSendView).addView(bar);
        // Starts hidden; showChatInput reveals it.
        chatRootView.setVisibility(View.GONE);
    }

    private void send() {
        String text = inputEditText.getText().toString().trim();
        // Blank input sends nothing and leaves the text box as it is.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Only the reply id and the text vary; the other arguments are fixed values.
        LogicCenter.getInstance().getJniAdapter().sendChatRequest((byte) 0, "", replyUserId, "", text);
        inputEditText.setText("");
        // Cleared only here, so a reply target set earlier holds until a message goes out, even if
        // its "@name" text is erased.
        replyUserId = 0;
    }

    /**
     * Shows the bar in either input mode (voice: show): initSendView opens it in both, as the anchor's chat and
     * mention expect; hideChatInput closes it.
     */
    public void showChatInput(boolean show) {
        chatRootView.setVisibility(View.VISIBLE);
    }

    public void hideChatInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before the bar, while the text box still has its window token.
        imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        chatRootView.setVisibility(View.GONE);
    }

    public boolean isChatInputShown() {
        return chatRootView.getVisibility() == View.VISIBLE;
    }

    /**
     * Same answer as isChatInputShown.
     */
    public boolean isShowing() {
        return isChatInputShown();
    }

    public void showSoftInput() {
        // The keyboard only opens for a focused view, so focus has to come first.
        inputEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void switchVoiceInput(boolean voice) {
        // Kept on the shared local user, so the choice carries over to later bars.
        AppKernelManager.localUser.setYuyinShuru(voice);
        // The button shows the mode it switches to: in voice mode it shows the keyboard icon.
        voiceButton.setBackgroundResource(voice ? R.drawable.btn_keyboard : R.drawable.btn_voice);
    }

    /** The next message answers this user. */
    public void setReplyTarget(long userId, String name) {
        replyUserId = userId;
        // Replaces anything already typed; the trailing space separates the name from the message.
        inputEditText.setText(name + " ");
        // Puts the cursor after the name, so typing continues from there.
        inputEditText.setSelection(inputEditText.getText().length());
    }

    public void atUser(long userId, String nickName) {
        // e.g. nickName "Ann" fills the box with "@Ann " and then opens the keyboard.
        setReplyTarget(userId, "@" + nickName);
        showSoftInput();
    }

    public boolean isPointInView(int x, int y) {
        int[] location = new int[2];
        // x and y must be screen coordinates, the same kind getLocationOnScreen gives.
        chatRootView.getLocationOnScreen(location);
        // Edges count as inside: a bar at top 1800 and 120 high contains every y from 1800 to
        // 1920.
        return x >= location[0] && x <= location[0] + chatRootView.getWidth()
                && y >= location[1] && y <= location[1] + chatRootView.getHeight();
    }

    /** Lifts the bar by dp above the bottom of the room while the keyboard or danmu bar shows. */
    public void setChatMargin(boolean lifted, int dp) {
        // A negative translation lifts the bar; false puts it back in its laid-out place. The
        // layout itself is not changed.
        chatRootView.setTranslationY(lifted ? -ZhiboUIUtils.dpToPx(context, dp) : 0);
    }

    /** Lifts the room's floating views (root) by dp. */
    public void setFloatMargin(boolean lifted, int dp) {
        // Works like setChatMargin but moves root, and with it every view inside root.
        root.setTranslationY(lifted ? -ZhiboUIUtils.dpToPx(context, dp) : 0);
    }

    /** Lets the chat list follow the bar's offset. */
    public void onLayoutOffsetChanged(boolean lifted, int dp) {
        chatView.refreshChatList();
    }

    /** The small game floating over a viewer's room steps aside while typing. */
    public void hideLookFloatViews() {
        ZhiBoPopupWindows.updateSmallGameVisibility(false, root, false);
    }

    /** The same in the anchor's room. */
    public void hidePlayRoomFloat() {
        // Makes the same call as hideLookFloatViews; the kind of room makes no difference here.
        ZhiBoPopupWindows.updateSmallGameVisibility(false, root, false);
    }
}
