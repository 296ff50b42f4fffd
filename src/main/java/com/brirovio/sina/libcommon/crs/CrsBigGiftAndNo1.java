/*
 * Message CRS_MSG describing a gift event with two blocks of fields: a first block from aid to
 * tpnum with gift content, count and identity lists, and a second block from destPhoto to useCount
 * with photos, manager lists, room, timestamp and greeting. Only the first block has setters and
 * appears in toString; the second is read-only here. getCrsMsg also exposes CRS_MSG without an
 * instance.
 */
package com.brirovio.sina.libcommon.crs;

import com.brirovio.sina.libcommon.info.IdentityInfo;

import java.util.List;

import norvitec.info.UserManagerInfo;

/**
 * 大礼物和Number 1
 */
public class CrsBigGiftAndNo1 extends CRSBase {
    public static final int CRS_MSG = 5589;

    /**
     * First block: every field from aid to tpnum has a getter and a setter, and all of them are
     * printed by toString.
     */
    long aid;
    String aname;
    int distype;
    long fid;
    /**
     * The identity lists use IdentityInfo from this library's info package, while the manager
     * lists below use UserManagerInfo from norvitec.info.
     */
    List<IdentityInfo> fidentity;
    String fname;
    int fpl1;
    int fpl2;
    int fpnum;
    String gcontent; //礼物内容
    int gcount;
    int gid; //礼物ID
    String gname; //礼物名称
    /**
     * distype and scope are plain ints; nothing here restricts their range or names their values.
     */
    int scope;
    int thl1;
    int thl2;
    long tid;
    List<IdentityInfo> tidentity;
    String tname;
    int tpnum;

    /**
     * Second block: destPhoto through useCount have getters only and are left out of toString.
     */
    int destPhoto;
    int destPl1;
    int destPl2;
    List<IdentityInfo> destIdentity;
    String destName;
    long destUid;
    /**
     * Only destManage, srcManage and srcUid are private; the other fields are package-private, so
     * code in the same package can write them directly.
     */
    private List<UserManagerInfo> destManage;
    private List<UserManagerInfo> srcManage;
    int roomId;
    int srcPhoto;
    int srcPl1;
    int srcPl2;
    List<IdentityInfo> srcIdentity;
    String srcName;
    private long srcUid;
    long timeStamp;
    String mszGreetings;
    int contentId;
    String contentName;
    int useCount;

    /**
     * Static access to the same constant that getMsg returns.
     */
    public static int getCrsMsg() {
        return CRS_MSG;
    }

    public long getAid() {
        return aid;
    }

    public String getAname() {
        return aname;
    }

    public int getContentId() {
        return contentId;
    }

    public String getContentName() {
        return contentName;
    }

    /**
     * List getters hand back the stored reference, which is null until set; destIdentity and
     * srcIdentity have no setters.
     */
    public List<IdentityInfo> getDestIdentity() {
        return destIdentity;
    }

    public List<UserManagerInfo> getDestManage() {
        return destManage;
    }

    public String getDestName() {
        return destName;
    }

    public int getDestPhoto() {
        return destPhoto;
    }

    public int getDestPl1() {
        return destPl1;
    }

    public int getDestPl2() {
        return destPl2;
    }

    public long getDestUid() {
        return destUid;
    }

    public int getDistype() {
        return distype;
    }

    public long getFid() {
        return fid;
    }

    public List<IdentityInfo> getFidentity() {
        return fidentity;
    }

    public String getFname() {
        return fname;
    }

    public int getFpl1() {
        return fpl1;
    }

    public int getFpl2() {
        return fpl2;
    }

    public int getFpnum() {
        return fpnum;
    }

    public String getGcontent() {
        return gcontent;
    }

    public int getGcount() {
        return gcount;
    }

    public int getGid() {
        return gid;
    }

    public String getGname() {
        return gname;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public String getMszGreetings() {
        return mszGreetings;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getScope() {
        return scope;
    }

    public List<IdentityInfo> getSrcIdentity() {
        return srcIdentity;
    }

    public List<UserManagerInfo> getSrcManage() {
        return srcManage;
    }

    public String getSrcName() {
        return srcName;
    }

    public int getSrcPhoto() {
        return srcPhoto;
    }

    public int getSrcPl1() {
        return srcPl1;
    }

    public int getSrcPl2() {
        return srcPl2;
    }

    public long getSrcUid() {
        return srcUid;
    }

    public int getThl1() {
        return thl1;
    }

    public int getThl2() {
        return thl2;
    }

    public long getTid() {
        return tid;
    }

    public List<IdentityInfo> getTidentity() {
        return tidentity;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getTname() {
        return tname;
    }

    public int getTpnum() {
        return tpnum;
    }

    public int getUseCount() {
        return useCount;
    }

    /**
     * Setters overwrite without checks, so negative counts or ids are stored as given.
     */
    public void setAid(long aid) {
        this.aid = aid;
    }

    public void setAname(String aname) {
        this.aname = aname;
    }

    public void setDistype(int distype) {
        this.distype = distype;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list are visible here.
     */
    public void setFidentity(List<IdentityInfo> fidentity) {
        this.fidentity = fidentity;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public void setFpl1(int fpl1) {
        this.fpl1 = fpl1;
    }

    public void setFpl2(int fpl2) {
        this.fpl2 = fpl2;
    }

    public void setFpnum(int fpnum) {
        this.fpnum = fpnum;
    }

    public void setGcontent(String gcontent) {
        this.gcontent = gcontent;
    }

    public void setGcount(int gcount) {
        this.gcount = gcount;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public void setThl1(int thl1) {
        this.thl1 = thl1;
    }

    public void setThl2(int thl2) {
        this.thl2 = thl2;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public void setTidentity(List<IdentityInfo> tidentity) {
        this.tidentity = tidentity;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public void setTpnum(int tpnum) {
        this.tpnum = tpnum;
    }

    /**
     * Prints the first block only; a null string shows as 'null' inside the quotes, and a null
     * list prints as null. srcUid, destUid, roomId, timeStamp and the rest of the second block are
     * not printed, so log lines from this method omit them.
     */
    @Override
    public String toString() {
        return "CrsBigGiftAndNo1{" +
                "aid=" + aid +
                ", aname='" + aname + '\'' +
                ", distype=" + distype +
                ", fid=" + fid +
                ", fidentity=" + fidentity +
                ", fname='" + fname + '\'' +
                ", fpl1=" + fpl1 +
                ", fpl2=" + fpl2 +
                ", fpnum=" + fpnum +
                ", gcontent='" + gcontent + '\'' +
                ", gcount=" + gcount +
                ", gid=" + gid +
                ", gname='" + gname + '\'' +
                ", scope=" + scope +
                ", thl1=" + thl1 +
                ", thl2=" + thl2 +
                ", tid=" + tid +
                ", tidentity=" + tidentity +
                ", tname='" + tname + '\'' +
                ", tpnum=" + tpnum +
                '}';
    }
}
