/*
 * Stores system messages per user in the shared message table and answers questions about them.
 * Only hasMessage guards against duplicates, because the table accepts a repeated message id. New
 * rows start unread. countMessages splits a user's rows by the read flag, updateReadStatus sets
 * that flag on all of a user's rows at once, and queryMessages returns the rows oldest first.
 */
package com.brirovio.sina.libcommon.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.brirovio.sina.libcommon.info.SystemMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * System messages stored per user, with a read flag.
 */
public class SystemMessageDao {
    private final DbHelper helper;

    public SystemMessageDao(Context context) {
        helper = DbHelper.get(context);
    }

    /**
     * Counts the matching rows instead of loading them; returns true when at least one row has
     * this message id for this user.
     */
    public boolean hasMessage(String msgId, long userId) {
        return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), DbHelper.TABLE_MESSAGE,
                "sys_msg_id = ? AND user_id = ?", new String[]{msgId, String.valueOf(userId)}) > 0;
    }

    /**
     * Always stored as unread. SystemMessage's title has no column, so it is never saved.
     */
    public void insertMessage(SystemMessage message, long userId) {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("sys_msg_id", message.getSys_msg_id());
        values.put("sys_msg_type", message.getSys_msg_type());
        values.put("sys_msg_content", message.getSys_msg_content());
        values.put("sys_msg_detail_url", message.getSys_msg_detail_url());
        values.put("sys_msg_img_url", message.getSys_msg_img_url());
        values.put("sys_msg_time", message.getSys_msg_time());
        values.put("is_read", 0);
        helper.getWritableDatabase().insert(DbHelper.TABLE_MESSAGE, null, values);
    }

    /**
     * read selects which side is counted. For example, with 3 unread and 2 read rows for a user,
     * false gives 3 and true gives 2.
     */
    public long countMessages(long userId, boolean read) {
        return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), DbHelper.TABLE_MESSAGE,
                "user_id = ? AND is_read = ?", new String[]{String.valueOf(userId), read ? "1" : "0"});
    }

    /**
     * Changes every message of the user, not just one; this class has no per-message update.
     */
    public void updateReadStatus(long userId, boolean read) {
        ContentValues values = new ContentValues();
        values.put("is_read", read ? 1 : 0);
        helper.getWritableDatabase().update(DbHelper.TABLE_MESSAGE, values, "user_id = ?",
                new String[]{String.valueOf(userId)});
    }

    public List<SystemMessage> queryMessages(long userId) {
        List<SystemMessage> messages = new ArrayList<>();
        // Ordered by the autoincrement _id, which is insertion order. The is_read value is not
        // copied into the returned objects.
        Cursor cursor = helper.getReadableDatabase().query(DbHelper.TABLE_MESSAGE, null, "user_id = ?",
                new String[]{String.valueOf(userId)}, null, null, "_id ASC");
        try {
            while (cursor.moveToNext()) {
                SystemMessage message = new SystemMessage();
                message.setSys_msg_id(cursor.getString(cursor.getColumnIndex("sys_msg_id")));
                message.setSys_msg_type(cursor.getString(cursor.getColumnIndex("sys_msg_type")));
                message.setSys_msg_content(cursor.getString(cursor.getColumnIndex("sys_msg_content")));
                message.setSys_msg_detail_url(cursor.getString(cursor.getColumnIndex("sys_msg_detail_url")));
                message.setSys_msg_img_url(cursor.getString(cursor.getColumnIndex("sys_msg_img_url")));
                message.setSys_msg_time(cursor.getString(cursor.getColumnIndex("sys_msg_time")));
                messages.add(message);
            }
        } finally {
            cursor.close();
        }
        return messages;
    }
}
