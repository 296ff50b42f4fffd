/*
 * Notice that an anchor received a gift from another anchor, message code 5612. Through getters
 * only, it gives that anchor's id, the accumulated exp as an int and the multiple as a float.
 */
package com.brirovio.sina.libcommon.crs;

/**
 *  主播收到另外一个主播的礼物
 *
 *  {"anchorid", "exp", "multiple"}
 */
public class CrsOthAnchorCoin extends CRSBase{

    public final static int CRS_MSG = 5612;

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
    long anchorid ;
    /**
     * 累计总经验
     */
    int exp ;
    float multiple ;


    /**
     * 倍率增长信息
     */
    public float getMultiple() {
        return multiple;
    }

    /**
     * 获取另一个主播的ID
     */
    public long getAnchorid() {
        return anchorid;
    }

    public int getExp() {
        return exp;
    }
}
