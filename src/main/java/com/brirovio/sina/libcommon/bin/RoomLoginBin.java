/*
 * Receives room login results from BaseProcess, which this object registers itself with on
 * construction, and handles logout. Each result is posted to EventBus and forwarded through hook
 * to a JNICallBackManager supplied via setJniCallBackManager. Until that manager is set,
 * forwarding does nothing. Logout goes through the BinManager to close media and release the
 * handler on the RoomInBin, then resets the local user's power and logs out of the kernel.
 */
package com.brirovio.sina.libcommon.bin;

import android.os.Handler;

import com.brirovio.sina.libcommon.callback.UserLoginRoomCallback;
import com.brirovio.sina.libcommon.event.EventEnterRoom;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.info.InfoRoomLocal;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.sroom.BaseProcess;
import com.brirovio.sina.libcommon.utils.UtilLog;

import java.nio.charset.StandardCharsets;

import org.greenrobot.eventbus.EventBus;

public class RoomLoginBin implements UserLoginRoomCallback {
    private static final String TAG = "RoomLoginBin";
    public static final  /**
     * 失败
     */
    int MSG_ROOM_LOGIN_FAIL = 201;
    /**
     * 超时
     */
    public static final int MSG_ROOM_LOGIN_TIMEOUT = 202;
    /**
     * 成功
     */
    public static final int MSG_ROOM_LOGIN_SUC = 203;
    /**
     * 登出房间
     */
    public static final int MSG_ROOM_LOGOUT = 204;

    private final BinManager _manager;
    private JNICallBackManager mJniCallBackManager;

    /**
     * 初始化，并设置接口
     *
     * @param manager
     */
    public RoomLoginBin(BinManager manager) {
        _manager = manager;
        // Overwrites any earlier registration, so the most recently constructed instance receives
        // BaseProcess login callbacks.
        BaseProcess.getInstance()._userLoginRoomCallback = RoomLoginBin.this;
    }

    /**
     * Returns false without dispatching when no manager is set; otherwise returns what
     * dispatchDelayed reports.
     */
    public boolean hook(int MSG, Object obj, boolean send2ui, int nDelay) {
        if (mJniCallBackManager == null)
            return false;
        return mJniCallBackManager.dispatchDelayed(MSG, obj, send2ui, nDelay);
    }

    /**
     * 登出房间（或直播间）
     */
    public void logoutRoom(InfoRoomLocal room) {
        long startTime = System.currentTimeMillis();
        Constant.isBackFromRoom = false;
        // These run before the null-user check, so media is closed and the handler released even
        // when there is no local user.
        _manager._roomInBin.closeMedia();
        _manager._roomInBin.releaseHandler();

        InfoLocalUser localUser = AppKernelManager.localUser;
        if (localUser == null) {
            return;
        }

        localUser.setMbyPower((short) 0);

        // A null room skips the kernel logout and the clear, but the elapsed time is still logged.
        if (null != room) {
            AppKernelManager.baseKernel.logOut((int) room.getId());
            room.clear();
        }
        long endTime = System.currentTimeMillis();
        // Elapsed milliseconds divided by 1000 gives seconds: 1500 ms logs 1.5.
        UtilLog.logInfo(TAG, "2015.9.29------ logoutRoom time：" + ((double) (endTime - startTime)) / (double) 1000);
    }

    /**
     * 登出房间(handler)
     *
     * @param handler
     */
    public void logoutRoom(final Handler handler) {
        // The worker thread only posts to the handler, so the logout itself and the logout message
        // run on the handler's thread. They leave the room of this call: a login started before they run has
        // saved its own room, whose password stays.
        final InfoRoomLocal room = AppKernelManager.localUser == null ? null : AppKernelManager.localUser.getInfoRoom();
        new Thread() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        UtilLog.logInfo(TAG, "logoutRoom (hander) called ");
                        logoutRoom(room);
                        // Runs after logoutRoom returns on the handler's thread, so the logout
                        // message follows a finished logout.
                        hook(MSG_ROOM_LOGOUT, "", true, 200);
                    }
                });
            }

            ;
        }.start();
    }

    @Override
    public void onLoginFailed(int reason, Object buf) {
        UtilLog.logInfo("Login", "onLoginFailed ********************");
        // The failure event is posted before decoding, so subscribers hear of it even if buf is
        // not a byte array and the cast throws ClassCastException.
        EventBus.getDefault().post(new EventEnterRoom(false));
        // 数据 失败 原因
        String message;
        message = new String((byte[]) buf, StandardCharsets.UTF_8);
        // The reason, the decoded text and the constant 1 travel together as one Object array.
        hook(MSG_ROOM_LOGIN_SUC, new Object[]{reason, message, 1}, false, 5);
    }

    @Override
    public void onLoginSucc() {
        EventBus.getDefault().post(new EventEnterRoom(true));
        UtilLog.logInfo("Login", "onLoginSucc ********************");
        // 数据 成功
        hook(MSG_ROOM_LOGIN_SUC, null, true, 0);
    }

    @Override
    public void onLoginTimeOut(int index) {
        // 排队 计数
        hook(MSG_ROOM_LOGIN_TIMEOUT, index, true, 5);
    }

    public void setJniCallBackManager(JNICallBackManager mJniCallBackManager) {
        this.mJniCallBackManager = mJniCallBackManager;
    }

}
