/*
 * Message under code 5476 naming the anchor, the acting user and the affected user, all fixed at
 * construction.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsConnectMicClose extends CRSBase {

    public static final int CRS_MSG = 5476;

    long anchor; //操作主播id
    /**
     * opUid has no getter; only anchor and bOpUid are readable from outside.
     */
    long opUid;   //操作用户id
    long bOpUid;    //被操作用户id

    public CrsConnectMicClose(long opUid, long bOpUid, long anchor) {
        this.opUid = opUid;
        this.bOpUid = bOpUid;
        this.anchor = anchor;
    }

    public long getAnchor() {
        return anchor;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public long getbOpUid() {
        return bOpUid;
    }

    /**
     * Returns true for every instance, independent of the three ids.
     */
    public boolean isClear() {
        return true;
    }

}
