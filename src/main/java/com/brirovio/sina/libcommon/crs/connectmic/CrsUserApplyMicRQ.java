/*
 * Message with id 0x156C holding a uid, an anchor and a mic index, all fixed at construction.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

/**
 * 申请连麦
 */

public class CrsUserApplyMicRQ extends CRSBase {

    public static final int CRS_MSG = 0x156C;

    private final long uid;

    private final long anchor;

    /**
     * micIndex is stored but, unlike uid and anchor, has no getter in this class.
     */
    private final int micIndex;

    public CrsUserApplyMicRQ(long uid, long anchor, int micIndex) {
        this.uid = uid;
        this.anchor = anchor;
        this.micIndex = micIndex;
    }

    public long getAnchor() {
        return this.anchor;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public long getUid() {
        return this.uid;
    }
}
