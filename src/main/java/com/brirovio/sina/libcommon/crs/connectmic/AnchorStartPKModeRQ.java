/*
 * Request under code 5678 naming an anchor and the opposing connected anchor, both fixed by the
 * constructor.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class AnchorStartPKModeRQ extends CRSBase {

    public static final int CRS_MSG = 5678;

    long anchor;    //主播id
    long destAnchor;    //连麦对方主播id
    /**
     * pkTime has a getter, but the constructor never sets it, so in this class it stays 0.
     */
    int pkTime;

    public AnchorStartPKModeRQ(long anchor, long destAnchor) {
        this.anchor = anchor;
        this.destAnchor = destAnchor;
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

}
