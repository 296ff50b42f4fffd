/*
 * Outgoing message with id 0x155E holding an operator uid, a second uid, a boolean state and an
 * index. All four are fixed in the constructor and have no getters.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsMuteMicRQ extends CRSBase {

    public static final int CRS_MSG = 0x155E;

    private final long opUid;

    private final long bOpedUid;

    private final boolean bState;

    private final int index;

    /**
     * Values pass straight into the final fields with no validation.
     */
    public CrsMuteMicRQ(long opUid, long bOpedUid, boolean bState, int index) {
        this.opUid = opUid;
        this.bOpedUid = bOpedUid;
        this.bState = bState;
        this.index = index;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
