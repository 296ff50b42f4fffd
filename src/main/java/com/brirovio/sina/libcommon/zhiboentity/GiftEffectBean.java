/*
 * Describes one effect item with three localized names, numbered invalid_time and price fields,
 * visibility fields, expiry in seconds, and UI state for count, selection and in-use. compareTo
 * orders by ascending expire_ts alone, and equals matches on effect_id and expire_ts. Image URLs
 * are built from a fixed base passed through DomainCheck.replaceDomain, then g_pic, a room_effect
 * folder and effect_id. getEffect_name picks one of the three names from MultiLanguageUtil's
 * current language, and every effect-kind check returns false.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import com.brirovio.sina.libcommon.info.GiftCount;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;

public class GiftEffectBean implements Comparable<GiftEffectBean> {
    private boolean isUsing;//是否在使用中

    private int effect_id;
    private int card_type;
    private String effect_name;
    private String en_name;
    private String tc_name;
    private String insert_time;
    /**
     * The numbered invalid_time and price fields are stored values only; no method here reads them
     * together or picks one by index.
     */
    private int invalid_time1;
    private int invalid_time2;
    private int invalid_time3;
    private int price1;
    private int price2;
    private int price3;
    private int hide;
    private int shelf;
    private int gift_show;
    private int shop_show;
    private String g_pic;
    private String url;
    private int gift_num;

    /**
     * Epoch seconds, as periodValidity compares it with System.currentTimeMillis()/1000; it is the
     * only sort key and half of the equality key.
     */
    private int expire_ts;

    /**
     * setGiftCountEnum copies the enum's count into giftNum, while setGiftNum changes giftNum
     * alone, so getGiftNum prefers giftNum while it is positive.
     */
    private GiftCount giftCountEnum = GiftCount._0;
    private int giftNum = 0;

    public int getEffect_id() {
        return effect_id;
    }

    public void setEffect_id(int effect_id) {
        this.effect_id = effect_id;
    }

    public int getCard_type() {
        return card_type;
    }

    public void setCard_type(int card_type) {
        this.card_type = card_type;
    }

    public String getEffect_name() {
        // Only simplified Chinese returns effect_name; other Chinese variants get tc_name and all
        // other languages get en_name, with null returned when that field is unset.
        if (MultiLanguageUtil.getInstance().isChineseLanguage()) {
            if (MultiLanguageUtil.getInstance().isSimplifiedChinese()) {
                return effect_name;
            } else {
                return tc_name;//用繁体名。
            }
        } else {
            return en_name;//采用英文名。
        }
    }

    public void setEffect_name(String effect_name) {
        this.effect_name = effect_name;
    }

    public String getEn_name() {
        return en_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public String getTc_name() {
        return tc_name;
    }

    public void setTc_name(String tc_name) {
        this.tc_name = tc_name;
    }

    public String getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(String insert_time) {
        this.insert_time = insert_time;
    }

    public int getInvalid_time1() {
        return invalid_time1;
    }

    public void setInvalid_time1(int invalid_time1) {
        this.invalid_time1 = invalid_time1;
    }

    public int getInvalid_time2() {
        return invalid_time2;
    }

    public void setInvalid_time2(int invalid_time2) {
        this.invalid_time2 = invalid_time2;
    }

    public int getInvalid_time3() {
        return invalid_time3;
    }

    public void setInvalid_time3(int invalid_time3) {
        this.invalid_time3 = invalid_time3;
    }

    public int getPrice1() {
        return price1;
    }

    public void setPrice1(int price1) {
        this.price1 = price1;
    }

    public int getPrice2() {
        return price2;
    }

    public void setPrice2(int price2) {
        this.price2 = price2;
    }

    public int getPrice3() {
        return price3;
    }

    public void setPrice3(int price3) {
        this.price3 = price3;
    }

    public int getHide() {
        return hide;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    public int getShelf() {
        return shelf;
    }

    public void setShelf(int shelf) {
        this.shelf = shelf;
    }

    public int getGift_show() {
        return gift_show;
    }

    public void setGift_show(int gift_show) {
        this.gift_show = gift_show;
    }

    public int getShop_show() {
        return shop_show;
    }

    public void setShop_show(int shop_show) {
        this.shop_show = shop_show;
    }

    public String getG_pic() {
        return g_pic;
    }

    public void setG_pic(String g_pic) {
        this.g_pic = g_pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getGift_num() {
        return gift_num;
    }

    public void setGift_num(int gift_num) {
        this.gift_num = gift_num;
    }


    public boolean isUsing() {
        return isUsing;
    }

    public void setUsing(boolean using) {
        isUsing = using;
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
        // Zero or negative giftNum falls back to the enum's count; a null enum gives 0.
        if (this.giftNum > 0)
            return giftNum;

        return getGiftCountEnum() == null ? 0 : getGiftCountEnum().getGiftCount();
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }


    private boolean isChecked = false;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public int compareTo(GiftEffectBean another) {//按过期时间排序
        // Example: expiries 500 and 300 give 200, so the second sorts first; equal expiries
        // compare as 0 whatever the effect_id.
        return getExpire_ts() - another.getExpire_ts();
    }

    @Override//特效id和过期时间都相同就认为是相同的
    public boolean equals(Object obj) {
        // Other fields are ignored; a non-GiftEffectBean falls back to identity through
        // Object.equals.
        if (obj instanceof GiftEffectBean) {
            return getEffect_id() == ((GiftEffectBean) obj).getEffect_id()
                    && getExpire_ts() == ((GiftEffectBean) obj).getExpire_ts();
        }

        return super.equals(obj);
    }

    public int getExpire_ts() {
        return expire_ts;
    }

    public void setExpire_ts(int expire_ts) {
        this.expire_ts = expire_ts;
    }

    //返回有效期
    public long periodValidity() {
        // Remaining seconds, negative once expired.
        return getExpire_ts() - System.currentTimeMillis() / 1000;
    }

    private boolean isShowAnim = true;

    public boolean isShowAnim() {
        return isShowAnim;
    }

    public void setShowAnim(boolean showAnim) {
        isShowAnim = showAnim;
    }

    /**
     * Base for both image URLs, passed through DomainCheck.replaceDomain on each call.
     */
    private final String gift_image = "https://img.live-show.example/pic/uc/";

    public String getWholeGifUrl() {///完整的gif地址
        // Parts are joined with no separator added; for effect_id 12 the tail is
        // room_effect/12_a_g.gif, and the PNG URL differs only in its extension.
        return DomainCheck.replaceDomain(gift_image) + getG_pic() + "room_effect/" + getEffect_id() + "_a_g.gif";
    }

    public String getWholePngUrl() {///完整的png地址
        return DomainCheck.replaceDomain(gift_image) + getG_pic() + "room_effect/" + getEffect_id() + "_a_g.png";
    }

    /**
     * These four checks return false for every effect, whatever card_type holds.
     */
    public boolean isBigGift() {//大特效礼物
        return false;
    }

    public boolean isNO1Gift() {//大P礼物
        return false;
    }


    public boolean isFaceGift() {//人脸贴纸礼物
        return false;
    }


    public boolean isGestureGift() {
        return false;
    }
}
