/*
 * Stores and reads app settings in one private SharedPreferences file, either named by the caller
 * or the fixed name used by the one-argument constructor. Each setter opens an editor, puts one
 * value and calls commit(), which writes to disk on the calling thread before returning. Each
 * getter returns a fixed default when its key is absent. Some keys are shared by a setter and a
 * reader with different names, such as setLoginProtocol and isProtocolAgreed.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UtilSharedP {

    /**
     * Assigned once in either constructor; all instances opened on the same file name see the same
     * stored values.
     */
    private final SharedPreferences prefs;

    private static final String SP_KEY_FENGBO_WATCHWORD = "FENGBO_WATCHWORD";

    // 登陆协议的开关控制
    private static final String SP_KEY_LOGIN_PROTOCOL = "LOGIN_PROTOCOL";
    private static final String GOOGLE_PRODUCT_IDS = "GOOGLE_PRODUCT_IDS";

    private static String AUTH_SWITCH_STATE = "AUTH_SWITCH_STATE";

    private static String ROOM_IS_FIRST_SHOW_GESTURE_GIFT = "ROOM_IS_FIRST_SHOW_GESTURE_GIFT";

    private static String LANGUAGE_SELECT = "LANGUAGE_SELECT";

    private static String REGISTER_REGION_CODE = "REGISTER_REGION_CODE";

    public UtilSharedP(Context context, String sp_name) {
        prefs = context.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
    }

    public UtilSharedP(Context context) {
        context.getApplicationContext();
        // Every instance built with this constructor uses the same file name, so their keys
        // overlap with each other.
        prefs = context.getSharedPreferences("USERAUDO", Context.MODE_PRIVATE);
    }

    /**
     * putLong unboxes the Long, so a null value throws NullPointerException; getLong returns 0 for
     * a key never written.
     */
    public void setLong(String key, Long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        // commit() returns whether the write succeeded, but the result is dropped here, so a
        // failed write goes unnoticed by the caller.
        editor.commit();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public String getWatchword() {
        return prefs.getString(SP_KEY_FENGBO_WATCHWORD, "");
    }

    public void setWatchword(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SP_KEY_FENGBO_WATCHWORD, value);
        editor.commit();
    }

    /**
     * 登陆协议的开关控制
     *
     * @param isLoginSwitch
     */
    public void setLoginProtocol(boolean isLoginSwitch) {
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // This is the key isProtocolAgreed reads, and it reads as false until true is stored here.
        editor.putBoolean(SP_KEY_LOGIN_PROTOCOL, isLoginSwitch);
        editor.commit();
    }

    public void setGoogleProductIds(String value) {
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(GOOGLE_PRODUCT_IDS, value);
        editor.commit();
    }

    public String getGoogleProductIds() {
        if (prefs == null) {
            return null;
        }
        // Returns an empty string, not null, when nothing has been saved yet.
        return prefs.getString(GOOGLE_PRODUCT_IDS, "");
    }

    public int getLanguageSelect() {
        if (prefs == null) {
            return 0;
        }
        // Reads as 0 when no language has been stored.
        return prefs.getInt(LANGUAGE_SELECT, 0);
    }

    public void setLanguageSelect(int language) {
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(LANGUAGE_SELECT, language);
        editor.commit();
    }

    public String getRegisterRegionCode() {
        if (prefs == null) {
            return null;
        }
        return prefs.getString(REGISTER_REGION_CODE, "");
    }

    public void setRegisterRegionCode(String getRegisterRegionCode) {
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(REGISTER_REGION_CODE, getRegisterRegionCode);
        editor.commit();
    }

    public void setAuthSwitchState(int actor) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(AUTH_SWITCH_STATE, actor);
        editor.commit();
    }

    /**
     * Reads true until setRoomIsFirstShowGestureGift runs once, since that setter only ever writes
     * false.
     */
    public boolean getRoomIsFirstShowGestureGift() {
        return prefs.getBoolean(ROOM_IS_FIRST_SHOW_GESTURE_GIFT, true);
    }

    public void setRoomIsFirstShowGestureGift() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ROOM_IS_FIRST_SHOW_GESTURE_GIFT, false);
        editor.commit();
    }

    /**
     * A null Boolean is unboxed by putBoolean and throws NullPointerException.
     */
    public void setBoolean(String key,Boolean value){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key){
        // Absent keys read as true here, so a key never written counts as set, while the
        // permission getters below default to false instead.
        return prefs.getBoolean(key, true);
    }

    public boolean isProtocolAgreed() {
        return prefs.getBoolean(SP_KEY_LOGIN_PROTOCOL, false);
    }

    /** Time of the last price change, milliseconds as text; "" before the first. */
    public String getPriceSetTime() {
        return prefs.getString("PRICE_SET_TIME", "");
    }

    public void savePriceSetTime(long millis) {
        // Stored as decimal text, so 1700 becomes "1700"; the empty string returned before the
        // first save would make Long.parseLong throw NumberFormatException.
        prefs.edit().putString("PRICE_SET_TIME", String.valueOf(millis)).commit();
    }

    /** Whether the user was already asked for these permissions (read by PermissionUtils). */
    public boolean isCameraPermissionChecked() {
        // Each of these flags reads false until something stores true under its key.
        return prefs.getBoolean("CAMERA_PERMISSION_CHECKED", false);
    }

    public boolean isLocationPermissionChecked() {
        return prefs.getBoolean("LOCATION_PERMISSION_CHECKED", false);
    }

    public boolean isMicrophonePermissionChecked() {
        return prefs.getBoolean("MICROPHONE_PERMISSION_CHECKED", false);
    }

    public boolean isPhotoPermissionChecked() {
        return prefs.getBoolean("PHOTO_PERMISSION_CHECKED", false);
    }

    public boolean isStoragePermissionChecked() {
        return prefs.getBoolean("STORAGE_PERMISSION_CHECKED", false);
    }

}
