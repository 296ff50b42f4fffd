/*
 * Formats millisecond values as zero-padded clock text and shows either one time or a start~end
 * range as the view's text. Every setTime overload goes through formatTime and records the tenths
 * flag in showMillis before setting the text.
 */
package com.dravonia.myshortvideo.widget.textview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * @description 专门显示时间区间
 */
public class TimeTextView extends AppCompatTextView {

    /**
     * Holds the last tenths flag passed to a setTime overload; formatTime takes its own flag and
     * does not read this field.
     */
    private boolean showMillis;

    public TimeTextView(Context context) {
        this(context, null);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param timeMs     毫秒数
     * @param showMillis 是否附带十分之一秒
     * @return hh:mm:ss 或 mm:ss
     */
    public String formatTime(long timeMs, boolean showMillis) {
        // Hours are not wrapped at 24, while minutes and seconds are taken within the hour and the
        // minute. For example, 3725400 ms gives 1 h, 2 min, 5 s and 4 tenths, shown as 01:02:05.4.
        long hour = timeMs / 3600000L;
        long minute = timeMs / 60000L % 60;
        long second = timeMs % 60000 / 1000;
        long millis = timeMs % 1000 / 100;

        String hourString = hour < 10 ? "0" + hour : hour + "";
        String minuteString = minute < 10 ? "0" + minute : minute + "";
        String secondString = second < 10 ? "0" + second : second + "";
        String millsString = "" + millis;

        String result;
        // The hour field appears only from one full hour upward; 65300 ms gives 01:05, or 01:05.3
        // with tenths.
        if (timeMs >= 3600000L) {
            result = hourString + ":" + minuteString + ":" + secondString;
        } else {
            result = minuteString + ":" + secondString;
        }

        if (showMillis) {
            result += "." + millsString;
        }

        return result;
    }

    /**
     * Single-value form with tenths turned on.
     */
    public void setTime(long millisStart) {
        setTime(millisStart, true);
    }

    public void setTime(long millisStart, long millisEnd) {
        setTime(millisStart, millisEnd, true);
    }

    public void setTime(long millisStart, long millisEnd, boolean showMillis) {

        this.showMillis = showMillis;

        // Both ends use the same flag, giving for example 01:05.3~01:15.0.
        String result = formatTime(millisStart, this.showMillis);
        result += "~";
        result += formatTime(millisEnd, this.showMillis);

        setText(result);
    }

    /**
     * @param showMillis 是否显示毫秒
     */
    public void setTime(long milliseconds, boolean showMillis) {
        this.showMillis = showMillis;
        String result = formatTime(milliseconds, this.showMillis);
        setText(result);
    }

}
