/*
 * Reads the build's channel name and channel type once from the application's meta-data and caches
 * them in static fields for the life of the process. Every getter calls init first, so no separate
 * setup call is needed. The many is/should flags only test the cached type against fixed type
 * numbers through isType. Several methods return the same value under different names, so changing
 * the type list in one of them does not change its twins.
 */
package com.brirovio.sina.libcommon.utils.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The build's channel: its name (e.g. "feng25000"), the numeric channel id (qid) and the channel
 * type that picks layouts and features. They come from the application's meta-data CHANNEL and
 * CHANNEL_TYPE. Types as the layouts name them: 2/8 shell builds, 3 wuta, 4 chao, 5 pink,
 * 6 spring, 7 lite, 9 suifeng, 10 overseas; 0 is the main build.
 */
public class ChannelUtil {

    private static final String DEFAULT_CHANNEL = "feng25000";

    private static String channel;
    /**
     * Holds -1 only until init runs, and every reader calls init first.
     */
    private static int channelType = -1;

    public static void init(Context context) {
        // The cached name doubles as the "already read" flag, so later calls return the first
        // values even when they pass another context.
        if (channel != null) {
            return;
        }
        Bundle meta = null;
        try {
            // If the package is not found, meta stays null, and the code below then uses the
            // default name and type 0.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // get rather than getString, because the platform stores a numeric-looking meta-data value
        // as a number, and String.valueOf turns it back into text.
        Object name = meta == null ? null : meta.get("CHANNEL");
        channel = name == null ? DEFAULT_CHANNEL : String.valueOf(name);
        // A missing CHANNEL_TYPE key gives 0, the main build.
        channelType = meta == null ? 0 : meta.getInt("CHANNEL_TYPE", 0);
    }

    public static void checkChannel(Context context) {
        init(context.getApplicationContext());
    }

    public static String getChannel(Context context) {
        init(context);
        return channel;
    }

    public static String getChannelName(Context context) {
        return getChannel(context);
    }

    /** The digits of the channel name, the qid the server knows the build by. */
    public static String getChannelId(Context context) {
        // Scans back from the end over the trailing digits only: "feng25000" gives "25000",
        // "a1b22" gives "22", and a name that ends in a letter gives "0".
        String name = getChannel(context);
        int i = name.length();
        while (i > 0 && Character.isDigit(name.charAt(i - 1))) {
            i--;
        }
        return i == name.length() ? "0" : name.substring(i);
    }

    public static int getChannelType(Context context) {
        init(context);
        return channelType;
    }

    /**
     * Returns the same value as getChannelType and getLayoutStyle; only the name differs.
     */
    public static int getProductType(Context context) {
        return getChannelType(context);
    }

    public static int getLayoutStyle(Context context) {
        return getChannelType(context);
    }

    /**
     * Compares the cached type with each given number in turn; an empty list gives false.
     */
    private static boolean isType(Context context, int... types) {
        int type = getChannelType(context);
        for (int t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMainChannel(Context context) {
        return isType(context, 0);
    }

    public static boolean isInternational(Context context) {
        return isType(context, 10);
    }

    public static boolean isOverseasChannel(Context context) {
        return isType(context, 10);
    }

    public static boolean isWeiboEnabled(Context context) {
        // The inverse of the overseas test: true for every type except 10, including the main
        // build.
        return !isType(context, 10);
    }

    public static boolean isAuthDisabled(Context context) {
        return isType(context, 10);
    }

    public static boolean shouldHideProtocol(Context context) {
        return isType(context, 10);
    }

    public static boolean isLicenseHidden(Context context) {
        return isType(context, 10);
    }

    public static boolean isAnimTabChannel(Context context) {
        // Types 2 and 8 share this flag and the six after it, so a new shell type has to be added
        // to each of them separately.
        return isType(context, 2, 8);
    }

    public static boolean isNoGameChannel(Context context) {
        return isType(context, 2, 8);
    }

    public static boolean isOrderHidden(Context context) {
        return isType(context, 2, 8);
    }

    public static boolean isConventionHidden(Context context) {
        return isType(context, 2, 8);
    }

    public static boolean isTopRankHidden(Context context) {
        return isType(context, 2, 8);
    }

    public static boolean shouldHideFamily(Context context) {
        return isType(context, 2, 8);
    }

    public static boolean isVoiceRestrictedChannel(Context context) {
        return isType(context, 2, 8);
    }

    public static boolean isMirrorChannel(Context context) {
        return isType(context, 2);
    }

    public static boolean isRegisterChannel(Context context) {
        return isType(context, 2);
    }

    public static boolean isPartnerChannel(Context context) {
        return isType(context, 8);
    }

    public static boolean isAltRegisterChannel(Context context) {
        return isType(context, 8);
    }

    public static boolean isSpecialChannel(Context context) {
        return isType(context, 3);
    }

    public static boolean isWhiteTopBarChannel(Context context) {
        return isType(context, 3);
    }

    public static boolean isImmersiveChannel(Context context) {
        return isType(context, 3, 5, 6);
    }

    public static boolean isTranslucentChannel(Context context) {
        return isType(context, 4, 9);
    }

    public static boolean isBlueTheme(Context context) {
        return isType(context, 4);
    }

    public static boolean isTitleStyle(Context context) {
        return isType(context, 4, 9);
    }

    public static boolean isPurpleTheme(Context context) {
        return isType(context, 5);
    }

    public static boolean isPurpleTabChannel(Context context) {
        return isType(context, 5);
    }

    public static boolean isLightStyle(Context context) {
        return isType(context, 5, 6);
    }

    public static boolean isStarTabChannel(Context context) {
        return isType(context, 6);
    }

    public static boolean isLiteChannel(Context context) {
        return isType(context, 7);
    }

    public static boolean isCustomChannel(Context context) {
        return isType(context, 9);
    }
}
