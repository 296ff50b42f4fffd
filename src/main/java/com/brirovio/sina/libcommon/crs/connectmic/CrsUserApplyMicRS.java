/*
 * Reply with id 0x156D, constructed with a uid and an anchor. Its result code res is not set by
 * the constructor.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

/**
 * 申请结果
 */

public class CrsUserApplyMicRS extends CRSBase {

    public static final int CRS_MSG = 0x156D;

    private final long uid;

    private final long anchor;

    /**
     * res stays 0 until something outside the constructor assigns it. This class has no isSuc, so
     * callers interpret getRes themselves.
     */
    private int res;

    public CrsUserApplyMicRS(long uid, long anchor) {
        this.uid = uid;
        this.anchor = anchor;
    }

    public long getAnchor() {
        return this.anchor;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public int getRes() {
        return this.res;
    }

    public long getUid() {
        return this.uid;
    }
}
