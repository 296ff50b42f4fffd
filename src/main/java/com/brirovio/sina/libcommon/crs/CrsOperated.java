/*
 * Kick notice, message code 5601. It describes the target user (uid, name, photo, pl1, pl2,
 * identity and manage lists), the manager who acted, the mType and a description. The constructor
 * sets every field at once, every field also has a setter, and toUser turns the target's fields
 * into a UserLiveInRoom.
 */
package com.brirovio.sina.libcommon.crs;

import java.util.List;

import norvitec.info.UserIdentityInfo;
import norvitec.info.UserLiveInRoom;
import norvitec.info.UserManagerInfo;

/**
 * 5601: 踢人接口
 *
 */
public class CrsOperated extends CRSBase {
    private String describe;
    private List<UserIdentityInfo> identity;
    private List<UserManagerInfo> manage;

    public String getDescribe() {
        return describe;
    }

    public List<UserIdentityInfo> getIdentity() {
        return identity;
    }

    public List<UserManagerInfo> getManage() {
        return manage;
    }

    private int pl2;
    private int pl1;
    private int photo;
    private String name;
    private long uid;
    private String managerName;
    private long managerId;
    private int mType;

    /**
     * The only constructor, so every instance starts with all eleven values. Argument order
     * differs from field order: for example, describe follows uid, and identity and manage come
     * last.
     */
    public CrsOperated(int mType, long managerId, String managerName, long uid, String describe, String name, int photo, int pl1, int pl2, List<UserIdentityInfo> identity, List<UserManagerInfo> manage) {
        this.mType = mType;
        this.managerId = managerId;
        this.managerName = managerName;
        this.uid = uid;
        this.describe = describe;
        this.name = name;
        this.photo = photo;
        this.pl1 = pl1;
        this.pl2 = pl2;
        this.identity = identity;
        this.manage = manage;
    }

    /**
     * Accessors are getmType and setmType, keeping the field's lowercase m.
     */
    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public long getManagerId() {
        return managerId;
    }

    public void setManagerId(long managerId) {
        this.managerId = managerId;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setIdentity(List<UserIdentityInfo> identity) {
        this.identity = identity;
    }

    public void setManage(List<UserManagerInfo> manage) {
        this.manage = manage;
    }

    public int getPl2() {
        return pl2;
    }

    public void setPl2(int pl2) {
        this.pl2 = pl2;
    }

    public int getPl1() {
        return pl1;
    }

    public void setPl1(int pl1) {
        this.pl1 = pl1;
    }

    public int getPhoto() {
        return photo;
    }

    public void setPhoto(int photo) {
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }


    /**
     * Declared after getMsg uses it; as a compile-time constant, its place in the class does not
     * matter.
     */
    public final static int CRS_MSG = 5601;

    /**
     * Builds a new UserLiveInRoom from the target user only. photo is cast to short, so 40000
     * becomes -25536. pl1 becomes the base level and pl2 the user level, while the manager fields,
     * mType and describe are left out.
     */
    public UserLiveInRoom toUser() {
        UserLiveInRoom user = new UserLiveInRoom(getUid(), getName(), (short) getPhoto());
        user.setManage(getManage());
        user.setIdentity(getIdentity());
        user.setUserBaseLevel(getPl1());
        user.setUserLevel(getPl2());
        return user;
    }
}
