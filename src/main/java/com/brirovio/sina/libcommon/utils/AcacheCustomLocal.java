/*
 * Saves and reads the family id as a string under one fixed key in the default ACache folder.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;

/**
 * The logged-in user's family id, kept in ACache across starts.
 */
public class AcacheCustomLocal {

    private static final String KEY_FAMILY_ID = "CUSTOM_LOCAL_FAMILY_ID";

    public static void saveFamilyId(Context context, String familyId) {
        // Null is saved as "", so getFamilyId returns null only when nothing was ever saved.
        ACache.get(context).put(KEY_FAMILY_ID, familyId == null ? "" : familyId);
    }

    public static String getFamilyId(Context context) {
        return ACache.get(context).getAsString(KEY_FAMILY_ID);
    }
}
