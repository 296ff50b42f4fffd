/*
 * Opens the one SQLite database that both DAOs share and creates its user and message tables the
 * first time it is opened. get hands out a single helper per process, built on the application
 * context so that the static field holds no activity. The schema version is fixed at 1 and
 * onUpgrade is empty. As a result, a changed onCreate only reaches installs that have no database
 * yet.
 */
package com.brirovio.sina.libcommon.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brirovio.sina.libcommon.info.InfoLocalUser;

/**
 * The app's local database: the saved login user and the received system messages.
 */
class DbHelper extends SQLiteOpenHelper {
    /**
     * File name of the database; a different name opens a separate, empty database instead of the
     * existing one.
     */
    static final String DB_NAME = "zhibo.db";
    /**
     * SystemMessageDao uses this table name but writes its column names as string literals, so
     * they must match the columns built in onCreate.
     */
    static final String TABLE_MESSAGE = "system_message";

    private static DbHelper instance;

    /**
     * synchronized so that two threads making the first call at the same moment still get one
     * shared helper.
     */
    static synchronized DbHelper get(Context context) {
        if (instance == null) {
            instance = new DbHelper(context.getApplicationContext());
        }
        return instance;
    }

    private DbHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The user id column is the primary key, which lets LocalUserDao's replace-on-conflict
        // insert overwrite a saved user with the same id instead of adding a second row.
        db.execSQL("CREATE TABLE " + InfoLocalUser.TABLE_NAME + " ("
                + InfoLocalUser.VAR_AIUSERID + " INTEGER PRIMARY KEY, "
                + InfoLocalUser.VAR_PWD + " TEXT, "
                + InfoLocalUser.VAR_APSZNICKNAME + " TEXT, "
                + InfoLocalUser.VAR_AUSPHOTONUMBER + " INTEGER, "
                + InfoLocalUser.VAR_MBSEX + " INTEGER, "
                + InfoLocalUser.VAR_MLTOTALONLINETIME + " INTEGER, "
                + InfoLocalUser.VAR_MWBIRTHDAYYEAR + " INTEGER, "
                + InfoLocalUser.VAR_MBYBIRTHDAYMONTH + " INTEGER, "
                + InfoLocalUser.VAR_MBYBIRTHDAYDAY + " INTEGER, "
                + InfoLocalUser.VAR_MBYCOUNTRYD + " INTEGER, "
                + InfoLocalUser.VAR_MACPROVINCE + " TEXT, "
                + InfoLocalUser.VAR_MACCITY + " TEXT, "
                + InfoLocalUser.VAR_MACUSERINTRO + " TEXT, "
                + InfoLocalUser.VAR_MACUSEREMOTION + " TEXT, "
                + InfoLocalUser.VAR_MACUSERBLOODTYPE + " TEXT, "
                + InfoLocalUser.VAR_LOGINTIME + " INTEGER, "
                + InfoLocalUser.VAR_BIND_PHONE_NUM + " TEXT, "
                + InfoLocalUser.VAR_PHONE_NUM + " TEXT, "
                + InfoLocalUser.VAR_REALNAMECHEDK + " INTEGER, "
                + InfoLocalUser.VAR_COUNTRY_CODE + " TEXT, "
                + InfoLocalUser.VAR_LANGUAGE_CODE + " TEXT, "
                + InfoLocalUser.VAR_SIGN_TYPE + " INTEGER, "
                + InfoLocalUser.VAR_TOKEN + " TEXT)");
        // _id autoincrements and gives queryMessages its insertion order, and is_read starts at 0.
        // Nothing in the schema stops two rows having the same sys_msg_id and user_id; hasMessage
        // is the check callers have.
        db.execSQL("CREATE TABLE " + TABLE_MESSAGE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "user_id INTEGER, "
                + "sys_msg_id TEXT, "
                + "sys_msg_type TEXT, "
                + "sys_msg_content TEXT, "
                + "sys_msg_detail_url TEXT, "
                + "sys_msg_img_url TEXT, "
                + "sys_msg_time TEXT, "
                + "is_read INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
