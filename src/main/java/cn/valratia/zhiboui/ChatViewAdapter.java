/*
 * A RecyclerView adapter over a caller-owned list of InfoMsg, with one white TextView per row.
 * addMsg and replaceMsg change the list and send the matching notify call, so the rows stay in
 * step with the list.
 */
package cn.valratia.zhiboui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirovio.sina.libcommon.info.InfoMsg;

import java.util.List;

/**
 * The room's chat lines: a message's built text (names clickable), or its plain content for the
 * room's own notices.
 */
public class ChatViewAdapter extends RecyclerView.Adapter<ChatViewAdapter.MsgHolder> {
    private final Activity activity;
    private final List<InfoMsg> msgList;
    /**
     * Cleared by dismissRedDialog.
     */
    private Dialog redDialog;

    /**
     * The row's view is the TextView itself, with no wrapper layout.
     */
    static class MsgHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        MsgHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }

    public ChatViewAdapter(Activity activity, List<InfoMsg> msgList) {
        this.activity = activity;
        this.msgList = msgList;
    }

    @Override
    public MsgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(activity);
        textView.setTextColor(Color.WHITE);
        // Needed so that ClickableSpans in the built text react to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return new MsgHolder(textView);
    }

    @Override
    public void onBindViewHolder(MsgHolder holder, int position) {
        InfoMsg msg = msgList.get(position);
        // A non-null showContent always wins; otherwise the raw content is shown.
        if (msg.getShowContent() != null) {
            holder.textView.setText(msg.getShowContent());
        } else {
            holder.textView.setText(msg.getApszContent());
        }
    }

    @Override
    public int getItemCount() {
        return msgList.size();
    }

    /**
     * The list is shared with the caller. Changes made to it outside these two methods need their
     * own notify call.
     */
    public void addMsg(InfoMsg msg) {
        msgList.add(msg);
        // After the add, the new item's index is the last one.
        notifyItemInserted(msgList.size() - 1);
    }

    public void replaceMsg(int position, InfoMsg msg) {
        // position must already exist in the list, or set throws IndexOutOfBoundsException.
        msgList.set(position, msg);
        notifyItemChanged(position);
    }

    /** Closes a red packet window that a chat line opened. */
    public void dismissRedDialog() {
        // Only a showing dialog is dismissed; the reference is dropped either way.
        if (redDialog != null && redDialog.isShowing()) {
            redDialog.dismiss();
        }
        redDialog = null;
    }
}
