/*
 * Wraps a list of users in a room as one notification; getMsg always returns CRS_MSG.
 */
package com.brirovio.sina.libcommon.crs;

import java.util.List;

import norvitec.info.UserLiveInRoom;

/**
 * userlistinfo通知
 */
public class CrsUserListNotify extends CRSBase {
    public static final int CRS_MSG = 0x1620;

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public List<UserLiveInRoom> getUlist() {
        return ulist;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getUlist.
     */
    public void setUlist(List<UserLiveInRoom> ulist) {
        this.ulist = ulist;
    }

    private List<UserLiveInRoom> ulist;

}
