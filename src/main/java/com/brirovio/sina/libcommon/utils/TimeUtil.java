/*
 * Picks a date pattern from how far back the time lies and formats the time in the device's
 * default locale.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time labels of the message list.
 */
public class TimeUtil {

    /** Messages closer than this share one time label. */
    public static final long FIVE_MINUTES_MILLIS = 5 * 60 * 1000L;

    /**
     * "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" this year, else the full date; full
     * asks for the full date always.
     */
    public static String formatRelativeTime(Context context, long timeMillis, boolean full) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        String pattern = "yyyy-MM-dd HH:mm";
        if (!full && now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            // Days are compared only within one calendar year. A time from 3 days ago gives "MM-dd
            // HH:mm", and a time on a later day gives a negative difference, which gets the same
            // pattern.
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            pattern = days == 0 ? "HH:mm" : days == 1 ? "'昨天' HH:mm" : "MM-dd HH:mm";
        }
        // A new formatter is made on every call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
