/*
 * Level-up notice, message code 5655. Getters only expose the user's uid, name, new level, effect,
 * base level, identity and manage lists, experience and pnum. toUser turns these into a
 * UserLiveInRoom, and getMsg returns CRS_MSG.
 */
package com.brirovio.sina.libcommon.crs;

import java.util.List;

import norvitec.info.UserIdentityInfo;
import norvitec.info.UserLiveInRoom;
import norvitec.info.UserManagerInfo;

/**
 * 5655
 * 升级通知
 */
public class CrsLevelChangeNotify extends CRSBase {
    public final static int CRS_MSG = 5655;

    /**
     * type		  0：不处理，1：主播，2：普通用户
     * level         升级到等级（还需要知道是升级还是升VIP【是升用户还是升VIP】）现在type字段明确了升级和vip，这里等级直接用就可以了
     * effect        0:VIP升级，1:金币升级
     * base         贵族等级
     */
    private long uid;
    private int type;
    //升级到等级
    private int level;
    //升级效果（0：VIP升级，1：普通升级）
    private int effect;
    private int base;
    private String name;
    private List<UserIdentityInfo> identity;
    private List<UserManagerInfo> manage;
    private long exp;
    private int pnum;

    /**
     * Declared as Object though the field is a List of UserIdentityInfo, so callers must cast
     * before using list methods; getManage works the same way.
     */
    public Object getIdentity() {
        return identity;
    }

    public Object getManage() {
        return manage;
    }

    public long getUid() {
        return uid;
    }

    public int getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }

    public int getEffect() {
        return effect;
    }

    public int getBase() {
        return base;
    }

    public String getName() {
        return name;
    }

    public long getExp() {
        return exp;
    }

    public int getPnum() {
        return pnum;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    /**
     * Builds a new UserLiveInRoom. pnum is cast to short for the third constructor argument, so a
     * value above 32767 wraps (32768 becomes -32768). level becomes the user level, base becomes
     * the base level, and both lists are passed in as held.
     */
    public UserLiveInRoom toUser() {
        UserLiveInRoom user = new UserLiveInRoom(uid, name, (short) pnum);
        user.setUserLevel(level);
        user.setUserBaseLevel(base);
        user.setIdentity(identity);
        user.setManage(manage);
        return user;
    }
}
