/*
 * Reply with message id 1011 carrying a result code, a reason and an int rid. All three are
 * read-only through getters and stay 0 or null unless assigned.
 */
package com.dravonia.vediochat.chat.protecal;

import com.dravonia.vediochat.chat.logic.BaseProtecal;

/**
 * 网关服务发送主播RID
 * Peer to Peer Command 点对点Cmd
 */
public class ProxyAnchorRidRS extends BaseProtecal {
    public final static int MSG=1011;
    int res;
    String reason;

    int rid;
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

    public int getRid() {
        return rid;
    }
}
