/*
 * Turns a user's identity and management records into badge Drawables, resource ids and level
 * numbers for display. There are two input paths. List-based methods read a List of IdentityInfo:
 * collectIdentities fills the shared identityByType map with the highest-level record of types 9,
 * 61 and 62, and getIdentityExpireTime then accepts or rejects that record. Room methods look the
 * user id up in the local user's current room map and read the flags and levels on UserLiveInRoom.
 * The single instance comes from getInstance and holds the application Context used to load
 * resources. Because identityByType is shared, methods that read it do so right after a
 * collectIdentities call on the same list, before another call refills it.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.info.IdentityInfo;
import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.info.ManageInfo;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;

import java.util.HashMap;
import java.util.List;

import norvitec.info.UserLiveInRoom;

/**
 * user的身份相关
 */
public class GuizuUtil {

    /**
     * Lazily created singleton; every caller of getInstance gets this same object after the first
     * call.
     */
    private static GuizuUtil instance;
    /**
     * Application context captured once in getInstance and used by every instance method to
     * resolve Drawables.
     */
    private final Context context;
    /**
     * Scratch map shared by all list-based methods: each collectIdentities call resets keys 9, 61
     * and 62 to null and then stores the highest-level record per type, so its contents describe
     * only the most recently collected list.
     */
    private final HashMap<Integer, IdentityInfo> identityByType=new HashMap<>();
    /**
     * Coin level icons in order; getCoinLevelDrawable reads index level - 1, so level 1 maps to
     * the first entry and level 9 to the last.
     */
    private final int[] coinLevelIcons = {R.mipmap.coin_level_f1,
            R.mipmap.coin_level_f2,
            R.mipmap.coin_level_f3,
            R.mipmap.coin_level_f4,
            R.mipmap.coin_level_f5,
            R.mipmap.coin_level_f6,
            R.mipmap.coin_level_f7,
            R.mipmap.coin_level_f8,
            R.mipmap.coin_level_f9};

    /**
     * Private so that instances come only from getInstance, which always passes an application
     * context here.
     */
    private GuizuUtil(Context context) {
        this.context=context;

    }


