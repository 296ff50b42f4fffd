/*
 * Represents one user shown in a live room. Gson fills it from the JSON keys named in
 * @SerializedName, it travels between Android components as a Parcelable, and getMsg reports 5653
 * to its CRSBase parent. Status questions are answered from two sources: bits of mState (bit 0
 * forbidden, bit 1 hidden, bit 14 leaving) and a scan of the identity list by type code. Manager
 * levels live in a separate manage list, where additions append and the reported level is the
 * maximum. Setters for levels, state bits and consume rank raise an updated flag, which isUpdated
 * reports once and then clears.
 */
package norvitec.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.brirovio.sina.libcommon.crs.CRSBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 此类用于直播，和直播显示有关
 */
public class UserLiveInRoom extends CRSBase implements Parcelable {
    /**
     * Rebuilds instances through the protected Parcel constructor, which must read fields in
     * exactly the order writeToParcel writes them.
     */
    public static final Creator<UserLiveInRoom> CREATOR = new Creator<UserLiveInRoom>() {
        @Override
        public UserLiveInRoom createFromParcel(Parcel source) {
            return new UserLiveInRoom(source);
        }

        @Override
        public UserLiveInRoom[] newArray(int size) {
            return new UserLiveInRoom[size];
        }
    };
    public static final int CRS_MSG = 5653;
    public static final int MANAGER_JIAZUGUANLI = 130;//家族管理员
    public static final int MANAGER_FANGJIANGUANLI = 80;//房间管理员
    public static final int MANAGER_ZHUBO = 90;//主播
    public static final int MANAGER_FUJIAZUZHANG = 160;//副家族长
    public static final int MANAGER_JIAZUZHANG = 170;//家族长

    public static final int MANAGER_XUNGUAN = 220;//巡管
    public static final int MANAGER_GUANFANG = 230;//官方
    public static final int MANAGER_CHAOGUAN = 240;//超管
    //贵族标识

    public static final int GUTONG_GUI = 10;
    /**
     * Together with GUTONG_GUI, these are the seven values getGuiZuLevel can return; any other
     * noble level in the identity list yields 0.
     */
    public static final int BAIYIN_GUI = 20;
    public static final int HUANGJIN_GUI = 30;
    public static final int LANZUAN_GUI = 40;
    public static final int HONGZUAN_GUI = 50;
    public static final int FENZUAN_GUI = 60;
    public static final int ZHIZUN_GUI = 70;

    /**
     * These are identity type codes compared with UserIdentityInfo.getMiType(). EXPERI_LIANG_TYPE
     * is a code of its own, while the noble trial check reuses GUIZU_TYPE plus a time type.
     */
    private static final int GUIZU_TYPE = 9;
    private static final int LIANG_TYPE = 61;
    private static final int XIAO_TYPE = 62;
    private static final int EXPERI_LIANG_TYPE = 63;

    //每个用户都需要有id
    @SerializedName("uid")
    private long mUserId;                    //用户id,int64
    //用户昵称
    @SerializedName("name")
    private String mUserNickName;                  //用户昵称
    //照片数量
    @SerializedName("pnum")
    private short mPhotoNum;                 //用户照片数量
    //用户等级

    @SerializedName("pl1")
    private int mUserBaseLevel;              //用户基本级别
    @SerializedName("pl2")
    private int mUserLevel;                         //用户级别
    //主播基本等级
    @SerializedName("hl1")
    private int mAnchorBaseLevel;              //主播基本级别
    @SerializedName("hl2")
    private int mAnchorLevel;                          //主播级别

    // 是否是robot用户
    @SerializedName("robot")
    private boolean isRobot;
    // 状态
    @SerializedName("state")
    private int mState;                          //用户状态

    /**
     * isRoomManager compares this with 40; setPower changes it without raising updated.
     */
    private int mPower;                                //用户权限等级

    private int mLoginSource;        //用户登陆来源
    //用户性别
    @SerializedName("sex")
    private short mSex;

    //用户消费级别
    private int consumerank;


