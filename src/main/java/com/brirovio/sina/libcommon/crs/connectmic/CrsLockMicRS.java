/*
 * Holds a result code, operator uid, boolean state and index that are only read through getters.
 * No code here writes them, and getMsg always returns 0x1567.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsLockMicRS extends CRSBase {

    public static final int CRS_MSG = 0x1567;

    private int res;

    private long opUid;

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
     * Only a result code of exactly 0 counts as success, and a fresh object also holds 0.
     */
    public boolean isSuc() {
        return this.res == 0;
    }

    public boolean isbState() {
        return this.bState;
    }
}
