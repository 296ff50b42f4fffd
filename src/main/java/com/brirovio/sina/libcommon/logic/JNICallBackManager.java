/*
 * Routes kernel callback messages to one listener per integer message type and runs them on the
 * Handler of the thread that built the manager. bind or bindWithFlags registers this manager with
 * the room-in and room bins. unbind detaches those bins but keeps the listeners, while stop also
 * clears the listeners. dispatchDelayed first drops message kinds the user has shielded through
 * MsgShieldInfo, then posts the matching listener with an optional delay.
 */
package com.brirovio.sina.libcommon.logic;

import android.os.Handler;

import com.brirovio.sina.libcommon.bin.BinManager;
import com.brirovio.sina.libcommon.bin.RoomInBin;
import com.brirovio.sina.libcommon.bin.RoomLoginBin;
import com.brirovio.sina.libcommon.crs.CrsAuchorLogin;
import com.brirovio.sina.libcommon.crs.CrsPCHuTongMsgBroadcast;
import com.brirovio.sina.libcommon.crs.CrsSuperDanmuBroadcast;
import com.brirovio.sina.libcommon.crs.CrsSystemNote;
import com.brirovio.sina.libcommon.crs.CrsSystemNoteNew;
import com.brirovio.sina.libcommon.crs.req.SuperUtilRQ;
import com.brirovio.sina.libcommon.zhiboentity.MsgShieldInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * <p><b>Summary：</b>
 * JNI回调监听消息中间层
 * </p>
 */
public class JNICallBackManager {
    /**
     * Uses the constructing thread's Looper, so every listener runs on that thread;
     * removeCallbacksAndMessages(null) cancels deliveries still pending.
     */
    private final Handler handler = new Handler();
    /**
     * Holds one listener per type; registering a type again replaces the earlier listener.
     */
    private final Map<Integer,IJNIListner> listeners = new HashMap<Integer,IJNIListner>();
    boolean connected;
    /**
     * When false, dispatch drops every message and returns false, before any shielding check or
     * lookup.
     */
    boolean enabled = true;
    /**
     * 注销回调listener.
     */
    public void unbind(){
        // Cancels deliveries that were posted but have not run, then detaches both bins; the
        // listener map stays intact, so a later bind reuses it.
        handler.removeCallbacksAndMessages(null);
        BinManager.getInstance()._roomInBin.setJniCallBackManager(null, true, false, false);//注销底层消息回调
        BinManager.getInstance()._roomBin.setJniCallBackManager(null);//注销底层消息回调
    }
    /**
     * 注册回调listener.
     */
    public void registerListener(IJNIListner listner){
        // The one-argument form always registers for MSG_MANAGER_ADMIN_OP_NOTIFY.
        putListener(RoomInBin.MSG_MANAGER_ADMIN_OP_NOTIFY, listner);
    }
    /**
     * Registers a room's listener for one message type, also before the connection is bound (the room registers
     * its own while it is being opened); stop() still clears it.
     */
    public void registerListener(Integer msgType, IJNIListner listner){
        listeners.put(msgType, listner);
    }
    /**
     * 移除回调listener.
     */
    public void removeListener(Integer msgType){
        listeners.remove(msgType);
    }
    public void bind(final boolean wayEnter) {
        // bind turns chat forwarding on and gift forwarding off in the room-in bin.
        bindWithFlags(wayEnter, true, false);
    }
    
    public void bindWithFlags(final boolean wayEnter, final boolean chat, final boolean gift) {
        connected = true;
        BinManager.getInstance()._roomInBin.setJniCallBackManager(this, wayEnter, chat, gift);
        BinManager.getInstance()._roomBin.setJniCallBackManager(this);
    }

    public boolean putListener(Integer msgType , IJNIListner listener){
        // Also kept while the manager is not bound yet: a room registers its listeners before its
        // allocation binds the connection. stop() still clears them.
        // Returns true only when no listener was registered for that type before.
        return listeners.put(msgType, listener) == null;
    }

    /**
     * Posts with zero delay, which still runs asynchronously through the handler, even when called
     * on the handler's own thread.
     */
    public boolean dispatch(Integer msgType,final Object params,final boolean success){
        return dispatchDelayed(msgType, params, success, 0);
    }

