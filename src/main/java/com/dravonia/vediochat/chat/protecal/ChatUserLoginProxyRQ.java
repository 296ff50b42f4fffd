/*
 * Builds a user login request with message id 1001 by copying fourteen constructor arguments into
 * the fields of the same name, with no checks and no getters.
 */
package com.dravonia.vediochat.chat.protecal;

import com.dravonia.vediochat.chat.logic.BaseProtecal;

public class ChatUserLoginProxyRQ extends BaseProtecal {

    public final static int MSG=1001;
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
    /**
     * Boxed Float fields, so a caller may pass null for either coordinate.
     */
    Float longitude;
    Float latitude;
    String regionCode;
    String languageId;

    /**
     * The parameter list matches ChatAnchorLoginProxyRQ exactly, so the two classes differ only in
     * the id that getMsg returns.
     */
    public ChatUserLoginProxyRQ(int plamid, int pid, String token, String nick, int pnum, String ver, String mac, int sex, long birthDay, String location, Float longitude, Float latitude, String regionCode, String languageId){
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
        this.regionCode = regionCode;
        this.languageId = languageId;
    }
    @Override
    public int getMsg() {
        return MSG;
    }

}
