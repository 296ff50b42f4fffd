/*
 * One price option made of a duration and a price, filled by Gson from the JSON keys "duration"
 * and "price" or set through the constructor and setters.
 */
package com.brirovio.sina.libcommon.shopping.bean;

import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;

public class JiageDetail {
    @SerializedName("duration")
    private int mTime;
    @SerializedName("price")
    private int mJiage;



    public JiageDetail(int mTime, int mJiage) {
        this.mTime = mTime;
        this.mJiage = mJiage;
    }


    public int getJiage() {
        return mJiage;
    }
    public String getJiageByCilp() {
        DecimalFormat df = null;
        try {
            // Groups digits in threes with the default locale's separator, so 1234567 becomes
            // "1,234,567" in an English locale; on any exception the plain number is returned.
            df = new DecimalFormat(",###");
            return df.format(mJiage);
        } catch (Exception e) {
            return mJiage+"";
        }

    }

    public float getSingle() {
        // Price per unit of duration as a float, for example 300 over 30 gives 10.0; a duration of
        // 0 gives Infinity, or NaN when the price is also 0.
        return mJiage*1f/mTime;
    }

    public int getTime() {
        return mTime;
    }

    public void setJiage(int mJiage) {
        this.mJiage = mJiage;
    }

    public void setTime(int mTime) {
        this.mTime = mTime;
    }

}
