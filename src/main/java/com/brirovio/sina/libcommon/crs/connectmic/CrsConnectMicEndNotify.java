/*
 * Immutable notice under code 5472 carrying only the anchor id, which the constructor sets and
 * getAnchor reads back.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

/**
 * 连麦3结束通知（即房主离开）
 */

public class CrsConnectMicEndNotify extends CRSBase {

    public static final int CRS_MSG = 5472;

    long anchor;

    public CrsConnectMicEndNotify(long anchor) {
        this.anchor = anchor;
    }

    public long getAnchor() {
        return anchor;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

}
