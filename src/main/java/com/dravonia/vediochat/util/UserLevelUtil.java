/*
 * Turns a 1-based level into a drawable resource id from one of two icon tables, one for users and
 * one for anchors. Any level outside a table falls back to that table's first icon.
 */
package com.dravonia.vediochat.util;

import com.dravonia.vediochat.R;

/**
 * 用户等级工具类
 *
 */

public class UserLevelUtil {
    /**
     * 用户等级图标
     */
    public static int[] userLevelIcons = {
            R.mipmap.user_level_1, R.mipmap.user_level_2, R.mipmap.user_level_3, R.mipmap.user_level_4, R.mipmap.user_level_5, R.mipmap.user_level_6, R.mipmap.user_level_7, R.mipmap.user_level_8
    };
    /**
     * 主播等级图标
     */
    public static int[] anchorLevelIcons = {
            R.mipmap.anchor_level_1, R.mipmap.anchor_level_2, R.mipmap.anchor_level_3, R.mipmap.anchor_level_4, R.mipmap.anchor_level_5
    };

    /**
     * 获取userLevelIcons图标
     */
    public static int getUserLevelIcon(int level) {
        int position = level - 1;
        // Level 1 maps to index 0. With eight icons, level 0 gives position -1 and level 9 gives
        // 8, both out of range, so the first icon is returned.
        if (position < 0 || position > userLevelIcons.length - 1) {
            position = 0;
        }
        return userLevelIcons[position];
    }

    /**
     * 获取anchorLevelIcons图标
     */
    public static int getAnchorLevelIcon(int level) {
        int position = level - 1;
        // With five icons, only levels 1 to 5 pick their own icon. Any other level, such as 0 or
        // 6, returns the first.
        if (position < 0 || position > anchorLevelIcons.length - 1) {
            position = 0;
        }

        return anchorLevelIcons[position];
    }

}
