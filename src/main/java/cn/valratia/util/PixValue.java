/*
 * Converts a length in a given unit to whole pixels using the app's display metrics.
 */
package cn.valratia.util;

import android.util.TypedValue;

import cn.valratia.activity.custom.MyApplication;

/**
 * A length in a unit (dip.valueOf(340f)) turned into pixels of this screen.
 */
public enum PixValue {
    dip(TypedValue.COMPLEX_UNIT_DIP);

    private final int unit;

    PixValue(int unit) {
        this.unit = unit;
    }

    public int valueOf(float value) {
        // The float is truncated: 10 dip at density 1.5 gives 15, and 0.5 dip gives 0 (from 0.75).
        return (int) TypedValue.applyDimension(unit, value, MyApplication.application.getResources().getDisplayMetrics());
    }
}
