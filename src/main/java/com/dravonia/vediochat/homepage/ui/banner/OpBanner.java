/*
 * Requests the banner list from the web API and delivers the parsed result through the default
 * EventBus. loadBanner builds parameters with RequestUtil, gives them and a URLListner to an
 * IHttpClient, then starts the request. The listener's parse turns the JSON text into a
 * BannerInfo, and onData then either posts it or shows an error for its code.
 */
package com.dravonia.vediochat.homepage.ui.banner;

import android.content.Context;

import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.dravonia.vediochat.homepage.ui.entity.BannerInfo;
import com.dravonia.vediochat.util.RequestUtil;
import com.dravonia.vediochat.util.ResponseError;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OpBanner {

    /**
     * 获取广告位信息
     */
    public void loadBanner(final Context context) {
       RequestUtil requestUtil=new RequestUtil();
        requestUtil.init(context);
        IHttpClient iHttpClient=IHttpClient.create();
        // The current time in milliseconds is appended to the query, so each call requests a
        // distinct URL.
        iHttpClient.setUrl("https://webapi.chatapp.example/basics/system/index.html?"+ System.currentTimeMillis()+"&");
        iHttpClient.setParams(requestUtil.getParams());
        iHttpClient.setListener(new URLListner<BannerInfo>() {
            @Override
            public void onData(BannerInfo bannerInfo) {
                // Code 0 is success: the whole BannerInfo is posted, and EventBus subscribers for
                // that type receive it.
                if (bannerInfo.getCode() == 0) {
                    EventBus.getDefault().post(bannerInfo);
                } else {
                    ResponseError.showError(context, bannerInfo.getCode());
                }
            }

            @Override
            public BannerInfo parse(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    int code = jo.optInt("code");
                    // Only a success response is fully deserialized with Gson. For any other code,
                    // a BannerInfo holding just the code is returned, and its data stays null.
                    if (code == 0) {
                        return GsonTools.fromJson(result, BannerInfo.class);
                    } else {
                        return new BannerInfo(code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Malformed JSON or a Gson failure is logged, and parse yields null.
                return null;
            }
        });
       iHttpClient.execute();

    }
}
