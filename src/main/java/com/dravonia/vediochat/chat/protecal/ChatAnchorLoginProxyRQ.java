/*
 * Builds an anchor login request with message id 1003 by copying fourteen constructor arguments
 * into the fields of the same name, with no validation and no getters.
 */
package com.dravonia.vediochat.chat.protecal;

import com.dravonia.vediochat.chat.logic.BaseProtecal;

public class ChatAnchorLoginProxyRQ extends BaseProtecal {

    public static final int MSG = 1003;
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
     * Boxed Float fields, so longitude and latitude can be null, unlike the primitive fields.
     */
    Float longitude;
    Float latitude;
    String regionCode;
    String languageId;

    /**
     * Its parameter order matches field order and is the same as ChatUserLoginProxyRQ. Swapping
     * two arguments of the same type, such as token and nick, still compiles but stores the wrong
     * values.
     */
    public ChatAnchorLoginProxyRQ(int plamid, int pid, String token, String nick, int pnum, String ver, String mac, int sex, long birthDay, String location, Float longitude, Float latitude, String regionCode, String languageId){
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
