/*
 * Singleton that owns the link to the chat proxy. init creates the game kernel and registers a
 * listener, and connect opens the link. The listener turns every received frame into an
 * EventReciveData posted on the default EventBus. When the kernel reports state 1, the class logs
 * in automatically as anchor or user, depending on the current profile, and announces the state.
 * Any other state is announced once and tears the connection down. init must run before connect or
 * send, because mJGameKernel is created there.
 */
package com.dravonia.vediochat.chat.logic;

import com.brirovio.sina.libcommon.sroom.GameProcess;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.dravonia.vediochat.chat.event.EventConnectState;
import com.dravonia.vediochat.chat.event.EventReciveData;
import com.dravonia.vediochat.chat.protecal.ChatAnchorLoginProxyRQ;
import com.dravonia.vediochat.chat.protecal.ChatAnchorUsrPtpRS;
import com.dravonia.vediochat.chat.protecal.ChatUserLoginProxyRQ;
import com.dravonia.vediochat.chat.protecal.ChatUserLoginProxyRS;
import com.dravonia.vediochat.chat.protecal.ChatUsrAnchorPtpRQ;
import com.dravonia.vediochat.chat.protecal.ProxyAnchorRidRS;
import com.dravonia.vediochat.settting.userinfo.VideoChatUserExS;
import com.dravonia.vediochat.settting.userinfo.beans.UserEx;

import org.greenrobot.eventbus.EventBus;

import norvitec.jroom.JGameKernel;

public class ChatLogic {
    static ChatLogic mainLogic;
    /**
     * Null until init runs; connect and send call into it directly.
     */
    JGameKernel mJGameKernel;
    /**
     * Taken from the noticeId of certain received messages; stays zero until one arrives.
     */
    private int mRoomId;
    private String mSessonid;
    /**
     * Ensures the user login request goes out at most once per connection; disconnect clears it.
     */
    private boolean isLogin = false;
    private boolean isConnected = false;
    private boolean isInited;
    /**
     * Stops repeated failure states from being posted again; disconnect clears it only when the
     * link had been reported connected.
     */
    private boolean isError;

    /**
     * Returns the one shared instance, creating it on the first call.
     */
    public static ChatLogic instance() {
        if (mainLogic == null) {
            mainLogic = new ChatLogic();
        }
        return mainLogic;
    }

    /**
     * Flattens the header fields and the JSON body into the kernel's send call; only the public
     * send calls it.
     */
    private void send(int nId, int scmd, int stype, int mtype, long uid, String msessionid, int noticeid, long reserve, String content) {
        UtilLog.print("game", "send_cmd = " + nId + "_" + content);
        mJGameKernel.sendCommonReqEx(nId, scmd, stype, mtype, uid, msessionid, noticeid, reserve, content);
    }

    /**
     * Any live link is torn down first. The outcome arrives later through onConnectState, not as a
     * return value.
     */
    public void connect(String ip, int port) {
        if (isConnected) {
            disconnect();
        }
        mJGameKernel.connect(ip, port);
    }

    /**
     * Does nothing unless a connection was reported; otherwise it drops sticky EventBus events,
     * resets the flags and closes the kernel.
     */
    public void disconnect() {
        UtilLog.print("game", "disconnect");
        if (isConnected) {
            EventBus.getDefault().removeAllStickyEvents();
            isConnected = false;
            isLogin = false;
            // Clearing isInited means the next init builds a fresh kernel and registers a new
            // listener.
            isInited = false;
            mJGameKernel.disconnect();
            isError = false;
        }
    }

    public int getRoomId() {
        return mRoomId;
    }

    public String getSessonid() {
        return mSessonid;
    }

