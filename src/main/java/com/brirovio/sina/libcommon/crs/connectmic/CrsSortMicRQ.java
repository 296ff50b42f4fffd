/*
 * Message with id 0x1555 built from a uid and a mic index. Both are kept in final fields and are
 * never read back through getters.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

/**
 * 主动排序
 */

public class CrsSortMicRQ extends CRSBase {

    public static final int CRS_MSG = 0x1555;

    private final long uid;

    private final int micIndex;

    public CrsSortMicRQ(long uid, int micIndex) {
        this.uid = uid;
        this.micIndex = micIndex;

    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
