/*
 * Reply with id 0x155F that repeats the fields of CrsMuteMicRQ and adds a result code res. Every
 * field is only read here, so the values must be supplied from outside this class.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsMuteMicRS extends CRSBase {

    public static final int CRS_MSG = 0x155F;

    private int res;

    private long opUid;

    private long bOpedUid;

    private boolean bState;

    private int index;

    public int getIndex() {
        return this.index;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public long getOpUid() {
        return this.opUid;
    }

    public int getRes() {
        return this.res;
    }

    /**
     * Result code 0 is success, and any nonzero code, positive or negative, is failure.
     */
    public boolean isSuc() {
        return this.res == 0;
    }

    public boolean isbState() {
        return this.bState;
    }

    /**
     * Returns bOpedUid, despite the extra trailing b in the method name.
     */
    public long getbOpedUidb() {
        return this.bOpedUid;
    }
}