    //用户财富级别
    @SerializedName("coinLevel")
    private int mCoinLevel;

    @SerializedName("coin")
    private long mCoin;
    //身份信息
    List<UserIdentityInfo> identity;
    //身份信息数量
    private int miIdentityCount;        //身份信息数量
    //身份信息数值内部保存level信息
    private HashMap<Integer, UserIdentityInfo> miLevels = new HashMap<>();

    private int miType;
    /**
     * Stays null until setManage or setMiManageLevel creates it. It is not written to the Parcel,
     * so a rebuilt copy has no manager entries.
     */
    List<UserManagerInfo> manage;//manage
    private int miManageAuth;                        //管理权限数量
    private int miManageLevel;                    //管理权限数值内部保存level信息
    @Deprecated
    private Object mlstIdentity;
    /**
     * sortkey, updated and the deprecated mlstIdentity are also left out of the Parcel, so a
     * rebuilt copy starts with sortkey 0 and updated false.
     */
    private long sortkey;
    /**
     * Set by the four level setters, setForbit, setShowState and setConsumerank; only isUpdated
     * clears it.
     */
    private boolean updated;
    public UserLiveInRoom() {
    }

    public UserLiveInRoom(long userid, String nickName, short photonum) {
        this.mUserId = userid;
        this.mUserNickName = nickName;
        mPhotoNum = photonum;
    }

    /**
     * Fills the displayed fields directly without raising updated. Consume rank, the coin fields,
     * identity and manage stay at their defaults.
     */
    public UserLiveInRoom(long userid, String nickName, short photonum,
                          int userbaselevel, int userlevel, int anchorbaselevel, int anchorlevel, boolean robot, int state, int power, int loginsource, short sex) {
        this.mUserId = userid;
        this.mUserNickName = nickName;
        mPhotoNum = photonum;
        mUserBaseLevel = userbaselevel;
        mUserLevel = userlevel;
        mAnchorBaseLevel = anchorbaselevel;
        mAnchorLevel = anchorlevel;
        isRobot = robot;
        mState = state;
        mPower = power;
        mLoginSource = loginsource;
        this.mSex = sex;
    }

    /**
     * Reads fields back in writeToParcel's order. Photo count and sex travel as ints and are
     * narrowed to short here, and any non-zero robot byte means true.
     */
    protected UserLiveInRoom(Parcel in) {
        mUserId = in.readLong();
        mUserNickName = in.readString();
        mPhotoNum = (short) in.readInt();
        mUserBaseLevel = in.readInt();
        mUserLevel = in.readInt();
        mAnchorBaseLevel = in.readInt();

        mAnchorLevel = in.readInt();
        isRobot = in.readByte() != 0;
        mState = in.readInt();
        mPower = in.readInt();
        mLoginSource = in.readInt();
        mSex = (short) in.readInt();
        consumerank = in.readInt();
        mCoinLevel = in.readInt();
        mCoin = in.readLong();
        // identity comes back as an ArrayList read with UserIdentityInfo's class loader; miLevels
        // comes back through Java serialization.
        identity = (List<UserIdentityInfo>) in.readArrayList(UserIdentityInfo.class.getClassLoader());
        miIdentityCount = in.readInt();
        miLevels = (HashMap<Integer, UserIdentityInfo>) in.readSerializable();
        miType = in.readInt();
    }

    public long getUserId() {
        return mUserId;
    }

    public int getUserBaseLevel() {
        return mUserBaseLevel;


    }

    public int getUserLevel() {
        return mUserLevel;
    }

    public void setUserId(long mUserId) {
        this.mUserId = mUserId;
    }

    public String getUserNickName() {
        return mUserNickName;
    }

    public void setUserNickName(String mUserNickName) {
        this.mUserNickName = mUserNickName;
    }

    public short getPhotoNum() {
        return mPhotoNum;
    }

    public void setPhotoNum(short mPhotoNum) {
        this.mPhotoNum = mPhotoNum;
    }

