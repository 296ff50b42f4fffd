/*
 * Request to send a gift (a prop) from one user to another under message code 5690, optionally
 * drawn from the sender's backpack and optionally with a hand-drawn picture. The constructor fills
 * the ids, prop, count, usePacket, type and expire_ts, and setDIYGift adds the canvas size and
 * draw points afterwards. type has no getter or setter, so only the constructor can set it.
 */
package com.brirovio.sina.libcommon.crs.req;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsGiftBeibaoNewRQ extends CRSBase {
    public static final int CRS_MSG = 5690;
    /**
     * These two values are the codes for the type field.
     */
    public static final int NOT_USE_BEIBAO = 0;//没有使用背包
    public static final int USE_BEIBAO = 1;//使用背包
    //用户id
    private long uid;
    //目标用户id
    private long destUid;
    //礼物id
    private int propid;
    //礼物名
    private String propName;
    //礼物数量
    private int useCount;
    private int usePacket;
    //type 0：没有使用背包；1：使用背包
    private int type;
    private int expire_ts;

    //DIY 相关
    int canvasWidth;//画布宽
    int canvasHeight;//画布高
    String drawPoints;//画面点

    /**
     * Leaves every field at its default; setters exist for all but type, so type stays 0, which
     * equals NOT_USE_BEIBAO.
     */
    public CrsGiftBeibaoNewRQ() {
    }

    public CrsGiftBeibaoNewRQ(long uid, long destUid, int propid, String propName, int useCount, int usePacket, int type, int expire_ts) {
        this.uid = uid;
        this.destUid = destUid;
        this.propid = propid;
        this.propName = propName;
        this.useCount = useCount;
        this.usePacket = usePacket;
        this.type = type;
        this.expire_ts = expire_ts;
    }

    /**
     * 设置绘画点
     * @param canvasWidth canvasWidth
     * @param canvasHeight canvasHeight
     * @param drawPoints drawPoints
     */
    public void setDIYGift(int canvasWidth, int canvasHeight, String drawPoints)
    {
        // These package-access fields have no getters; all three are set together, and until this
        // runs width and height are 0 and drawPoints is null.
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
        this.drawPoints = drawPoints;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public void setDestUid(long destUid) {
        this.destUid = destUid;
    }

    public long getDestUid() {
        return destUid;
    }

    public void setExpire_ts(int expire_ts) {
        this.expire_ts = expire_ts;
    }

    public int getExpire_ts() {
        return expire_ts;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public String getPropName() {
        return propName;
    }

    public void setPropid(int propid) {
        this.propid = propid;
    }

    public int getPropid() {
        return propid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }

    public void setUsePacket(int usePacket) {
        this.usePacket = usePacket;
    }

    public int getUsePacket() {
        return usePacket;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public int getUseCount() {
        return useCount;
    }

    @Override
    public String toString() {
        // The string lists uid, destUid, propid, propName, useCount and usePacket; type, expire_ts
        // and the DIY fields do not appear.
        return "CrsGiftBeibaoNew{" +
                "uid=" + uid +
                ", destUid=" + destUid +
                ", propid=" + propid +
                ", propName='" + propName + '\'' +
                ", " +
                "useCount=" + useCount +
                ", " +
                "usePacket=" +usePacket+
                ", " +
                "usePacket=" +usePacket+
                '}';
    }
}
