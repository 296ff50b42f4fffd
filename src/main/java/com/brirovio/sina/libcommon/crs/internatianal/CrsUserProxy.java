/*
 * Bundles many values into one object, such as room id, user id, nickname, passwords, token, crsip
 * and crsport. Instances come only from the nested Builder, because the constructor is private.
 * Callers chain Builder setters in any order and call build(), which copies the builder's values
 * once into final fields. After that only languageId and regionCode can change. getRoomid is the
 * sole getter here, and getMsg always answers the fixed code CRS_MSG.
 */
package com.brirovio.sina.libcommon.crs.internatianal;

import com.brirovio.sina.libcommon.crs.CRSBase;

public class CrsUserProxy extends CRSBase {

    /**
     * Fixed for every instance and independent of any builder value.
     */
    public static final int CRS_MSG = 5417;

    /**
     * Each final field below has a Builder setter with the same name. Unlike CrsAnchorProxy, no
     * field here is fixed by the constructor itself.
     */
    private final int roomid;
    private final long uid;
    private final String nick;
    private final String roomPwd;
    private final String upwd;
    private final String ver;
    private final String cversion;
    private final int state;
    private final int pid;
    /**
     * Like uid, aid is a long, and its Builder setter takes a long to match.
     */
    private final long aid;
    private final String mac;
    private final int ubase;
    private final int ulevel;
    private final int abase;
    private final int alevel;
    private final int pnum;
    private final int qid;
    private final int subqid;
    private final int support_func;
    private final String token;
    private final String crsip;
    private final int crsport;
    /**
     * These two are not final. They are copied from the Builder in the constructor and can be
     * changed later through setLanguageId and setRegionCode.
     */
    private String languageId;
    private String regionCode;

    /**
     * Copies every Builder value. Setters that were never called
     * leave zero for numbers and null for strings, and no field is checked here.
     */
    private CrsUserProxy(Builder builder) {
        roomid = builder.roomid;
        uid = builder.uid;
        nick = builder.nick;
        roomPwd = builder.roomPwd;
        upwd = builder.upwd;
        ver = builder.ver;
        cversion = builder.cversion;
        state = builder.state;
        pid = builder.pid;
        aid = builder.aid;
        mac = builder.mac;
        ubase = builder.ubase;
        ulevel = builder.ulevel;
        abase = builder.abase;
        alevel = builder.alevel;
        pnum = builder.pnum;
        qid = builder.qid;
        subqid = builder.subqid;
        support_func = builder.support_func;
        token = builder.token;
        crsip = builder.crsip;
        crsport = builder.crsport;
        languageId = builder.languageId;
        regionCode = builder.regionCode;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    /**
     * The only getter, so the other values stay inside the object.
     */
    public int getRoomid() {
        return roomid;
    }

    /**
     * Overwrites the value copied from the builder by the constructor.
     */
    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    /**
     * Changes this object only. The Builder still holds its own value, so building again gives the
     * new object the builder's value.
     */
    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    /**
     * Mutable collector for the constructor's inputs. Each setter stores its argument and returns
     * the same builder for chaining. The last call for a field wins, and fields never set keep
     * Java defaults.
     */
    public static final class Builder {
        private int roomid;
        private long uid;
        private String nick;
        private String roomPwd;
        private String upwd;
        private String ver;
        private String cversion;
        private int state;
        private int pid;
        private long aid;
        private String mac;
        private int ubase;
        private int ulevel;
        private int abase;
        private int alevel;
        private int pnum;
        private int qid;
        private int subqid;
        private int support_func;
        private String token;
        private String crsip;
        private int crsport;
        private String languageId;
        private String regionCode;

        /**
         * Takes no arguments and marks no field as required, so build() works on a fresh builder.
         */
        public Builder() {
        }

        public Builder abase(int val) {
            abase = val;
            return this;
        }

        public Builder aid(long val) {
            aid = val;
            return this;
        }

        public Builder alevel(int val) {
            alevel = val;
            return this;
        }

        /**
         * Creates a separate object on every call. Changes made to the builder after a call do not
         * alter objects already built.
         */
        public CrsUserProxy build() {
            return new CrsUserProxy(this);
        }

        /**
         * crsip and crsport are stored independently; setting one neither requires nor checks the
         * other.
         */
        public Builder crsip(String val) {
            crsip = val;
            return this;
        }

        public Builder crsport(int val) {
            crsport = val;
            return this;
        }

        public Builder cversion(String val) {
            cversion = val;
            return this;
        }

        /**
         * Passed on to the built object by build().
         */
        public Builder languageId(String val) {
            languageId = val;
            return this;
        }

        public Builder mac(String val) {
            mac = val;
            return this;
        }

        public Builder nick(String val) {
            nick = val;
            return this;
        }

        public Builder pid(int val) {
            pid = val;
            return this;
        }

        public Builder pnum(int val) {
            pnum = val;
            return this;
        }

        public Builder qid(int val) {
            qid = val;
            return this;
        }

        /**
         * Passed on to the built object by build().
         */
        public Builder regionCode(String val) {
            regionCode = val;
            return this;
        }

        /**
         * roomPwd and upwd are kept as separate strings and copied as given.
         */
        public Builder roomPwd(String val) {
            roomPwd = val;
            return this;
        }

        /**
         * The value later returned by getRoomid.
         */
        public Builder roomid(int val) {
            roomid = val;
            return this;
        }

        public Builder state(int val) {
            state = val;
            return this;
        }

        public Builder subqid(int val) {
            subqid = val;
            return this;
        }

        public Builder support_func(int val) {
            support_func = val;
            return this;
        }

        /**
         * Stored as given, with no format or length check.
         */
        public Builder token(String val) {
            token = val;
            return this;
        }

        public Builder ubase(int val) {
            ubase = val;
            return this;
        }

        /**
         * Takes a long to match the final uid field.
         */
        public Builder uid(long val) {
            uid = val;
            return this;
        }

        public Builder ulevel(int val) {
            ulevel = val;
            return this;
        }

        public Builder upwd(String val) {
            upwd = val;
            return this;
        }

        public Builder ver(String val) {
            ver = val;
            return this;
        }
    }
}
