/*
 * formatPhoneNumber cleans raw input. isPhoneNumber and its aliases only test a string against the
 * mobile pattern and do no cleaning, so a number should be formatted first.
 */
package com.brirovio.sina.libcommon.utils;

import java.util.regex.Pattern;

/**
 * Mainland China mobile numbers: 11 digits starting with 13 to 19.
 */
public class PhoneUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** Drops spaces, dashes and a +86/0086 prefix. */
    public static String formatPhoneNumber(String phone) {
        if (phone == null) {
            return "";
        }
        // For example, "+86 139-1234-5678" becomes "+8613912345678" here, then "13912345678" once
        // the prefix is cut.
        String p = phone.replaceAll("[\\s-]", "");
        if (p.startsWith("+86")) {
            p = p.substring(3);
        } else if (p.startsWith("0086")) {
            p = p.substring(4);
        }
        return p;
    }

    public static boolean isPhoneNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean isValidPhone(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isValidPhoneNumber(String phone) {
        return isPhoneNumber(phone);
    }
}
