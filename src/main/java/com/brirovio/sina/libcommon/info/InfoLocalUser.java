/*
 * Holds the profile and session data of the signed-in user: id, nickname, birthday, location,
 * phones, token, password, level, money string, room, family and VIP-related flags, and lists of
 * manage and identity entries. The string constants give a table name and key names for storing
 * these values. Most members are plain getter and setter pairs. The logic lies in three derived
 * checks (isAnchor, isFamilyLeader, isGuizuFromIdentity) and in holders that are created on first
 * access and then reused: the two DanmuMoney lists and Examine.
 */
package com.brirovio.sina.libcommon.info;

import android.content.Context;

import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.zhiboentity.DynamicInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

import java.util.ArrayList;
import java.util.List;

import norvitec.info.AvsInfo;
import norvitec.info.UserValueInfo;

/**
 * Key names and field names do not always match. VAR_LOGINTIME is "lasttime" while the value sits
 * in mLoginTime. VAR_PHONE_NUM and VAR_BIND_PHONE_NUM pair with mPhone and mBindPhone.
 * VAR_MBYCOUNTRYD holds "mbyCountry".
 */
public class InfoLocalUser {
	/** 表名 **/
	public static final String TABLE_NAME = "infolocaluser";
	/** 内部id **/
	public static final String VAR_AIUSERID = "aiUserId";
	/** 密码 **/
	public static final String VAR_PWD = "password";
	/** 昵称 **/
	public static final String VAR_APSZNICKNAME = "apszNickName";
	/** 头像id **/
	public static final String VAR_AUSPHOTONUMBER = "ausPhotoNumber";
	/** 性别 **/
	public static final String VAR_MBSEX = "mbSex";
	/** 在线时长 **/
	public static final String VAR_MLTOTALONLINETIME = "mlTotalOnlineTime";
	/** 出生年 **/
	public static final String VAR_MWBIRTHDAYYEAR = "mwBirthdayYear";
	/** 出生月 **/
	public static final String VAR_MBYBIRTHDAYMONTH = "mbyBirthdayMonth";
	/** 出生日 **/
	public static final String VAR_MBYBIRTHDAYDAY = "mbyBirthdayDay";
	/** 国家 **/
	public static final String VAR_MBYCOUNTRYD = "mbyCountry";
	/** 省 **/
	public static final String VAR_MACPROVINCE = "macProvince";
	/** 市 **/
	public static final String VAR_MACCITY = "macCity";
	/** 个人介绍 **/
	public static final String VAR_MACUSERINTRO = "macUserIntro";
	/** 情感 **/
	public static final String VAR_MACUSEREMOTION = "macUserEmotion";
	/** 血型 **/
	public static final String VAR_MACUSERBLOODTYPE = "macUserBloodType";
	/** 登录时间 **/
	public static final String VAR_LOGINTIME = "lasttime";
	/** 绑定电话 **/
	public static final String VAR_BIND_PHONE_NUM = "bindPhone";
	/** 电话 **/
	public static final String VAR_PHONE_NUM = "phone";
	/** 实名认证 **/
	public static final String VAR_REALNAMECHEDK = "realname";
	/** 国家码 **/
	public static final String VAR_COUNTRY_CODE = "country_code";
	/** 语言 **/
	public static final String VAR_LANGUAGE_CODE = "language_code";
	/** 签名类型 **/
	public static final String VAR_SIGN_TYPE = "signtype";
	/** token **/
	public static final String VAR_TOKEN = "token";
	private boolean mMicState; // 麦序是否可用 false 可用 true 禁用

	public boolean isMicState() {
		return mMicState;
	}

	public void setMicState(boolean mMicState) {
		this.mMicState = mMicState;
	}

	/**
	 * Returns the display string apszBirthdayDay, not the byte mbyBirthdayDay; the two are set
	 * separately, and this class does not derive one from the other.
	 */
	public String getBirthdayDay() {
		return apszBirthdayDay;
	}

	public void setBirthdayDay(String apszBirthdayDay) {
		this.apszBirthdayDay = apszBirthdayDay;
	}

