/*
 * Three login-outcome hooks; RoomLoginBin implements them and registers itself with BaseProcess.
 */
package com.brirovio.sina.libcommon.callback;

public interface UserLoginRoomCallback {
    void onLoginFailed(int index, Object buf);
    void onLoginSucc();
    void onLoginTimeOut(int index);
}
