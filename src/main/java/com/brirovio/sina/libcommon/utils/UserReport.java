/*
 * Writes each report as one info line through UtilLog under the tag. Every public share method
 * passes its fixed platform number to the private share helper, which puts the room and user ids
 * into the line.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;

/**
 * The user's basic report (0 services started after a login, 2 logout) and shares, a share with
 * its platform (0 WeChat, 1 Moments, 2 QQ, 3 Weibo, 4 Facebook, 5 Twitter, 6 copied link). The
 * report server's address is not in the first commit (the statistics FengBoTrackUtils sends
 * are separate), so they go to the log.
 */
public class UserReport {

    private static final String TAG = "UserReport";

    /**
     * type is written as given; no value is checked or rejected.
     */
    public static void sendBasicReport(Context context, int type) {
        UtilLog.logInfo(TAG, "basic report type=" + type);
    }

    /**
     * e.g. platform 2, room 123, user 45 logs "share platform=2 room=123 user=45".
     */
    private static void share(int platform, long roomId, long userId) {
        UtilLog.logInfo(TAG, "share platform=" + platform + " room=" + roomId + " user=" + userId);
    }

    public static void reportShareTypeZero(Context context, long roomId, long userId) {
        share(0, roomId, userId);
    }

    public static void reportShareTypeOneAlt(Context context, long roomId, long userId) {
        share(1, roomId, userId);
    }

    public static void reportShareTypeTwo(Context context, long roomId, long userId) {
        share(2, roomId, userId);
    }

    public static void reportShareTypeThree(Context context, long roomId, long userId) {
        share(3, roomId, userId);
    }

    public static void reportShareTypeOne(Context context, long roomId, long userId) {
        share(4, roomId, userId);
    }

    public static void reportShareTypeTwoAlt(Context context, long roomId, long userId) {
        share(5, roomId, userId);
    }

    public static void reportShare(Context context, long roomId, long userId) {
        share(6, roomId, userId);
    }
}
