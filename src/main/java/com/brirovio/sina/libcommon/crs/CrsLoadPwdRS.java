/*
 * Response 5482 exposing the uid, lock flag and room password through getters only.
 */
package com.brirovio.sina.libcommon.crs;

public class CrsLoadPwdRS extends CRSBase {
    public final static int CRS_MSG = 5482;

    @Override
    public int getMsg() {
        return CRS_MSG;
    }
    //"uid","roomid",roompwd:"房间密码"
    private long uid ;
    private int isLock;
    public long getUid() {
        return uid;
    }

    /**
     * True only when isLock is exactly 1; 0, 2 or any other value reads as unlocked.
     */
    public boolean isLock() {
        return isLock==1;
    }

    public String getRoomPwd() {
        return roomPwd;
    }

    private String roomPwd;
}
