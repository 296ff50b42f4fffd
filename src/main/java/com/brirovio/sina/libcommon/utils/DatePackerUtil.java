/*
 * Builds label lists for a date picker, where each entry is a number followed by the localized
 * day, month or year suffix. Four day lists cover months of 28 to 31 days, and isLeapYear lets a
 * caller choose 28 or 29 for February. getYears covers the 100 years ending in the current year,
 * oldest first.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;

import com.brirovio.sina.libcommon.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePackerUtil {
    public static List<String> getDays28(Context context) {
        List<String> list = new ArrayList<String>();
        for (int i = 1; i <= 28; ++i) {
            list.add(i + context.getString(R.string.day));
        }
        return list;
    }

    /**
     * Gregorian rule: divisible by 4 but not by 100, or divisible by 400. So "2000" gives true and
     * "1900" gives false, while text that isn't an integer gives false.
     */
    public static boolean isLeapYear(String year) {
        boolean is = false;
        try {
            int _year = Integer.parseInt(year);
            if ((_year % 4 == 0 && _year % 100 != 0) || (_year % 400 == 0)) {
                is = true;
            }
        } catch (Exception e) {
        }

        return is;
    }

    public static List<String> getDays29(Context context) {
        List<String> list = new ArrayList<String>();
        for (int i = 1; i <= 29; ++i) {
            list.add(i + context.getString(R.string.day));
        }
        return list;
    }

    public static List<String> getDays30(Context context) {
        List<String> list = new ArrayList<String>();
        for (int i = 1; i <= 30; ++i) {
            list.add(i + context.getString(R.string.day));
        }
        return list;
    }

    public static List<String> getDays31(Context context) {
        List<String> list = new ArrayList<String>();
        for (int i = 1; i <= 31; ++i) {
            list.add(i + context.getString(R.string.day));
        }
        return list;
    }

    public static List<String> getMonths(Context context) {
        List<String> list = new ArrayList<String>();
        for (int i = 1; i <= 12; ++i) {
            list.add(i + context.getString(R.string.month));
        }
        return list;
    }

    public static List<String> getYears(Context context) {
        List<String> list = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // This first list runs newest to oldest: for current year Y it holds Y, Y-1 and so on down
        // to Y-99.
        for (int i = 0; i < 100; ++i) {
            list.add((year - i) + context.getString(R.string.year));
        }

        List<String> tmpList = new ArrayList<String>();
        tmpList.addAll(list);
        // Reverses into tmpList by replacing index i with list[99 - i]. Position 0 becomes Y-99
        // and position 99 becomes Y. The loop relies on both lists holding exactly 100 entries.
        for (int i = 0; i < 100; ++i) {
            tmpList.remove(i);
            tmpList.add(i, list.get(99 - i));
        }

        return tmpList;
    }
}
