/*
 * Base for JSON protocol messages. A static registry maps each incoming message id to the subclass
 * Gson should deserialize into, and every subclass can serialize itself back with toJson. The
 * registry is filled once in the static initializer, so parse recognizes only the ids listed
 * there. ChatLogic calls parse for each received frame and toJson for each outgoing message. The
 * shared Gson instance is created at the end of that same initializer.
 */
package com.dravonia.vediochat.chat.logic;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.dravonia.vediochat.chat.protecal.CLCrsConsumeCoinNotify;
import com.dravonia.vediochat.chat.protecal.CLCrsGiftPropUseNotifyJson;
import com.dravonia.vediochat.chat.protecal.CLCrsUserLevelExperience;
import com.dravonia.vediochat.chat.protecal.CLCrsUserListNotify;
import com.dravonia.vediochat.chat.protecal.ChatAnchorLoginProxyRS;
import com.dravonia.vediochat.chat.protecal.ChatAnchorLoginPtpcrsRS;
import com.dravonia.vediochat.chat.protecal.ChatAnchorUsrPtpRS;
import com.dravonia.vediochat.chat.protecal.ChatProxyTransData;
import com.dravonia.vediochat.chat.protecal.ChatUserLoginProxyRS;
import com.dravonia.vediochat.chat.protecal.ChatUserLoginPtpcrsRS;
import com.dravonia.vediochat.chat.protecal.ChatUsrAnchorPtpRQ;
import com.dravonia.vediochat.chat.protecal.ClientCpCrsUserLogout;
import com.dravonia.vediochat.chat.protecal.NotifyProxyNetworkExceptMsg;
import com.dravonia.vediochat.chat.protecal.NotifyProxySystemErrMsg;
import com.dravonia.vediochat.chat.protecal.NotifyProxySystemMsg;
import com.dravonia.vediochat.chat.protecal.ProxyAnchorRidRS;
import com.dravonia.vediochat.chat.protecal.UCCLCrsGiftPropUseRSJson;
import com.dravonia.vediochat.chat.protecal.UsrAnchorPtpCancelRQ;

public abstract class BaseProtecal {
    public final static int CHAT_PROXY_PACK_BASE = 1000;
    /**
     * Passed as the first constructor argument of both login requests that ChatLogic builds.
     */
    public final static int CHAT_PROXY_PLAMID = 1001;
    private static Gson gson;
    /**
     * Keyed by message id. SparseArray.append falls back to an ordinary put when a key is not
     * larger than the last one, so a repeated id replaces the class registered earlier.
     */
    private static SparseArray<Class<? extends BaseProtecal>> mapObjRS = new SparseArray<>();

    static {
        mapObjRS.append(ChatUserLoginProxyRS.MSG, ChatUserLoginProxyRS.class);
        mapObjRS.append(ChatUserLoginPtpcrsRS.MSG, ChatUserLoginPtpcrsRS.class);
        mapObjRS.append(ChatAnchorLoginProxyRS.MSG, ChatAnchorLoginProxyRS.class);
        mapObjRS.append(ChatAnchorLoginPtpcrsRS.MSG, ChatAnchorLoginPtpcrsRS.class);
        mapObjRS.append(ProxyAnchorRidRS.MSG, ProxyAnchorRidRS.class);
        mapObjRS.append(ChatProxyTransData.MSG, ChatProxyTransData.class);
        mapObjRS.append(NotifyProxySystemMsg.MSG, NotifyProxySystemMsg.class);
        mapObjRS.append(NotifyProxySystemErrMsg.MSG, NotifyProxySystemErrMsg.class);
        mapObjRS.append(NotifyProxyNetworkExceptMsg.MSG, NotifyProxyNetworkExceptMsg.class);
        mapObjRS.append(ChatUsrAnchorPtpRQ.MSG, ChatUsrAnchorPtpRQ.class);
        mapObjRS.append(ChatAnchorUsrPtpRS.MSG, ChatAnchorUsrPtpRS.class);
        mapObjRS.append(UsrAnchorPtpCancelRQ.MSG, UsrAnchorPtpCancelRQ.class);
        mapObjRS.append(CLCrsUserListNotify.MSG, CLCrsUserListNotify.class);
        mapObjRS.append(ClientCpCrsUserLogout.MSG, ClientCpCrsUserLogout.class);
        mapObjRS.append(UCCLCrsGiftPropUseRSJson.MSG, UCCLCrsGiftPropUseRSJson.class);
        mapObjRS.append(CLCrsUserLevelExperience.MSG, CLCrsUserLevelExperience.class);
        mapObjRS.append(CLCrsGiftPropUseNotifyJson.MSG, CLCrsGiftPropUseNotifyJson.class);
        mapObjRS.append(CLCrsConsumeCoinNotify.MSG, CLCrsConsumeCoinNotify.class);
        gson = new Gson();
    }

    /**
     * Returns null instead of throwing for an unregistered id or a null payload, so callers must
     * accept a null body. Gson also yields null for empty input and throws JsonSyntaxException for
     * malformed JSON.
     */
    public static BaseProtecal parse(int msgId, String json) {
        Class<? extends BaseProtecal> claz = mapObjRS.get(msgId);
        if (claz == null || json == null) {
            return null;
        }
        BaseProtecal baseProtecal = null;
        baseProtecal = gson.fromJson(json, claz);
        return baseProtecal;
    }

    /**
     * Each subclass returns its own message id; ChatLogic.send compares it with the user login id
     * to decide whether to apply the isLogin guard.
     */
    public abstract int getMsg();

    /**
     * Serializes the concrete subclass's instance fields. Gson skips static fields by default, so
     * the registry and constants are never written out.
     */
    public String toJson() {
        return gson.toJson(this);
    }

}
