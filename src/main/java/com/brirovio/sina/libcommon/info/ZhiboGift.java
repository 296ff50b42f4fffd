/*
 * Serializable, cloneable model of one gift: the fields the server sends plus client-side state
 * such as selection, send count, backpack count and a load-error counter. gift_property holds the
 * type code that the is*Gift checks compare with the constants below. getGift_name picks a
 * localized name from gift_name_oversea, and the image URL builders join getGift_image with the
 * id. The send count is held twice, as a GiftCount and as an int, and getGiftNum reconciles the
 * two. Equality and hashing use gift_id alone.
 */
package com.brirovio.sina.libcommon.info;

import android.text.TextUtils;

import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 礼物类
 */
public class ZhiboGift implements Serializable, Cloneable {
	public static final String TABLE_NAME = "gift_used";
	public static final String VAR_GIFT_ID = "gift_id";
	public static final String VAR_GIFT_TIME = "gift_time";

	/**
	 * Type codes matched against gift_property; 2, 50, 60 and 62 have predicate methods in this
	 * class, while 3 has none here.
	 */
	public static final int GIFT_FACE_TYPE = 60; // 表情类型的礼物
	public static final int GIFT_NO1_TYPE = 50;
	public static final int GIFT_COUNT_1 = 1; // 赠送礼物数量

	public static final int GIFT_COUNT_66 = 66; // 赠送礼物数量
	public static final int GIFT_COUNT_188 = 188; // 赠送礼物数量
	public static final int GIFT_COUNT_520 = 520; // 赠送礼物数量
	public static final int GIFT_COUNT_1314 = 1314; // 赠送礼物数量
	public static final int GIFT_COUNT_9999 = 9999; // 赠送礼物数量
	public static final int GIFT_COUNT_11 = 11; // 赠送礼物数量
	/**
	 * GIFT_COUNT_0 is also what getGiftNum returns when giftNum is not positive and giftCountEnum
	 * is null.
	 */
	public static final int GIFT_COUNT_0 = 0; // 赠送礼物数量
	public static final int GIFT_BIG_TYPE = 2; //大礼物
	public static final int GIFT_TYPE_GESTURE = 62; // 手势礼物类型
	public static final int GIFT_OFTEN_ID = 10000;

	public static final int GIFT_LUCK_TYPE= 3; //幸运礼物

	private boolean isChecked = false;
	private int gift_id;
	private String gift_name;
	private String gift_image;
	private String gift_desc;
	private int gift_price;
	private String gift_unit;
	private String ap_pic_md5;
	private String at_pic_md5;
	/**
	 * Type code read by isBigGift, isNO1Gift, isFaceGift, isGestureGift and isProperty63; each is
	 * an exact equality test, so one gift matches at most one of them.
	 */
	private int gift_property;
	private int pId;
	private double div;
	/**
	 * Starts as GiftCount._0 with giftNum 0. setGiftCountEnum overwrites both fields, while
	 * setGiftNum changes only giftNum, so the two can diverge.
	 */
	private GiftCount giftCountEnum = GiftCount._0;
	private int giftNum = 0;
	private boolean isShowAnim = true;
	private String DIYDrawPoints;
	private int DIYCanvasWidth;
	private int DIYCanvasHeight;
	private BigGift mBigGift;
	private Map<String, String> gift_name_oversea; // 礼物名多语言
	private int identity;
	private int group_once;
	private int min_group;
	private int max_group;
	private int intercept_num;
	private long beibaoNum;
	private boolean isBeibao;
	private String gurl;
	private List<String> country_list;
	private int follow_num;
	private int expire_ts;
	private Map<String, String> gift_sign_picurl; // 礼物签名图片地址

	public ZhiboGift(){

	}

	public ZhiboGift(int gift_id, String gift_name, String gift_image, String gift_desc, int gift_price,
									 String gift_unit, String ap_pic_md5, String at_pic_md5, int gift_property){
		super();
		this.gift_id = gift_id;
		this.gift_name = gift_name;
		this.gift_image = gift_image;
		this.gift_desc = gift_desc;
		this.gift_price = gift_price;
		this.gift_unit = gift_unit;
		this.ap_pic_md5 = ap_pic_md5;
		this.at_pic_md5 = at_pic_md5;
		this.gift_property = gift_property;
	}

	/**
	 * Package-private counter that addErrorCount raises and isCanReget reads; clone copies its
	 * current value.
	 */
	int errorCount;

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public int getGift_id() {
		return gift_id;
	}

	public void setGift_id(int gift_id) {
		this.gift_id = gift_id;
	}

