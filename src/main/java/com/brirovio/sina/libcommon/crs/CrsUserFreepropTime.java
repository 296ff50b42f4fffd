/*
 * Message keyed by a user id that also holds a countdown time and a flag for whether props are
 * full; getMsg always returns CRS_MSG.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsUserFreepropTime extends CRSBase{
    public static final int CRS_MSG = 0x1546;

    private long uid;
    private int coutDownTime;
    private boolean propFull;

    public boolean isPropFull() {
        return propFull;
    }

    public void setPropFull(boolean propFull) {
        this.propFull = propFull;
    }

    public int getCoutDownTime() {
        return coutDownTime;
    }

    /**
     * Only uid is set here; coutDownTime starts at 0 and propFull at false until their setters
     * run.
     */
    public CrsUserFreepropTime(long uid) {
        this.uid = uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setCoutDownTime(int coutDownTime) {
        this.coutDownTime = coutDownTime;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
