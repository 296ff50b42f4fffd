/*
 * Message with id 0x1562 carrying a uid, and optionally an anchor and a mic index.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

/**
 * 停止连麦
 */

public class CrsStopMicRQ extends CRSBase {

    public static final int CRS_MSG = 0x1562;

    private final long uid;

    /**
     * anchor and micIndex are not final because only the three-argument constructor assigns them.
     */
    private long anchor;

    private int micIndex;

    /**
     * This form leaves anchor and micIndex at 0, so getAnchor and getMicIndex both return 0.
     */
    public CrsStopMicRQ(long uid) {
        this.uid = uid;
    }

    public CrsStopMicRQ(long uid, long anchor, int micIndex) {
        this.uid = uid;
        this.anchor = anchor;
        this.micIndex = micIndex;
    }

    public long getAnchor() {
        return this.anchor;
    }

    public int getMicIndex() {
        return this.micIndex;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public long getUid() {
        return this.uid;
    }
}
