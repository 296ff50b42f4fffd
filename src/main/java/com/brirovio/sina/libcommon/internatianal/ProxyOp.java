/*
 * Builds proxy-related messages from the local user's profile and room, and broadcasts them on the
 * default EventBus; subscribers act on the posted events. The viewer and anchor methods read the
 * same user-level fields but put them into differently named builder fields. requestProxyServer
 * sends a signed dispatch request and reports its outcome only through events: a network-error
 * event, a token-error event, or the parsed server info posted sticky. Every method reads
 * AppKernelManager.localUser, so it must be set before any call.
 */
package com.brirovio.sina.libcommon.internatianal;

import android.content.Context;
import android.text.TextUtils;

import com.brirovio.sina.libcommon.crs.internatianal.CrsAnchorProxy;
import com.brirovio.sina.libcommon.crs.internatianal.CrsProxyNetWorkError;
import com.brirovio.sina.libcommon.crs.internatianal.CrsUserProxy;
import com.brirovio.sina.libcommon.event.EventUserTokenError;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.info.IPInfo;
import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.info.InfoRoomLocal;
import com.brirovio.sina.libcommon.info.UserLevelInfo;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ActivityManagerEx;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.SNetworkInfo;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.ProxyServerInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

import org.greenrobot.eventbus.EventBus;

/**
 * 海外项目代理服务器操作封装类
 */

public class ProxyOp {

    /**
     * 发送代理重连操作event
     */
    public static void reconnect() {
        UtilLog.logError("proxy reconnect", "reConnect()");
        // Each call posts a new event, so repeated calls give subscribers duplicate reconnect
        // requests.
        EventBus.getDefault().post(new EventReConnectEx());
    }

    /**
     * 发送代理event--观众端使用
     */
    public static void postUserProxy(int qid, int subqid) {
        InfoLocalUser localUser = AppKernelManager.localUser;
        // Level info may be absent; every level value then falls back to 0, so a user without
        // level data still produces a proxy event.
        UserLevelInfo userLevelInfo = localUser.getUserLevelInfo();

        //等级信息
        int ubase = userLevelInfo != null ? userLevelInfo.consumebase : 0;
        int ulevel = userLevelInfo != null ? userLevelInfo.consumelevle : 0;
        int abase = userLevelInfo != null ? userLevelInfo.incomebase : 0;
        int alevel = userLevelInfo != null ? userLevelInfo.incomelevle : 0;

        // Password, address, port and anchor id all come from the local room, so the room must be
        // set. The id cast to int drops the high bits of longer ids.
        InfoRoomLocal infoRoom = localUser.getInfoRoom();
        CrsUserProxy crsUserProxy = new CrsUserProxy.Builder()
                .support_func(31)
                .qid(qid)
                .subqid(subqid)
                .uid(localUser.getAiUserId())
                .nick(localUser.getApszNickName())
                .roomPwd(infoRoom.getPassword())
                .pnum(localUser.getAusPhotoNumber())
                .ver("2.5.000")
                .pid(Constant.PID)
                .cversion("" + Constant.clientVirsionCode)
                .ubase(ubase)
                .ulevel(ulevel)
                .token(localUser.getToken())
                .abase(abase)
                .alevel(alevel)
                .upwd(localUser.getPassword())
                .roomid((int) infoRoom.getId())
                .mac(ZhiboContext.getMac())
                .crsip(infoRoom.getIp())
                .crsport(infoRoom.getPort())
                .aid(infoRoom.getAnchorId())
                .build();
        // A plain post rather than a sticky one, so only subscribers registered at this moment
        // receive it.
        EventBus.getDefault().post(crsUserProxy);
    }

