/*
 * Request under code 5465 telling the server which operation to apply to which mic seat and user;
 * the constructor fixes every field except bState.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsAnchorUserOpMicRQ extends CRSBase {

    public static final int CRS_MSG = 5465;

    int opType;  //2下麦，3禁言。开麦
    long anchor; //主播ID
    int micIndex;    //操作麦位
    long bOpUid; //下麦用户ID
    long opUid; //操作用户ID，主播操作填写anchor

    /**
     * Defaults to false. setbState returns this, so the call can be chained directly after the
     * constructor, e.g. new CrsAnchorUserOpMicRQ(...).setbState(true).
     */
    boolean bState = false;

    public CrsAnchorUserOpMicRQ(int opType, long anchor, int micIndex, long bOpUid, long opUid) {
        this.opType = opType;
        this.anchor = anchor;
        this.micIndex = micIndex;
        this.bOpUid = bOpUid;
        this.opUid = opUid;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public CrsAnchorUserOpMicRQ setbState(boolean bState) {
        this.bState = bState;
        return this;
    }
}