	/**
	 * country_code and language_code have no default, so they read null until set.
	 */
	public String getCountryCode() {
		return country_code;
	}

	public void setCountryCode(String country_code) {
		this.country_code = country_code;
	}

	public String getToken() {
		return mToken;
	}

	public void setToken(String mToken) {
		this.mToken = mToken;
	}

	/**
	 * Null until setToken is called; neither constructor fills it.
	 */
	private String mToken;
	/** 用户id **/
	private long aiUserId;
	/** 昵称 **/
	private String apszNickName;
	/** 头像id **/
	private int ausPhotoNumber;
	/** 性别 **/
	private boolean mbSex;
	/** 在线时长 **/
	private int mlTotalOnlineTime;
	/** 出生年 **/
	private int mwBirthdayYear;
	/** 出生月 **/
	private byte mbyBirthdayMonth;
	/** 出生日 **/
	private byte mbyBirthdayDay;
	/** 生日 显示 **/
	private String apszBirthdayDay;
	/** 签名类型 **/
	private int nSignType;
	/** 国家 **/
	private byte mbyCountry;
	/** 省 **/
	private String macProvince;
	/** 市 **/
	private String macCity = "";
	/** 国家码 **/
	private String country_code;
	/** 语言 **/
	private String language_code;
	/** 个人介绍 **/
	private String macUserIntro;
	/** 情感 **/
	private String macUserEmotion;
	/** 血型 **/
	private String macUserBloodType;
	/** 登录时间 **/
	private long mLoginTime;
	/** 绑定电话 **/
	private String mBindPhone;
	/** 登录电话 **/
	private String mPhone;
	/**
	 * Null until setUserLevelInfo is called; neither constructor fills it.
	 */
	private UserLevelInfo mUserLevelInfo;
	/**
	 * 本地头像记录
	 */
	private int avator = -1;
	/**
	 * Starts null. getManage and getIdentity return the stored list itself, so changes a caller
	 * makes to it are seen here.
	 */
	private List<ManageInfo> manage;
	private List<IdentityInfo> identity;
	private List<DynamicInfo.Dynamic> videoList;
	/**
	 * Starts as an empty list, so getVideouserinfoList returns a non-null list until a setter
	 * stores another value, which may be null.
	 */
	private List<UserInfo> videouserinfoList = new ArrayList<UserInfo>();
	private short mbyPower;
	/**
	 * Money is kept as a string, starting at "0".
	 */
	private String strTotoalMoney = "0";// 钱数
	private boolean isHeadNeadToReload;
	private boolean isVistor;// 收藏游客身份
	/** 密码 **/
	private String password;
	private Examine examine;
	private ZanImageUpdate zanInfo;
	/**
	 * 房间信息
	 */
	private InfoRoomLocal infoRoom;
	private AvsInfo avsInfo;
	/**
	 * 当前网络价目表
	 */
	private int price = 200;
	private UserValueInfo userValueInfo;
	private boolean mIsNeedYindao = false;
	/**
	 * 家族id
	 */
	private String FamilyId;
	/**
	 * The comments list three values, but isAnchor and isFamilyLeader treat only 1 as true; 0, 2
	 * or any other value gives false.
	 */
	private int is_anchor;// 判断主播，0，1，2
	private int is_leader;// 判断族长 1，0，2
	private int valuesum;
	private int caTimers = 0;
	private boolean isHide;// 是否隐藏

	private boolean pwdIsInit;// 手机登录用户密码是否改变

	/** 家族名称 **/
	private String mFamilyName;

	public String getFamilyName() {
		return mFamilyName;
	}

	public void setFamilyName(String mFamilyName) {
		this.mFamilyName = mFamilyName;
	}

	private boolean isDisplayWebRecharge;// 页游充值

	public boolean isDisplayWebRecharge() {
		return isDisplayWebRecharge;
	}

	public void setDisplayWebRecharge(boolean isDisplayWebRecharge) {
		this.isDisplayWebRecharge = isDisplayWebRecharge;
	}

