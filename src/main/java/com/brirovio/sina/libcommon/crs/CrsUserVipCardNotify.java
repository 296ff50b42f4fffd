/*
 * Notification tied to a user and an anchor that also carries a list of identity entries; getMsg
 * always returns CRS_MSG.
 */
package com.brirovio.sina.libcommon.crs;

import java.util.List;

import norvitec.info.UserIdentityInfo;

public class CrsUserVipCardNotify extends CRSBase {

    public static final int CRS_MSG = 5545;
    private final long uid;
    private final long anchorId;
    /**
     * Not final and not set by the constructor, so getIdentity returns null until this list is
     * assigned.
     */
    private List<UserIdentityInfo>identitys;

    public CrsUserVipCardNotify(long uid, long anchorId) {
        this.uid = uid;
        this.anchorId = anchorId;
    }


    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public long getUid() {
        return uid;
    }

    public List<UserIdentityInfo> getIdentity() {
        return identitys;
    }
}
