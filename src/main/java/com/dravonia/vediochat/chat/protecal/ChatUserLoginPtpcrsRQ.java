/*
 * Builds a user login request with message id 1005 from thirteen constructor arguments copied
 * unchanged into fields of the same name. Its fields match ChatAnchorLoginPtpcrsRQ, so the two
 * classes differ only in the id that getMsg returns.
 */
package com.dravonia.vediochat.chat.protecal;

import com.dravonia.vediochat.chat.logic.BaseProtecal;

public class ChatUserLoginPtpcrsRQ extends BaseProtecal {
    public final static int MSG=1005;
    int plamid;
    int pid;
    String token;
    String nick;
    int pnum;
    String ver;
    String mac;
    int sex;
    long birthDay;
    String location;
    Float longitude;
    Float latitude;
    /**
     * Unlike the proxy login requests, this one carries a uid rather than region and language
     * codes.
     */
    long uid;

    public ChatUserLoginPtpcrsRQ(int plamid, int pid, String token, String nick, int pnum, String ver, String mac, int sex, long birthDay, String location, Float longitude, Float latitude, long uid) {
        this.plamid = plamid;
        this.pid = pid;
        this.token = token;
        this.nick = nick;
        this.pnum = pnum;
        this.ver = ver;
        this.mac = mac;
        this.sex = sex;
        this.birthDay = birthDay;
        this.location = location;
        this.longitude = longitude;
        this.latitude = latitude;
        this.uid = uid;
    }

    @Override
    public int getMsg() {
        return MSG;
    }
}
