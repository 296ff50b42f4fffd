/*
 * User login reply with message id 1006, shaped like ChatAnchorLoginPtpcrsRS: a result code, a
 * reason and an agoraid, all read-only.
 */
package com.dravonia.vediochat.chat.protecal;

import com.dravonia.vediochat.chat.logic.BaseProtecal;

public class ChatUserLoginPtpcrsRS extends BaseProtecal {
    public final static int MSG=1006;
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
