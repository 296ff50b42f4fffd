/*
 * Describes one country or region for a picker: English and Chinese names, dialing code,
 * continent, index letter, pinyin and a common-region flag. The getters normalise text on read.
 * getRegion picks the Chinese or English name according to MultiLanguageUtil's current language.
 */
package com.brirovio.sina.libcommon.info;

import android.text.TextUtils;

import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;

import java.io.Serializable;

public class Region implements Serializable
{
    private String name;
    private String name_zh;
    private String phone_code;
    private String phone_code_display;
    private String continent;
    private String letter;
    private boolean common_region;
    private String abbreviation;
    private boolean isLetter;
    private String pinyin;

    public String getAbbreviation() {
        return abbreviation.trim();
    }

    public String getContinent() {
        return continent;
    }

    public String getLetter() {
        return letter;
    }

    /**
     * Trims on read, so name must be set before this is called.
     */
    public String getName() {
        return name.trim();
    }

    /**
     * Trims and lower-cases, so a null name_zh throws here; getRegion reaches this method whenever
     * the language is Chinese.
     */
    public String getName_zh() {
        return name_zh.trim().toLowerCase();
    }

    /**
     * 返回 国家/地区代码
     */
    public String getPhone_code() {
        // Null or empty gives "", anything else gives the trimmed code.
        return TextUtils.isEmpty(phone_code) ? "" : phone_code.trim();
    }

    public String getPhone_code_display() {
        return phone_code_display;
    }

    /**
     * Null or empty gives "", anything else gives the value in lower case.
     */
    public String getPinyin() {
        return TextUtils.isEmpty(pinyin) ? "" : pinyin.toLowerCase();
    }
    /**
     * Both names must be set for whichever language is in use, since the getters they call trim
     * without a null check.
     */
    public String getRegion(){
    	return MultiLanguageUtil.getInstance().isChinese()?getName_zh():getName();
    }

    public boolean isCommon_region() {
        return common_region;
    }

    public boolean isLetter() {
        return isLetter;
    }

    public void setAbbreviation(String abbreviation) {
    }

    public void setCommon_region(boolean common_region) {
        this.common_region = common_region;
    }

    public void setContinent(String continent) {
        this.continent = continent;
    }

    /**
     * Two setLetter overloads: the String one sets letter, and the boolean one sets isLetter.
     */
    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setLetter(boolean isLetter) {
        this.isLetter = isLetter;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
    }

    public void setPhone_code(String phone_code) {
        this.phone_code = phone_code;
    }

    public void setPhone_code_display(String phone_code_display) {
        this.phone_code_display = phone_code_display;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

}
