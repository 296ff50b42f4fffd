/*
 * Data holder for one effect: an int id, a name in three language variants, a url, an int type and
 * two image fields, each with a getter and setter. getName picks the name variant that matches the
 * language reported by MultiLanguageUtil, and getUrlMD5 derives a string from the url through
 * MD5.encode.
 */
package com.brirovio.sina.libcommon.shopping.bean;

import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;

public class EffectDetail {

    private int effect_id;
    private String effect_name;
    private String en_name;
    private String tc_name;
    private String url;
    private int type;
    private String g_gif;
    private String g_pic;

    public int getEffect_id() {
        return effect_id;
    }

    public String getEffect_name() {
        return effect_name;
    }

    public String getEn_name() {
        return en_name;
    }

    public String getG_gif() {
        return g_gif;
    }

    public String getG_pic() {
        return g_pic;
    }

    /**
     * English returns en_name; Chinese returns effect_name when simplified and tc_name otherwise;
     * any other language falls back to en_name. A null variant is returned as is, with no fallback
     * to another name.
     */
    public String getName() {
        if (MultiLanguageUtil.getInstance().isEnglish()) {
            return en_name;
        } else if (MultiLanguageUtil.getInstance().isChinese()) {
            if (!MultiLanguageUtil.getInstance().isSimplifiedChinese()) {
                return tc_name;
            }
            return effect_name;
        }
        return en_name;
    }

    public String getTc_name() {
        return tc_name;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlMD5() {
        // Result is "ef" followed by MD5.encode of the url bytes in the platform default charset;
        // a null url throws NullPointerException here.
        return "ef" + MD5.encode(getUrl().getBytes());
    }

    public void setEffect_id(int effect_id) {
        this.effect_id = effect_id;
    }

    public void setEffect_name(String effect_name) {
        this.effect_name = effect_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public void setG_gif(String g_gif) {
        this.g_gif = g_gif;
    }

    public void setG_pic(String g_pic) {
        this.g_pic = g_pic;
    }

    public void setTc_name(String tc_name) {
        this.tc_name = tc_name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
