/*
 * Drives a proxy connection through the JNI adapter, reacting only to EventBus events on the main
 * thread and to its own main-looper Handler. A ProxyServerInfo triggers connect. A ConnectState
 * reports the outcome. An anchor or user login request is stored, then sent as a kernel command
 * while a 10-second heartbeat check is armed. A successful EventEnterRoom disarms that check.
 * Timeouts and errors post EventReConnect, which either asks for a new server when disconnected or
 * resends the stored login. The flags connected, connecting and pendingConnect, plus retryCount,
 * hold state across these handlers.
 */
package com.brirovio.sina.libcommon.internatianal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.valratia.activity.custom.MyApplication;

import com.brirovio.sina.libcommon.crs.internatianal.CrsAnchorProxy;
import com.brirovio.sina.libcommon.crs.internatianal.CrsExitRoom;
import com.brirovio.sina.libcommon.crs.internatianal.CrsProxyNetWorkError;
import com.brirovio.sina.libcommon.crs.internatianal.CrsUserProxy;
import com.brirovio.sina.libcommon.event.EventEnterRoom;
import com.brirovio.sina.libcommon.event.EventLog;
import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.RoomKernelThread;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.zhiboentity.ProxyServerInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InternationalProxyService implements Handler.Callback {
    /**
     * Message codes; 1 is the delayed reconnect, 2 the heartbeat timeout check.
     */
    private final static int TIMEOUT_CHECK_CLOSE = 1, TIMEOUT_CHECK = 2;
    /**
     * Room of the latest login request, reused by onUserExit when building the exit request.
     */
    private static int roomId;
    private static boolean proxyEnabled;
    private CrsAnchorProxy anchorProxy;
    /**
     * Bound to the main looper with this as the callback, so handleMessage runs on the same thread
     * as the MAIN-mode subscribers.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), this);
    private CrsUserProxy userProxy;
    private Context context = MyApplication.application;
    /**
     * True from a connect call until the next ConnectState or leave-room event;
     * onGetProxyServerInfo uses it to throttle connect calls.
     */
    private boolean connecting;
    /**
     * Chooses which stored request onReConnect resends; the most recent login handler to run sets
     * it.
     */
    private boolean userProxyMode;
    private boolean connected = false;
    /**
     * Set when a login or reconnect comes in while disconnected. The next successful ConnectState
     * schedules a reconnect, which replays the stored login.
     */
    private boolean pendingConnect = false;
    /**
     * Raised each time a heartbeat is armed and reset by setHeartbeat(false); the timeout check
     * treats 3 or more as a lost connection.
     */
    int retryCount = 0;
    long lastConnectTime;
    ProxyServerInfo proxyServerInfo;

    private InternationalProxyService() {
    }

    private void sendKernelCommand(int cmd, String param) {
        LogicCenter.getInstance().getJniAdapter().sendCrsRequest(cmd, param);
    }

    public static boolean isProxyEnabled() {
        return proxyEnabled;
    }

    /**
     * Posts EventReConnect at once and queues message 1 to post it again after 8 s. While message
     * 1 is still queued, calls do nothing, so bursts within 8 s collapse into one.
     */
    private void scheduleReconnect() {
        if (handler.hasMessages(TIMEOUT_CHECK_CLOSE)) {
            return;
        }
        handler.sendEmptyMessageDelayed(TIMEOUT_CHECK_CLOSE, 8000);
        EventBus.getDefault().post(new EventReConnect());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CrsAnchorProxy(CrsAnchorProxy proxy) {
        // 继承于message的字符串都设上语言和地区代码
        proxy.setLanguageId(MultiLanguageUtil.getInstance().getLanguageId());
        proxy.setRegionCode(MultiLanguageUtil.getInstance().getRegionCode());

        anchorProxy = proxy;
        userProxyMode = false;
        roomId = proxy.getRoomid();
        UtilLog.log("proxy", GsonTools.toJson(anchorProxy));
        // If not connected, the request is kept and replayed once the connection is up, rather
        // than sent now.
        if (!connected) {
            pendingConnect = true;
            scheduleReconnect();
            return;
        }
        EventBus.getDefault().post(new EventLog("代理服务：主播发起登录 " + anchorProxy.getRoomid(), true));
        // The heartbeat is armed before sending, so if no room-entry success arrives within 10 s,
        // the timeout check resends.
        setHeartbeat(true);
        sendKernelCommand(anchorProxy.getMsg(), GsonTools.toJson(anchorProxy));
    }

    public void setHeartbeat(boolean b) {
        // Any pending check is replaced, so only one timeout is ever queued. Example: three
        // unanswered sends bring retryCount to 3, the next check clears connected, and
        // EventReConnect then requests a new server instead of resending.
        if (b) {
            if (handler.hasMessages(TIMEOUT_CHECK)) {
                handler.removeMessages(TIMEOUT_CHECK);
            }
            // 计数并安排超时检查
            retryCount += 1;
            handler.sendEmptyMessageDelayed(TIMEOUT_CHECK, 10000);
        } else {
            // Disarms everything: the counter and both delayed messages.
            retryCount = 0;
            if (handler.hasMessages(TIMEOUT_CHECK_CLOSE)) {
                handler.removeMessages(TIMEOUT_CHECK_CLOSE);
            }
            if (handler.hasMessages(TIMEOUT_CHECK)) {
                handler.removeMessages(TIMEOUT_CHECK);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == TIMEOUT_CHECK_CLOSE) {
            UtilLog.log("proxy reconnect", "handleMessage msg.what == 1");
            EventBus.getDefault().post(new EventReConnect());
            return false;
        } else if (msg.what == TIMEOUT_CHECK) {// 超时检查，3次以上视为断开
            // Below 3, the check only posts EventReConnect, and onReConnect resends and raises the
            // count again.
            if (retryCount >= 3) {
                UtilLog.log("proxy", "MSG_TIMEOUT_CHECK 》 3");
                connected = false;
            }
            UtilLog.log("proxy reconnect", "handleMessage msg.what == 2");
            EventBus.getDefault().post(new EventReConnect());
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseClose(EventLeaveRoom close) {
        // connecting is cleared as well, so the next ProxyServerInfo connects at once without the
        // 10 s throttle.
        connected = false;
        connecting = false;
        LogicCenter.getInstance().getJniAdapter().disconnect();
    }

    /**
     * 代理服务器连接状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectState(ConnectState connectState) {
        UtilLog.log("proxy", "connect state: " + connectState.getConnected() + " time out:" + connectState.isTimeOut());
        connected = connectState.getConnected();
        connecting = false;
        // On a down report, the adapter is told to disconnect and any pending replay waits for a
        // later up report.
        if (!connected) {
            LogicCenter.getInstance().getJniAdapter().disconnect();
            return;
        }
        // The delayed reconnect is dropped because the connection is up; if a login is pending,
        // scheduleReconnect queues a fresh one.
        handler.removeMessages(TIMEOUT_CHECK_CLOSE);
        if (connected && pendingConnect) {
            scheduleReconnect();
            pendingConnect = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetProxyServerInfo(ProxyServerInfo proxyServerInfo) {
        // 收到请求服务器信息，开始链接
        if (proxyServerInfo.getCode() != 0) {
            scheduleReconnect();
            return;
        }
        EventBus.getDefault().post(new EventLog("代理服务: 开始连接" + proxyServerInfo.getInfo().getIp(), true));

        long now = System.currentTimeMillis();
        // The room kernel is started here if it is not yet initialized, before any connect call.
        if (!AppKernelManager.roomKernel.isInited()) {
            RoomKernelThread.startRoomKernel(context);
        }
        this.proxyServerInfo = proxyServerInfo;
        // An attempt younger than 10 s is left alone. An older one is disconnected first, and the
        // following connect then gets 500 instead of 0 as its third argument, since connecting is
        // still true when that argument is evaluated.
        if (connecting) {
            if (now - lastConnectTime < 10000) {
                return;
            }
            LogicCenter.getInstance().getJniAdapter().disconnect();
        }


        LogicCenter.getInstance().getJniAdapter().connect(proxyServerInfo.getInfo().getIp(), proxyServerInfo.getInfo().getPort(), connecting?500:0);

        connecting = true;
        // The time is taken after connect returns, so the 10 s window counts from the end of the
        // call.
        lastConnectTime = System.currentTimeMillis();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetErrorReconnect(EventReConnectEx crsProxyNetWorkError) {
        EventBus.getDefault().post(new EventLog("代理服务： 进房重连 ", true));
        scheduleReconnect();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProxyCrsError(CrsProxyNetWorkError crsProxyNetWorkError) {
        // Type 1000 only marks the link down, so the next EventReConnect requests a server. Type 4
        // disconnects and clears every queued message, including message 1, so that
        // scheduleReconnect is not blocked by its guard. Other types are ignored.
        switch (crsProxyNetWorkError.getType()) {
            case 1000:
                UtilLog.log("proxy", "networkerror1000");
                connected = false;
                break;
            case 4:
                LogicCenter.getInstance().getJniAdapter().disconnect();
                handler.removeCallbacksAndMessages(null);
                UtilLog.log("proxy", "networkerror4");
                scheduleReconnect();
                break;
        }

    }

    /**
     * @param enterRoom 进房返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProxyCrsError(EventEnterRoom enterRoom) {
        UtilLog.log("proxy", "EventEnterRoom 》 ret" + enterRoom.entered);
        // Success stops the heartbeat. Failure only logs, which leaves the armed check to trigger
        // a resend.
        if (enterRoom.entered) {
            EventBus.getDefault().post(new EventLog("代理服务： 进房成功， ", true));

            setHeartbeat(false);
        } else {
            EventBus.getDefault().post(new EventLog("代理服务： 进房失败 ", true));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReConnect(EventReConnect reconnect) {
        // When disconnected, a new server is requested and pendingConnect makes the stored login
        // replay after the connection comes up.
        if (!connected) {
            ProxyOp.requestProxyServer(context);
            pendingConnect = true;
            return;
        }
        // Nothing is sent if the request for the current mode was cleared by onUserExit or never
        // arrived.
        if (userProxyMode) {
            if (userProxy==null)
                return;
            setHeartbeat(true);
            UtilLog.log("proxy reconnect", GsonTools.toJson(userProxy));
            sendKernelCommand(userProxy.getMsg(), GsonTools.toJson(userProxy));
        } else {
            if (anchorProxy==null)
                return;
            setHeartbeat(true);
            UtilLog.log("proxy reconect", GsonTools.toJson(anchorProxy));
            sendKernelCommand(anchorProxy.getMsg(), GsonTools.toJson(anchorProxy));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserExit(EventExit exit) {
        // Runs only while a login is stored. Afterwards both are cleared, so later reconnects have
        // nothing to resend.
        if (anchorProxy == null && userProxy == null) {
            return;
        }
        InfoLocalUser localUser = AppKernelManager.localUser;
        // Uses the static roomId from the last login; exitFlag becomes 1 or 0.
        CrsExitRoom exitRoom = new CrsExitRoom(localUser.getAiUserId(), roomId, exit.exitFlag?1:0);
        EventBus.getDefault().post(new EventLog("代理服务：用户退出 " + exitRoom.getRoomid(), true));
        UtilLog.log("proxy", "user exit:"+ GsonTools.toJson(exitRoom));
        sendKernelCommand(exitRoom.getMsg(), GsonTools.toJson(exitRoom));
        anchorProxy = null;
        userProxy = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserProxy(CrsUserProxy proxy) {
        // 继承于message的字符串都设上语言和地区代码
        proxy.setLanguageId(MultiLanguageUtil.getInstance().getLanguageId());
        proxy.setRegionCode(MultiLanguageUtil.getInstance().getRegionCode());

        userProxy = proxy;
        userProxyMode = true;
        roomId = proxy.getRoomid();
        // Same deferral as the anchor path: while disconnected, the request is kept and replayed
        // after connecting.
        if (!connected) {
            pendingConnect = true;
            scheduleReconnect();
            return;
        }
        EventBus.getDefault().post(new EventLog("代理服务：用户发起登录 " + userProxy.getRoomid(), true));
        setHeartbeat(true);
        // proxyServerInfo is assigned only in onGetProxyServerInfo and is dereferenced here.
        UtilLog.log("proxy", proxyServerInfo.toString() + GsonTools.toJson(userProxy));
        sendKernelCommand(userProxy.getMsg(), GsonTools.toJson(userProxy));
    }
}
