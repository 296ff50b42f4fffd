/*
 * Carries the end of a PK with both anchors' experience; getMsg returns 5666.
 */
package com.brirovio.sina.libcommon.crs;

/** PK结束  */
public class CrsPKEnd extends CRSBase {

    public static final int CRS_MSG = 5666;

    private int result;// 0 还是平局，1主播胜利，2被pk主胜利
    long exp;// 主播经验

    long destExp;// 被pk主播经验

    long anchor;// 主播

    public long getAnchor() {
        return anchor;
    }

    public long getDestExp() {
        return destExp;
    }

    public long getExp() {
        return exp;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    /**
     * True only for result 1, so a draw (0) and the other anchor's win (2) both give false.
     */
    public boolean isWinner() {
        return result == 1;
    }
}
