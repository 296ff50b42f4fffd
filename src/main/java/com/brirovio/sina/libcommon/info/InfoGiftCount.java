/*
 * Running total for one gift id sent from one user to another. The ids are fixed at construction;
 * only the start time and count can be updated.
 */
package com.brirovio.sina.libcommon.info;

public class InfoGiftCount {

    private final int iGiftID;

    private final long lFromUserID;

    private final long lDestUserID;

    private long lStartTime;

    private int iGiftCount;

    public InfoGiftCount(int iGiftID, long lFromUserID, long lDestUserID, long lStartTime, int iGiftCount) {
        this.iGiftID = iGiftID;
        this.lFromUserID = lFromUserID;
        this.lDestUserID = lDestUserID;
        this.lStartTime = lStartTime;
        this.iGiftCount = iGiftCount;
    }

    /**
     * The int gift id is widened to long on return.
     */
    public long getiGiftID() {
        return iGiftID;
    }

    public int getiGiftCount() {
        return iGiftCount;
    }

    /**
     * Replaces the stored count rather than adding to it, so callers must pass the new total.
     */
    public void setGiftCout(int iGiftCount) {
        this.iGiftCount = iGiftCount;
    }

    public long getlFromUserID() {
        return lFromUserID;
    }

    public long getlDestUserID() {
        return lDestUserID;
    }

    public long getGiftTime() {
        return lStartTime;
    }

    public void setGiftTime(long lStartTime) {
        this.lStartTime = lStartTime;
    }

}