    public boolean dispatchDelayed(Integer msgType,final Object params,final boolean success, long delay){
        if (!this.enabled) {
            return false;
        }

        // Drop messages of the kinds the user has chosen to shield
        switch (msgType) {
            // Gift notices and SuperUtilRQ messages share the gift shield.
            case RoomInBin.MSG_ROOMIN_GIFTNOTIFY:
            case SuperUtilRQ.CRS_MSG:
                if (MsgShieldInfo.getInstance().isShieldGiftMsg()) {
                    return false;
                }
                break;
            case CrsPCHuTongMsgBroadcast.CRS_MSG:
                if(params instanceof CrsPCHuTongMsgBroadcast) {
                    CrsPCHuTongMsgBroadcast data = (CrsPCHuTongMsgBroadcast)params;
                    // Chat type 0 passes unfiltered; distypes 1 to 3 follow the danmu shield.
                    if (data.toChatMsg().getByChatType() == 0) {
                        break;
                    }
                    int distype = data.toSuperDanmuMsg().getDistype();
                    if (distype == 1 || distype == 2 || distype == 3) {
                        if (MsgShieldInfo.getInstance().isShieldDanmuMsg()) {
                            return false;
                        }
                        break;
                    }
                }
                // Other distypes are a user's chat, not a system note, so they are not shielded.
                break;
            case CrsSuperDanmuBroadcast.CRS_MSG:
                if(params instanceof CrsSuperDanmuBroadcast) {
                    CrsSuperDanmuBroadcast data = (CrsSuperDanmuBroadcast)params;
                    int distype = data.getDistype();
                    if (distype == 1 || distype == 2 || distype == 3) {
                        if (MsgShieldInfo.getInstance().isShieldDanmuMsg()) {
                            return false;
                        }
                        break;
                    }
                }


            // A super-danmu message also reaches this case when its params are another type or its
            // distype is outside 1 to 3, because the case above has no break on those paths; the
            // system-message shield then decides.
            case CrsSystemNote.CRS_MSG:
            case CrsSystemNoteNew.CRS_MSG:
                if (MsgShieldInfo.getInstance().isShieldSystemMsg()) {
                    return false;
                }
                break;
        }

        // Returns true once the type is registered, even if the stored listener is null and
        // nothing is posted; false means the message was disabled, shielded or had no registered
        // type.
        if(listeners.containsKey(msgType)){
            // The listener is captured now, so replacing it before the delay ends does not
            // redirect this message.
            final IJNIListner listener = listeners.get(msgType);
            if(handler != null && listener != null)
                handler.postDelayed(new Runnable() {
                
                @Override
                public void run() {
                    // Exceptions from a listener are printed here instead of propagating into the
                    // handler's Looper.
                    try {
                        listener.onResult(success, params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, delay);
            return true;
        }
        return false;
    }

    public void stop(){
        connected = false;
        // Unlike unbind, this drops all listeners, so they must be registered again for a later
        // bind.
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
        BinManager.getInstance()._roomInBin.setJniCallBackManager(null, true, false, false);//注销底层消息回调
        BinManager.getInstance()._roomBin.setJniCallBackManager(null);//注销底层消息回调
    }

    public interface IJNIListner {
        void onResult(boolean success, Object result);
    }

    public void registerListener2001(IJNIListner listner){
        putListener(RoomInBin.MSG_MANAGER_ADMIN_OP_RESULT, listner);
    }
    public void setEnabled(boolean enabled) {
      this.enabled = enabled;
    }

    public void registerListener5649(IJNIListner listner){
        putListener(5649, listner);
    }

    /**
     * Removing first makes putListener find no earlier entry and return true; the map ends up the
     * same as after a plain put.
     */
    public void registerListener5376(IJNIListner listener) {
        removeListener(CrsAuchorLogin.CRS_MSG);
        putListener(CrsAuchorLogin.CRS_MSG, listener);
    }

    public void registerListener274(IJNIListner listner){
        putListener(RoomInBin.MSG_ROOMIN_LEAVE_BROADCAST, listner);
    }

    public void registerListener202(IJNIListner listner){
        putListener(RoomLoginBin.MSG_ROOM_LOGIN_TIMEOUT, listner);
    }

    public void registerListener373(IJNIListner listner){
        putListener(RoomInBin.MSG_MANAGER_KICK_SUC, listner);
    }

    public void registerListener374(IJNIListner listner){
        putListener(RoomInBin.MSG_MANAGER_KICK_FAIL, listner);
    }

    public void registerListener249(IJNIListner listner){
        putListener(RoomInBin.MSG_ROOMIN_KICKUSER, listner);
    }

    public void registerListener255(IJNIListner listner){
        putListener(RoomInBin.MSG_ROOMIN_KICKME, listner);
    }

    public void registerListener302(IJNIListner listner){
        putListener(RoomInBin.MSG_ROOMIN_HIDE_CHANGE, listner);
    }

    public void registerListener250(IJNIListner listner){
        putListener(RoomInBin.MSG_ROOMIN_CONNETABORTED, listner);
    }


}
