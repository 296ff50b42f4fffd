/*
 * Notification carrying a user's score, balance and wdscore values, where each score sits beside a
 * field of the same name ending in _div; getMsg always returns CRS_MSG.
 */
package com.brirovio.sina.libcommon.crs;

/**
 * Crs 用户道具状态通知
 */
public class CrsUserPropNotify extends CRSBase {
    public static final int CRS_MSG = 0x159C;

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    /**
     * All six are package-private longs read through plain getters; none is combined with another
     * inside this class.
     */
    long uid;
    long score_div;
    long score;
    long balance;
    long wdscore;
    long wdscore_div;


    public long getUid() {
        return uid;
    }

    public long getScore_div() {
        return score_div;
    }

    public long getScore() {
        return score;
    }

    public long getBalance() {
        return balance;
    }

    public long getWdscore() {
        return wdscore;
    }

    public long getWdscore_div() {
        return wdscore_div;
    }
}