    public void setUserBaseLevel(int mUserBaseLevel) {
        updated = true;
        this.mUserBaseLevel = mUserBaseLevel;
    }

    public void setUserLevel(int mUserLevel) {
        updated = true;
        this.mUserLevel = mUserLevel;
    }

    public int getAnchorBaseLevel() {
        return mAnchorBaseLevel;
    }

    public void setAnchorBaseLevel(int mAnchorBaseLevel) {
        updated = true;
        this.mAnchorBaseLevel = mAnchorBaseLevel;
    }

    public int getAnchorLevel() {
        return mAnchorLevel;
    }

    public void setAnchorLevel(int mAnchorLevel) {
        updated = true;
        this.mAnchorLevel = mAnchorLevel;
    }

    public int getState() {
        return mState;
    }

    public boolean isLeaving() {
        // Tests bit 14 (0x4000) of the state; for example, state 0x4001 is both leaving and
        // forbidden.
        return (mState & (0x1 << 14)) == (0x1 << 14);
    }

    public void setForbit(boolean forbit) {
        updated = true;
        if (forbit) {
            // Sets or clears only bit 0 and keeps the other state bits, so the hidden and leaving
            // bits survive.
            mState = (mState | (0x1 << 0));
        } else {
            mState = (mState & (~(0x1 << 0)));
        }

    }

    public boolean isForbit() {
        // Masking with 1 leaves 0 or 1, so the comparison is true exactly when bit 0 is set.
        return ((mState & (0x1 << 0)) == 0x1);
    }

    public boolean isRobot() {
        return isRobot;
    }

    public int getPower() {
        return mPower;
    }

    public void setPower(int mPower) {
        this.mPower = mPower;
    }

    public boolean isRoomManager() {
        // The test is strictly greater than 40, so power 40 is not a manager and 41 is.
        return mPower > 40;
    }

    public int getLoginSource() {
        return mLoginSource;
    }

    public void setLoginSource(int iLoginSource) {
        this.mLoginSource = iLoginSource;
    }


    /**
     * Both setters store the given list itself, so later changes to that list show up in the
     * identity checks.
     */
    public void setIdentty(List<UserIdentityInfo> identty) {
        this.identity = identty;
    }

    public void setIdentity(List<UserIdentityInfo> identty) {
        this.identity = identty;
    }

    /**
     * 检查身份信息中是否有指定类型
     *
     * @param qwType 身份类型
     * @return
     */
    private boolean checkProperty(int qwType) {
        // A linear scan that stops at the first entry of the wanted type. The public callers check
        // identity for null before calling.
        Iterator<UserIdentityInfo> iter = identity.iterator();
        boolean isKind = false;
        while (iter.hasNext()) {
            UserIdentityInfo identityi = iter.next();
            if (identityi.getMiType() == qwType) {
                isKind = true;
                break;
            }
        }
        return isKind;
    }

    private boolean checkTimeType(int qwType, int qwLevel) {
        // Matches only entries whose type and time type both equal the arguments; an entry of the
        // right type with another time type is skipped.
        Iterator<UserIdentityInfo> iter = identity.iterator();
        boolean isKind = false;
        while (iter.hasNext()) {
            UserIdentityInfo identityi = iter.next();
            if (identityi.getMiType() == qwType) {
                if (identityi.getMiTimeType() == qwLevel) {
                    isKind = true;
                    break;
                }
            }
        }
        return isKind;
    }

    public int getConsumerank() {
        return consumerank;
    }

    public void setConsumerank(int consumerank) {
        updated = true;
        this.consumerank = consumerank;
    }

    public int getMiType() {
        return miType;
    }

    public void setManage(List<UserManagerInfo> manage) {
        this.manage = manage;
    }

