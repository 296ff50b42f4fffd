/*
 * Notification with id 0x155C carrying a mic index, operation type, uid, name, five int fields,
 * lists of UserManagerInfo and UserIdentityInfo, and two strings. The class only exposes these
 * values through getters.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

import java.util.List;

import norvitec.info.UserIdentityInfo;
import norvitec.info.UserManagerInfo;

/**
 * 申请上麦通知
 */

public class CrsOnMicNotify extends CRSBase {

    public static final int CRS_MSG = 0x155C;

    /**
     * micIndex, commonId and pushUrl are package-private, so other classes in this package can set
     * them without a setter.
     */
    int micIndex;

    private int opType;

    private long uid;

    private String name;

    private int hl2, hl1, pnum, pl1, pl2;

    private List<UserManagerInfo> manage;

    private List<UserIdentityInfo> identity;

    String commonId, pushUrl;

    public String getCommonId() {
        return this.commonId;
    }

    public int getHl1() {
        return this.hl1;
    }

    public int getHl2() {
        return this.hl2;
    }

    /**
     * Returns the stored list reference itself, or null if none was set, so edits made through it
     * change this message.
     */
    public List<UserIdentityInfo> getIdentity() {
        return this.identity;
    }

    public List<UserManagerInfo> getManage() {
        return this.manage;
    }

    public int getMicIndex() {
        return this.micIndex;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public String getName() {
        return this.name;
    }

    public int getOpType() {
        return this.opType;
    }

    public int getPl1() {
        return this.pl1;
    }

    public int getPl2() {
        return this.pl2;
    }

    public int getPnum() {
        return this.pnum;
    }

    public String getPushUrl() {
        return this.pushUrl;
    }

    public long getUid() {
        return this.uid;
    }
}
