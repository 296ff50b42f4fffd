package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

/**
 * 主动排序结果
 */

public class CrsSortMicRS extends CRSBase {

    public static final int CRS_MSG = 0x1556;

    private int res;

    /**
     * Unlike the long uids in the request types, uid here is an int.
     */
    private int uid;

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public int getRes() {
        return this.res;
    }

    public int getUid() {
        return this.uid;
    }

    /**
     * Success only when res is 0.
     */
    public boolean isSuc() {
        return this.res == 0;
    }
}
