package com.dravonia.vediochat.chat.protecal;

import com.dravonia.vediochat.chat.logic.BaseProtecal;

public class ChatUserLoginProxyRS extends BaseProtecal {
    /**
     * Message id 1002 is the reply to the 1001 user proxy login.
     */
    public final static int MSG=1002;
    int res;
    String reason;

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
}
