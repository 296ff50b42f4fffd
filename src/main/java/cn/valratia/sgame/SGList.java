/*
 * Asks the server whether the current user is on the is_anchor_in_game_white list, signing the
 * request with the user id, token and time. The reply JSON is parsed into an SGAnchor and posted
 * on EventBus for subscribers; a reply that fails to parse posts nothing.
 */
package cn.valratia.sgame;

import cn.valratia.info.SGAnchor;

import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;

import org.greenrobot.eventbus.EventBus;

public class SGList {
    public static void requestAnchorInGameWhite() {
        long aiUserId = AppKernelManager.localUser.getAiUserId();
        String token = AppKernelManager.localUser.getToken();
        // Seconds, not milliseconds, and the same value is both signed and sent as time.
        long timestamp = System.currentTimeMillis() / 1000;
        // Signature is the lowercase MD5 of uid, method name, token and time concatenated with no
        // separators: uid 42, token t, time 100 gives the input 42is_anchor_in_game_whitet100.
        String sign = MD5.getMD5((aiUserId + "is_anchor_in_game_white" + token + timestamp).getBytes()).toLowerCase();

        IHttpClient client = IHttpClient.create();
        client.setUrl("https://external.live-platform.example/cgi-bin/is_anchor_in_game_white.fcgi");
        client.addParam("uid", aiUserId);
        client.addParam("token", token);
        client.addParam("time", timestamp);
        client.addParam("sign", sign);
        client.setListener(new URLListner<SGAnchor>() {
            @Override
            public void onData(SGAnchor sgAnchor) {
                // Null here means parse failed, so no event is posted.
                if (sgAnchor == null) return;
                EventBus.getDefault().post(sgAnchor);
            }

            @Override
            public SGAnchor parse(String json) {
                SGAnchor anchor;
                try {
                    anchor = GsonTools.fromJson(json, SGAnchor.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                return anchor;
            }
        });
        client.execute();
    }
}