    public int getMiManageLevel() {
        // Returns the highest level among manager entries, or 0 for a null or empty list; for
        // example, levels 80, 160 and 90 give 160. Because the search starts at 0, levels at or
        // below 0 also give 0.
        if (manage == null) {
            return 0;
        }
        int maxLev = 0;
        for (Iterator<UserManagerInfo> iterator = manage.iterator(); iterator.hasNext(); ) {
            UserManagerInfo userManagerInfo = iterator.next();
            int lev = userManagerInfo.getMiLevel();
            if (lev > maxLev) {
                maxLev = lev;
            }
        }
        return maxLev;
    }

    public void setMiManageLevel(int lev) {
        if (manage == null) {
            // Appends rather than replaces. Adding 80 and then 160 keeps both entries, and the
            // same level can be added twice.
            manage = new ArrayList<UserManagerInfo>(3);
        }
        manage.add(new UserManagerInfo(lev));
    }

    public void removeMiManageLevel(int lev) {
        if (manage == null) {
            return;
        }
        // Removes every entry with that level through the iterator, which avoids
        // ConcurrentModificationException while walking the list.
        for (Iterator<UserManagerInfo> iterator = manage.iterator(); iterator.hasNext(); ) {
            UserManagerInfo userManagerInfo = iterator.next();
            if (userManagerInfo.getMiLevel() == lev) {
                iterator.remove();
            }
        }
    }

    /**
     * 是否是贵族
     *
     * @return
     */
    public boolean isGuiZu() {
        if (identity != null) {
            return checkProperty(GUIZU_TYPE);
        } else {
            return false;
        }
    }

    /**
     * 是否是体验期间的贵族
     *
     * @return
     */
    public boolean isExperiGuiZu() {
        if (identity != null) {
            // A noble trial is a noble entry whose time type is 5. isExperiLiangHao instead looks
            // for its own EXPERI_LIANG_TYPE code.
            return checkTimeType(GUIZU_TYPE, 5);
        } else {
            return false;
        }
    }


    /**
     * 获取贵族等级
     * 10-gutong, 20-baiyin,30-huangjin,40-lanzuan,50-hongzuan,60-fenzuan,70-zhizun
     *
     * @return
     */
    public int getGuiZuLevel() {
        try {
            // miLevels is a scratch slot that is cleared at the start of every call, so a result
            // from an earlier identity list does not carry over.
            miLevels.put(GUIZU_TYPE, null);
            if (identity != null) {
                Iterator<UserIdentityInfo> iter = identity.iterator();
                while (iter.hasNext()) {
                    UserIdentityInfo level = iter.next();
                    if (level == null) {
                        continue;
                    }
                    // Keeps the noble entry with the highest level and skips null entries. On a
                    // tie the first entry stays because the test is strictly greater; for example,
                    // levels 30 and 50 leave 50.
                    if (level.getMiType() == GUIZU_TYPE) {

                        UserIdentityInfo minlevel = miLevels.get(GUIZU_TYPE);
                        if (minlevel == null) {
                            miLevels.put(GUIZU_TYPE, level);

                        } else if (level.getMiLevel() > minlevel
                                .getMiLevel()) {

                            miLevels.put(GUIZU_TYPE, level);

                        }
                    }
                }
                if (miLevels.get(GUIZU_TYPE) != null) {
                    // Returns only the seven listed values; for example, 50 gives HONGZUAN_GUI,
                    // while 35 falls through to 0.
                    int level = miLevels.get(GUIZU_TYPE).getMiLevel();
                    if (level == GUTONG_GUI) {
                        return GUTONG_GUI;
                    } else if (level == BAIYIN_GUI) {
                        return BAIYIN_GUI;
                    } else if (level == HUANGJIN_GUI) {
                        return HUANGJIN_GUI;
                    } else if (level == LANZUAN_GUI) {
                        return LANZUAN_GUI;
                    } else if (level == HONGZUAN_GUI) {
                        return HONGZUAN_GUI;
                    } else if (level == FENZUAN_GUI) {
                        return FENZUAN_GUI;
                    } else if (level == ZHIZUN_GUI) {
                        return ZHIZUN_GUI;
                    }
                }
            }
        } catch (Exception e) {

        }
        // Reached when identity is null, there is no noble entry, the level is not listed, or an
        // exception in the block above was swallowed.
        return 0;
    }