    /**
     * Repeated calls are ignored until disconnect clears isInited.
     */
    public void init() {
        if (isInited) {
            return;
        }
        isInited = true;
        mJGameKernel = new JGameKernel();
        GameProcess.getInstance().setListner(new GameProcess.IListner() {
            boolean isFirstLogin;

            @Override
            public void onReciveProxyData(int nId, int scmd, int stype, long uid, int mtype, long sessionid, int nNoticeid, long lnmtable, long lszTable, String receivedata) {
            }

            @Override
            public void onReciveProxyDataEx(int nId, int scmd, int stype, byte mtype, long uid, String msessionid, int noticeId, long lnmtable, String receivedata) {
                UtilLog.log("game", "receive_cmd = " + nId + "_" + receivedata);
                // For received frames, noticeId fills the header's rid slot and lnmtable fills
                // reserve.
                ProtecalHead head = new ProtecalHead(nId, scmd, stype, mtype, uid, msessionid, noticeId, lnmtable);
                BaseProtecal baseProtecal = BaseProtecal.parse(nId, receivedata);
                EventReciveData reciveData = new EventReciveData(head, baseProtecal);
                // Posting happens before the switch below, so a subscriber run synchronously by
                // post still sees the previous session and room ids.
                EventBus.getDefault().post(reciveData);
                switch (nId) {
                    case ChatUsrAnchorPtpRQ.MSG:
                    case ChatAnchorUsrPtpRS.MSG:
                        // Call request and response frames set the session id, then fall through
                        // so they also take the room id from noticeId.
                        mSessonid = msessionid;
                        // fall through
                    case ProxyAnchorRidRS.MSG:
                    case ChatUserLoginProxyRS.MSG:
                        // For example, a ProxyAnchorRidRS frame with noticeId 42 sets mRoomId to
                        // 42 and leaves mSessonid unchanged.
                        mRoomId = noticeId;
                        break;
                }
            }

            @Override
            public void onConnectState(int state) {
                UtilLog.log("game", " onConnectState : " + state);
                // Only state 1 counts as success; every other value is handled as a failure.
                if (state == 1) {
                    isConnected = true;
                    VideoChatUserExS videoChatUserExS = VideoChatUserExS.getInstance();
                    UserEx userEx = videoChatUserExS.getSelfUserEx();
                    ProtecalHead head = null;
                    BaseProtecal baseProtecal = null;
                    if (userEx.isAnchor()) {
                        // The anchor and user login headers differ only in message id; the other
                        // fields are the same literals.
                        head = new ProtecalHead(ChatAnchorLoginProxyRQ.MSG, 1, ProtecalHead.STYPE_CHAT, 3, userEx.getUser_id(), "0", 4, 5L);
                        baseProtecal =
                                new ChatAnchorLoginProxyRQ(BaseProtecal.CHAT_PROXY_PLAMID, Integer.valueOf(ZhiboContext.PID), userEx.getToken(),
                                        userEx.getNick_name(), Integer.valueOf(userEx.getPhoto_num()), "", ZhiboContext.getMac(), 0, userEx.getBirthday(),
                                        userEx.getPlace(), 0f, 0f, MultiLanguageUtil.getInstance().getLanguage(), MultiLanguageUtil.getInstance().getCountry());
                    } else {

                        head = new ProtecalHead(ChatUserLoginProxyRQ.MSG, 1, ProtecalHead.STYPE_CHAT, 3, userEx.getUser_id(), "0", 4, 5L);
                        baseProtecal =
                                new ChatUserLoginProxyRQ(BaseProtecal.CHAT_PROXY_PLAMID, Integer.valueOf(ZhiboContext.PID), userEx.getToken(), userEx.getNick_name(),
                                        Integer.valueOf(userEx.getPhoto_num()), "", ZhiboContext.getMac(), 0, userEx.getBirthday(), userEx.getPlace(), 0f, 0f,
                                        MultiLanguageUtil.getInstance().getLanguage(), MultiLanguageUtil.getInstance().getCountry());
                    }
                    // Routed through the public send, where only a message with
                    // ChatUserLoginProxyRQ.MSG is subject to the isLogin guard.
                    send(head, baseProtecal);
                    EventConnectState eventConnectState = new EventConnectState(state);
                    EventBus.getDefault().post(eventConnectState);
                } else {
                    // Example: a failed first attempt posts its state and leaves isError true,
                    // because disconnect does nothing while unconnected, so further failures
                    // before a success are not posted. After a live link drops, disconnect resets
                    // isError to false.
                    if (!isError) {
                        EventConnectState eventConnectState = new EventConnectState(state);
                        EventBus.getDefault().post(eventConnectState);
                    }
                    isError = true;
                    disconnect();
                }
            }
        });
    }

    /**
     * Public entry for outgoing messages. A user login is sent at most once until disconnect
     * clears isLogin, and later attempts are dropped silently. Every other message is forwarded
     * unchecked.
     */
    public void send(ProtecalHead head, BaseProtecal baseProtecal) {
        if (baseProtecal.getMsg() == ChatUserLoginProxyRQ.MSG) {//登录
            if (isLogin) {
                return;
            }
            isLogin = true;
        }
        send(head.getnId(), head.getScmd(), head.getStype(), head.getMtype(), head.getUid(), head.getSid(), head.getRid(), head.getReserve(),
                baseProtecal.toJson());
    }


}
