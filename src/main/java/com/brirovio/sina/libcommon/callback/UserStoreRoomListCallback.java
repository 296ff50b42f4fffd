/*
 * Single hook receiving an untyped room array and an int count.
 */
package com.brirovio.sina.libcommon.callback;

public interface UserStoreRoomListCallback {
    void onRoomlist(Object objcRoomList[], int count);
}
