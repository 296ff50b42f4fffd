// Stand-in for xUtils 2 (com.lidroid.xutils, not on Maven Central): only the members this app calls.
package com.lidroid.xutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/** Opens (creating if needed) the SQLite database file dbName in dbDir. */
public class DbUtils {
    private final SQLiteDatabase database;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static DbUtils create(Context context, String dbDir, String dbName) {
        File dir = new File(dbDir);
        dir.mkdirs();
        return new DbUtils(SQLiteDatabase.openOrCreateDatabase(new File(dir, dbName), null));
    }
}