	public boolean isBang() {
		return isBang;
	}

	public void setBang(boolean isBang) {
		this.isBang = isBang;
	}

	/**
	 * Starts at 1 rather than 0.
	 */
	private int page = 1;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public List<UserInfo> getVideouserinfoList() {
		return videouserinfoList;
	}

	public void setVideouserinfoList(List<UserInfo> videouserinfoList) {
		this.videouserinfoList = videouserinfoList;
	}

	private boolean isYuyinShuru = false;
	private boolean isBang; // 手机号是否绑定 true：绑定，false：没绑定

	public boolean isYuyinShuru() {
		return isYuyinShuru;
	}

	public void setYuyinShuru(boolean isYuyinShuru) {
		this.isYuyinShuru = isYuyinShuru;
	}

	/**
	 * isGuizu is a stored flag, while isGuizuFromIdentity computes its own answer from the
	 * identity list; nothing here keeps the two in step.
	 */
	private boolean isGuizu = false;
	private String guizuDate = "";

	public boolean isGuizu() {
		return isGuizu;
	}

	public void setGuizu(boolean isGuizu) {
		this.isGuizu = isGuizu;
	}

	public int getCaTimers() {
		return caTimers;
	}

	public void setCaTimers(int caTimers) {
		this.caTimers = caTimers;
	}

	public int getValuesum() {
		return valuesum;
	}

	public void setValuesum(int valuesum) {
		this.valuesum = valuesum;
	}

	public void setIs_leader(int is_leader) {
		this.is_leader = is_leader;
	}

	public void setIs_anchor(int is_anchor) {
		this.is_anchor = is_anchor;
	}

