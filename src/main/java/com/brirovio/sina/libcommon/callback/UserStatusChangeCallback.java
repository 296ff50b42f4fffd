/*
 * Single hook receiving a user id and a one-byte status value.
 */
package com.brirovio.sina.libcommon.callback;

public interface UserStatusChangeCallback {
    void onStatusChg(long uid, byte statu);
}