    /**
     * 是否是靓号用户
     *
     * @return
     */
    public boolean isLiangHao() {
        if (identity != null) {
            return checkProperty(LIANG_TYPE);
        } else {
            return false;
        }
    }

    /**
     * 是否是体验期间的靓号
     *
     * @return
     */
    public boolean isExperiLiangHao() {
        if (identity != null) {

            return checkProperty(EXPERI_LIANG_TYPE);
        } else {
            return false;
        }
    }

    public UserIdentityInfo getRideInfo() {
        if (identity != null) {
            Iterator<UserIdentityInfo> iter = identity.iterator();
            while (iter.hasNext()) {
                UserIdentityInfo level = iter.next();
                // Returns the first entry that has a ride, or null when identity is null or no
                // entry matches.
                if (level.hasRid()) {
                    return level;
                }
            }
        }
        return null;
    }

    /**
     * 是否是销售身份
     *
     * @return
     */
    public boolean isXiaoShou() {
        return identity != null && checkProperty(XIAO_TYPE);
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public boolean isShow() {
        // A set bit 1 means hidden, so the default state 0 reports shown.
        return (mState & (1 << 1)) != (1 << 1);
    }

    public void setShowState(boolean show) {
        updated = true;
        if (!show) {
            // Hiding sets bit 1 and showing clears it; the other state bits are kept.
            mState |= (1 << 1);
        } else {
            mState &= ~(1 << 1);
        }
    }

    public int getCoin_level() {
        return mCoinLevel;
    }

    public long getCoin() {
        return mCoin;
    }

    public short getSex() {
        return mSex;
    }

    public long getSortkey() {
        return sortkey;
    }

    @Override
    public int hashCode() {

        // Keeps only the low 32 bits of the id, so ids 5 and 0x100000005 share a hash but are not
        // equal. Equal ids always hash alike.
        return (int) mUserId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equality depends only on the user id; nickname, levels and state are ignored.
        if (o instanceof UserLiveInRoom) {
            UserLiveInRoom info = (UserLiveInRoom) o;
            return this.mUserId == info.getUserId();
        }
        return false;
    }

    @Override
    public String toString() {
        return "UserLiveInRoom{" +
                "mUserId=" + mUserId +
                ", mUserNickName='" + mUserNickName + '\'' +
                ", mPhotoNum=" + mPhotoNum +
                ", mUserBaseLevel=" + mUserBaseLevel +
                ", mUserLevel=" + mUserLevel +
                ", mAnchorBaseLevel=" + mAnchorBaseLevel +
                ", mAnchorLevel=" + mAnchorLevel +
                ", isRobot=" + isRobot +
                ", mState=" + mState +
                ", mPower=" + mPower +
                ", mLoginSource=" + mLoginSource +
                ", mSex=" + mSex +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order defines the Parcel layout. Any field added or moved must be mirrored at
        // the same position in the Parcel constructor.
        dest.writeLong(mUserId);
        dest.writeString(mUserNickName);
        dest.writeInt(mPhotoNum);
        dest.writeInt(mUserBaseLevel);
        dest.writeInt(mUserLevel);
        dest.writeInt(mAnchorBaseLevel);

        dest.writeInt(mAnchorLevel);
        dest.writeByte(isRobot ? (byte) 1 : (byte) 0);
        dest.writeInt(mState);
        dest.writeInt(mPower);
        dest.writeInt(mLoginSource);
        dest.writeInt(mSex);
        dest.writeInt(consumerank);
        dest.writeInt(mCoinLevel);
        dest.writeLong(mCoin);
        dest.writeList(identity);
        dest.writeInt(miIdentityCount);
        dest.writeSerializable(miLevels);
        dest.writeInt(miType);
    }

    public boolean isUpdated() {
        // Reports whether a tracked setter has run since the last call and then resets the flag,
        // so two calls in a row return true and then false.
        boolean res = updated;
        updated = false;
        return res;
    }
}
