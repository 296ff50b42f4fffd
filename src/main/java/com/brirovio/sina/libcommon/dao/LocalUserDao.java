/*
 * Maps the saved login user between InfoLocalUser objects and rows of the user table in the shared
 * database. Writes go through toValues and replace any row with the same user id. Reads walk every
 * row, newest login first, and rebuild each user through fromCursor. Booleans are stored as 1 or
 * 0. Both mapping methods must name the same columns that onCreate creates, because getColumnIndex
 * returns -1 for a column the table lacks.
 */
package com.brirovio.sina.libcommon.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brirovio.sina.libcommon.info.InfoLocalUser;

import java.util.ArrayList;

/**
 * Rows of the saved login user (table infolocaluser, columns named by InfoLocalUser.VAR_*).
 */
public class LocalUserDao {
    /**
     * Shared helper; every call fetches the database from it, so this class keeps no connection of
     * its own.
     */
    private final DbHelper helper;

    /**
     * Package-private, so code outside this package gets an instance only through DaoManager.init.
     */
    LocalUserDao(DbHelper helper) {
        this.helper = helper;
    }

    /**
     * With a null where clause, every saved user row is deleted.
     */
    public void deleteAll() {
        helper.getWritableDatabase().delete(InfoLocalUser.TABLE_NAME, null, null);
    }

