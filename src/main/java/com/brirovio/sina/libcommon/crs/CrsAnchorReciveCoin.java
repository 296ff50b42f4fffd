/*
 * Message CRS_MSG carrying atotal as text, plus exp, srcUser, a float multiple and a hide flag;
 * only atotal can be set, through the constructor or the setter.
 */
package com.brirovio.sina.libcommon.crs;

/**
 * 主播收到钱
 *
 */

public class CrsAnchorReciveCoin extends CRSBase {
    public static final int CRS_MSG = 5648;

    String atotal;
    int exp;
    long srcUser;
    float multiple;
    boolean isHideProp;

    /**
     * Leaves atotal null, the numeric fields at 0 and isHideProp false.
     */
    public CrsAnchorReciveCoin() {}

    public CrsAnchorReciveCoin(String atotal) {
        this.atotal = atotal;
    }

    public String getAtotal() {
        return atotal;
    }

    public int getExp() {
        return exp;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public float getMultiple() {
        return multiple;
    }

    public long getSrcUser() {
        return srcUser;
    }

    public boolean isHideProp()
    {
        return isHideProp;
    }

    public void setAtotal(String atotal) {
        this.atotal = atotal;
    }
}
