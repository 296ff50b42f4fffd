/*
 * Requests an anchor's short-video list and posts the parsed UserShortVideo on the default
 * EventBus when the response code is 0, sending any other code to ResponseError. parse reads the
 * code first and maps the full body with GsonTools only on success. A missing code becomes -1,
 * producing a bean that carries only that code. An unreadable body yields null, which onData
 * ignores without reporting an error.
 */
package com.dravonia.vediochat.settting.userinfo;

import android.content.Context;

import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.dravonia.vediochat.settting.userinfo.entity.UserShortVideo;
import com.dravonia.vediochat.util.RequestUtil;
import com.dravonia.vediochat.util.ResponseError;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OpUserVideoList {
    private static UserShortVideo cachedVideo;

    /**
     * anchorId goes into obj_id exactly as given, after the common parameters. execute is called
     * only after the URL, POST method, parameters and listener are set.
     */
    public void loadUserVideos(Context context, String anchorId) {
        RequestUtil ru = new RequestUtil();
        ru.addCommonParams(context);
        ru.put("obj_id", anchorId);
        IHttpClient client = IHttpClient.create();
        client.setUrl("https://webapi.chatapp.example/user/video/get.html");
        client.post();
        client.setParams(ru.buildParams());
        client.setListener(new URLListner<UserShortVideo>() {
            @Override
            public void onData(UserShortVideo uvi) {
                if (uvi != null) {
                    if(uvi.getCode() == 0) {
                        cachedVideo = uvi;
                        EventBus.getDefault().post(uvi);
                    } else {
                        ResponseError.handleError(uvi.getCode());
                    }
                }
            }

            @Override
            public UserShortVideo parse(String data) {
                try {
                    JSONObject jo = new JSONObject(data);
                    int code = jo.optInt("code", -1);
                    if (code == 0) {
                        return GsonTools.fromJson(data, UserShortVideo.class);
                    } else {
                        return new UserShortVideo(code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
        client.execute();
    }
}