    /**
     * 发送代理event--主播端使用
     *
     * @param liveTypeId     直播类型
     * @param screenTytpe    直播方向
     * @param liveTypeName   直播类型名称
     * @param subLiveTypeId  子直播类型
     */
    public static void postAnchorProxy(int liveTypeId, int screenTytpe, String liveTypeName, int subLiveTypeId) {
        //用户信息
        InfoLocalUser localUser = AppKernelManager.localUser;
        // In the anchor event, consume base and level go to pl1 and pl2, and income base and level
        // go to hl1 and hl2; each defaults to 0 without level info.
        UserLevelInfo userLevelInfo = localUser.getUserLevelInfo();

        //等级信息
        int pl1 = userLevelInfo != null ? userLevelInfo.consumebase : 0;
        int pl2 = userLevelInfo != null ? userLevelInfo.consumelevle : 0;
        int hl1 = userLevelInfo != null ? userLevelInfo.incomebase : 0;
        int hl2 = userLevelInfo != null ? userLevelInfo.incomelevle : 0;

        String city = localUser.getMacCity();

        //房间信息
        InfoRoomLocal infoRoom = localUser.getInfoRoom();
        // When the user has no stored city, the shared ActivityManagerEx.cityName is used, and it
        // can itself be null.
        if (city == null) {
            city = ActivityManagerEx.cityName;
        }
        // isLock is derived from the room password: null or "" gives 0, and any non-empty value
        // gives 1. realname is 1 only when isBang() is true. gameid takes subLiveTypeId, while
        // liveType takes liveTypeId.
        CrsAnchorProxy crsAnchorProxy = new CrsAnchorProxy.Builder()
                .atoken(localUser.getToken())
                .pid(Constant.PID)
                .uid(localUser.getAiUserId())
                .nick(localUser.getApszNickName())
                .ver("2.5.000")
                .cversion("" + Constant.clientVirsionCode)
                .gameid(subLiveTypeId)
                .gameName(liveTypeName)
                .hl1(hl1)
                .hl2(hl2)
                .pl1(pl1)
                .pl2(pl2)
                .roomPwd(infoRoom.getPassword())
                .isLock(TextUtils.isEmpty(infoRoom.getPassword()) ? 0 : 1)
                .liveType(liveTypeId)
                .mac(ZhiboContext.getMac())
                .position(city)
                .screenType(screenTytpe)
                .realname(localUser.isBang() ? 1 : 0)
                .crsip(infoRoom.getIp())
                .crsport(infoRoom.getPort())
                .roomid((int) infoRoom.getId())
                .build();
        EventBus.getDefault().post(crsAnchorProxy);
    }

    /**
     * 请求代理服务器节点
     *
     * @param context
     */
    public static void requestProxyServer(final Context context) {
        // One timestamp feeds both the signature and the time parameter; they must stay the same
        // value or the signature will not match.
        long time = System.currentTimeMillis();
        String qid = UtilManager.getInstance().getPhone(context).getQid();
        StringBuffer stringBuffer = new StringBuffer();
        // The signature input is uid, token, PID, qid and time, joined in that order with no
        // separators, then MD5-hashed. Reordering or adding fields changes the sign value.
        stringBuffer.append(AppKernelManager.localUser.getAiUserId())
                .append(AppKernelManager.localUser.getToken())
                .append(Constant.PID)
                .append(qid)
                .append(time);
        // Without IP info the request is still sent, with an empty country code and ISP 0.
        IPInfo ipInfo = SNetworkInfo.getInstance().getIpInfo();
        String country_code = ipInfo == null ? "" : ipInfo.getCountry_code();
        int ispNu = ipInfo == null ? 0 : ipInfo.getIsp_nu();

        IHttpClient client = IHttpClient.create();
        client.setUrl("https://service.example/cgi-bin/proxy_overseas_dispatch.fcgi");
        client.addParam("uid", AppKernelManager.localUser.getAiUserId());
        client.addParam("pid", Constant.PID);
        client.addParam("time", time);
        client.addParam("qid", qid);
        client.addParam("token", AppKernelManager.localUser.getToken());
        client.addParam("sign", MD5.encode(stringBuffer.toString().getBytes()));
        client.addParam("languageCode", MultiLanguageUtil.getInstance().getLanguageCode());
        client.addParam("regionCode", MultiLanguageUtil.getInstance().getRegionCode());
        client.addParam("ipRegionCode", country_code);
        client.addParam("isp", ispNu + "");

        URLListner<ProxyServerInfo> iUrlListner= new URLListner<ProxyServerInfo>() {
            @Override
            public void onError(String str) {
                // A transport failure posts the same network-error event as an unparsable body
                // does, so subscribers cannot tell the two apart.
                super.onError(str);
                CrsProxyNetWorkError p = new CrsProxyNetWorkError(4);
                EventBus.getDefault().post(p);
            }

            @Override
            public ProxyServerInfo parse(String jsonString) {
                try {
                    UtilLog.logError("proxy", jsonString);
                    // The raw body is logged before parsing. Any parse exception returns null,
                    // which onData turns into a network-error event.
                    return GsonTools.fromJson(jsonString, ProxyServerInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            public void onData(ProxyServerInfo data) {
                if (data == null) {
                    CrsProxyNetWorkError p = new CrsProxyNetWorkError(4);
                    EventBus.getDefault().post(p);
                } else if (data.getCode() == -1000) {
                    //用户TOKEN错误
                    EventBus.getDefault().post(new EventUserTokenError());
                } else {
                    // A normal response without info posts nothing at all, so no event reaches
                    // subscribers in that case.
                    if (data.getInfo() != null) {
                        // Sticky posting keeps this latest ProxyServerInfo in EventBus, so
                        // subscribers that register later still receive it.
                        EventBus.getDefault().postSticky(data);
                    }
                }
            }
        };
        client.setListener(iUrlListner);
        client.execute();
    }

    /**
     * 通知退出结果
     *
     * @param result 是否退出
     */
    public static void postExit(boolean result) {
        // Subscribers receive the exit outcome through EventExit's result flag.
        EventBus.getDefault().post(new EventExit(result));
    }
}
