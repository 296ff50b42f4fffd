/*
 * Carries the start of a PK between two anchors. anchor, destAnchor and res are fixed by the
 * constructor and read back through getters, and getMsg returns 5679.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsPkStart extends CRSBase {
    public static final int CRS_MSG = 5679;
    /**主播id*/
    long anchor;
    /**被pk主播id*/
    long destAnchor;
    /**0 双方开始pk  1：被进攻pk*/
    int res;

    /**
     * No constructor argument or setter fills this, so it stays 0 unless code in the package
     * assigns it directly.
     */
    int pkTime;

    public CrsPkStart(long anchor, long destAnchor, int res) {
        this.anchor = anchor;
        this.destAnchor = destAnchor;
        this.res = res;
    }

    public long getAnchor() {
        return anchor;
    }

    public long getDestAnchor() {
        return destAnchor;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public int getPkTime() {
        return pkTime;
    }

    public int getRes() {
        return res;
    }
}
