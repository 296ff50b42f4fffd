/*
 * Mutable chat message with id 0x162B carrying a room id, sender and destination uids, two int
 * type codes, content, a macMood string and a control string. The constructor sets all eight
 * fields, and setters can replace any of them afterwards.
 */
package com.brirovio.sina.libcommon.crs.game;

import com.brirovio.sina.libcommon.crs.CRSBase;

/**
 * 用户发言
 */

public class CrsUserChat extends CRSBase {

    public static final int CRS_MSG = 0x162B;

    private int roomid;

    private long uid;

    private long destuid;

    private int mtype;

    /**
     * gtype and mtype are stored as plain ints with no range check.
     */
    private int gtype;

    private String content;

    private String macMood;

    private String control;

    /**
     * Arguments are stored exactly as given. Null strings are accepted, and the getters return
     * them unchanged.
     */
    public CrsUserChat(int roomid, long uid, long destuid, int mtype, int gtype, String content, String macMood,
            String control) {
        this.roomid = roomid;
        this.uid = uid;
        this.destuid = destuid;
        this.mtype = mtype;
        this.gtype = gtype;
        this.content = content;
        this.macMood = macMood;
        this.control = control;
    }

    public String getContent() {
        return this.content;
    }

    public String getControl() {
        return this.control;
    }

    public long getDestuid() {
        return this.destuid;
    }

    public int getGtype() {
        return this.gtype;
    }

    public String getMacMood() {
        return this.macMood;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public int getMtype() {
        return this.mtype;
    }

    public int getRoomid() {
        return this.roomid;
    }

    public long getUid() {
        return this.uid;
    }

    /**
     * Setters let one instance be reused after construction. Each overwrites a single field and
     * none checks its value.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setControl(String control) {
        this.control = control;
    }

    public void setDestuid(long destuid) {
        this.destuid = destuid;
    }

    public void setGtype(int gtype) {
        this.gtype = gtype;
    }

    public void setMacMood(String macMood) {
        this.macMood = macMood;
    }

    public void setMtype(int mtype) {
        this.mtype = mtype;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
