/*
 * Carries an anchor id and a timestamp as one message whose getMsg always returns the fixed code
 * CRS_MSG.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsTime extends CRSBase{
    public static final int CRS_MSG = 0x163C;

    /**
     * Leaves both fields at zero until the setters or direct writes to the public fields fill
     * them.
     */
    public CrsTime(){

    }

    public CrsTime(long anchorid,long timestamp) {
        this.timestamp = timestamp;
        this.anchorid = anchorid;
    }


    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public long timestamp;
    public long anchorid;

    public long getAnchorid() {
        return anchorid;
    }

    public void setAnchorid(long anchorid) {
        this.anchorid = anchorid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
