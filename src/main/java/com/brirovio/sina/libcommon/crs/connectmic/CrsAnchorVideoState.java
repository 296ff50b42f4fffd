/*
 * Message under code 5658 that fixes a user id and an int video state at construction; it exposes
 * no getters, only the message code.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsAnchorVideoState extends CRSBase {

    public static final int CRS_MSG = 5658;

    int state;

    long uid;

    public CrsAnchorVideoState(long uid, int state) {
        this.uid = uid;
        this.state = state;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