	public boolean isAnchor() {
		if (is_anchor == 1) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isFamilyLeader() {
		if (is_leader == 1) {
			return true;
		} else {
			return false;
		}
	}

	public String getFamilyId() {
		return FamilyId;
	}

	public void setFamilyId(String familyId) {
		FamilyId = familyId;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public boolean ismIsNeedYindao() {
		return mIsNeedYindao;
	}

	public void setmIsNeedYindao(boolean mIsNeedYindao) {
		this.mIsNeedYindao = mIsNeedYindao;
	}

	/**
	 * Both lists stay null until their getter first runs. Each getter then creates an empty
	 * ArrayList once and returns that same instance on every later call, so items added by one
	 * caller are seen by all others.
	 */
	private List<DanmuMoney> mList = null;
	private List<DanmuMoney> mListGame = null;

	public List<DanmuMoney> getDanmuList() {
		if (mList == null) {
			mList = new ArrayList<DanmuMoney>();
		}
		return mList;
	}

	public List<DanmuMoney> getDanmuListGame() {
		if (mListGame == null) {
			mListGame = new ArrayList<DanmuMoney>();
		}
		return mListGame;
	}

	public long getLoginTime() {
		return mLoginTime;
	}

	/**
	 * Alias of getMacUserIntro. The signature text and the personal intro share the macUserIntro
	 * field, so setQianMing overwrites the intro.
	 */
	public String getQianMing() {
		return macUserIntro;
	}

	public void setQianMing(String qianming) {
		this.macUserIntro = qianming;
	}

	/**
	 * Created on first call and kept after that. setExamine may replace it, and after
	 * setExamine(null) the next call builds a fresh one.
	 */
	public Examine getExamine() {
		if (examine == null) {
			examine = new Examine();
		}
		return examine;
	}

	public boolean isGad() {
		return isGad;
	}

	public void setGad(boolean isGad) {
		this.isGad = isGad;
	}

	private boolean isGad;

	public void setExamine(Examine examine) {
		this.examine = examine;
	}

	/**
	 * 是否为自定义头像true 后台 false 自定义
	 */
	private boolean isDravoNia = false;

	public void setLoginTime(long time) {
		this.mLoginTime = time;
	}

	public String getBindPhone() {
		return mBindPhone;
	}

	public void setBindPhone(String s) {
		this.mBindPhone = s;
	}

	public String getPhone() {
		return mPhone;
	}

	public void setPhone(String s) {
		this.mPhone = s;
	}

	public UserLevelInfo getUserLevelInfo() {
		return mUserLevelInfo;
	}

	public void setUserLevelInfo(UserLevelInfo mUserLevelInfo) {
		this.mUserLevelInfo = mUserLevelInfo;
	}

	public String getStrTotoalMoney() {
		return strTotoalMoney;
	}

	public void setStrTotoalMoney(String strTotoalMoney) {
		this.strTotoalMoney = strTotoalMoney;
	}

	/**
	 * Leaves every field at its declared default, for example avator -1, price 200, page 1 and
	 * macCity empty.
	 */
	public InfoLocalUser() {
		super();
	}

	/**
	 * Fills only the basic profile fields; the token, phones, password, level, lists and flags
	 * keep their defaults.
	 */
	public InfoLocalUser(long aiuserid, String apsznickname, int ausphotonumber, boolean mbsex, int mltotalonlinetime,
			int mwbirthdayyear, byte mbybirthdaymonth, byte mbybirthdayday, byte mbycountry, String macProvince,
			String macCity, String macUserIntro,
			String macUserEmotion, String macUserBloodType) {
		this.aiUserId = aiuserid;
		this.apszNickName = apsznickname;
		this.ausPhotoNumber = ausphotonumber;
		this.mbSex = mbsex;
		this.mlTotalOnlineTime = mltotalonlinetime;
		this.mwBirthdayYear = mwbirthdayyear;
		this.mbyBirthdayMonth = mbybirthdaymonth;
		this.mbyBirthdayDay = mbybirthdayday;
		this.mbyCountry = mbycountry;
		this.macProvince = macProvince;
		this.macCity = macCity;
		this.macUserIntro = macUserIntro;
		this.macUserEmotion = macUserEmotion;
		this.macUserBloodType = macUserBloodType;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isVistor() {
		return isVistor;
	}

	public void setVistor(boolean isVistor) {
		this.isVistor = isVistor;
	}

	public boolean isHeadNeadToReload() {
		return isHeadNeadToReload;
	}

	public void setHeadNeadToReload(boolean isHeadNeadToReload) {
		this.isHeadNeadToReload = isHeadNeadToReload;
	}

	public long getAiUserId() {
		return aiUserId;
	}

	public void setAiUserId(long aiuserid) {
		this.aiUserId = aiuserid;
	}

	public String getApszNickName() {
		return apszNickName;
	}

	public void setApszNickName(String apsznickname) {
		this.apszNickName = apsznickname;
	}

	public int getAusPhotoNumber() {
		return ausPhotoNumber;
	}

	public void setAusPhotoNumber(int ausphotonumber) {
		this.ausPhotoNumber = ausphotonumber;
	}

	public boolean isMbSex() {
		return mbSex;
	}

	public void setMbSex(boolean mbsex) {
		this.mbSex = mbsex;
	}

	public int getMlTotalOnlineTime() {
		return mlTotalOnlineTime;
	}

	public void setMlTotalOnlineTime(int mltotalonlinetime) {
		this.mlTotalOnlineTime = mltotalonlinetime;
	}

	public int getMwBirthdayYear() {
		return mwBirthdayYear;
	}

	public void setMwBirthdayYear(int mwbirthdayyear) {
		this.mwBirthdayYear = mwbirthdayyear;
	}

	public byte getMbyBirthdayMonth() {
		return mbyBirthdayMonth;
	}

	public void setMbyBirthdayMonth(byte mbybirthdaymonth) {
		this.mbyBirthdayMonth = mbybirthdaymonth;
	}

	public byte getMbyBirthdayDay() {
		return mbyBirthdayDay;
	}

	public void setMbyBirthdayDay(byte mbybirthdayday) {
		this.mbyBirthdayDay = mbybirthdayday;
	}

	public byte getMbyCountry() {
		return mbyCountry;
	}

	public void setMbyCountry(byte mbycountry) {
		this.mbyCountry = mbycountry;
	}

	public String getMacProvince() {
		return macProvince;
	}

	public void setMacProvince(String macProvince) {
		this.macProvince = macProvince;
	}

	public String getMacCity() {
		return macCity;
	}

	/**
	 * 设置city 需要判断空
	 */
	public void setMacCity(String macCity) {
		// Stores the argument as given, replacing the empty-string default; passing null makes
		// getMacCity return null.
		this.macCity = macCity;
	}

	public String getLanguageCode() {
		return language_code;
	}

	public void setLanguageCode(String language_code) {
		this.language_code = language_code;
	}

	public String getMacUserIntro() {
		return macUserIntro;
	}

	public void setMacUserIntro(String macUserIntro) {
		this.macUserIntro = macUserIntro;
	}

	public String getMacUserEmotion() {
		return macUserEmotion;
	}

	public void setMacUserEmotion(String macuseremotion) {
		this.macUserEmotion = macuseremotion;
	}

	public String getMacUserBloodType() {
		return macUserBloodType;
	}

	public void setMacUserBloodType(String macuserbloodtype) {
		this.macUserBloodType = macuserbloodtype;
	}

	public void setMbyPower(short s) {
		this.mbyPower = s;
	}

	public short getMbyPower() {
		return mbyPower;
	}

	public InfoRoomLocal getInfoRoom() {
		return infoRoom;
	}

	/**
	 * Returns -1 until setAvator is first called.
	 */
	public int getAvator() {
		return avator;
	}

	public void setAvator(int avator) {
		this.avator = avator;
	}

	public void setInfoRoom(InfoRoomLocal infoRoom) {
		this.infoRoom = infoRoom;
	}

	public boolean isHide() {
		return isHide;
	}

	public void setHide(boolean isHide) {
		this.isHide = isHide;
	}

	public AvsInfo getAvsInfo() {
		return avsInfo;
	}

	public void setAvsInfo(AvsInfo data) {
		this.avsInfo = data;
	}

	/**
	 * True exactly when GuizuUtil gives a non-null VIP icon drawable for the identity list. The
	 * list is passed as stored and is still null if setIdentity was never called.
	 */
	public boolean isGuizuFromIdentity(Context context) {
		boolean stous = false;
		if (GuizuUtil.getInstance(context).getGuizuVcIconDrawable(identity) != null) {
			stous = true;
		}
		return stous;
	}

	public String getGuizuDate() {
		return guizuDate;
	}

	public void setGuizuDate(String guizuDate) {
		this.guizuDate = guizuDate;
	}

	/**
	 * Null until setManage is called.
	 */
	public List<ManageInfo> getManage() {
		return manage;
	}

	public void setManage(List<ManageInfo> manage) {
		this.manage = manage;
	}

	public List<IdentityInfo> getIdentity() {
		return identity;
	}

	public void setIdentity(List<IdentityInfo> identity) {
		this.identity = identity;
	}

	public UserValueInfo getUserValueInfo() {
		return userValueInfo;
	}

	public void setUserValueInfo(UserValueInfo userInfo) {
		this.userValueInfo = userInfo;
	}

	public boolean isPwdIsInit() {
		return pwdIsInit;
	}

	public void setPwdIsInit(boolean pwdIsInit) {
		this.pwdIsInit = pwdIsInit;
	}

	public ZanImageUpdate getZanInfo() {
		return zanInfo;
	}

	public void setZanInfo(ZanImageUpdate zanInfo) {
		this.zanInfo = zanInfo;
	}

	public int getSignType() {
		return nSignType;
	}

	public void setSignType(int mbysigntype) {
		this.nSignType = mbysigntype;
	}

	public boolean isDravoNia() {
		return isDravoNia;
	}

	public void setDravoNia(boolean isDravoNia) {
		this.isDravoNia = isDravoNia;
	}

	public List<DynamicInfo.Dynamic> getVideoList() {
		return videoList;
	}

	public void setVideoList(List<DynamicInfo.Dynamic> videoList) {
		this.videoList = videoList;
	}
}
