/*
 * Binds one comment per row and turns its numeric virtue and flaw ids into words by looking them
 * up in the SystemComment label lists. Those lists arrive on their own through setSystemComment,
 * and until then the label text stays empty.
 */
package com.dravonia.vediochat.settting.userinfo.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.settting.userinfo.beans.AnchorComments;
import com.dravonia.vediochat.settting.userinfo.beans.ILabel;
import com.dravonia.vediochat.settting.userinfo.beans.SystemComment;

import java.util.List;

/**
 * The comments left on an anchor: who, good or bad, the labels chosen (named through the system
 * comment labels once they are loaded) and when.
 */
public class UserCommentAdapter extends BaseQuickAdapter<AnchorComments.Comment.CommentDetail, BaseViewHolder> {
    private SystemComment systemComment;

    public UserCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setSystemComment(SystemComment systemComment) {
        this.systemComment = systemComment;
        // Binds every row again, so comments shown before the labels arrived now get their words.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorComments.Comment.CommentDetail item) {
        helper.setText(R.id.tv_nickname, item.getNick_name());
        helper.setText(R.id.tv_time, item.getEvtime());
        // Only 1 counts as liked; any other value shows the not-liked text.
        helper.setText(R.id.tv_comment, item.getEvaluate() == 1 ? R.string.user_like : R.string.user_not_like);
        StringBuilder labels = new StringBuilder();
        if (systemComment != null && systemComment.getData() != null) {
            appendLabels(labels, item.getVirtues(), systemComment.getData().getVirtues());
            appendLabels(labels, item.getFlaws(), systemComment.getData().getFlaws());
        }
        helper.setText(R.id.tv_content, labels.toString());
    }

    /**
     * Appends the text of each label whose id matches, in the order of ids, with two spaces
     * between them; for ids [3, 1] and labels 1 Kind and 3 Fun it gives "Fun  Kind". The separator
     * depends on out's length, so flaws follow virtues with the same gap. Null lists add nothing,
     * and a null id matches nothing.
     */
    private static void appendLabels(StringBuilder out, List<Integer> ids, List<? extends ILabel> names) {
        if (ids == null || names == null) {
            return;
        }
        for (Integer id : ids) {
            for (ILabel label : names) {
                if (id != null && label.getId() == id) {
                    if (out.length() > 0) {
                        out.append("  ");
                    }
                    out.append(label.getLabels());
                }
            }
        }
    }
}