	public String getGift_name() {
		// Without a localization map the plain gift_name is returned. With a map {"en": "Rose"},
		// language "en" yields "Rose"; language "fr" falls back to the "zh" entry if Chinese is
		// enabled and that entry is non-empty, otherwise to gift_name.
		if(getGift_name_oversea()!=null){
			String language =MultiLanguageUtil.getInstance().getLanguageId();
			//如果国际化语言包不为空则拿OVERSEA里的值。如果语言包里的值为空，则取对应的中文字符, 否则展示gift_name内容
			if(!TextUtils.isEmpty(getGift_name_oversea().get(language))){
				return getGift_name_oversea().get(language);
			}else if(MultiLanguageUtil.getInstance().isChineseEnabled() && !TextUtils.isEmpty(getGift_name_oversea().get("zh"))){
				return getGift_name_oversea().get("zh");
			}
		}
		return gift_name;
	}

	public void setGift_name(String gift_name) {
		this.gift_name = gift_name;
	}

	public String getGift_image() {
		// Each read passes the stored value through DomainCheck.replaceDomain, so getWholeGifUrl
		// and getWholePngUrl build on the rewritten base as well.
		return DomainCheck.replaceDomain(gift_image);
	}

	public void setGift_image(String gift_image) {
		this.gift_image = gift_image;
	}

	public String getGift_desc() {
		return gift_desc;
	}

	public void setGift_desc(String gift_desc) {
		this.gift_desc = gift_desc;
	}

	public int getGift_price() {
		return gift_price;
	}

	public void setGift_price(int gift_price) {
		this.gift_price = gift_price;
	}

	public String getGift_unit() {
		return gift_unit;
	}

	public void setGift_unit(String gift_unit) {
		this.gift_unit = gift_unit;
	}

	public String getAp_pic_md5() {
		return ap_pic_md5;
	}

	public void setAp_pic_md5(String ap_pic_md5) {
		this.ap_pic_md5 = ap_pic_md5;
	}

	public String getAt_pic_md5() {
		return at_pic_md5;
	}

	public void setAt_pic_md5(String at_pic_md5) {
		this.at_pic_md5 = at_pic_md5;
	}

	public int getGift_property() {
		return gift_property;
	}

	public void setGift_property(int gift_property) {
		this.gift_property = gift_property;
	}

	public int getpId() {
		return pId;
	}

	public void setpId(int pId) {
		this.pId = pId;
	}

	public double getDiv() {
		return div;
	}

	public void setDiv(double div) {
		this.div = div;
	}

	public boolean isBigGift() {
		return gift_property == GIFT_BIG_TYPE;
	}

	public boolean isNO1Gift() {
		return gift_property == GIFT_NO1_TYPE;
	}

	public boolean isFaceGift() {
		return gift_property == GIFT_FACE_TYPE;
	}

	public boolean isGestureGift() {
		return gift_property == GIFT_TYPE_GESTURE;
	}

	public GiftCount getGiftCountEnum() {
		return giftCountEnum;
	}

	public void setGiftCountEnum(GiftCount giftCountEnum) {
		// giftCountEnum must be non-null, because its count is read right away; that count then
		// replaces any number set earlier through setGiftNum.
		this.giftCountEnum = giftCountEnum;
		giftNum = giftCountEnum.getGiftCount();
	}

	/**
	 * A positive giftNum wins. Otherwise the enum's count is used, or 0 if the enum is null.
	 * Example: after setGiftNum(0) with the enum at a count of 66, the result is 66.
	 */
	public int getGiftNum() {
		int num = giftNum;
		if (num <= 0) {
			if (getGiftCountEnum() == null) {
				num = GIFT_COUNT_0;
			} else {
				num = getGiftCountEnum().getGiftCount();
			}
		}
		return num;
	}

	public void setGiftNum(int giftNum) {
		this.giftNum = giftNum;
	}

	/**
	 * 礼物动画是否展示
	 */
	public boolean isShowAnim() {
		return isShowAnim;
	}

	public void setShowAnim(boolean isShowAnim) {
		this.isShowAnim = isShowAnim;
	}

	public String getDIYDrawPoints() {
		return DIYDrawPoints;
	}

	public void setDIYDrawPoints(String dIYDrawPoints) {
		DIYDrawPoints = dIYDrawPoints;
	}

	public int getDIYCanvasWidth() {
		return DIYCanvasWidth;
	}

	public void setDIYCanvasWidth(int dIYCanvasWidth) {
		DIYCanvasWidth = dIYCanvasWidth;
	}

	public int getDIYCanvasHeight() {
		return DIYCanvasHeight;
	}

	public void setDIYCanvasHeight(int dIYCanvasHeight) {
		DIYCanvasHeight = dIYCanvasHeight;
	}

