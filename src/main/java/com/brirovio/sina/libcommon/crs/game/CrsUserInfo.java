/*
 * Message with id 0x1629 describing one user: uid, name, several int fields, a manage string,
 * identity entries, and state, power and game values, all with getters and setters. CrsUserList
 * holds a list of these. Gson's SerializedName binds the identity field to the JSON key identity.
 */
package com.brirovio.sina.libcommon.crs.game;

import com.google.gson.annotations.SerializedName;
import com.brirovio.sina.libcommon.crs.CRSBase;

import java.util.List;

/**
 * 元素
 */

public class CrsUserInfo extends CRSBase {

    public static final int CRS_MSG = 0x1629;

    /**
     * Explicitly starts at 0, the same as the Java default, so an unset uid reads as 0.
     */
    private long uid = 0;

    private String name;

    private int hl1;

    private int hl2;

    private int pl1;

    private int pl2;

    private int pnum;

    /**
     * manage is a String here, whereas CrsOnMicNotify keeps manage as a list of UserManagerInfo.
     */
    private String manage;

    /**
     * Gson maps the JSON key identity onto this field by the annotation rather than by the Java
     * field name. Renaming the field therefore keeps the mapping. The list stays null when the key
     * is absent.
     */
    @SerializedName("identity")
    private List<IdentityBean> identity;

    private int state;

    private int power;

    private int gametype;

    private int gamestate;

    private int lgsource;

    /**
     * Static nested holder for four int identity values, each with its own getter and setter; none
     * of them is derived from another.
     */
    public static class IdentityBean {

        private int mvType;

        private int miType;

        private int miLevel;

        private int miPrivilege;

        public int getMiLevel() {
            return this.miLevel;
        }

        public int getMiPrivilege() {
            return this.miPrivilege;
        }

        public int getMiType() {
            return this.miType;
        }

        public int getMvType() {
            return this.mvType;
        }

        public void setMiLevel(int miLevel) {
            this.miLevel = miLevel;
        }

        public void setMiPrivilege(int miPrivilege) {
            this.miPrivilege = miPrivilege;
        }

        public void setMiType(int miType) {
            this.miType = miType;
        }

        public void setMvType(int mvType) {
            this.mvType = mvType;
        }
    }

    public int getGamestate() {
        return gamestate;
    }

    public int getGametype() {
        return gametype;
    }

    public int getHl1() {
        return hl1;
    }

    public int getHl2() {
        return hl2;
    }

    /**
     * Returns the live list reference, so edits by the caller change this object.
     */
    public List<IdentityBean> getIdentity() {
        return identity;
    }

    public int getLgsource() {
        return lgsource;
    }

    public String getManage() {
        return manage;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public String getName() {
        return name;
    }

    public int getPl1() {
        return pl1;
    }

    public int getPl2() {
        return pl2;
    }

    public int getPnum() {
        return pnum;
    }

    public int getPower() {
        return power;
    }

    public int getState() {
        return state;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Each setter writes one field with no validation, so any int value is stored as given.
     */
    public void setGamestate(int gamestate) {
        this.gamestate = gamestate;
    }

    public void setGametype(int gametype) {
        this.gametype = gametype;
    }

    public void setHl1(int hl1) {
        this.hl1 = hl1;
    }

    public void setHl2(int hl2) {
        this.hl2 = hl2;
    }

    /**
     * Stores the given list itself rather than a copy; null is accepted.
     */
    public void setIdentity(List<IdentityBean> identity) {
        this.identity = identity;
    }

    public void setLgsource(int lgsource) {
        this.lgsource = lgsource;
    }

    public void setManage(String manage) {
        this.manage = manage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPl1(int pl1) {
        this.pl1 = pl1;
    }

    public void setPl2(int pl2) {
        this.pl2 = pl2;
    }

    public void setPnum(int pnum) {
        this.pnum = pnum;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
