/*
 * A bottom input dialog that builds its views in code: an EditText and a send button in one row,
 * with an emoji ViewPager below them. The video and the starting draft come from the arguments set
 * in newInstance. Send posts the trimmed text through OpUserVideo.commentVideo, clears the box and
 * dismisses. onDismiss then reports whatever text is left to the listener, which is empty after a
 * send.
 */
package com.dravonia.vediochat.settting.userinfo.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dravonia.vediochat.R;
import com.dravonia.vediochat.settting.userinfo.beans.Video;
import com.dravonia.vediochat.settting.userinfo.edit.shortvideo.OpUserVideo;
import com.dravonia.vediochat.util.emoji.EmoJiContainerAdapter;
import com.dravonia.vediochat.util.emoji.EmoJiHelper;

/**
 * The box to write a comment on a video, with an emoji panel; the send button posts it. On close
 * the text left in the box goes back to the listener as the draft.
 */
public class CommentsInputDialog extends DialogFragment {
    private Video video;
    private boolean showEmoji;
    private EditText editText;
    private ViewPager emojiPager;
    private OnDismissListener onDismissListener;

    /**
     * The video and draft go into the arguments Bundle, so they are still there if the system
     * recreates the fragment.
     */
    public static CommentsInputDialog newInstance(Video video, String draft) {
        CommentsInputDialog dialog = new CommentsInputDialog();
        Bundle args = new Bundle();
        args.putParcelable("video", video);
        args.putString("draft", draft);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * This may be called before the view exists. The flag is kept and applied in onCreateView, and
     * it applies at once when the pager already exists.
     */
    public void setShowEmoji(boolean showEmoji) {
        this.showEmoji = showEmoji;
        if (emojiPager != null) {
            emojiPager.setVisibility(showEmoji ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        video = getArguments().getParcelable("video");
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout inputRow = new LinearLayout(getContext());
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(getContext());
        editText.setText(getArguments().getString("draft"));
        // Zero width with weight 1 lets the text box take all the row width that the send button
        // leaves.
        inputRow.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(getContext());
        sendButton.setText(R.string.comment_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is empty after trimming is not sent, and the dialog stays open.
                String comment = editText.getText().toString().trim();
                if (TextUtils.isEmpty(comment) || video == null) {
                    return;
                }
                new OpUserVideo().commentVideo(getContext(), video.getV_id(), video.getUser_id(), comment);
                // The box is cleared before dismiss(), so the draft reported in onDismiss is empty
                // after a successful send.
                editText.setText("");
                dismiss();
            }
        });
        inputRow.addView(sendButton);
        root.addView(inputRow);
        emojiPager = new ViewPager(getContext());
        // EmoJiHelper gets this EditText, so the pages it builds are tied to this input box.
        emojiPager.setAdapter(new EmoJiContainerAdapter(new EmoJiHelper(0, getContext(), editText).buildPages()));
        root.addView(emojiPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (200 * getResources().getDisplayMetrics().density)));
        setShowEmoji(showEmoji);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is stretched to the full screen width and keeps its current height.
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels, getDialog().getWindow().getAttributes().height);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // editText is null when no view was ever created. In that case no draft is reported.
        if (onDismissListener != null && editText != null) {
            onDismissListener.onInputDismiss(editText.getText().toString());
        }
    }

    public interface OnDismissListener {
        void onInputDismiss(String comment);
    }
}
