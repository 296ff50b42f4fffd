/*
 * Turns a seed into an MD5 token and JSON into Base64 text, reading both strings as UTF-8 so the
 * output does not depend on the device's default charset.
 */
package cn.valratia.util;

import android.util.Base64;

import com.brirovio.sina.libcommon.utils.MD5;

import java.nio.charset.Charset;

/**
 * The game center's sign-in key: a token made from the user, and the user's data encoded for
 * the page's address.
 */
public class CoderTool {

    public static String makeToken(String seed) {
        return MD5.encode(seed.getBytes(Charset.forName("UTF-8")));
    }

    public static String encode(String json) {
        // URL_SAFE swaps + and / for - and _, and NO_WRAP drops line breaks, so the result fits in
        // a query.
        return Base64.encodeToString(json.getBytes(Charset.forName("UTF-8")), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
