/*
 * Carries a user id and a rank, exposed only through getters, and reports the fixed code CRS_MSG
 * from getMsg.
 */
package com.brirovio.sina.libcommon.crs.hourlist;

import com.brirovio.sina.libcommon.crs.CRSBase;

/**
 * 时时排行榜
 */
public class CrsCurPos extends CRSBase {

    public static final int CRS_MSG = 5685;

    long u_id;
    int rank;

    public long getU_id() {
        return u_id;
    }

    public int getRank() {
        return rank;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
