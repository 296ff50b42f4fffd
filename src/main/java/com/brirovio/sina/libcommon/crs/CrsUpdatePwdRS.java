/*
 * Immutable message holding a uid, a lock flag and a room password, all fixed by the constructor;
 * getMsg always returns CRS_MSG.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsUpdatePwdRS extends CRSBase {
    public static final int CRS_MSG = 5480;

    private final long uid;
    private final int isLock;
    private final String roomPwd;

    public CrsUpdatePwdRS(long uid, boolean isLock, String roomPwd) {
        this.uid = uid;
        // The boolean is stored as an int: 1 for true and 0 for false.
        this.isLock = isLock ? 1 : 0;
        this.roomPwd = roomPwd;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
}
