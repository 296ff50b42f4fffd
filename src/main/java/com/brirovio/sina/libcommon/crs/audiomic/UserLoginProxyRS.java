/*
 * Mutable holder for a login reply under message code 5423. It stores a user id, a state, a name,
 * a result code and a set of numeric levels and flags, and it nests a list of ManageBean entries
 * of four ints each. No method checks or derives a value. Each getter returns exactly what was
 * last stored, or the Java default (0 or null) if nothing was stored. Callers fill the object
 * through its setters and read it through its getters.
 */
package com.brirovio.sina.libcommon.crs.audiomic;

import com.brirovio.sina.libcommon.crs.CRSBase;

import java.util.List;

public class UserLoginProxyRS extends CRSBase {

    public static final int CRS_MSG = 5423;

    private String commonId;
    private long uid;
    /**
     * state is a long while most numeric fields here are int; keep its getter and setter types in
     * step if the type changes.
     */
    private long state;
    private String name;
    /**
     * The result code of the reply; nothing in this class interprets its values.
     */
    private int res;
    private int power;
    private int pnum;
    private int consumerank;
    private int pl1;
    private int pl2;
    private int hl1;
    private int hl2;
    /**
     * inAbroadWL has a getter but no setter, so within this class it can only change through
     * direct field access and otherwise stays 0.
     */
    private int inAbroadWL;
    private int lgsource;
    /**
     * Typed as Object, so any value can be stored here; readers must cast or inspect it
     * themselves.
     */
    private Object identity;
    private int lnobility;
    private int coinLevel;
    private long timestamp;
    private int showState;

    public int getShowState() {
        return showState;
    }

    public void setShowState(int showState) {
        this.showState = showState;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getLnobility() {
        return lnobility;
    }

    public void setLnobility(int lnobility) {
        this.lnobility = lnobility;
    }

    public int getCoinLevel() {
        return coinLevel;
    }

    public void setCoinLevel(int coinLevel) {
        this.coinLevel = coinLevel;
    }

    /**
     * getManage and setManage pass the same list reference in and out, so edits to the returned
     * list change this object's contents, and the list may be null.
     */
    private List<ManageBean> manage;

    public String getCommonId() {
        return commonId;
    }

    public void setCommonId(String commonId) {
        this.commonId = commonId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getState() {
        return state;
    }

    public void setState(long state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getPnum() {
        return pnum;
    }

    public void setPnum(int pnum) {
        this.pnum = pnum;
    }

    public int getConsumerank() {
        return consumerank;
    }

    public void setConsumerank(int consumerank) {
        this.consumerank = consumerank;
    }

    public int getPl1() {
        return pl1;
    }

    public void setPl1(int pl1) {
        this.pl1 = pl1;
    }

    public int getPl2() {
        return pl2;
    }

    public void setPl2(int pl2) {
        this.pl2 = pl2;
    }

    public int getHl1() {
        return hl1;
    }

    public void setHl1(int hl1) {
        this.hl1 = hl1;
    }

    public int getHl2() {
        return hl2;
    }

    public void setHl2(int hl2) {
        this.hl2 = hl2;
    }

    public int getInAbroadWL() {
        return inAbroadWL;
    }

    public int getLgsource() {
        return lgsource;
    }

    public void setLgsource(int lgsource) {
        this.lgsource = lgsource;
    }

    public Object getIdentity() {
        return identity;
    }

    public void setIdentity(Object identity) {
        this.identity = identity;
    }

    /**
     * Returns 5423 whatever the field contents are.
     */
    @Override
    public int getMsg() {
        return CRS_MSG;
    }


    public List<ManageBean> getManage() {
        return manage;
    }

    public void setManage(List<ManageBean> manage) {
        this.manage = manage;
    }

    /**
     * One entry of the manage list: four int fields with plain getters and setters and no checks.
     */
    public static class ManageBean {

        private int miLevel;
        private int miType;
        private int miObjId;
        private int miPrivilege;

        public int getMiLevel() {
            return miLevel;
        }

        public void setMiLevel(int miLevel) {
            this.miLevel = miLevel;
        }

        public int getMiType() {
            return miType;
        }

        public void setMiType(int miType) {
            this.miType = miType;
        }

        public int getMiObjId() {
            return miObjId;
        }

        public void setMiObjId(int miObjId) {
            this.miObjId = miObjId;
        }

        public int getMiPrivilege() {
            return miPrivilege;
        }

        public void setMiPrivilege(int miPrivilege) {
            this.miPrivilege = miPrivilege;
        }
    }
}
