/*
 * Holds a badge drawable id, a description text and two colour strings. It renders the description
 * as text split at its first colon into two coloured parts.
 */
package com.brirovio.sina.libcommon.info;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class GiftSignDes {

    private final int drawableRes;
    private final String des;
    private final String desStartColor;
    private final String desEndColor;

    public GiftSignDes(int drawableRes, String des, String desStartColor, String desEndColor) {
        this.drawableRes = drawableRes;
        this.des = des;
        this.desStartColor = desStartColor;
        this.desEndColor = desEndColor;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public String getDes() {
        return des;
    }

    public String getDesStartColor() {
        return desStartColor;
    }

    public String getDesEndColor() {
        return desEndColor;
    }

    /**
     * Checks for a full-width colon before an ASCII one. For "Rank：top", the index is 4: chars 0
     * to 3 get the start colour, and the colon and everything after it get the end colour. With no
     * colon, or a colon at index 0, unstyled text is returned. An empty description returns null.
     * Both colours are parsed before the colon check, so each must be valid whenever des is
     * non-empty.
     */
    public SpannableStringBuilder getSpannableStringBuilder() {
        String text = getDes();
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder spannerBuilder = new SpannableStringBuilder(text);
            ForegroundColorSpan spannedItemTitle = new ForegroundColorSpan(Color.parseColor(getDesStartColor()));
            ForegroundColorSpan spannedItemDetail = new ForegroundColorSpan(Color.parseColor(getDesEndColor()));
            int markTitleIndex = 0;
            if (getDes().contains("：")) {
                markTitleIndex = getDes().indexOf("：");
            } else if (getDes().contains(":")) {
                markTitleIndex = getDes().indexOf(":");
            }
            if (markTitleIndex == 0) {
                return spannerBuilder;
            }
            spannerBuilder.setSpan(spannedItemTitle, 0, markTitleIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannerBuilder.setSpan(spannedItemDetail, markTitleIndex, getDes().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannerBuilder;
        }
        return null;
    }
}
