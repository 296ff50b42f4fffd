/*
 * Builds an anchor's reply to a user's session invite with message id 1010. It holds a result, a
 * reason, the inviteUid and an invite state. The constructor stores the state as given, without
 * checking it against INVITESTATE_ANSWER or INVITESTATE_REFUSE, and each value is read back
 * through its own getter.
 */
package com.dravonia.vediochat.chat.protecal;

import com.dravonia.vediochat.chat.logic.BaseProtecal;

/**
 * 主播响应用户会话请求
 * Peer to Peer Command 点对点Cmd
 */
public class ChatAnchorUsrPtpRS extends BaseProtecal {
    public final static int MSG=1010;
    //回答
    public final static  int INVITESTATE_ANSWER = 1;
    //拒绝
    public final static int INVITESTATE_REFUSE = 2;

    int res;
    String reason;
    long inviteUid;
    //1,回答  2 拒绝
    int inviteState;

    public ChatAnchorUsrPtpRS(int res, String reason, long inviteUid, int inviteState) {
        this.res = res;
        this.reason = reason;
        this.inviteUid = inviteUid;
        this.inviteState = inviteState;
    }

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

    public long getInviteUid() {
        return inviteUid;
    }

    public int getInviteState() {
        return inviteState;
    }
}
