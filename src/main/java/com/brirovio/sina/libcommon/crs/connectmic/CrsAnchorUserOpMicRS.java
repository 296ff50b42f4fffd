/*
 * Mutable reply under code 5467 reporting the outcome of a mic operation. It holds the operation
 * type, the acting and target users, the seat index, a result code where 0 means success, and an
 * on/off flag. Fields hold Java defaults until set.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsAnchorUserOpMicRS extends CRSBase {

    public static final int CRS_MSG = 5467;

    private int opType; //操作房间类型 4 所有麦主播主动下麦操作   6主播下麦   1.开麦  8所有人离开
    private long anchor; //主播ID
    private long bOpUid; //下麦用户ID     op_type == 6  或 4 时,该uid无效
    private int res; //基础返回值  0成功
    private long opUid; //操作用户ID

    private int micIndex;    //麦位

    private boolean bState; //bOpType = 1 开麦 0 闭麦

    /**
     * uid has a getter but no setter, unlike the other fields, so within this class it stays 0
     * unless assigned directly.
     */
    private long uid;

    public long getAnchor() {
        return anchor;
    }

    public void setAnchor(long anchor) {
        this.anchor = anchor;
    }

    /**
     * The getter is getBOpUid with a capital B, whereas other classes here use getbOpUid; renaming
     * it changes what callers see.
     */
    public long getBOpUid() {
        return bOpUid;
    }

    public void setBOpUid(long bOpUid) {
        this.bOpUid = bOpUid;
    }

    public int getMicIndex() {
        return micIndex;
    }

    public void setMicIndex(int micIndex) {
        this.micIndex = micIndex;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public int getOpType() {
        return opType;
    }

    public void setOpType(int opType) {
        this.opType = opType;
    }

    public long getOpUid() {
        return opUid;
    }

    public void setOpUid(long opUid) {
        this.opUid = opUid;
    }


    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Returns bState unchanged; per the field note, true means the mic is open and false means it
     * is closed.
     */
    public boolean isBState() {
        return bState;
    }

    public void setBState(boolean bState) {
        this.bState = bState;
    }
}
