/*
 * Message with id 0x1621 whose only content is an anchor id, set once in the constructor and never
 * exposed by a getter.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsReGetPushRQ extends CRSBase {

    public static final int CRS_MSG = 0x1621;

    private final long anchor;

    public CrsReGetPushRQ(long anchor) {
        this.anchor = anchor;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
