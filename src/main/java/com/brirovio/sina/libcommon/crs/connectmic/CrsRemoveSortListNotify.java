/*
 * Notification with id 0x1570 holding package-private anchor, opUid and opType fields.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

/**
 * 申请主持人忽略我的连麦
 */

public class CrsRemoveSortListNotify extends CRSBase {

    public static final int CRS_MSG = 0x1570;

    long anchor;

    long opUid;

    int opType;

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public long getOpUid() {
        return this.opUid;
    }

    /**
     * Only opType 7 yields true; every other value, including the default 0, yields false.
     */
    public boolean isRemoveSort() {
        return this.opType == 7;
    }
}