    /**
     * CONFLICT_REPLACE is keyed on the user id primary key. For example, saving user 42 again with
     * a new login time and token replaces the old row, and the table still holds one row for 42.
     */
    public void insert(InfoLocalUser user) {
        helper.getWritableDatabase().insertWithOnConflict(InfoLocalUser.TABLE_NAME, null, toValues(user),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Same write as insert; both names reach the replace-on-conflict path.
     */
    public void save(InfoLocalUser user) {
        insert(user);
    }

    public ArrayList<InfoLocalUser> queryAll() {
        ArrayList<InfoLocalUser> users = new ArrayList<>();
        // Sorted by login time, descending, so index 0 of the result is the user who logged in
        // most recently.
        Cursor cursor = helper.getReadableDatabase().query(InfoLocalUser.TABLE_NAME, null, null, null, null, null,
                InfoLocalUser.VAR_LOGINTIME + " DESC");
        // An empty table gives an empty list, never null; the finally block closes the cursor even
        // if fromCursor throws.
        try {
            while (cursor.moveToNext()) {
                users.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return users;
    }

    /**
     * Column order here does not matter, but every key must be a column that onCreate created.
     */
    private static ContentValues toValues(InfoLocalUser user) {
        ContentValues values = new ContentValues();
        values.put(InfoLocalUser.VAR_AIUSERID, user.getAiUserId());
        values.put(InfoLocalUser.VAR_PWD, user.getPassword());
        values.put(InfoLocalUser.VAR_APSZNICKNAME, user.getApszNickName());
        values.put(InfoLocalUser.VAR_AUSPHOTONUMBER, user.getAusPhotoNumber());
        // The sex flag and the real-name flag are both written as 1 or 0; fromCursor reads back
        // true only for exactly 1.
        values.put(InfoLocalUser.VAR_MBSEX, user.isMbSex() ? 1 : 0);
        values.put(InfoLocalUser.VAR_MLTOTALONLINETIME, user.getMlTotalOnlineTime());
        values.put(InfoLocalUser.VAR_MWBIRTHDAYYEAR, user.getMwBirthdayYear());
        values.put(InfoLocalUser.VAR_MBYBIRTHDAYMONTH, user.getMbyBirthdayMonth());
        values.put(InfoLocalUser.VAR_MBYBIRTHDAYDAY, user.getMbyBirthdayDay());
        values.put(InfoLocalUser.VAR_MBYCOUNTRYD, user.getMbyCountry());
        values.put(InfoLocalUser.VAR_MACPROVINCE, user.getMacProvince());
        values.put(InfoLocalUser.VAR_MACCITY, user.getMacCity());
        values.put(InfoLocalUser.VAR_MACUSERINTRO, user.getMacUserIntro());
        values.put(InfoLocalUser.VAR_MACUSEREMOTION, user.getMacUserEmotion());
        values.put(InfoLocalUser.VAR_MACUSERBLOODTYPE, user.getMacUserBloodType());
        values.put(InfoLocalUser.VAR_LOGINTIME, user.getLoginTime());
        values.put(InfoLocalUser.VAR_BIND_PHONE_NUM, user.getBindPhone());
        values.put(InfoLocalUser.VAR_PHONE_NUM, user.getPhone());
        values.put(InfoLocalUser.VAR_REALNAMECHEDK, user.isBang() ? 1 : 0);
        values.put(InfoLocalUser.VAR_COUNTRY_CODE, user.getCountryCode());
        values.put(InfoLocalUser.VAR_LANGUAGE_CODE, user.getLanguageCode());
        values.put(InfoLocalUser.VAR_SIGN_TYPE, user.getSignType());
        values.put(InfoLocalUser.VAR_TOKEN, user.getToken());
        return values;
    }

    private static InfoLocalUser fromCursor(Cursor c) {
        InfoLocalUser user = new InfoLocalUser();
        user.setAiUserId(c.getLong(c.getColumnIndex(InfoLocalUser.VAR_AIUSERID)));
        user.setPassword(c.getString(c.getColumnIndex(InfoLocalUser.VAR_PWD)));
        user.setApszNickName(c.getString(c.getColumnIndex(InfoLocalUser.VAR_APSZNICKNAME)));
        user.setAusPhotoNumber(c.getInt(c.getColumnIndex(InfoLocalUser.VAR_AUSPHOTONUMBER)));
        // Any stored value other than 1 maps to false.
        user.setMbSex(c.getInt(c.getColumnIndex(InfoLocalUser.VAR_MBSEX)) == 1);
        user.setMlTotalOnlineTime(c.getInt(c.getColumnIndex(InfoLocalUser.VAR_MLTOTALONLINETIME)));
        user.setMwBirthdayYear(c.getInt(c.getColumnIndex(InfoLocalUser.VAR_MWBIRTHDAYYEAR)));
        // Month, day and country are narrowed to byte on the way back, so values outside -128..127
        // wrap; for example, a stored 200 comes back as -56.
        user.setMbyBirthdayMonth((byte) c.getInt(c.getColumnIndex(InfoLocalUser.VAR_MBYBIRTHDAYMONTH)));
        user.setMbyBirthdayDay((byte) c.getInt(c.getColumnIndex(InfoLocalUser.VAR_MBYBIRTHDAYDAY)));
        user.setMbyCountry((byte) c.getInt(c.getColumnIndex(InfoLocalUser.VAR_MBYCOUNTRYD)));
        user.setMacProvince(c.getString(c.getColumnIndex(InfoLocalUser.VAR_MACPROVINCE)));
        user.setMacCity(c.getString(c.getColumnIndex(InfoLocalUser.VAR_MACCITY)));
        user.setMacUserIntro(c.getString(c.getColumnIndex(InfoLocalUser.VAR_MACUSERINTRO)));
        user.setMacUserEmotion(c.getString(c.getColumnIndex(InfoLocalUser.VAR_MACUSEREMOTION)));
        user.setMacUserBloodType(c.getString(c.getColumnIndex(InfoLocalUser.VAR_MACUSERBLOODTYPE)));
        user.setLoginTime(c.getLong(c.getColumnIndex(InfoLocalUser.VAR_LOGINTIME)));
        user.setBindPhone(c.getString(c.getColumnIndex(InfoLocalUser.VAR_BIND_PHONE_NUM)));
        user.setPhone(c.getString(c.getColumnIndex(InfoLocalUser.VAR_PHONE_NUM)));
        user.setBang(c.getInt(c.getColumnIndex(InfoLocalUser.VAR_REALNAMECHEDK)) == 1);
        user.setCountryCode(c.getString(c.getColumnIndex(InfoLocalUser.VAR_COUNTRY_CODE)));
        user.setLanguageCode(c.getString(c.getColumnIndex(InfoLocalUser.VAR_LANGUAGE_CODE)));
        user.setSignType(c.getInt(c.getColumnIndex(InfoLocalUser.VAR_SIGN_TYPE)));
        user.setToken(c.getString(c.getColumnIndex(InfoLocalUser.VAR_TOKEN)));
        return user;
    }
}
