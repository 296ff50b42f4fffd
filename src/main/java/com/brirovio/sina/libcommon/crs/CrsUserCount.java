/*
 * Message carrying a count together with the anchor id, room id and timestamp it belongs to;
 * getMsg always returns CRS_MSG. All four values come from the constructor. The setters can
 * replace any of them without checks, so each field holds whatever was last written.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsUserCount extends CRSBase{
    public static final int CRS_MSG = 0x1624;

    /**
     * anchorid and timestamp are both long, so passing them in swapped positions still compiles.
     */
    public CrsUserCount(int count, long anchorid, int roomid, long timestamp) {
        this.count = count;
        this.anchorid = anchorid;
        this.roomid = roomid;
        this.timestamp = timestamp;
    }


    private int count;
    private long anchorid;
    private int roomid;
    private long timestamp;

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getAnchorid() {
        return anchorid;
    }

    public void setAnchorid(long anchorid) {
        this.anchorid = anchorid;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }


}
