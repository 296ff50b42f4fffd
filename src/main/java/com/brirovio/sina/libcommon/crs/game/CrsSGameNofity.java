/*
 * Game notification with id 0x1620 holding user, game and anchor details plus message text in five
 * language variants. getContent picks the variant for the current language reported by
 * MultiLanguageUtil. When the chosen text is empty, it falls back to the Chinese or the English
 * text.
 */
package com.brirovio.sina.libcommon.crs.game;

import android.text.TextUtils;

import com.brirovio.sina.libcommon.crs.CRSBase;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;

/**
 * s 房间游戏通知
 */

public class CrsSGameNofity extends CRSBase {

    public static final int CRS_MSG = 0x1620;

    /**
     * getContent never reads this field; it uses only the language-specific fields below.
     */
    private String content;

    private String content_zh;
    private String content_zh_TW;
    private String content_zh_HK;
    private String content_in;
    private String content_en;

    String uname;

    int photo;

    int type;

    int subtype;

    int gameId;

    long anchorId;

    long userId;

    int ulevel;

    int ubaseLevel;

    public long getAnchorId() {
        return this.anchorId;
    }

    public String getContent() {
        String tempStr;
        // compareTo(...) == 0 is an exact, case-sensitive match, so only zh and zh-CN select
        // content_zh here.
        if (MultiLanguageUtil.getInstance().getLanguageId().compareTo("zh") == 0 || MultiLanguageUtil.getInstance().getLanguageId().compareTo("zh-CN") == 0) {
            tempStr = content_zh;
        } else if (!MultiLanguageUtil.getInstance().isEnglish()) {
            // Reached only when isEnglish() returns false. zh-TW, zh-HK and ids starting with "in"
            // pick their own text, and any other id, such as fr, gets content_en.
            if (MultiLanguageUtil.getInstance().getLanguageId().compareTo("zh-TW") == 0) {
                tempStr = content_zh_TW;
            } else if (MultiLanguageUtil.getInstance().getLanguageId().compareTo("zh-HK") == 0) {
                tempStr = content_zh_HK;
            } else if (MultiLanguageUtil.getInstance().getLanguageId().startsWith("in")) {
                tempStr = content_in;
            } else
                tempStr = content_en;
        } else {

            tempStr = content_en;
        }
        // TextUtils.isEmpty covers both null and the empty string. An empty zh-TW text is replaced
        // by content_zh because the id starts with zh, while an empty content_in becomes
        // content_en. The result can still be null or empty if the fallback is too.
        if (TextUtils.isEmpty(tempStr)) {
            if (MultiLanguageUtil.getInstance().getLanguageId().startsWith("zh")) {
                tempStr = content_zh;
            } else {
                tempStr = content_en;
            }
        }
        return tempStr;
    }

    public int getGameId() {
        return this.gameId;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public int getPhoto() {
        return this.photo;
    }

    public int getSubtype() {
        return this.subtype;
    }

    public int getType() {
        return this.type;
    }

    public int getUbaseLevel() {
        return this.ubaseLevel;
    }

    public int getUlevel() {
        return this.ulevel;
    }

    public String getUname() {
        return this.uname;
    }

    public long getUserId() {
        return this.userId;
    }
}
