/*
 * Bundles many values into one object, such as room id, user id, nickname, theme, crsip and
 * crsport. Instances come only from the nested Builder, because the constructor is private. A
 * caller chains Builder setters in any order, then build() passes the builder to the constructor,
 * which copies each value once into final fields. After that only languageId and regionCode can
 * change. roomid is the only value read back here, and getMsg always returns the fixed code
 * CRS_MSG.
 */
package com.brirovio.sina.libcommon.crs.internatianal;

import com.brirovio.sina.libcommon.crs.CRSBase;

/**
 * 登陆主播
 */
public class CrsAnchorProxy extends CRSBase {

    /**
     * Fixed for every instance, whatever the builder held.
     */
    public static final int CRS_MSG = 5416;

    /**
     * Every field below except connectMic has a Builder setter with the same name; only roomid is
     * read back through a getter in this class.
     */
    private final int connectMic;
    private final int roomid;
    private final long uid;
    private final String nick;
    private final String atoken;
    private final String theme;
    private final String ver;
    private final int pl1;
    private final int pl2;
    private final int hl1;
    private final int hl2;
    private final int pid;
    private final String mac;
    private final String cversion;
    private final int realname;
    private final int liveType;
    private final String gameName;
    private final String position;
    private final int screenType;
    private final int gameid;
    private final int isLock;
    private final String roomPwd;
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
     * leave zero for numbers and null for strings, and nothing is checked here.
     */
    private CrsAnchorProxy(Builder builder) {
        // Always 1, because Builder has no connectMic field and callers cannot change it.
        connectMic = 1;
        roomid = builder.roomid;
        uid = builder.uid;
        nick = builder.nick;
        atoken = builder.atoken;
        theme = builder.theme;
        ver = builder.ver;
        pl1 = builder.pl1;
        pl2 = builder.pl2;
        hl1 = builder.hl1;
        hl2 = builder.hl2;
        pid = builder.pid;
        mac = builder.mac;
        cversion = builder.cversion;
        realname = builder.realname;
        liveType = builder.liveType;
        gameName = builder.gameName;
        position = builder.position;
        screenType = builder.screenType;
        gameid = builder.gameid;
        isLock = builder.isLock;
        roomPwd = builder.roomPwd;
        crsip = builder.crsip;
        crsport = builder.crsport;
        languageId = builder.languageId;
        regionCode = builder.regionCode;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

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
     * Like setLanguageId, this changes only this object. The Builder keeps its own copy, so a
     * later build() still uses the builder's value.
     */
    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    /**
     * Mutable holder for the constructor's inputs. Each setter stores its argument and returns
     * this builder so calls chain; setting a field twice keeps the last value.
     */
    public static final class Builder {
        private int roomid;
        private long uid;
        private String nick;
        private String atoken;
        private String theme;
        private String ver;
        private int pl1;
        private int pl2;
        private int hl1;
        private int hl2;
        private int pid;
        private String mac;
        private String cversion;
        private int realname;
        private int liveType;
        private String gameName;
        private String position;
        private int screenType;
        private int gameid;
        private int isLock;
        private String roomPwd;
        private String crsip;
        private int crsport;
        private String languageId;
        private String regionCode;

        /**
         * Takes no arguments and marks no field as required, so build() succeeds even on a fresh
         * builder.
         */
        public Builder() {
        }

        public Builder atoken(String val) {
            atoken = val;
            return this;
        }

        /**
         * Each call creates a new object from the builder's current values. Later builder changes
         * do not reach objects already built, since the constructor copies the values.
         */
        public CrsAnchorProxy build() {
            return new CrsAnchorProxy(this);
        }

        /**
         * crsip and crsport are set separately; nothing checks that both were given or that the
         * port is in range.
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

        public Builder gameName(String val) {
            gameName = val;
            return this;
        }

        public Builder gameid(int val) {
            gameid = val;
            return this;
        }

        public Builder hl1(int val) {
            hl1 = val;
            return this;
        }

        public Builder hl2(int val) {
            hl2 = val;
            return this;
        }

        /**
         * Stored as given alongside roomPwd; this builder enforces no link between the two.
         */
        public Builder isLock(int val) {
            isLock = val;
            return this;
        }

        /**
         * Passed on to the built object by build().
         */
        public Builder languageId(String val) {
            languageId = val;
            return this;
        }

        public Builder liveType(int val) {
            liveType = val;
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

        public Builder pl1(int val) {
            pl1 = val;
            return this;
        }

        public Builder pl2(int val) {
            pl2 = val;
            return this;
        }

        public Builder position(String val) {
            position = val;
            return this;
        }

        public Builder realname(int val) {
            realname = val;
            return this;
        }

        /**
         * Passed on to the built object by build().
         */
        public Builder regionCode(String val) {
            regionCode = val;
            return this;
        }

        public Builder roomPwd(String val) {
            roomPwd = val;
            return this;
        }

        /**
         * The only value read back, through getRoomid on the built object.
         */
        public Builder roomid(int val) {
            roomid = val;
            return this;
        }

        public Builder screenType(int val) {
            screenType = val;
            return this;
        }

        public Builder theme(String val) {
            theme = val;
            return this;
        }

        public Builder uid(long val) {
            uid = val;
            return this;
        }

        public Builder ver(String val) {
            ver = val;
            return this;
        }
    }
}
