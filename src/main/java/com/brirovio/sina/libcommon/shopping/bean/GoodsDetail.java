/*
 * Display model for one shop item, built in a single constructor call with its id, type, image
 * paths, three name variants and a list of JiageDetail price options. getImgUrl and getGifUrl
 * prefix the stored relative paths with a base domain passed through DomainCheck.replaceDomain,
 * and getName picks a name variant by the MultiLanguageUtil language. The id, type, gif path and
 * alternate names are final, while the image path, simplified name and two flags for selection and
 * animation can change later through setters.
 */
package com.brirovio.sina.libcommon.shopping.bean;

import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;

import java.util.List;

public class GoodsDetail {


    private final String effect_id;
    /**
     * mJiageList is stored by reference, so later changes to the caller's list show through
     * getJiageList.
     */
    public GoodsDetail(String effectId, int mType, String imgUrl, String imgGif, String name, String tc_name, String en_name, List<JiageDetail> mJiageList) {
        this.effect_id = effectId;
        this.mType = mType;
        this.mImgUrl = imgUrl;
        this.mName = name;
        this.tc_name = tc_name;
        this.en_name = en_name;
        this.mJiageList = mJiageList;
        this.mImageGif = imgGif;
    }

    public String getEffect_id() {
        return effect_id;
    }
    private final String tc_name;
    private final String en_name;


    private final int mType;

    public String getGifUrl() {
        // The base is passed through replaceDomain on every call, so whatever it returns at call
        // time is used; a null mImageGif yields the base followed by "null".
        String domain = "http://img.liveimages.example/";
        domain= DomainCheck.replaceDomain(domain);
        return domain+mImageGif;
    }

    private final String mImageGif;

    public String getImageGif() {
        return mImageGif;
    }

    private String mImgUrl;
    private String mName;
    private boolean mSelect;
    /**
     * Defaults are not selected and animation shown, until the setters change them.
     */
    private boolean isShowAnim = true;
    List<JiageDetail> mJiageList;




    public String getImgUrl() {
        // Same construction as getGifUrl, using mImgUrl, which setImgUrl can replace.
        String domain = "http://img.liveimages.example/";
        domain= DomainCheck.replaceDomain(domain);
        return domain+mImgUrl;
    }
    public List<JiageDetail> getJiageList() {
        return mJiageList;
    }

    public String getName() {
        // Same language rules as EffectDetail.getName, with mName as the simplified Chinese
        // variant.
        if (MultiLanguageUtil.getInstance().isEnglish()){
            return en_name;
        }else if (MultiLanguageUtil.getInstance().isChinese()){
            if (!MultiLanguageUtil.getInstance().isSimplifiedChinese()){
                return tc_name;
            }

            return mName;
        }else {
            return en_name;
        }

    }


    public boolean isSelect() {
        return mSelect;
    }

    public boolean isShowAnim() {
        return isShowAnim;
    }

    public boolean isVip() {
        // True only when mType equals 2; any other value, including the default 0, gives false.
        return mType == 2 ? true : false;
    }

    public void setImgUrl(String mImgUrl) {
        this.mImgUrl = mImgUrl;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setSelect(boolean select) {
        this.mSelect = select;
    }

    public void setShowAnim(boolean showAnim) {
        isShowAnim = showAnim;
    }
}
