/*
 * Lowercases the channel from ChannelUtil and checks for "yyb" in it; isEnabled gives the same
 * answer.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;

import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;

/**
 * The build for Tencent's app store (YYB, a channel named "yyb...") shows a reduced home list
 * while it is under the store's review.
 */
public class YYBControlUtil {

    public static boolean isYybBlocked(Context context) {
        // e.g. "YYB_store" matches, as does any channel with yyb anywhere in it.
        return ChannelUtil.getChannel(context).toLowerCase().contains("yyb");
    }

    public static boolean isEnabled(Context context) {
        return isYybBlocked(context);
    }
}