	public String getWholeGifUrl() {
		// Plain concatenation with no separator added, so getGift_image must already end in its
		// own delimiter. Example: base "B/" and id 12 give "B/12_a_p.gif".
		return getGift_image() + getGift_id() + "_a_p.gif";
	}

	public String getWholePngUrl() {
		// Same join as getWholeGifUrl with a different suffix: base "B/" and id 12 give
		// "B/12_a_t.png".
		return getGift_image() + getGift_id() + "_a_t.png";
	}

	public BigGift getBigGift() {
		return mBigGift;
	}

	public void setBigGift(BigGift mBigGift) {
		this.mBigGift = mBigGift;
	}

	public int getIdentity() {
		return identity;
	}

	public void setIdentity(int identity) {
		this.identity = identity;
	}

	public Map<String, String> getGift_name_oversea() {
		return gift_name_oversea;
	}

	public void setGift_name_oversea(Map<String, String> gift_name_oversea) {
		this.gift_name_oversea = gift_name_oversea;
	}

	public int getGroup_once() {
		return group_once;
	}

	public int getMin_group() {
		return min_group;
	}

	public int getMax_group() {
		return max_group;
	}

	public int getInterceptNum() {
		return intercept_num;
	}

	public void setInterceptNum(int intercept_num) {
		this.intercept_num = intercept_num;
	}

	public long getBeibaoNum() {
		return beibaoNum;
	}

	public void setBeibaoNum(long beibaoNum) {
		this.beibaoNum = beibaoNum;
	}

	public boolean isBeibao() {
		return isBeibao;
	}

	public void setBeibao(boolean beibao) {
		isBeibao = beibao;
	}

	public void addErrorCount(){
		errorCount++;
	}
	
	public boolean isCanReget(){
		// Returns true until addErrorCount has run twice. Counts 0 and 1 give true; 2 and above
		// give false.
		return errorCount < 2;
	}

	public String getGurl() {
		return gurl;
	}

	public void setGurl(String gurl) {
		this.gurl = gurl;
	}

	public String getGurlMD5() {
		// gurl must be non-null. Its bytes in the platform default charset are passed to
		// MD5.md5Hex.
		return MD5.md5Hex(getGurl().getBytes());
	}

	public int getFollowNum() {
		return follow_num;
	}

	public void setFollowNum(int follow_num) {
		this.follow_num = follow_num;
	}

	public int getExpire_ts() {
		return expire_ts;
	}

	public void setExpire_ts(int expire_ts) {
		this.expire_ts = expire_ts;
	}

	public List<String> getCountry_list() {
		return country_list;
	}

	public Map<String, String> getGift_sign_picurl() {
		return gift_sign_picurl;
	}

	public void setGift_sign_picurl(Map<String, String> gift_sign_picurl) {
		this.gift_sign_picurl = gift_sign_picurl;
	}

	@Override
	public String toString() {
		// Covers only the fields up to giftCountEnum. The count is printed through getGiftNum, so
		// the fallback value is what shows.
		return "ZhiboGift [isChecked=" + isChecked + ", gift_id=" + gift_id
				+ ", gift_name=" + gift_name + ", gift_image=" + gift_image
				+ ", gift_desc=" + gift_desc + ", gift_price=" + gift_price
				+ ", gift_unit=" + gift_unit + ", ap_pic_md5=" + ap_pic_md5
				+ ", at_pic_md5=" + at_pic_md5 + ", gift_property="
				+ gift_property + ", pId=" + pId + ", div=" + div
				+ ", giftCountEnum=" + giftCountEnum+",giftNum"+getGiftNum()+"]";
	}

	@Override
	public Object clone() {
		// Object.clone makes a shallow copy, so the maps, the list and BigGift stay shared with
		// the copy. If cloning fails or yields null, this same instance is returned instead.
		Object target = null;
		try {
			target = super.clone();
			// 克隆失败时返回自身
			if (target == null) {
				target = this;
			}
		} catch (Exception e) {
			e.printStackTrace();
			target = this;
		} finally {
			return target;
		}
	}

	@Override
	public boolean equals(Object o) {
		// Equality is by gift_id only; null or a non-ZhiboGift argument is never equal.
		// hashCode is derived from gift_id to match.
		if (!(o instanceof ZhiboGift)) {
			return false;
		}
		ZhiboGift g = (ZhiboGift) o;
		return gift_id == g.gift_id;
	}

	@Override
	public int hashCode() {
		return gift_id;
	}

	public boolean isProperty63() {
		// Compares against the literal 63, which has no named constant in this class.
		return getGift_property() == 63;
	}

}
