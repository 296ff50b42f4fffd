/*
 * Lazily created, process-wide holder for the user DAO; init must run with a Context before
 * daoUser is read, because the field stays null until then.
 */
package com.brirovio.sina.libcommon.dao;

import android.content.Context;

public class DaoManager {
    private static DaoManager instance;

    public LocalUserDao daoUser;

    public static synchronized DaoManager getInstance() {
        if (instance == null) {
            instance = new DaoManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Repeated init calls keep the first DAO, so later contexts are ignored.
        if (daoUser == null) {
            daoUser = new LocalUserDao(DbHelper.get(context));
        }
    }
}
