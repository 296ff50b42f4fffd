/*
 * Binds chat history rows. For each chat it finds the other party's nickname in userInfoMap, the
 * start time, the duration as m:ss and the total price. A selectMode flag, together with each
 * row's checked state, drives the tick icon. getSelectedSesids collects the session ids of the
 * checked rows.
 */
package com.dravonia.vediochat.homepage.videodatebind;

import android.text.format.DateFormat;
import android.view.View;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.homepage.ui.entity.ChatHistory;
import com.dravonia.vediochat.homepage.ui.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The video chats held: with whom, when, how long and for how much. In select mode a tap checks a
 * row for deletion; a long press on a row starts select mode.
 */
public class ChatHistoryAdapter extends BaseQuickAdapter<ChatHistory, BaseViewHolder> {
    private final Map<Long, UserInfo> userInfoMap;
    private boolean selectMode;

    public ChatHistoryAdapter(List<ChatHistory> data, Map<Long, UserInfo> userInfoMap) {
        super(R.layout.item_chat_history, data);
        this.userInfoMap = userInfoMap;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /** Leaving select mode unchecks every row. */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (!selectMode) {
            // Clearing every row here means that re-entering select mode always starts with
            // nothing checked.
            for (ChatHistory history : getData()) {
                history.setChecked(false);
            }
        }
    }

    /**
     * The ids are returned in list order. The result is empty when no row is checked.
     */
    public List<String> getSelectedSesids() {
        List<String> sesids = new ArrayList<>();
        for (ChatHistory history : getData()) {
            if (history.isChecked()) {
                sesids.add(history.getSesid());
            }
        }
        return sesids;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ChatHistory item) {
        // When there is no local user, self is 0, so every row's sender counts as the other party
        // unless its sender id is 0.
        long self = AppKernelManager.localUser == null ? 0 : AppKernelManager.localUser.getAiUserId();
        // The other party is whichever side is not self. For example, with self 10, sendUid 10 and
        // reciveUid 20, other is 20.
        long other = item.getSendUid() == self ? item.getReciveUid() : item.getSendUid();
        UserInfo userInfo = userInfoMap.get(other);
        // When no UserInfo is known for that id, the raw id is shown instead.
        helper.setText(R.id.tv_nickname, userInfo != null ? userInfo.getNick_name() : String.valueOf(other));
        // beginTime is multiplied by 1000 because DateFormat.format takes milliseconds.
        helper.setText(R.id.tv_time, DateFormat.format("yyyy-MM-dd HH:mm", item.getBeginTime() * 1000));
        // onlineTime is split into minutes and zero-padded seconds. For example, 125 gives "2:05",
        // followed by two spaces and the price.
        helper.setText(R.id.tv_content, item.getOnlineTime() / 60 + ":" + String.format("%02d", item.getOnlineTime() % 60)
                + "  " + item.getTotalPrice());
        // The tick shows only when both select mode is on and the row is checked, so checks left
        // over from earlier stay hidden outside select mode.
        helper.setVisible(R.id.iv_selected, selectMode && item.isChecked());
        // Long presses on tv_content go to the adapter's item long-click listener. That listener
        // is what starts select mode.
        helper.addOnLongClickListener(R.id.tv_content);
        // A new click listener is set on every bind, so it always toggles the item now bound to
        // this holder. Outside select mode a tap does nothing.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMode) {
                    item.setChecked(!item.isChecked());
                    helper.setVisible(R.id.iv_selected, item.isChecked());
                }
            }
        });
    }
}
