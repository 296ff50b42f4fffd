/*
 * Builds a user's request to meet an anchor under message id 1009. It stores the aid, nick and
 * pnum from the constructor and exposes each one through a getter.
 */
package com.dravonia.vediochat.chat.protecal;

import com.dravonia.vediochat.chat.logic.BaseProtecal;

/**
 * 用户请求约见主播
 * Peer to Peer Command 点对点Cmd
 */
public class ChatUsrAnchorPtpRQ extends BaseProtecal {
    public final static int MSG = 1009;

    long aid;
    String nick;
    int pnum;


    public ChatUsrAnchorPtpRQ(long aid, String nick, int pnum) {
        this.aid = aid;
        this.nick = nick;
        this.pnum = pnum;
    }

    @Override
    public int getMsg() {
        return MSG;
    }

    public long getAid() {
        return aid;
    }

    public String getNick() {
        return nick;
    }

    public int getPnum() {
        return pnum;
    }
}
