/*
 * Describes one card item with its type, three localized names, expiry in seconds, display order
 * and a count chosen in the UI. compareTo sorts by ascending expiry and, within one expiry, puts
 * VIP cards (card_type 1) first and orders them by disp_order. equals matches on card_id and
 * expire_ts. Image URLs are built locally from a fixed base passed through
 * DomainCheck.replaceDomain, then g_pic, a card folder and card_id. All four effect-kind checks
 * return false.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import com.brirovio.sina.libcommon.info.GiftCount;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;

public class GiftCardBean implements Comparable<GiftCardBean> {

    private int card_id;
    private int card_type;
    private String card_name;
    private String en_name;
    private String tc_name;
    /**
     * Epoch seconds, as periodValidity compares it with System.currentTimeMillis()/1000; it is the
     * first sort key and half of the equality key.
     */
    private int expire_ts;
    private int hide;
    private int shelf;
    private String g_pic;
    private int gift_num;
    private int target_data;
    private String url;
    private int ifgive;
    private int price;
    private String unit;
    private int disp_order;
    private String insert_time;
    private int invalid_time;
    private String description;
    /**
     * setGiftCountEnum copies the enum's count into giftNum, but setGiftNum changes only giftNum,
     * so getGiftNum reads giftNum first and uses the enum only when giftNum is not positive.
     */
    private GiftCount giftCountEnum = GiftCount._0;
    private int giftNum = 0;


    public int getCard_id() {
        return card_id;
    }

    public void setCard_id(int card_id) {
        this.card_id = card_id;
    }

    public int getCard_type() {
        return card_type;
    }

    /**
     * compareTo uses this check to break expiry ties.
     */
    public boolean isVip() {
        return card_type == 1;
    }

    public boolean isRide() {
        return card_type == 2;
    }

    public void setCard_type(int card_type) {
        this.card_type = card_type;
    }

    public int getExpire_ts() {
        return expire_ts;
    }

    public void setExpire_ts(int expire_ts) {
        this.expire_ts = expire_ts;
    }

    //返回有效期
    public long periodValidity() {
        // Remaining seconds, negative after expiry; e.g. expire_ts 500 at current time 450 gives
        // 50.
        return getExpire_ts() - System.currentTimeMillis() / 1000;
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

    public String getG_pic() {
        return g_pic;
    }

    public void setG_pic(String g_pic) {
        this.g_pic = g_pic;
    }

    public int getGift_num() {
        return gift_num;
    }

    public void setGift_num(int gift_num) {
        this.gift_num = gift_num;
    }

    public int getTarget_data() {
        return target_data;
    }

    public void setTarget_data(int target_data) {
        this.target_data = target_data;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIfgive() {
        return ifgive;
    }

    public void setIfgive(int ifgive) {
        this.ifgive = ifgive;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getDisp_order() {
        return disp_order;
    }

    public void setDisp_order(int disp_order) {
        this.disp_order = disp_order;
    }

    public String getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(String insert_time) {
        this.insert_time = insert_time;
    }

    public int getInvalid_time() {
        return invalid_time;
    }

    public void setInvalid_time(int invalid_time) {
        this.invalid_time = invalid_time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getCard_name() {
        // Only simplified Chinese returns the raw card_name; other Chinese variants get tc_name
        // and every other language gets en_name. A missing translation comes back as null, with no
        // fallback to another name.
        if (MultiLanguageUtil.getInstance().isChineseLanguage()) {
            if (MultiLanguageUtil.getInstance().isSimplifiedChinese()) {
                return card_name;
            } else {
                return getTc_name();//用繁体名。
            }
        } else {
            return getEn_name();//采用英文名。
        }
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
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

    private boolean isChecked = false;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public int compareTo(GiftCardBean another) {///按过期时间排序
        int temp = getExpire_ts() - another.getExpire_ts();
        // At the same expiry VIP cards come before other types. Only VIP cards break an expiry
        // tie by disp_order; other types with the same expiry compare as equal.
        if (temp == 0) {
            // Example at equal expiry: if this card is VIP and the other is not,
            // Boolean.compare(false, true) = -1, so the VIP card sorts first; two VIP cards with
            // disp_order 3 and 1 then give 3 - 1 = 2, so the order-1 card comes first.
            temp = Boolean.compare(another.isVip(), isVip());
        }
        if (isVip() && temp == 0) {//vip如果到期时间相同,按disp_order排序
            temp = disp_order - another.getDisp_order();
        }
        return temp;
    }

    @Override//卡id和过期时间都相同就认为是相同的
    public boolean equals(Object obj) {
        // Other fields are ignored; a non-GiftCardBean falls back to identity through
        // Object.equals.
        if (obj instanceof GiftCardBean) {
            return getCard_id() == ((GiftCardBean) obj).getCard_id()
                    && getExpire_ts() == ((GiftCardBean) obj).getExpire_ts();
        }

        return super.equals(obj);
    }

    private boolean isShowAnim = true;

    public boolean isShowAnim() {
        return isShowAnim;
    }

    public void setShowAnim(boolean showAnim) {
        isShowAnim = showAnim;
    }

    /**
     * Base for both image URLs; it is passed through DomainCheck.replaceDomain on each call rather
     * than used directly.
     */
    private final String gift_image = "https://img.live-show.example/pic/uc/";

    public String getWholeGifUrl() {///完整的gif地址
        // Parts are joined with no separator added, so g_pic must end with its own slash to form a
        // path, and a null g_pic is inserted as the text null. For card_id 7 the tail is
        // free_card/7_a_p.gif.
        return DomainCheck.replaceDomain(gift_image) + getG_pic() + "free_card/" + getCard_id() + "_a_p.gif";

    }

    public String getWholePngUrl() {///完整的png地址
        // Same path as the GIF, ending in _a_t.png instead.
        return DomainCheck.replaceDomain(gift_image) + getG_pic() + "free_card/" + getCard_id() + "_a_t.png";
    }

    /**
     * These four checks return false for every card, whatever card_type holds.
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
