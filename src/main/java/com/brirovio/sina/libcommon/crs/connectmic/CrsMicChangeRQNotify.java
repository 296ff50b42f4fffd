/*
 * Message with id 0x15E0 naming a uid and a move from srcIndex to destIndex. The constructor fixes
 * all three values; res is the one field it leaves unset.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

/**
 * 连麦顺序切换通知
 */

public class CrsMicChangeRQNotify extends CRSBase {

    public static final int CRS_MSG = 0x15E0;

    private final long uid;

    private final int srcIndex;

    private final int destIndex;

    private int res;

    /**
     * The three values are final and stored as given, with no check that the indexes differ or are
     * non-negative.
     */
    public CrsMicChangeRQNotify(long uid, int srcIndex, int destIndex) {
        this.uid = uid;
        this.srcIndex = srcIndex;
        this.destIndex = destIndex;
    }

    public int getDestIndex() {
        return this.destIndex;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public int getSrcIndex() {
        return this.srcIndex;
    }

    public long getUid() {
        return this.uid;
    }

    /**
     * Success means res equals 0. The constructor leaves res at its default 0, so a newly built
     * instance reports success.
     */
    public boolean isSuc() {
        return this.res == 0;
    }
}
