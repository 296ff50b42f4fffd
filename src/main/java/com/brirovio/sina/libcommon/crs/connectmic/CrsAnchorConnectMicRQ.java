package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

/**
 * Request from an anchor to start a connected mic; which optional fields matter depends on
 * micType.
 */
public class CrsAnchorConnectMicRQ extends CRSBase {

    public static final int CRS_MSG = 5656;

    long anchor;    //主播id
    int micType;    //1单路 2一对一 3一对多
    /**
     * For type 3 destAnchor and destRoom may be zero, so the two-argument constructor leaves them
     * at zero.
     */
    long destAnchor;    //连麦对方主播id，类型为3可以为0
    int destRoom;    //连麦对方房间号，类型为3可以为0

    String name;    //连麦发起者昵称,单对单时有
    /**
     * Boxed Integer so absence can be null; getPhoto returns 0 when it was never set, such as
     * for types other than one-to-one.
     */
    Integer photo;   //连麦发起者用户头像,单对单时有

    String pushUrl;   //连麦地址，类型为1或3时有
    String pullUrl;   //连麦地址url，类型为1或3时有，单对单为房主在连麦间的地址
    String commonId;      //连麦者id，单对单时有

    /**
     * Used when there is no target anchor, leaving destAnchor and destRoom at zero.
     */
    public CrsAnchorConnectMicRQ(long anchor, int micType) {
        this.anchor = anchor;
        this.micType = micType;
    }

    public CrsAnchorConnectMicRQ(long anchor, int micType, long destAnchor, int destRoom) {
        this.anchor = anchor;
        this.micType = micType;
        this.destAnchor = destAnchor;
        this.destRoom = destRoom;
    }

    public long getAnchor() {
        return anchor;
    }

    public String getCommonId() {
        return commonId;
    }

    public long getDestAnchor() {
        return destAnchor;
    }

    public int getDestRoom() {
        return destRoom;
    }

    public int getMicType() {
        return micType;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns 0 if photo is null.
     */
    public int getPhoto() {
        return photo == null ? 0 : photo;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public String getPushUrl() {
        return pushUrl;
    }

}
