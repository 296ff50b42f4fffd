/*
 * Holds a source user id, room id and type. All three are set by the constructor and can be
 * changed afterwards through setters; getMsg always returns the fixed code CRS_MSG.
 */
package com.brirovio.sina.libcommon.crs.internatianal;

import com.brirovio.sina.libcommon.crs.CRSBase;

/**
 * 退出房间
 */
public class CrsExitRoom extends CRSBase {
    public static final int CRS_MSG = 5447;

    long srcUid;

    int roomid;

    int type;

    /**
     * The uid argument goes into srcUid, and no value is checked.
     */
    public CrsExitRoom(long uid, int roomid, int type) {
        srcUid = uid;
        this.roomid = roomid;
        this.type = type;
    }

    public int getRoomid() {
        return roomid;
    }

    public long getSrcUid() {
        return srcUid;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public void setSrcUid(long srcUid) {
        this.srcUid = srcUid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
