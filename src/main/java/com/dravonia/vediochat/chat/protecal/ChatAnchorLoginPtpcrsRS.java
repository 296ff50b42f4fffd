/*
 * Anchor login reply with message id 1008, read-only, carrying a result code, a reason and an
 * agoraid string that stays null unless assigned.
 */
package com.dravonia.vediochat.chat.protecal;

import com.dravonia.vediochat.chat.logic.BaseProtecal;

public class ChatAnchorLoginPtpcrsRS extends BaseProtecal {
    public final static int MSG=1008;

    int res;

    String reason;

    String agoraid;

    @Override
    public int getMsg() {
        return MSG;
    }

    public int getRes() {
        return res;
    }

    public String getReason() {
        return reason;
    }

    public String getAgoraid() {
        return agoraid;
    }
}
