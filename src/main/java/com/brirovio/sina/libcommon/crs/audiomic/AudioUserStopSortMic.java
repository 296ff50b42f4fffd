/*
 * Immutable message carrying three ids, set once in the constructor and read back through getters;
 * getMsg returns the fixed code 6015.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AudioUserStopSortMic extends CRSBase{

    long opUid; //操作用户id
    long bOpUid;    //被操作用户id

    long anchor;
    public static final int CRS_MSG = 6015;

    /**
     * The class has no setters, so changing any of the three ids means building a new instance.
     */
    public AudioUserStopSortMic(long opUid, long bOpUid, long anchor) {
        this.opUid = opUid;
        this.bOpUid = bOpUid;
        this.anchor = anchor;
    }

    public long getAnchor() {
        return anchor;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public long getOpUid() {
        return opUid;
    }

    public long getbOpUid() {
        return bOpUid;
    }

}
