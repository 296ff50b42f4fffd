/*
 * Maps numeric levels to resource ids for level badges, chat icons, level-up art, dialog send
 * icons and text colors. Competition levels are zero-based: getCompetitionLevelIcon clamps
 * negative input to 0 and anything past the end to the last of its 16 drawables. Every other
 * getter takes a one-based level, subtracts 1, resets an index below 0 or above maxLevelIndex to
 * 0, then clamps it to its eight-entry array. Bad input therefore falls back to the level 1
 * resource instead of throwing.
 */
package com.brirovio.sina.libcommon.utils;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.info.Constant;

public class UtilUserLevel {

    /**
     * Each eight-entry table below is indexed by level minus 1, so entry 0 belongs to level 1.
     */
    private static final int[] authorLevelUpIcons = {
            R.mipmap.author_levelup_icon_1, R.mipmap.author_levelup_icon_2,
            R.mipmap.author_levelup_icon_3, R.mipmap.author_levelup_icon_4,
            R.mipmap.author_levelup_icon_5, R.mipmap.author_levelup_icon_6,
            R.mipmap.author_levelup_icon_7, R.mipmap.author_levelup_icon_8,};

    private static final int[] userLevelUpIcons = {
            R.mipmap.user_levelup_icon_1, R.mipmap.user_levelup_icon_2,
            R.mipmap.user_levelup_icon_3, R.mipmap.user_levelup_icon_4,
            R.mipmap.user_levelup_icon_5, R.mipmap.user_levelup_icon_6,
            R.mipmap.user_levelup_icon_7, R.mipmap.user_levelup_icon_8};


    private static final int[] levelUpIcons = new int[]{
            R.mipmap.levelup_1,
            R.mipmap.levelup_2,
            R.mipmap.levelup_3,
            R.mipmap.levelup_4,
            R.mipmap.levelup_5,
            R.mipmap.levelup_6,
            R.mipmap.levelup_7,
            R.mipmap.levelup_8
    };

    private static final int[] authorChatIcons = {
            R.mipmap.icon_authorlevel_chat_1,
            R.mipmap.icon_authorlevel_chat_2,
            R.mipmap.icon_authorlevel_chat_3,
            R.mipmap.icon_authorlevel_chat_4,
            R.mipmap.icon_authorlevel_chat_5,
            R.mipmap.icon_authorlevel_chat_6,
            R.mipmap.icon_authorlevel_chat_7,
            R.mipmap.icon_authorlevel_chat_8};

    private static final int[] newAnchorIcons = {
            R.mipmap.icon_new_anchor_1,
            R.mipmap.icon_new_anchor_2,
            R.mipmap.icon_new_anchor_3,
            R.mipmap.icon_new_anchor_4,
            R.mipmap.icon_new_anchor_5,
            R.mipmap.icon_new_anchor_6,
            R.mipmap.icon_new_anchor_7,
            R.mipmap.icon_new_anchor_8};

    private static final int[] userChatIcons = new int[]{
            R.mipmap.icon_userlevel_chat_1,
            R.mipmap.icon_userlevel_chat_2,
            R.mipmap.icon_userlevel_chat_3,
            R.mipmap.icon_userlevel_chat_4,
            R.mipmap.icon_userlevel_chat_5,
            R.mipmap.icon_userlevel_chat_6,
            R.mipmap.icon_userlevel_chat_7,
            R.mipmap.icon_userlevel_chat_8};

    private static final int[] userDialogSendIcons = new int[]{
            R.mipmap.icon_user_dialog_send1,
            R.mipmap.icon_user_dialog_send2,
            R.mipmap.icon_user_dialog_send3,
            R.mipmap.icon_user_dialog_send4,
            R.mipmap.icon_user_dialog_send5,
            R.mipmap.icon_user_dialog_send6,
            R.mipmap.icon_user_dialog_send7,
            R.mipmap.icon_user_dialog_send8};

