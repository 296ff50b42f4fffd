/*
 * Message CRS_MSG built with all eleven values at once: an anchor id and name, a uid and name, a
 * room id, and two base, level and exp triples prefixed g and r. Every field also has a getter and
 * a setter, so an instance can change after construction.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsFamilyLogin extends CRSBase {
    public static final int CRS_MSG = 5672;
    /**
     * There is no no-argument constructor, so every creation site must supply all eleven arguments
     * in this order. roomid, gbase, glevel, rbase and rlevel are all int, and gexp and rexp are
     * both long. Swapped arguments therefore compile and quietly land in the wrong field, for
     * example rlevel passed where glevel goes.
     */
    public CrsFamilyLogin(long anchorid, String anchorname, long uid, String name, int roomid, int gbase, int glevel, long gexp, int rbase, int rlevel, long rexp) {
        this.anchorid = anchorid;
        this.anchorname = anchorname;
        this.uid = uid;
        this.name = name;
        this.roomid = roomid;
        this.gbase = gbase;
        this.glevel = glevel;
        this.gexp = gexp;
        this.rbase = rbase;
        this.rlevel = rlevel;
        this.rexp = rexp;
    }

    /**
     * Declared after the constructor; Java allows this, and the constructor still writes them
     * before any getter can run.
     */
    private long anchorid;
    private String anchorname;
    private long uid;
    private String name;
    private int roomid;
    private int gbase;
    private int glevel;
    private long gexp;
    private int rbase;
    private int rlevel;
    private long rexp;

    public long getAnchorid() {
        return anchorid;
    }

    public String getAnchorname() {
        return anchorname;
    }

    public int getGbase() {
        return gbase;
    }

    public long getGexp() {
        return gexp;
    }

    public int getGlevel() {
        return glevel;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public String getName() {
        return name;
    }

    public int getRbase() {
        return rbase;
    }

    public long getRexp() {
        return rexp;
    }

    public int getRlevel() {
        return rlevel;
    }

    public int getRoomid() {
        return roomid;
    }

    public long getUid() {
        return uid;
    }


    public void setAnchorid(long anchorid) {
        this.anchorid = anchorid;
    }

    public void setAnchorname(String anchorname) {
        this.anchorname = anchorname;
    }

    public void setGbase(int gbase) {
        this.gbase = gbase;
    }

    public void setGexp(long gexp) {
        this.gexp = gexp;
    }

    public void setGlevel(int glevel) {
        this.glevel = glevel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRbase(int rbase) {
        this.rbase = rbase;
    }

    public void setRexp(long rexp) {
        this.rexp = rexp;
    }

    public void setRlevel(int rlevel) {
        this.rlevel = rlevel;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
