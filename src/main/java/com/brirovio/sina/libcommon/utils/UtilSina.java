/*
 * Turns values into UTF-8 URL-safe Base64 through one method that all the encode names call. It
 * also hashes passwords with MD5 and builds the prize line of a gift award.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.util.Base64;

import com.brirovio.sina.libcommon.crs.CrsAwardPropNotify;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the values the servers take in encoded form (tokens, ids, the statistics query,
 * passwords). The app's own cipher for this lived in a native library that is not in the first
 * commit; here the values go URL-safe Base64 encoded, and passwords as their MD5.
 */
public class UtilSina {

    public static String encrypt(Context context, String value) {
        if (value == null) {
            return "";
        }
        // URL_SAFE writes - and _ in place of + and /, and NO_WRAP keeps the result on one line;
        // "hi" becomes "aGk=".
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String encode(Context context, String value) {
        return encrypt(context, value);
    }

    public static String encodeValue(Context context, String value) {
        return encrypt(context, value);
    }

    public static String encodeToken(Context context, String token) {
        return encrypt(context, token);
    }

    public static String encryptPassword(Context context, String password) {
        // A null password is hashed as an empty string rather than failing.
        return MD5.getMD5(password == null ? "" : password);
    }

    /** The line shown when a gift wins a prize multiple. */
    public static String getAwardText(Context context, CrsAwardPropNotify notify) {
        // notify must not be null; its nickname, prop name and multiple go into the line as given.
        return notify.getNickname() + " 送出的 " + notify.getPropname() + " 获得 " + notify.getTimes() + " 倍奖励";
    }
}
