/*
 * Holds one gift entry with its id, property code, count and expiry, plus flags the UI sets for
 * selection and animation. compareTo puts property-63 entries first and then sorts by ascending
 * expire_ts. equals treats entries with the same gift_id and expire_ts as one. The name and both
 * image URLs are looked up on each call through the GiftMananger singleton's gift for gift_id, so
 * gift_id must be set before they are read.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import android.text.TextUtils;

import com.brirovio.sina.libcommon.info.GiftCount;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;

import java.io.Serializable;

public class GiftBeibaoBean implements Comparable<GiftBeibaoBean>, Serializable {

    /**
     * Compared against System.currentTimeMillis()/1000 in periodValidity, so it holds epoch
     * seconds; it is the sort key and half of the equality key.
     */
    private int expire_ts;
    private int countDownTime;
    private int gift_type_id;
    private int use_property;
    private int plamid;
    /**
     * giftCountEnum and giftNum together give the chosen count: setGiftCountEnum copies the enum's
     * count into giftNum, while setGiftNum changes giftNum alone, so the two can differ and
     * getGiftNum prefers giftNum while it is positive.
     */
    private GiftCount giftCountEnum = GiftCount._0;
    private int giftNum = 0;
    private boolean isChecked = false;

    private String remark;// 礼物描述
    private int gift_id;//礼物id
    private String gift_name;  //礼物名称
    private int gift_property; // 礼物属性
    private int gift_num;//礼物数量
    private boolean propFull;//魔法道具满了。方便直接使用。
    private boolean isShowAnim = true;//是否播放动画
    private String pic;//礼物动画地址


    /**
     * Example: a property-63 entry expiring at 900 against a property-2 entry expiring at 100
     * gives -1, so the 63 entry comes first although it expires later; two property-2 entries at
     * 100 and 250 give 100 - 250 = -150.
     */
    @Override
    public int compareTo(GiftBeibaoBean another) {//按过期时间排序
        // A property-63 entry sorts before any other entry; two property-63 entries are ordered
        // by expire_ts like the rest.
        if (isProperty63() != another.isProperty63())
            return isProperty63() ? -1 : 1;

        //根据expire_ts排序
        return getExpire_ts() - another.getExpire_ts();
    }

    /**
     * Count, name and flags are ignored, so entries differing only in those are equal; any other
     * type falls back to Object.equals, which is identity.
     */
    @Override//礼物id和过期时间都相同就认为是相同的
    public boolean equals(Object obj) {
        if (obj instanceof GiftBeibaoBean) {
            return getGift_id() == ((GiftBeibaoBean) obj).getGift_id()
                    && getExpire_ts() == ((GiftBeibaoBean) obj).getExpire_ts();
        }

        return super.equals(obj);
    }

    //返回有效期
    public long periodValidity() {
        // Seconds left until expiry, negative once expired; e.g. expire_ts 1000 at a current time
        // of 940 seconds gives 60, and the int is widened to long before the subtraction.
        return getExpire_ts() - System.currentTimeMillis() / 1000;
    }

    public boolean isProperty63() {
        return getGift_property() == 63;
    }

    public int getExpire_ts() {
        return expire_ts;
    }

    public int getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
    }

    public void setExpire_ts(int expire_ts) {
        this.expire_ts = expire_ts;
    }

    public int getGift_type_id() {
        return gift_type_id;
    }

    public void setGift_type_id(int gift_type_id) {
        this.gift_type_id = gift_type_id;
    }

    public int getUse_property() {
        return use_property;
    }

    public void setUse_property(int use_property) {
        this.use_property = use_property;
    }

    public int getPlamid() {
        return plamid;
    }

    public void setPlamid(int plamid) {
        this.plamid = plamid;
    }

    public GiftCount getGiftCountEnum() {
        return giftCountEnum;
    }

    public void setGiftCountEnum(GiftCount giftCountEnum) {
        this.giftCountEnum = giftCountEnum;
        // A null argument throws NullPointerException here, after giftCountEnum has already been
        // set to null.
        this.giftNum = giftCountEnum.getGiftCount();
    }

    public int getGiftNum() {
        // A positive giftNum wins; zero or negative falls back to the enum's count, and a null
        // enum gives 0. Example: after setGiftNum(0) with an enum whose count is 10, this returns
        // 10.
        if (this.giftNum > 0)
            return giftNum;

        return getGiftCountEnum() == null ? 0 : getGiftCountEnum().getGiftCount();
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isPropFull() {
        return propFull;
    }

    public void setPropFull(boolean propFull) {
        this.propFull = propFull;
    }

    public String getGift_name() {
        // If no gift is found for gift_id or its name is empty, the stored gift_name is kept
        // unchanged, which can be null.
        ZhiboGift zhiboGift = GiftMananger.getInstance().getGift(gift_id);
        if (zhiboGift != null && !TextUtils.isEmpty(zhiboGift.getGift_name())) {
            this.gift_name = zhiboGift.getGift_name();
        }//优先使用礼物缓存中的名字，并更新本地保存的名字
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public int getGift_num() {
        return gift_num;
    }

    public void setGift_num(int gift_num) {
        this.gift_num = gift_num;
    }

    public String getRemark() {
        return remark;
    }

    public int getGift_id() {
        return gift_id;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getGift_property() {
        return gift_property;
    }

    public void setGift_property(int gift_property) {
        this.gift_property = gift_property;
    }

    public boolean isNO1Gift() {//大P礼物
        return gift_property == 50;
    }

    public boolean isFaceGift() {//人脸贴纸礼物
        return gift_property == 60;
    }

    public boolean isGestureGift() {
        return gift_property == 62;
    }

    public boolean isBigGift() {//大特效礼物
        return gift_property == 2;
    }

    public boolean isShowAnim() {
        return isShowAnim;
    }

    public void setShowAnim(boolean showAnim) {
        isShowAnim = showAnim;
    }

    public String getWholeGifUrl() {//完整的gif地址

        ZhiboGift zhiboGift = GiftMananger.getInstance().getGift(gift_id);
        // An unknown gift_id gives an empty string instead of null; getWholePngUrl below behaves
        // the same way.
        return zhiboGift != null ? zhiboGift.getWholeGifUrl() : "";
    }

    public String getWholePngUrl() {//完整的png地址
        ZhiboGift zhiboGift = GiftMananger.getInstance().getGift(gift_id);
        return zhiboGift != null ? zhiboGift.getWholePngUrl() : "";
    }
}
