/*
 * Like notice, message code 5645, read through getters with no setters. It carries a user's uid,
 * name, pnum, the pl1/pl2 and hl1/hl2 levels, and the identity and manage lists. getMsg returns
 * CRS_MSG; unlike the level-up notice, this class has no toUser conversion.
 */
package com.brirovio.sina.libcommon.crs;

import java.util.List;

import norvitec.info.UserIdentityInfo;
import norvitec.info.UserManagerInfo;

/**
 * 5645
 * 点赞通知
 *
 **/
public class CrsLikeNotify extends CRSBase {
    public final static int CRS_MSG = 5645;


    /**
     * 点赞通知
     * <p>
     * 0：系统通知，发消息（交谈的消息类型），需要前端对象过滤，
     * 非0：真人通知，根据返回的顺序，显示满人心形，普通真人心形，（主播过滤）
     * <p>
     * hl   赛车等活动等级
     *
     * "identity":
     * [
     * {"type":1,"level":12},
     * {"type":2,"level":12},
     * {"type":3,"level":12},
     * {"type":4,"level":12},
     * {"type":5,"level":12},
     * {"type":6,"level":12}
     * ]
     */

    private int pnum;
    private String name;
    private int pl1;
    private int pl2;
    private int hl1;
    private int hl2;
    /**
     * uid is an int here, so getUid returns int rather than long.
     */
    private int uid;

    private List<UserManagerInfo> manage;
    private List<UserIdentityInfo> identity;


    /**
     * Returns Object though the field is a List of UserIdentityInfo, so callers must cast;
     * getManage works the same way.
     */
    public Object getIdentity() {
        return identity;
    }

    public Object getManage() {
        return manage;
    }

    public int getUid() {
        return uid;
    }

    public int getPnum() {
        return pnum;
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

    public int getHl1() {
        return hl1;
    }

    public int getHl2() {
        return hl2;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
