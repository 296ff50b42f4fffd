/*
 * Formats a duration in milliseconds as HH:MM:SS, adding a tenths-of-a-second digit when isR is
 * true.
 */
package com.dravonia.myshortvideo.util;

public class TimeUtil {
    public static String formatTime(long time, boolean isR) {
        long hour = time / (1000 * 60 * 60);
        long min = (time / (1000 * 60)) % 60;
        long sec = (time % (1000 * 60)) / 1000;
        // Tenths of a second. For example, 3725450 ms gives hour 1, min 2, sec 5 and fs 4, which
        // formats as "01:02:05.4".
        long fs = (time % 1000) / 100;
        // Only values below 10 are padded, so 100 hours or more prints three digits.
        String h = hour < 10 ? ("0" + hour) : (hour + "");
        String m = min < 10 ? ("0" + min) : (min + "");
        String s = sec < 10 ? ("0" + sec) : (sec + "");
        String f = fs + "";
        String formatTime;
        if (hour > 0) {
            formatTime = h + ":" + m + ":" + s;
        } else {
            formatTime = "00:" + m + ":" + s;
        }
        if (isR) {
            formatTime += ("." + f);
        }

        return formatTime;
    }
}
