// Stand-in for the WCS (Wangsu cloud storage) upload SDK's string helpers (com.pridelix.wcs.android).
package com.pridelix.wcs.android.utils;

import android.net.Uri;

import java.nio.charset.StandardCharsets;

public class StringUtils {

    /** UTF-8 text of the bytes; empty for null. */
    public static String stringFrom(byte[] data) {
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }

    /** The scheme and host of url, ending in "/", e.g. "https://host.example/" for "https://host.example/a/b.zip". */
    public static String getBaseUrl(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getEncodedAuthority() + "/";
    }
}
