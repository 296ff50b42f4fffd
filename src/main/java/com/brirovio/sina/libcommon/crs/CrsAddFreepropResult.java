/*
 * Read-only data for message CRS_MSG; periodValidity turns expire_ts into the seconds left from
 * the current clock.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsAddFreepropResult extends CRSBase {
    public static final int CRS_MSG = 5454;
    private int add;
    private int remain;
    private int code;
    private int max_num;
    private int expire_ts;
    private int is_first;

    /**
     * Subtracts whole current epoch seconds from expire_ts, so expire_ts 1000 at 400500 ms gives
     * 1000 - 400 = 600; past expiry, or with expire_ts still 0, the result is negative.
     */
    public long periodValidity()  {
        return getExpire_ts() - System.currentTimeMillis()/1000;
    }

    public int getAdd() {
        return add;
    }

    public int getRemain() {
        return remain;
    }

    public int getCode() {
        return code;
    }

    public int getMax_num() {
        return max_num;
    }

    public int getExpire_ts() {
        return expire_ts;
    }

    public int getIs_first() {
        return is_first;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
