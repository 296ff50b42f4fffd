/*
 * Mutable notice under code 5477 pairing a user id with an exp value, both long, with plain
 * getters and setters and 0 defaults.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsConnectMicPropexpNotify extends CRSBase {

    public static final int CRS_MSG = 5477;

    long uid;
    long exp;

    public long getExp() {
        return exp;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public long getUid() {
        return uid;
    }

    public void setExp(long exp) {
        this.exp = exp;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
