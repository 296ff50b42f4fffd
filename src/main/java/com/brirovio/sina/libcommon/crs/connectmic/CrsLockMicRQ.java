/*
 * Immutable request under code 5478 holding the acting user, a lock flag and a seat index, all
 * fixed by the constructor and with no getters.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsLockMicRQ extends CRSBase {

    public static final int CRS_MSG = 5478;

    private final long opUid;
    private final boolean bState;
    private final int index;

    public CrsLockMicRQ(long opUid, boolean bState, int index) {
        this.opUid = opUid;
        this.bState = bState;
        this.index = index;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
