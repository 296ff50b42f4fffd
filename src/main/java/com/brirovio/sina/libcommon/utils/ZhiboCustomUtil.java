/*
 * Parses a count from text and picks Chinese or K/M/B units from MultiLanguageUtil;
 * formatChineseUnits always uses Chinese units. The value is scaled by the largest unit it
 * reaches, and smaller values and all negative ones stay as plain digits.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;

import java.util.Locale;

/**
 * Short forms of big numbers (coins, audience, experience): 万/亿 in Chinese, K/M/B otherwise,
 * one decimal, e.g. 12345 as "1.2万" or "12.3K".
 */
public class ZhiboCustomUtil {

    private static String compact(long value, boolean chinese) {
        if (chinese) {
            if (value >= 100000000L) {
                return oneDecimal(value / 100000000.0) + "亿";
            }
            // 10000 is the first 万 value, shown as "1万".
            if (value >= 10000L) {
                return oneDecimal(value / 10000.0) + "万";
            }
        } else {
            // In K/M/B, 1000 is the first "1K", and 999999 is "999.9K", not "1000K", because the
            // decimal is rounded down.
            if (value >= 1000000000L) {
                return oneDecimal(value / 1000000000.0) + "B";
            }
            if (value >= 1000000L) {
                return oneDecimal(value / 1000000.0) + "M";
            }
            if (value >= 1000L) {
                return oneDecimal(value / 1000.0) + "K";
            }
        }
        return String.valueOf(value);
    }

    /** One decimal, rounded down, without a trailing ".0". */
    private static String oneDecimal(double v) {
        // Flooring at tenths turns 1.29 into 1.2, and 1.0 becomes "1" once the suffix is cut.
        String s = String.format(Locale.US, "%.1f", Math.floor(v * 10) / 10);
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    private static long parse(String value) {
        try {
            // Surrounding spaces are trimmed; null, empty, decimal or out-of-range text throws and
            // counts as 0.
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static String formatCountForLocale(Context context, String value) {
        return compact(parse(value), MultiLanguageUtil.getInstance().isChinese());
    }

    public static String formatCountCompact(Context context, String value) {
        return formatCountForLocale(context, value);
    }

    public static String formatCoin(Context context, String value) {
        return formatCountForLocale(context, value);
    }

    public static String formatChineseUnits(Context context, String value) {
        // Uses 万 and 亿 whatever the language setting.
        return compact(parse(value), true);
    }

    public static String formatMoney(Context context, long value) {
        return compact(value, MultiLanguageUtil.getInstance().isChinese());
    }

    public static String formatCount(Context context, int value) {
        return compact(value, MultiLanguageUtil.getInstance().isChinese());
    }
}
