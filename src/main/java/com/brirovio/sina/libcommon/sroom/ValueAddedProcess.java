/*
 * Receives value-added room events through IValueAddedProcess and relays each one, with its
 * arguments unchanged and in the same order, to the RoomMsgCallback stored in _roomMsgCallback.
 * One lazily created instance is shared through getInstance, so the callback assigned to that
 * public field receives every event, and assigning another replaces it. While the field is null,
 * every handler returns without doing anything, so events that arrive before a callback is set are
 * dropped, not queued. Deprecated handlers and some loudspeaker handlers are empty and never reach
 * the callback.
 */
package com.brirovio.sina.libcommon.sroom;

import com.brirovio.sina.libcommon.callback.RoomMsgCallback;

import norvitec.iroom.IValueAddedProcess;

public class ValueAddedProcess implements IValueAddedProcess {


    private static final String TAG = "ValueAddedProcess";
    private static ValueAddedProcess valueAddedProcess;

    private ValueAddedProcess() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * event source and the callback field are shared.
     */
    public static ValueAddedProcess getInstance() {
        if (valueAddedProcess == null) {
            valueAddedProcess = new ValueAddedProcess();
        }
        return valueAddedProcess;
    }


    @Override
    public void onAwardPropInfo(int taskId, long targetId, String targetNick, int price, int valid, int biglent, Object[] columnlist) {
        // Like every forwarding handler here, the null check keeps an event that arrives before a
        // callback is assigned from throwing.
        if (null != _roomMsgCallback) {
            _roomMsgCallback.onAwardPropInfo(taskId, targetId, targetNick, price, valid, biglent, columnlist);
        }

    }

    @Override
    public void onAwardPropNotify(int taskId, long roomid, String nikename, int price, int valid, int biglent, Object[] columnlist) {
        if (null != _roomMsgCallback) {
            _roomMsgCallback.onAwardPropNotify(taskId, roomid, nikename, price, valid, biglent, columnlist);

        }
    }

    @Override
    public void onAwardPropNotifyJson(long userId, String nickName, long roomId, String roomName, int propCategoryId, String propCategoryName, int propId, String propName, String price, int diamond) {
        if (null != _roomMsgCallback) {
            _roomMsgCallback.onAwardPropNotifyJson(userId, nickName, roomId, roomName, propCategoryId, propCategoryName, propId, propName, price, diamond);
        }
    }

    @Override
    public void onBalanceNotify(long balance) {
        if (null != _roomMsgCallback) {
            _roomMsgCallback.onBalanceNotify(balance);
        }
    }

    /**
     * Left empty, so deprecated big-gift events are not forwarded; only onBigGiftNotifyEx below
     * reaches the callback.
     */
    @Override
    @Deprecated
    public void onBigGiftNotify(Object o) {

    }

    @Override
    public void onBigGiftNotifyEx(Object object) {
        if (null != _roomMsgCallback) {
            _roomMsgCallback.onBigGiftNotifyEx(object);
        }
    }

    /**
     * Left empty; only the Ex variant, which also carries roomName, is forwarded.
     */
    @Override
    @Deprecated
    public void onFireWorksNotify(long userid, String nikename, int backgroud, int fadeout, long roomID) {

    }

    @Override
    public void onFireWorksNotifyEx(long userid, String nikename, int backgroud, int fadeout, long roomID, String roomName) {
        if (null != _roomMsgCallback) {
            _roomMsgCallback.onFireWorksNotifyEx(userid, nikename, backgroud, fadeout, roomID, roomName);
        }
    }

    /**
     * Left empty; gift events reach the callback only through onGiftNotifyEx or onGiftNotifyJson.
     */
    @Override
    @Deprecated
    public void onGiftNotify(long consumeruid, long giftuid, int flag, String propName, int levelup, int giftid, int giftcnt, int bexspend, int money) {

    }

    /**
     * Passes all thirteen arguments in the declared order, including both path strings and the
     * type byte, so the callback's parameters must keep the same order.
     */
    @Override
    public void onGiftNotifyEx(long consumerUid, long giftUid, int flag, String propName,
                               int propcnt, int levelup, int inscreen, int pos,
                               int giftId, final String xmlpath, final String rawpath,
                               final byte type, final String send) {
        if (null != _roomMsgCallback) {
            _roomMsgCallback.onGiftNotifyEx(consumerUid, giftUid, flag, propName, propcnt, levelup, inscreen, pos, giftId, xmlpath, rawpath, type, send);
        }
    }

    /**
     * Same forwarding as onGiftNotifyEx, with diamond appended as the last argument.
     */
    @Override
    public void onGiftNotifyJson(long consumerUid, long giftUid, int flag, String propName,
                                 int propcnt, int levelup, int inscreen, int pos,
                                 int giftId, final String xmlpath, final String rawpath,
                                 final byte type, final String send, int diamond) {
        if (null != _roomMsgCallback) {
            _roomMsgCallback.onGiftNotifyJson(consumerUid, giftUid, flag, propName, propcnt, levelup, inscreen, pos, giftId, xmlpath, rawpath, type, send, diamond);
        }
    }

    @Override
    public void onLiveShowBigGiftNotify(Object object) {
        if (null != _roomMsgCallback) {
            _roomMsgCallback.onLiveShowBigGiftNotify(object);
        }
    }

    @Override
    public void onLiveShowLevelExpChangeNotify(short level, long uid, String nikename, int curexp, int type, long roomid, short addmedals) {
        if (null != _roomMsgCallback) {
            _roomMsgCallback.onLiveShowLevelExpChangeNotify(level, uid, nikename, curexp, type, roomid, addmedals);
        }
    }

    @Override
    public void onLiveShowMoneyChangeNotify(String info) {
        if (null != _roomMsgCallback) {
            _roomMsgCallback.onLiveShowMoneyChangeNotify(info);
        }
    }

    /**
     * 超级聊天室
     */
    @Override
    public void onLiveShowSuperChatMessage(Object object) {
        if (null != _roomMsgCallback) {
            _roomMsgCallback.onLiveShowSuperChatMessage(object);
        }
    }

    /**
     * Left empty; loudspeaker messages reach the callback only through onLoudSpeakerNotify_2011.
     */
    @Override
    public void onLoudSpeakerNotify(Object o) {

    }

    @Override
    public void onLoudSpeakerNotify_2011(Object object) {
        if (null != _roomMsgCallback) {
            _roomMsgCallback.onLoudSpeakerNotify_2011(object);
        }
    }

    /**
     * Left empty, so loudspeaker send results are not forwarded to the callback.
     */
    @Override
    public void onLoudSpeakerResult(byte oflag, String content) {

    }

    /**
     * Passes the operation type, error data and error code through untouched; interpreting them is
     * left to the callback.
     */
    @Override
    public void onSendGiftResult(byte _optype, long _errdata, int _errcode, String s, int price) {
        if (null != _roomMsgCallback) {
            _roomMsgCallback.onSendGiftResult(_optype, _errdata, _errcode, s, price);
        }
    }

    @Override
    public void onSendLikeNotify(long roomid) {
        if (null != _roomMsgCallback) {
            _roomMsgCallback.onSendLikeNotify(roomid);
        }
    }

    /**
     * Read by every handler on each call, so setting it to null stops delivery and setting a new
     * callback redirects all later events.
     */
    public RoomMsgCallback _roomMsgCallback;
}