    /**
     * Holds color resource ids, not color values; the eighth level uses plain white instead of a
     * level-specific color.
     */
    private static final int[] levelTextColors = new int[]{
            R.color.user_level_1_text, R.color.user_level_2_text,
            R.color.user_level_3_text, R.color.user_level_4_text,
            R.color.user_level_5_text, R.color.user_level_6_text,
            R.color.user_level_7_text, R.color.white
    };

    private static final int[] anchorDialogSendIcons = new int[]{
            R.mipmap.icon_anchor_dialog_send1,
            R.mipmap.icon_anchor_dialog_send2,
            R.mipmap.icon_anchor_dialog_send3,
            R.mipmap.icon_anchor_dialog_send4,
            R.mipmap.icon_anchor_dialog_send5,
            R.mipmap.icon_anchor_dialog_send6,
            R.mipmap.icon_anchor_dialog_send7,
            R.mipmap.icon_anchor_dialog_send8};


    private static final int[] levelIcons = new int[]{
            R.mipmap.icon_level_1,
            R.mipmap.icon_level_2,
            R.mipmap.icon_level_3,
            R.mipmap.icon_level_4,
            R.mipmap.icon_level_5,
            R.mipmap.icon_level_6,
            R.mipmap.icon_level_7,
            R.mipmap.icon_level_8};

    private static final int[] cycloIcons = new int[]{
            R.mipmap.icon_user_level_cyclo_1,
            R.mipmap.icon_user_level_cyclo_2,
            R.mipmap.icon_user_level_cyclo_3,
            R.mipmap.icon_user_level_cyclo_4,
            R.mipmap.icon_user_level_cyclo_5,
            R.mipmap.icon_user_level_cyclo_6,
            R.mipmap.icon_user_level_cyclo_7,
            R.mipmap.icon_user_level_cyclo_8};

    /**
     * Upper bound on the zero-based index; an index above it falls back to 0, not to the last
     * entry.
     */
    private final static int maxLevelIndex = Constant.SERVER_DUANWEI - 1;

    /**
     * Sixteen drawables indexed directly by level, starting at level 0.
     */
    private static final int[] competitionLevelIcons = {
            R.drawable.competition_level_0, R.drawable.competition_level_1,
            R.drawable.competition_level_2, R.drawable.competition_level_3,
            R.drawable.competition_level_4, R.drawable.competition_level_5,
            R.drawable.competition_level_6, R.drawable.competition_level_7,
            R.drawable.competition_level_8, R.drawable.competition_level_9,
            R.drawable.competition_level_10, R.drawable.competition_level_11,
            R.drawable.competition_level_12, R.drawable.competition_level_13,
            R.drawable.competition_level_14, R.drawable.competition_level_15};


    /**
     * Example: -3 returns competition_level_0, 7 returns competition_level_7, and 20 returns
     * competition_level_15.
     */
    public static int getCompetitionLevelIcon(int level) {
        if (level < 0)
            level = 0;
        if (level >= competitionLevelIcons.length)
            level = competitionLevelIcons.length - 1;
        return competitionLevelIcons[level];
    }


    public static int getAnchorDialogSendIcon(int level) {
        // Example: level 1 gives index 0 and the first send icon; level 0 or any negative level
        // gives an index below 0, which is reset to 0.
        level -= 1;
        // The range check resets to the lowest entry. The length check after it only matters when
        // maxLevelIndex allows indexes past 7, and those indexes then stick to the last entry.
        if (level < 0 || level > maxLevelIndex) {
            level = 0;
        }
        if (level >= anchorDialogSendIcons.length) {
            level = anchorDialogSendIcons.length - 1;
        }
        return anchorDialogSendIcons[level];
    }

    /**
     * Author chat badge, using the same arithmetic as the dialog send lookup.
     */
    public static int getAuthorChatLevelIcon(int level) {
        // Example: level 3 becomes index 2 and yields icon_authorlevel_chat_3.
        level -= 1;
        if (level < 0 || level > maxLevelIndex) {
            level = 0;
        }
        if (level >= authorChatIcons.length) {
            level = authorChatIcons.length - 1;
        }
        return authorChatIcons[level];
    }

