/*
 * Gift category holding its id, type, localized name and the list of gift items in it.
 */
package com.brirovio.sina.libcommon.info;

import android.text.TextUtils;

import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;

import java.util.ArrayList;
import java.util.Map;

public class Gift{

    private int category_id;
    private String category_name;
    private Map<String, String> category_name_oversea;
    private int category_type;
    private ArrayList<ZhiboGift> gift_item;
    private final int TYPE_CATEGORY_GESTURE = 62;

    public int getCategory_id() {
        return category_id;
    }

    /**
     * Looks up the current language id in category_name_oversea and uses that name when it is
     * non-empty. Otherwise, or when the map is null, it returns category_name.
     */
    public String getCategory_name() {
        if (category_name_oversea != null && !TextUtils.isEmpty(category_name_oversea.get(MultiLanguageUtil.getInstance().getLanguageId()))) {
            return category_name_oversea.get(MultiLanguageUtil.getInstance().getLanguageId());
        }
        return category_name;
    }
    public int getCategory_type() {
        return category_type;
    }

    public ArrayList<ZhiboGift> getGift_item() {
        return gift_item;
    }
    /**
     * True only when category_type equals 62.
     */
    public boolean isGestureGift() {
        return this.getCategory_type() == TYPE_CATEGORY_GESTURE;
    }

}
