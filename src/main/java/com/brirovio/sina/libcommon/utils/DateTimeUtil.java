/*
 * Date helpers for the signed-in user and for display text. The birthday getters read
 * AppKernelManager.localUser and return 0 when there is no user, and getUserAge passes those
 * values to calculateAge. The remaining methods parse and format dates with SimpleDateFormat, test
 * whether a timestamp is today, map a date to a star-sign string resource, and render how long ago
 * a time was as Chinese text.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {
    static {
        int[] dateStartIds = {R.string.date_start_1, R.string.date_start_2, R.string.date_start_3, R.string.date_start_4,
                R.string.date_start_5, R.string.date_start_6, R.string.date_start_7, R.string.date_start_8,
                R.string.date_start_9, R.string.date_start_10, R.string.date_start_11, R.string.date_start_12};
    }

    public static int getUserAge() {
        return calculateAge(getBirthdayYear(), getBirthdayMonth(), getBirthdayDay());
    }

    /**
     * Only the year is used: for a birth year of Y-30 the result is 30, whatever the month and
     * day.
     */
    private static int calculateAge(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        return currentYear - year;
    }

    /**
     * Date.getYear counts from 1900, hence the addition before taking the year difference.
     */
    public static int getAge(Date date) {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);

        return currentYear - (1900 + date.getYear());
    }

    public static Date parseDate(String dateStr) {
        try {
            // Text that doesn't parse as yyyy-MM-dd yields null; the exception is only printed.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            return df.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断是否是今天
     */
    public static boolean isToday(long msecond) {
        final Calendar nowTime = Calendar.getInstance();
        nowTime.setTime(new Date(System.currentTimeMillis()));
        final Calendar serverTime = Calendar.getInstance();
        serverTime.setTime(new Date(msecond));
        // Equal year and equal day of year, both read in the default time zone, mean the same
        // calendar day.
        if (serverTime.get(Calendar.YEAR) != nowTime.get(Calendar.YEAR)) {
            return false;
        } else if (serverTime.get(Calendar.DAY_OF_YEAR) - nowTime.get(Calendar.DAY_OF_YEAR) != 0) {
            return false;
        }
        return true;
    }

    public static int getBirthdayDay() {
        int birthday = 0;
        InfoLocalUser localuser = AppKernelManager.localUser;
        if (localuser != null) {
            birthday = (int) localuser.getMbyBirthdayDay();
        }
        return birthday;
    }

    public static int getBirthdayMonth() {
        int birthday = 0;
        InfoLocalUser localuser = AppKernelManager.localUser;
        if (localuser != null) {
            birthday = (int) localuser.getMbyBirthdayMonth();
        }
        return birthday;
    }

    public static int getBirthdayYear() {
        int birthday = 0;
        InfoLocalUser localuser = AppKernelManager.localUser;
        if (localuser != null) {
            birthday = localuser.getMwBirthdayYear();
        }
        return birthday;
    }

    /**
     * Indexed like STAR_START_DAYS. Entry i is the sign that ends in month i, and entry i+1 is the
     * one that starts in it.
     */
    private static final int[] STAR_IDS = {R.string.date_start_1, R.string.date_start_2, R.string.date_start_3,
            R.string.date_start_4, R.string.date_start_5, R.string.date_start_6, R.string.date_start_7,
            R.string.date_start_8, R.string.date_start_9, R.string.date_start_10, R.string.date_start_11,
            R.string.date_start_12};
    /** The day of each month on which the next sign begins. */
    private static final int[] STAR_START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /** The star sign of a birthday: date_start_1 is Capricorn, then in calendar order to Sagittarius. */
    public static String getConstellation(Context context, long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        int month = c.get(Calendar.MONTH);
        // Before the start day the month's own index applies, and from that day on the next one
        // does. For example, January 15 gives 15 < 20, so index 0. January 25 gives index 1.
        // December 25 gives 25 ≥ 22, so 12, which % 12 wraps to 0.
        int index = (c.get(Calendar.DAY_OF_MONTH) < STAR_START_DAYS[month] ? month : month + 1) % 12;
        return context.getString(STAR_IDS[index]);
    }

    /** "yyyy-MM-dd" of a time in milliseconds. */
    public static String formatDay(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /** The same for milliseconds given as text; "" when there is none. */
    public static String formatDay(String millis) {
        // Long.parseLong throws NumberFormatException, a RuntimeException, for null or non-numeric
        // text, and that case returns "".
        try {
            return formatDay(Long.parseLong(millis));
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * How long ago a time was (seconds since 1970, or "yyyy-MM-dd HH:mm:ss"): 刚刚, N分钟前,
     * N小时前, N天前, else the date.
     */
    public static String formatRelativeTime(String time, long nowMillis) {
        long millis;
        try {
            // A plain number is read as seconds and scaled to milliseconds. Other text is tried as
            // a date-time, and if neither parse succeeds the input is returned unchanged.
            millis = Long.parseLong(time.trim()) * 1000;
        } catch (NumberFormatException e) {
            try {
                millis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
            } catch (Exception e2) {
                return time;
            }
        }
        // Integer division rounds down. A gap of 150 minutes gives 150 / 60 = 2, so "2小时前", and 45
        // days falls through to the date. A time in the future gives negative minutes and so "刚刚".
        long minutes = (nowMillis - millis) / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        // The final cut-off is 43200 minutes, that is 30 days; anything older prints as
        // yyyy-MM-dd.
        if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return formatDay(millis);
    }

}
