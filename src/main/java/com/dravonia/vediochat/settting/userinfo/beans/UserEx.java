/*
 * Holds a user's profile as a Parcelable bean: identity, personal details, consumption level,
 * anchor status, an optional nested AnchorInfoBean and a UserBalance. Most members are plain
 * getters and setters. A few methods derive display values: avatar URLs built from user_id and
 * photo_num, localized marriage and zodiac strings looked up through a Context, and an age
 * computed from a birthday stored in seconds. The parcel constructor reads the fields in the same
 * order writeToParcel writes them, with both nested beans carried as parcelables, so the two
 * methods must always change together.
 */
package com.dravonia.vediochat.settting.userinfo.beans;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brirovio.sina.libcommon.utils.DateTimeUtil;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.settting.wallet.beans.UserBalance;

import java.util.List;

/**
 * <B>说      明: 用户属性</B>
 */

public class UserEx implements Parcelable {

    /**
     * Parcelled first and read back first; writeParcelable and readParcelable carry a null value
     * through as null.
     */
    private AnchorInfoBean anchor_info;
    /**
     * Seconds rather than milliseconds; getStar and getAge multiply by 1000 before handing it on.
     */
    private long birthday;
    private int consumebase;
    private int consumelevle;
    private String height;

    private String interest;

    /**
     * A 1-based code into MARRYED: 1 selects the married string and 2 the unmarried one.
     */
    private int marriage;
    /**
     * Only -1 marks a non-anchor in isAnchor; every other value, including the default 0, counts
     * as an anchor.
     */
    private int anchor_status;

    private String nick_name;
    private String photo_num;
    private String place;
    private int sex;
    private String signature;
    private String star_sign;
    private String token;

    private UserBalance mUserBalance; //金钱
    private String user_label;
    private long user_id;
    private String weight;
    /**
     * Base of every avatar URL; the file name appended is the user id, the photo number and a size
     * suffix.
     */
    private static final String URL_PHOTO = "http://media.chatapp.example/pic/avatar/";

    /**
     * Index 0 is the married string and index 1 the unmarried one; getMarriage subtracts 1 from
     * the stored code to reach them.
     */
    private static final int[] MARRYED = new int[]{R.string.is_married, R.string.is_unmarried};

    public UserEx() {
    }

