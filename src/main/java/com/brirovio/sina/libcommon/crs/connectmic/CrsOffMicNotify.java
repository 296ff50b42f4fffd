/*
 * Notification with id 0x155D holding an anchor, an operator uid, a uid and an operation type, all
 * read through getters only.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

/**
 * 申请下麦通知
 */

public class CrsOffMicNotify extends CRSBase {

    public static final int CRS_MSG = 0x155D;

    /**
     * anchor and opUid have package access, unlike uid and opType, so classes in this package can
     * read or write them directly.
     */
    long anchor;

    long opUid;

    private long uid;

    private int opType;

    public long getAnchor() {
        return this.anchor;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public int getOpType() {
        return this.opType;
    }

    public long getOpUid() {
        return this.opUid;
    }

    public long getUid() {
        return this.uid;
    }
}