    /**
     * Only the context from the very first call is used; later calls return the existing instance
     * and ignore their argument.
     */
    public static GuizuUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (GuizuUtil.class) {
                // Storing getApplicationContext rather than the caller's context keeps this
                // long-lived static from holding on to whatever Activity or component made the
                // first call.
                instance = new GuizuUtil(context.getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * Reports whether any record in the list has type 61; a null list counts as none, and list
     * order does not matter because any match returns true.
     */
    public boolean hasLiangIdentity(List<IdentityInfo> identityList){
        if(identityList==null){
            return false;
        }
        for (IdentityInfo info : identityList) {
            if (info.getMiType() == 61) {
                return true;
            }
        }
        return false;
    }

    /**
     * Like hasLiangIdentity, but type 63 also counts, so a list holding only a type 63 record
     * returns true here and false there.
     */
    public boolean hasLiangHaoIdentity(List<IdentityInfo> identityList){
        if(identityList==null){
            return false;
        }
        for (IdentityInfo info : identityList) {
            if (info.getMiType() == 61) {
                return true;
            }
            if (info.getMiType() == 63) {
                return true;
            }
        }
        return false;
    }

    /**
     * 按类型(9、61、62)收集每类等级最高的身份,返回mainType类型是否存在
     */
    public boolean collectIdentities(List<IdentityInfo> identityList,int mainType){
        // Clearing the three slots first is what keeps a type found in an earlier list from
        // leaking into this result. Types other than 9, 61 and 62 are skipped, so asking for any
        // other mainType always returns false. The empty-list return happens after the reset, so
        // the map ends empty of records either way.
        identityByType.put(9,null);
        identityByType.put(61,null);
        identityByType.put(62,null);
        if(identityList==null||identityList.size()==0){
            return false;
        }else {
            for (IdentityInfo info : identityList) {
                switch (info.getMiType()) {
                    case 9:
                        IdentityInfo gzInfo = identityByType.get(9);
                        // Only a strictly higher miLevel replaces the stored record, so on a tie
                        // the first one in list order stays; for type 9 levels 30, 50, 50 the
                        // first 50 is kept.
                        if (gzInfo == null || info.getMiLevel() > gzInfo.getMiLevel()) {
                            identityByType.put(9, info);
                        }
                        break;
                    case 61:
                        IdentityInfo liangInfo = identityByType.get(61);
                        if (liangInfo == null || info.getMiLevel() > liangInfo.getMiLevel()) {
                            identityByType.put(61, info);
                        }
                        break;
                    case 62:
                        IdentityInfo shouInfo = identityByType.get(62);
                        if (shouInfo == null || info.getMiLevel() > shouInfo.getMiLevel()) {
                            identityByType.put(62, info);
                        }
                        break;
                    default:
                        break;
                }
            }
            //主身份不为空时有效
            if(null!=identityByType.get(mainType)) {
                // The result depends only on the mainType slot: a list with types 61 and 62 but no
                // 9 returns false for mainType 9 even though the other slots were filled.
                return true;
            }else {
                return false;
            }
        }
    }

    /**
     * 亮号身份标识
     */
    public Drawable getLiangHaoIconDrawable(List<IdentityInfo> identityList) {
        if(identityList==null){
            return null;
        }
        // List order decides the icon: the first record of type 61 or 63 returns at once, so a
        // list ordered [63, 61] yields icon_liang_experi, not icon_liang.
        for (IdentityInfo info : identityList) {
            if (info.getMiType() == 61) {
                return context.getResources().getDrawable(R.mipmap.icon_liang);
            }
            if (info.getMiType() == 63) {
                return context.getResources().getDrawable(R.mipmap.icon_liang_experi);
            }
        }
        return null;
    }



    /**
     * 身份列表中类型62的标识
     */
    public Drawable getXiaoShouIconFromList(List<IdentityInfo> identityList) {
        if(identityList==null){
            return null;
        }
        // Only type 62 is checked, with no level or expiry test; any matching record gives the
        // same icon_shou Drawable.
        for (IdentityInfo info : identityList) {
            if (info.getMiType() == 62) {
                return context.getResources().getDrawable(R.mipmap.icon_shou);
            }
        }
        return null;
    }


    public boolean isRoomGuizu(long userId) {
        // A user missing from the current room's live map counts as not guizu.
        UserLiveInRoom liveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(userId);
        if (liveInRoom == null) {
            return false;
        } else {
            return liveInRoom.isGuiZu();
        }
    }

    /**
     * 房间内用户身份标识
     */
    public Drawable getRoomGuizuSmallIcon(long userId) {
        // The user id is looked up in the live map of the local user's current room; someone not
        // in that map gets no icon.
        UserLiveInRoom liveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(userId);
        if (liveInRoom == null) {
            return null;
        }
        int guizuLevel = liveInRoom.getGuiZuLevel();
        // Only the exact levels 10, 20, ... 70 have icons; a level such as 35 or 80 falls through
        // to the final branch and yields null, the same as level 0.
        if (guizuLevel == 0) {
            return null;
        } else if (guizuLevel == 10) {
            return context.getResources().getDrawable(R.mipmap.icon_b1_top);
        } else if (guizuLevel == 20) {
            return context.getResources().getDrawable(R.mipmap.icon_b2_top);
        } else if (guizuLevel == 30) {
            return context.getResources().getDrawable(R.mipmap.icon_b3_top);
        } else if (guizuLevel == 40) {
            return context.getResources().getDrawable(R.mipmap.icon_b4_top);
        } else if (guizuLevel == 50) {
            return context.getResources().getDrawable(R.mipmap.icon_b5_top);
        } else if (guizuLevel == 60) {
            return context.getResources().getDrawable(R.mipmap.icon_b6_top);
        } else if (guizuLevel == 70) {
            return context.getResources().getDrawable(R.mipmap.icon_b7_top);
        } else {
            return null;
        }
    }

    /**
     * Same level checks as getRoomGuizuTopDrawable, but returns the resource id; 0 stands for no
     * icon, whether the user is missing from the room or the level is not one of 10 to 70.
     */
    public int getRoomGuizuTopIconId(long userId) {
        UserLiveInRoom liveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(userId);
        if (liveInRoom == null) {
            return 0;
        }
        int guizuLevel = liveInRoom.getGuiZuLevel();
        if (guizuLevel == 0) {
            return 0;
        } else if (guizuLevel == 10) {
            return R.mipmap.icon_big_b1_top;
        } else if (guizuLevel == 20) {
            return R.mipmap.icon_big_b2_top;
        } else if (guizuLevel == 30) {
            return R.mipmap.icon_big_b3_top;
        } else if (guizuLevel == 40) {
            return R.mipmap.icon_big_b4_top;
        } else if (guizuLevel == 50) {
            return R.mipmap.icon_big_b5_top;
        } else if (guizuLevel == 60) {
            return R.mipmap.icon_big_b6_top;
        } else if (guizuLevel == 70) {
            return R.mipmap.icon_big_b7_top;
        } else {
            return 0;
        }
    }

    /**
     * 房间内用户身份标识 : 自定义的用户信息
     */
    public Drawable getGuizuSmallIconDrawable(List<IdentityInfo> identityList) {
        // Three checks must all pass before an icon is chosen: the list holds a type 9 record, its
        // expiry value is not negative, and its miLevel is one of the exact steps 10 to 70.
        if(identityList==null||identityList.size()==0){
            return null;
        }else {
            if(!collectIdentities(identityList,9)){
                return null;
            }
            // getIdentityExpireTime calls collectIdentities again on the same list, which refills
            // identityByType with the same records, so reading slot 9 on the next line still sees
            // this list's best type 9 entry.
            if(getIdentityExpireTime(identityList, 9)<0){
                return null;
            }
            // After the two checks above this slot is non-null for the same list, but the null
            // check still guards the get that follows.
            IdentityInfo gzInfo = identityByType.get(9);
            if(gzInfo==null){
                return null;
            }
            // For example, a best type 9 record at level 50 that is not expired gives icon_b5_top;
            // level 45 matches no branch and returns null.
            if (gzInfo.getMiLevel() == 70) {
                return context.getResources().getDrawable(R.mipmap.icon_b7_top);
            } else if (gzInfo.getMiLevel() == 60) {
                return context.getResources().getDrawable(R.mipmap.icon_b6_top);
            } else if (gzInfo.getMiLevel() == 50) {
                return context.getResources().getDrawable(R.mipmap.icon_b5_top);
            } else if (gzInfo.getMiLevel() == 40) {
                return context.getResources().getDrawable(R.mipmap.icon_b4_top);
            } else if (gzInfo.getMiLevel() == 30) {
                return context.getResources().getDrawable(R.mipmap.icon_b3_top);
            } else if (gzInfo.getMiLevel() == 20) {
                return context.getResources().getDrawable(R.mipmap.icon_b2_top);
            } else if (gzInfo.getMiLevel() == 10) {
                return context.getResources().getDrawable(R.mipmap.icon_b1_top);
            } else if (gzInfo.getMiLevel() == 0) {
                return null;
            } else {
                return null;
            }
        }
    }


    /**
     * 房间内用户V标识
     */
    public Drawable getRoomGuizuVcDrawable(long userId) {
        // Room-based twin of getGuizuVcIconDrawable: it uses the level stored on UserLiveInRoom,
        // with no expiry check, and maps 10 to 70 onto icon_gui_vc1 to icon_gui_vc7.
        UserLiveInRoom liveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(userId);
        if (liveInRoom == null) {
            return null;
        }
        int guizuLevel = liveInRoom.getGuiZuLevel();
        if (guizuLevel == 0) {
            return null;
        } else if (guizuLevel == 10) {
            return context.getResources().getDrawable(R.mipmap.icon_gui_vc1);
        } else if (guizuLevel == 20) {
            return context.getResources().getDrawable(R.mipmap.icon_gui_vc2);
        } else if (guizuLevel == 30) {
            return context.getResources().getDrawable(R.mipmap.icon_gui_vc3);
        } else if (guizuLevel == 40) {
            return context.getResources().getDrawable(R.mipmap.icon_gui_vc4);
        } else if (guizuLevel == 50) {
            return context.getResources().getDrawable(R.mipmap.icon_gui_vc5);
        } else if (guizuLevel == 60) {
            return context.getResources().getDrawable(R.mipmap.icon_gui_vc6);
        } else if (guizuLevel == 70) {
            return context.getResources().getDrawable(R.mipmap.icon_gui_vc7);
        } else {
            return null;
        }
    }

    /**
     * 获取身份vc
     */
    public Drawable getGuizuVcIconDrawable(List<IdentityInfo> identityList) {
        // List-based version: the highest-level unexpired type 9 record picks icon_gui_vc1 to
        // icon_gui_vc7, and any failed check or an unlisted level returns null.
        if (identityList == null||identityList.size()==0){
            return null;
        }
        if (!collectIdentities(identityList, 9)) {
            return null;
        }
        if (getIdentityExpireTime(identityList, 9) < 0) {
            return null;
        }
        IdentityInfo gzInfo = identityByType.get(9);
        if(gzInfo==null){
            return null;
        }
        if (gzInfo.getMiLevel() == 70) {
            return context.getResources().getDrawable(R.mipmap.icon_gui_vc7);
        } else if (gzInfo.getMiLevel() == 60) {
            return context.getResources().getDrawable(R.mipmap.icon_gui_vc6);
        } else if (gzInfo.getMiLevel() == 50) {
            return context.getResources().getDrawable(R.mipmap.icon_gui_vc5);
        } else if (gzInfo.getMiLevel() == 40) {
            return context.getResources().getDrawable(R.mipmap.icon_gui_vc4);
        } else if (gzInfo.getMiLevel() == 30) {
            return context.getResources().getDrawable(R.mipmap.icon_gui_vc3);
        } else if (gzInfo.getMiLevel() == 20) {
            return context.getResources().getDrawable(R.mipmap.icon_gui_vc2);
        } else if (gzInfo.getMiLevel() == 10) {
            return context.getResources().getDrawable(R.mipmap.icon_gui_vc1);
        } else if (gzInfo.getMiLevel() == 0) {
            return null;
        } else {
            return null;
        }
    }

    /**
     * Returns the stored room level as is, without limiting it to the steps 10 to 70; a user
     * missing from the room gives 0.
     */
    public int getRoomGuizuLevel(long userId) {
        UserLiveInRoom liveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(userId);
        if (liveInRoom == null) {
            return 0;
        } else {
            return liveInRoom.getGuiZuLevel();
        }
    }

    /**
     * 获取用户贵族等级
     */
    public static int getUserGuizuLevel(InfoLocalUser infoLocalUser) {
        // Static and independent of identityByType: it takes the first record whose isGuizu() is
        // true, in list order, with no highest-level choice and no expiry check, so it can differ
        // from getGuizuLevelFromList for the same user.
        List<IdentityInfo> identityList = infoLocalUser.getIdentity();
        if (identityList != null) {
            // With records [level 20 (guizu), level 60 (guizu)] this returns 20, because it stops
            // at the first match.
            for (IdentityInfo identityInfo : identityList) {
                if (identityInfo.isGuizu()) {
                    return identityInfo.getMiLevel();
                }
            }
        }
        return 0;
    }

    /**
     * 从身份列表中获取用户的等级
     */
    public int getGuizuLevelFromList(List<IdentityInfo> identityList){
        // Returns the miLevel of the highest type 9 record, or 0 if the list is null or empty, has
        // no type 9 record, or has a negative expiry value. Unlike the icon methods, any level
        // value passes through, not just 10 to 70.
        if(identityList==null||identityList.size()==0){
            return 0;
        }else {
            if(!collectIdentities(identityList,9)){
                return 0;
            }
            if(getIdentityExpireTime(identityList, 9)<0){
                return 0;
            }
            IdentityInfo gzInfo = identityByType.get(9);
            if(gzInfo==null){
                return 0;
            }else {
                return gzInfo.getMiLevel();
            }
        }
    }

    /** The user's guizu level as text, or null without one. */
    public String getLevel(List<IdentityInfo> identityList) {
        // Relies on getGuizuLevelFromList using 0 for every failure case; a level of 30 becomes
        // "30", while 0 (or a negative level) becomes null.
        int level = getGuizuLevelFromList(identityList);
        return level > 0 ? String.valueOf(level) : null;
    }

    /**
     * 用户身份标识 : 自定义的用户信息
     */
    public Drawable getGuizuTopDrawableFromList(List<IdentityInfo> identityList) {
        // Only null is checked up front; an empty list still returns null, because
        // collectIdentities reports no type 9 record. The big top icons are chosen by the same
        // level steps as getGuizuTopDrawable.
        if(identityList==null){
            return null;
        }else {
            if(!collectIdentities(identityList,9)){
                return null;
            }
            if(getIdentityExpireTime(identityList, 9)<0){
                return null;
            }
            IdentityInfo gzInfo = identityByType.get(9);
            if(gzInfo==null){
                return null;
            }
            if (gzInfo.getMiLevel() == 70) {
                return context.getResources().getDrawable(R.mipmap.icon_big_b7_top);
            } else if (gzInfo.getMiLevel() == 60) {
                return context.getResources().getDrawable(R.mipmap.icon_big_b6_top);
            } else if (gzInfo.getMiLevel() == 50) {
                return context.getResources().getDrawable(R.mipmap.icon_big_b5_top);
            } else if (gzInfo.getMiLevel() == 40) {
                return context.getResources().getDrawable(R.mipmap.icon_big_b4_top);
            } else if (gzInfo.getMiLevel() == 30) {
                return context.getResources().getDrawable(R.mipmap.icon_big_b3_top);
            } else if (gzInfo.getMiLevel() == 20) {
                return context.getResources().getDrawable(R.mipmap.icon_big_b2_top);
            } else if (gzInfo.getMiLevel() == 10) {
                return context.getResources().getDrawable(R.mipmap.icon_big_b1_top);
            } else if (gzInfo.getMiLevel() == 0) {
                return null;
            } else {
                return null;
            }
        }
    }


    /**
     * 房间内用户管理等级
     */
    public int getRoomManageLevelValue(long userId) {
        // Filters the room's stored manage level to a fixed set of values: 240, 230, 220, 170,
        // 160, 130, 90 and 80 are returned unchanged, and any other value, such as 100, becomes 0,
        // as does a user missing from the room.
        UserLiveInRoom liveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(userId);
        if (liveInRoom == null) {
            return 0;
        }
        int level = liveInRoom.getMiManageLevel();
        if (level == 240) {
            return 240;
        } else if (level == 230) {
            return 230;
        } else if (level == 220) {
            return 220;
        } else if (level == 170) {
            return 170;
        } else if (level == 160) {
            return 160;
        } else if (level == 130) {
            return 130;
        } else if (level == 90) {
            return 90;
        } else if (level == 80) {
            return 80;
        } else {
            return 0;
        }
    }

    /**
     * The return value encodes three cases: -1 if the list has no record of the given type, 0 if
     * that record counts as long-term (mvType 1) or the list is null or empty, and otherwise the
     * record's etime. Callers treat only negative results as absent, so a record whose etime is
     * itself negative would be rejected too.
     */
    public long getIdentityExpireTime(List<IdentityInfo> identityList,int type){
        // A null or empty list returns 0, not -1. The list-based callers check emptiness before
        // calling, so this path does not decide their result.
        if (identityList == null||identityList.size()==0) {
            return 0;
        } else {
            // Because collectIdentities only fills keys 9, 61 and 62, any other type, for example
            // 63, always falls to the -1 branch.
            if(collectIdentities(identityList,type)){
                // Not null here, because collectIdentities just returned true for this type.
                IdentityInfo info = identityByType.get(type);
                //mvType为1时视为长期有效
                if(info.getMvType()==1){
                    return 0;
                }else {
                    return info.etime;
                }
            }else {
                return -1;
            }
        }
    }

    /**
     * 最高管理等级
     */
    public int getMaxManageLevel(List<ManageInfo> manageInfoList) {
        // A null list and an empty list both give 0. Because the running maximum starts at 0,
        // negative levels never win either.
        if (manageInfoList == null)
            return 0;
        // Example: levels 80, 230 and 220 leave maxLevel at 230.
        int maxLevel = 0;
        for (ManageInfo manageInfo : manageInfoList) {
            if (manageInfo.getMiLevel() > maxLevel) {
                maxLevel = manageInfo.getMiLevel();
            }
        }
        return maxLevel;
    }

    /**
     * 当前用户最高管理等级是否为240
     */
    public boolean isTopManager(){
        // Reads the management list of AppKernelManager.localUser, the locally signed-in user, and
        // compares its highest level with 240; an empty or null list gives 0 and so false.
        int topLevel=getMaxManageLevel(AppKernelManager.localUser.getManage());
        return (topLevel== 240);
    }


    public int getManageIconId(List<ManageInfo> manageInfoList) {
        // Only the highest level decides the icon, and only 80, 220, 230 and 240 have icons. A
        // user whose highest level is 170, for example, gets 0 (no icon) even if a lower entry is
        // 80.
        int maxLevel = getMaxManageLevel(manageInfoList);
        int level = 0;
        if (maxLevel == 80) {
            level = R.mipmap.icon_kong;
        } else if (maxLevel == 220) {
            level = R.mipmap.icon_xun;
        } else if (maxLevel == 230) {
            level = R.mipmap.icon_guan;
        } else if (maxLevel == 240) {
            level = R.mipmap.icon_chaoji;
        }
        return level;
    }

    /**
     * isLiangHao is tested before isExperiLiangHao, so a user with both flags gets icon_liang;
     * this matches the type 61 versus 63 split in getLiangHaoIconDrawable.
     */
    public Drawable getRoomLiangHaoDrawable(long userId) {
        UserLiveInRoom liveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(userId);
        if (liveInRoom == null) {
            return null;
        }
        if (liveInRoom.isLiangHao()) {
            return context.getResources().getDrawable(R.mipmap.icon_liang);
        } else if (liveInRoom.isExperiLiangHao()) {
            return context.getResources().getDrawable(R.mipmap.icon_liang_experi);
        } else {
            return null;
        }
    }

    public Drawable getRoomManageDrawable(long userId) {
        UserLiveInRoom liveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(userId);
        if (liveInRoom == null) {
            return null;
        }
        // Uses the same four-level icon map as getManageIconId, but reads the single manage level
        // stored for the user in the room rather than taking the highest of a list.
        int level = liveInRoom.getMiManageLevel();
        int resId = 0;
        if (level == 80) {
            resId = R.mipmap.icon_kong;
        } else if (level == 220) {
            resId = R.mipmap.icon_xun;
        } else if (level == 230) {
            resId = R.mipmap.icon_guan;
        } else if (level == 240) {
            resId = R.mipmap.icon_chaoji;
        }
        // resId stays 0 for any level outside 80, 220, 230 and 240, and 0 is never passed to
        // getDrawable.
        if (resId == 0) {
            return null;
        } else {
            return context.getResources().getDrawable(resId);
        }
    }


    /**
     * 房间内用户身份标识
     */
    public Drawable getRoomGuizuTopDrawable(long userId) {
        // Room counterpart of getGuizuTopDrawableFromList: it uses the level on UserLiveInRoom
        // with no expiry check and returns the big top icon for exact levels 10 to 70.
        UserLiveInRoom liveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(userId);
        if (liveInRoom == null) {
            return null;
        }
        int guizuLevel = liveInRoom.getGuiZuLevel();
        if (guizuLevel == 0) {
            return null;
        } else if (guizuLevel == 10) {
            return context.getResources().getDrawable(R.mipmap.icon_big_b1_top);
        } else if (guizuLevel == 20) {
            return context.getResources().getDrawable(R.mipmap.icon_big_b2_top);
        } else if (guizuLevel == 30) {
            return context.getResources().getDrawable(R.mipmap.icon_big_b3_top);
        } else if (guizuLevel == 40) {
            return context.getResources().getDrawable(R.mipmap.icon_big_b4_top);
        } else if (guizuLevel == 50) {
            return context.getResources().getDrawable(R.mipmap.icon_big_b5_top);
        } else if (guizuLevel == 60) {
            return context.getResources().getDrawable(R.mipmap.icon_big_b6_top);
        } else if (guizuLevel == 70) {
            return context.getResources().getDrawable(R.mipmap.icon_big_b7_top);
        } else {
            return null;
        }
    }

    /**
     * 房间内用户的 icon_shou 标识
     */
    public Drawable getRoomXiaoShouIcon(long userId) {
        // Depends only on the isXiaoShou flag of the user's room entry; a user missing from the
        // room and a false flag both yield null.
        UserLiveInRoom liveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(userId);
        if (liveInRoom == null) {
            return null;
        }
        if (liveInRoom.isXiaoShou()) {
            return context.getResources().getDrawable(R.mipmap.icon_shou);
        } else {
            return null;
        }
    }

    /**
     * 房间内用户身份标识 : 自定义的用户信息
     */
    public Drawable getGuizuIconDrawable(List<IdentityInfo> identityList) {
        // Same checks and level steps as getGuizuSmallIconDrawable, but the result is the
        // icon_gui1 to icon_gui7 set; an expired or missing type 9 record, or a level outside 10
        // to 70, gives null.
        if(identityList==null||identityList.size()==0){
            return null;
        }else {
            if(!collectIdentities(identityList,9)){
                return null;
            }
            if(getIdentityExpireTime(identityList, 9)<0){
                return null;
            }
            IdentityInfo gzInfo = identityByType.get(9);
            if(gzInfo==null){
                return null;
            }
            if (gzInfo.getMiLevel() == 70) {
                return context.getResources().getDrawable(R.mipmap.icon_gui7);
            } else if (gzInfo.getMiLevel() == 60) {
                return context.getResources().getDrawable(R.mipmap.icon_gui6);
            } else if (gzInfo.getMiLevel() == 50) {
                return context.getResources().getDrawable(R.mipmap.icon_gui5);
            } else if (gzInfo.getMiLevel() == 40) {
                return context.getResources().getDrawable(R.mipmap.icon_gui4);
            } else if (gzInfo.getMiLevel() == 30) {
                return context.getResources().getDrawable(R.mipmap.icon_gui3);
            } else if (gzInfo.getMiLevel() == 20) {
                return context.getResources().getDrawable(R.mipmap.icon_gui2);
            } else if (gzInfo.getMiLevel() == 10) {
                return context.getResources().getDrawable(R.mipmap.icon_gui1);
            } else if (gzInfo.getMiLevel() == 0) {
                return null;
            } else {
                return null;
            }
        }
    }

    /**
     * 按贵族等级获取顶部标识
     */
    public Drawable getGuizuTopDrawable(int miLevel) {
        // Takes a level that the caller has already resolved, so no list lookup or expiry check
        // happens here; only the exact values 10 to 70 produce a Drawable.
        if (miLevel == 0) {
            return null;
        } else if (miLevel == 10) {
            return context.getResources().getDrawable(R.mipmap.icon_big_b1_top);
        } else if (miLevel == 20) {
            return context.getResources().getDrawable(R.mipmap.icon_big_b2_top);
        } else if (miLevel == 30) {
            return context.getResources().getDrawable(R.mipmap.icon_big_b3_top);
        } else if (miLevel == 40) {
            return context.getResources().getDrawable(R.mipmap.icon_big_b4_top);
        } else if (miLevel == 50) {
            return context.getResources().getDrawable(R.mipmap.icon_big_b5_top);
        } else if (miLevel == 60) {
            return context.getResources().getDrawable(R.mipmap.icon_big_b6_top);
        } else if (miLevel == 70) {
            return context.getResources().getDrawable(R.mipmap.icon_big_b7_top);
        } else {
            return null;
        }
    }

    /**
     * 金币等级图标,等级范围1-9
     */
    public Drawable getCoinLevelDrawable(int level) {
        // The range check keeps the index inside the nine-entry array: level 3 reads
        // coinLevelIcons[2], while 0, negative values and 10 or above return null rather than
        // throwing.
        if (level > 0 && level < 10) {
            return context.getResources().getDrawable(coinLevelIcons[level - 1]);
        }
        return null;
    }

    /**
     * 用户身份光圈
     */
    public static Drawable getGuizuFrameDrawable(Context context,int miLevel) {
        // Static, so the Context is passed in rather than taken from the singleton; resId stays 0
        // for any level other than 10 to 70.
        int resId=0;
        if(miLevel==70){
            resId=R.drawable.ic_gui_frame_7;
        }else if(miLevel==60){
            resId=R.drawable.ic_gui_frame_6;
        }else if(miLevel==50){
            resId=R.drawable.ic_gui_frame_5;
        }else if(miLevel==40){
            resId=R.drawable.ic_gui_frame_4;
        }else if(miLevel==30){
            resId=R.drawable.ic_gui_frame_3;
        }else if(miLevel==20){
            resId=R.drawable.ic_gui_frame_2;
        }else if(miLevel==10){
            resId=R.drawable.ic_gui_frame_1;
        }

        // A result of 0 means no frame, so null is returned without calling getDrawable.
        if(resId!=0){
            return context.getResources().getDrawable(resId);
        }else {
            return null;
        }
    }

    /**
     * 房间内用户身份光圈
     */
    public Drawable getRoomGuizuFrameDrawable(long userId) {
        // Uses the same ic_gui_frame_1 to ic_gui_frame_7 mapping as getGuizuFrameDrawable, applied
        // to the level stored in the user's room entry.
        UserLiveInRoom liveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(userId);
        if (liveInRoom == null) {
            return null;
        }
        int guizuLevel = liveInRoom.getGuiZuLevel();
        if (guizuLevel == 0) {
            return null;
        } else if (guizuLevel == 70) {
            return context.getResources().getDrawable(R.drawable.ic_gui_frame_7);
        } else if (guizuLevel == 60) {
            return context.getResources().getDrawable(R.drawable.ic_gui_frame_6);
        } else if (guizuLevel == 50) {
            return context.getResources().getDrawable(R.drawable.ic_gui_frame_5);
        } else if (guizuLevel == 40) {
            return context.getResources().getDrawable(R.drawable.ic_gui_frame_4);
        } else if (guizuLevel == 30) {
            return context.getResources().getDrawable(R.drawable.ic_gui_frame_3);
        } else if (guizuLevel == 20) {
            return context.getResources().getDrawable(R.drawable.ic_gui_frame_2);
        } else if (guizuLevel == 10) {
            return context.getResources().getDrawable(R.drawable.ic_gui_frame_1);
        } else {
            return null;
        }
    }


    /**
     * 用户背景框 : 自定义的用户信息
     */
    public Drawable getGuizuBgOvalDrawable(List<IdentityInfo> identityList) {
        // List-based background: the highest unexpired type 9 record picks bg_oval_white1 to
        // bg_oval_white7 by exact level, and every other case returns null.
        if(identityList==null||identityList.size()==0){
            return null;
        }else {
            if(!collectIdentities(identityList,9)){
                return null;
            }
            if(getIdentityExpireTime(identityList, 9)<0){
                return null;
            }
            IdentityInfo gzInfo = identityByType.get(9);
            if(gzInfo==null){
                return null;
            }
            if (gzInfo.getMiLevel() == 70) {
                return context.getResources().getDrawable(R.drawable.bg_oval_white7);
            } else if (gzInfo.getMiLevel() == 60) {
                return context.getResources().getDrawable(R.drawable.bg_oval_white6);
            } else if (gzInfo.getMiLevel() == 50) {
                return context.getResources().getDrawable(R.drawable.bg_oval_white5);
            } else if (gzInfo.getMiLevel() == 40) {
                return context.getResources().getDrawable(R.drawable.bg_oval_white4);
            } else if (gzInfo.getMiLevel() == 30) {
                return context.getResources().getDrawable(R.drawable.bg_oval_white3);
            } else if (gzInfo.getMiLevel() == 20) {
                return context.getResources().getDrawable(R.drawable.bg_oval_white2);
            } else if (gzInfo.getMiLevel() == 10) {
                return context.getResources().getDrawable(R.drawable.bg_oval_white1);
            } else if (gzInfo.getMiLevel() == 0) {
                return null;
            } else {
                return null;
            }
        }
    }





    /**
     * 房间内用户背景框
     */
    public Drawable getRoomGuizuBgDrawable(long userId) {
        // Room-based background: the level stored on UserLiveInRoom selects gzjc_bg1 to gzjc_bg7.
        // Unlike getGuizuBgOvalDrawable, it makes no expiry check and uses a different set of
        // resources.
        UserLiveInRoom liveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(userId);
        if (liveInRoom == null) {
            return null;
        }
        int guizuLevel = liveInRoom.getGuiZuLevel();
        if (guizuLevel == 0) {
            return null;
        } else if (guizuLevel == 10) {
            return context.getResources().getDrawable(R.mipmap.gzjc_bg1);
        } else if (guizuLevel == 20) {
            return context.getResources().getDrawable(R.mipmap.gzjc_bg2);
        } else if (guizuLevel == 30) {
            return context.getResources().getDrawable(R.mipmap.gzjc_bg3);
        } else if (guizuLevel == 40) {
            return context.getResources().getDrawable(R.mipmap.gzjc_bg4);
        } else if (guizuLevel == 50) {
            return context.getResources().getDrawable(R.mipmap.gzjc_bg5);
        } else if (guizuLevel == 60) {
            return context.getResources().getDrawable(R.mipmap.gzjc_bg6);
        } else if (guizuLevel == 70) {
            return context.getResources().getDrawable(R.mipmap.gzjc_bg7);
        } else {
            return null;
        }
    }


}
