/*
 * Pairs one user's UserInfo with a fans count, an isGuanzhu flag and a counter nLeftGet; the
 * three-argument constructor sets the first three.
 */
package com.brirovio.sina.libcommon.zhiboentity;

public class UserInfoFans {
    UserInfo info;
    boolean isGuanzhu;
    int fansCount;

    int nLeftGet = 1;

    public UserInfoFans() {}

    public UserInfoFans(UserInfo info, int fansCount, boolean isGuanzhu) {
        super();
        this.info = info;
        this.fansCount = fansCount;
        this.isGuanzhu = isGuanzhu;
    }

    public int getFansCount() {
        return fansCount;
    }

    public UserInfo getInfo() {
        return info;
    }

    public int getnLeftGet() {
        return nLeftGet;
    }

    public boolean isGuanzhu() {
        return isGuanzhu;
    }

    /**
     * Subtracts one with no lower bound: from the initial 1, two calls leave getnLeftGet at -1.
     */
    public void realeasGet() {
        this.nLeftGet--;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setGuanzhu(boolean isGuanzhu) {
        this.isGuanzhu = isGuanzhu;
    }

    public void setInfo(UserInfo info) {
        this.info = info;
    }


}
