/*
 * Response for message code 5533 about a gift sent in another room. It carries the user, anchor,
 * prop and family ids plus the follow state; each has a plain getter and setter, and getMsg always
 * returns CRS_MSG.
 */
package com.brirovio.sina.libcommon.crs;

/**
 * 其他房间送礼物相应
 */
public class CrsGiftOtherRoomRS extends CRSBase {
    private long anchor_id;
    private int follow_state;//关注状态
    private int family_id;
    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    private long user_id;
    private int prop_id;
    public long getAnchor_id() {
        return anchor_id;
    }

    /**
     * Takes an int and widens it into the long field, so getAnchor_id returns the same number as a
     * long.
     */
    public void setAnchor_id(int anchor_id) {
        this.anchor_id = anchor_id;
    }

    public int getFollow_state() {
        return follow_state;
    }

    public void setFollow_state(int follow_state) {
        this.follow_state = follow_state;
    }

    public int getFamily_id() {
        return family_id;
    }

    public void setFamily_id(int family_id) {
        this.family_id = family_id;
    }

    public int getProp_id() {
        return prop_id;
    }

    public void setProp_id(int prop_id) {
        this.prop_id = prop_id;
    }
    public final static int CRS_MSG = 5533;
    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