    /**
     * Must read exactly in writeToParcel's order; one field out of place would shift every later
     * value. Nested beans are read with their own class loaders so their CREATORs can be found.
     */
    protected UserEx(Parcel in) {
        anchor_info = in.readParcelable(AnchorInfoBean.class.getClassLoader());
        user_id = in.readLong();
        nick_name = in.readString();
        photo_num = in.readString();
        sex = in.readInt();
        birthday = in.readLong();
        signature = in.readString();
        star_sign = in.readString();
        height = in.readString();
        weight = in.readString();
        marriage = in.readInt();
        place = in.readString();
        user_label = in.readString();
        interest = in.readString();
        consumebase = in.readInt();
        consumelevle = in.readInt();
        anchor_status = in.readInt();
        token = in.readString();
        mUserBalance = in.readParcelable(UserBalance.class.getClassLoader());
    }
    /**
     * Only sex == 1 returns false; 0, 2 or any other value counts as male.
     */
    public boolean isMale() {
        return this.sex != 1;
    }
    public boolean isAnchor() {
        return anchor_status != -1;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setMarriage(int marriage) {
        this.marriage = marriage;
    }

    /**
     * Precondition: marriage is 1 or 2. The default 0 gives index -1, and 3 gives index 2; both
     * throw ArrayIndexOutOfBoundsException.
     */
    public String getMarriage(Context context){
        return context.getString(MARRYED[marriage - 1]);
    }

    public void setConsumebase(int consumebase) {
        this.consumebase = consumebase;
    }

    public void setConsumelevle(int consumelevle) {
        this.consumelevle = consumelevle;
    }

    public int getAnchor_status() {
        return anchor_status;
    }

    public void setAnchor_status(int anchor_status) {
        this.anchor_status = anchor_status;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;

    }

    public int getSex() {
        return sex;
    }

    /**
     * With user_id 42 and photo_num "3", the result is the base followed by 42_3_200*200.jpg. A
     * null photo_num is concatenated as the text null.
     */
    public String getSmallHeadUrl(){
        return URL_PHOTO + user_id + "_" + photo_num + "_200*200.jpg";
    }
    /**
     * Builds the same 200*200 name without an instance, taking the photo number as an int.
     */
    public static String getSmallHeadUrl(long id,int photo_num){
        return  URL_PHOTO + id + "_" + photo_num + "_200*200.jpg";
    }
    /**
     * Same naming as the small avatar, but with the 720*720 size suffix.
     */
    public String getBigHeadUrl() {
        return URL_PHOTO + user_id + "_" + photo_num + "_720*720.jpg";
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getStar_sign() {
        return star_sign;
    }

    public void setStar_sign(String star_sign) {
        this.star_sign = star_sign;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getUser_label() {
        return user_label;
    }

    public void setUser_label(String user_label) {
        this.user_label = user_label;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public AnchorInfoBean getAnchor_info() {
        return anchor_info;
    }

    public void setAnchor_info(AnchorInfoBean anchor_info) {
        this.anchor_info = anchor_info;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getPhoto_num() {
        return photo_num;
    }

    public void setPhoto_num(String photo_num) {
        this.photo_num = photo_num;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getBirthday() {
        return birthday;
    }

    /**
     * Computes the sign from birthday and ignores the stored star_sign field. A birthday of 86400
     * seconds becomes 86400000 ms before the lookup in DateTimeUtil.
     */
    public String getStar(Context context) {
        long millis = birthday * 1000;
        return DateTimeUtil.getConstellation(context, millis);
    }

    public void setUserBalance(UserBalance mUserBalance) {
        this.mUserBalance = mUserBalance;
    }

    public UserBalance getUserBalance() {
        return this.mUserBalance;
    }

    /**
     * Android calls this to rebuild instances from a parcel; it delegates to the protected
     * constructor, which fixes the read order.
     */
    public static final Creator<UserEx> CREATOR = new Creator<UserEx>() {
        @Override
        public UserEx createFromParcel(Parcel in) {
            return new UserEx(in);
        }

        @Override
        public UserEx[] newArray(int size) {
            return new UserEx[size];
        }
    };

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the parcel layout that the constructor reads back. Flags are
     * passed on to both nested parcelables.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(anchor_info, flags);
        dest.writeLong(user_id);
        dest.writeString(nick_name);
        dest.writeString(photo_num);
        dest.writeInt(sex);
        dest.writeLong(birthday);
        dest.writeString(signature);
        dest.writeString(star_sign);
        dest.writeString(height);
        dest.writeString(weight);
        dest.writeInt(marriage);
        dest.writeString(place);
        dest.writeString(user_label);
        dest.writeString(interest);
        dest.writeInt(consumebase);
        dest.writeInt(consumelevle);
        dest.writeInt(anchor_status);
        dest.writeString(token);
        dest.writeParcelable(mUserBalance, flags);
    }

    /**
     * Turns birthday seconds into a Date by multiplying by 1000; the age itself is computed by
     * DateTimeUtil.
     */
    public int getAge() {

        return DateTimeUtil.getAge(new java.util.Date(birthday * 1000));

    }

    public int getConsumebase() {
        return consumebase;
    }

    public int getConsumelevle() {
        return consumelevle;
    }

    /**
     * Anchor-specific data nested in UserEx: income level, prices, online status, and photo and
     * video lists.
     */
    public static class AnchorInfoBean implements Parcelable {

        private int incomebase;
        private int incomelevle;
        private String cons_rate;
        private String cons;
        private String vprice;
        private String aprice;
        private int online_status;
        private List<Photo> photo_list;
        private List<Video> video_list;
        /**
         * Positions 0 to 2 hold the offline, busy and online strings; the switch in
         * getOnlineString picks a position, so the array is not indexed by the status code.
         */
        private static final int[] ONLINE_STATE = new int[]{R.string.offline, R.string.busy, R.string.online};

        public String getAprice() {
            return aprice;
        }

        /**
         * Returns the cons_rate field; this class has no setter for it.
         */
        public String getCon_rate() {
            return cons_rate;
        }

        public int getIncomebase() {
            return incomebase;
        }

        public int getIncomelevle() {
            return incomelevle;
        }

        // status codes: 1 = offline, 5 = busy, 7 = online
        public String getOnlineString(Context context) {
            // Any code other than 1, 5 or 7, including the default 0, falls through to the empty
            // string below.
            switch (online_status) {
                case 1:
                    return context.getString(ONLINE_STATE[0]);
                case 5:
                    return context.getString(ONLINE_STATE[1]);
                case 7:
                    return context.getString(ONLINE_STATE[2]);
            }
            return "";
        }

        public int getOnline_status() {
            return online_status;
        }

        public List<Photo> getPhoto_list() {
            return photo_list;
        }

        public List<Video> getVideo_list() {
            return video_list;
        }

        /**
         * A null or empty vprice is reported as "0"; aprice gets no such default.
         */
        public String getVprice() {
            return  TextUtils.isEmpty(vprice) ?"0":vprice;
        }

        public void setAprice(String aprice) {
            this.aprice = aprice;
        }

        public void setIncomebase(int incomebase) {
            this.incomebase = incomebase;
        }

        public void setIncomelevle(int incomelevle) {
            this.incomelevle = incomelevle;
        }

        public void setOnline_status(int online_status) {
            this.online_status = online_status;
        }


        public void setPhoto_list(List<Photo> photo_list) {
            this.photo_list = photo_list;
        }

        public void setVideo_list(List<Video> video_list) {
            this.video_list = video_list;
        }

        public void setVprice(String vprice) {
            this.vprice = vprice;
        }

        /**
         * Reads the seven fields in the order writeToParcel writes them.
         */
        protected AnchorInfoBean(Parcel in) {
            incomebase = in.readInt();
            incomelevle = in.readInt();
            cons_rate = in.readString();
            cons = in.readString();
            vprice = in.readString();
            aprice = in.readString();
            online_status = in.readInt();
        }

        public static final Creator<AnchorInfoBean> CREATOR = new Creator<AnchorInfoBean>() {
            @Override
            public AnchorInfoBean createFromParcel(Parcel in) {
                return new AnchorInfoBean(in);
            }

            @Override
            public AnchorInfoBean[] newArray(int size) {
                return new AnchorInfoBean[size];
            }
        };

        public String getCons() {
            return cons;
        }

        public void setCons(String cons) {
            this.cons = cons;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order must match the parcel constructor's read order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(incomebase);
            dest.writeInt(incomelevle);
            dest.writeString(cons_rate);
            dest.writeString(cons);
            dest.writeString(vprice);
            dest.writeString(aprice);
            dest.writeInt(online_status);
        }
    }

}