    /**
     * Author level-up art, with the same one-based lookup and fallback as the other eight-entry
     * getters.
     */
    public static int getAuthorLevelIcon(int level) {
        level -= 1;
        if (level < 0 || level > maxLevelIndex) {
            level = 0;
        }
        if (level >= authorLevelUpIcons.length) {
            level = authorLevelUpIcons.length - 1;
        }
        return authorLevelUpIcons[level];
    }

    /**
     * Level 8 becomes index 7 and returns the last new-anchor icon; level 0 returns the first.
     */
    public static int getNewAnchorIcon(int level) {
        level -= 1;
        if (level < 0 || level > maxLevelIndex) {
            level = 0;
        }
        if (level >= newAnchorIcons.length) {
            level = newAnchorIcons.length - 1;
        }
        return newAnchorIcons[level];
    }

    /**
     * User chat badge lookup with the shared one-based fallback.
     */
    public static int getUserChatLevelIcon(int level) {
        level -= 1;
        if (level < 0 || level > maxLevelIndex) {
            level = 0;
        }
        if (level >= userChatIcons.length) {
            level = userChatIcons.length - 1;
        }
        return userChatIcons[level];
    }

    /**
     * Example: level 5 becomes index 4 and yields icon_level_5.
     */
    public static int getLevelIcon(int level) {
        level -= 1;
        if (level < 0 || level > maxLevelIndex) {
            level = 0;
        }
        if (level >= levelIcons.length) {
            level = levelIcons.length - 1;
        }
        return levelIcons[level];
    }


    /**
     * Returns the icon_user_level_cyclo entry for the level, with the same fallback to the first
     * entry.
     */
    public static int getCycloLevelIcon(int level) {
        level -= 1;
        if (level < 0 || level > maxLevelIndex) {
            level = 0;
        }
        if (level >= cycloIcons.length) {
            level = cycloIcons.length - 1;
        }
        return cycloIcons[level];
    }

    /**
     * Returns a color resource id that callers must resolve. Level 8 yields R.color.white, while
     * level 1 and any reset index yield user_level_1_text.
     */
    public static int getLevelTextColor(int level) {
        level -= 1;
        if (level < 0 || level > maxLevelIndex) {
            level = 0;
        }
        if (level >= levelTextColors.length) {
            level = levelTextColors.length - 1;
        }
        return levelTextColors[level];
    }

    /**
     * Reads userChatIcons exactly as getUserChatLevelIcon does, so both return the same id for
     * every level.
     */
    public static int getUserLevelChatIcon(int level) {
        level -= 1;
        if (level < 0 || level > maxLevelIndex) {
            level = 0;
        }
        if (level >= userChatIcons.length) {
            level = userChatIcons.length - 1;
        }
        return userChatIcons[level];
    }

    /**
     * Example: level 2 yields levelup_2; out-of-range levels yield levelup_1.
     */
    public static int getLevelUpIcon(int level) {
        level -= 1;
        if (level < 0 || level > maxLevelIndex) {
            level = 0;
        }
        if (level >= levelUpIcons.length) {
            level = levelUpIcons.length - 1;
        }
        return levelUpIcons[level];
    }

    /**
     * User-specific level-up art from userLevelUpIcons, with the same fallback.
     */
    public static int getUserLevelUpIcon(int level) {
        level -= 1;
        if (level < 0 || level > maxLevelIndex) {
            level = 0;
        }
        if (level >= userLevelUpIcons.length) {
            level = userLevelUpIcons.length - 1;
        }
        return userLevelUpIcons[level];

    }


    /**
     * An out-of-range level yields icon_user_dialog_send1.
     */
    public static int getUserDialogSendIcon(int level) {
        level -= 1;
        if (level < 0 || level > maxLevelIndex) {
            level = 0;
        }
        if (level >= userDialogSendIcons.length) {
            level = userDialogSendIcons.length - 1;
        }
        return userDialogSendIcons[level];
    }

}
