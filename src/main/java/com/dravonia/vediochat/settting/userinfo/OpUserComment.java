/*
 * Fetches two kinds of comment data over HTTP and delivers them on the default EventBus instead of
 * returning them. Each load method builds request parameters with RequestUtil and hands them to an
 * IHttpClient. It also supplies a listener: parse turns the body into a bean, and onData either
 * posts that bean or passes a nonzero code to ResponseError. The system comment is kept in a
 * class-wide static once a code 0 response arrives, so later calls from any instance repost it
 * without a request. Anchor comments are never cached.
 */
package com.dravonia.vediochat.settting.userinfo;

import android.content.Context;
import android.text.TextUtils;

import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.dravonia.vediochat.settting.userinfo.beans.AnchorComments;
import com.dravonia.vediochat.settting.userinfo.beans.SystemComment;
import com.dravonia.vediochat.util.RequestUtil;
import com.dravonia.vediochat.util.ResponseError;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OpUserComment {
    /**
     * Shared by all instances and never cleared here. It is set only when the response code is 0,
     * so after an error response the next call sends a new request.
     */
    private static SystemComment cachedComment;

    public void loadSystemComment(Context context){
        if(cachedComment != null){
            // 拿缓存
            EventBus.getDefault().post(cachedComment);
            return;
        }
        RequestUtil ru = new RequestUtil();
        ru.addCommonParams(context);

        IHttpClient client = IHttpClient.create();
        client.setUrl("https://webapi.chatapp.example/basics/system/service.html");
        client.setParams(ru.buildParams());
        client.setListener(new URLListner<SystemComment>() {
            @Override
            public void onData(SystemComment info) {
                // parse returns null when the body is not readable JSON, so nothing is posted and
                // ResponseError is not called.
                if(info == null)return;
                if(info.getCode() == 0) {
                    cachedComment = info;
                    EventBus.getDefault().post(info);
                } else {
                    ResponseError.handleError(info.getCode());
                }
            }

            @Override
            public SystemComment parse(String data) {
                try {
                    JSONObject jo = new JSONObject(data);
                    // A missing code field counts as -1, which takes the error branch. For
                    // example, a body of {} yields a bean built from -1, which onData sends to
                    // ResponseError.
                    int code = jo.optInt("code", -1);
                    if (code == 0) {
                        return GsonTools.fromJson(data, SystemComment.class);
                    } else {
                        return new SystemComment(code);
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

    /**
     * obj_id is the anchor id as decimal text. datetime is added only when startTime is non-empty,
     * so a null or empty startTime leaves that parameter out.
     */
    public void loadAnchorComments(Context context, long anchorId, String startTime) {
        RequestUtil ru = new RequestUtil();
        ru.put("obj_id", anchorId + "");
        if (!TextUtils.isEmpty(startTime)) {
            ru.put("datetime", startTime + "");
        }
        ru.addCommonParams(context);
        IHttpClient client = IHttpClient.create();
        client.setParams(ru.buildParams());
        client.setUrl("https://webapi.chatapp.example/user/assessment/get.html");
        client.setListener(new URLListner<AnchorComments>() {
            @Override
            public void onData(AnchorComments info) {
                if(info == null)return;
                if(info.getCode() == 0) {
                    // Unlike the system comment, successful results are posted without being
                    // stored, so every call makes a request.
                    EventBus.getDefault().post(info);
                } else {
                    ResponseError.handleError(info.getCode());
                }
            }

            @Override
            public AnchorComments parse(String data) {
                try {
                    JSONObject jo = new JSONObject(data);
                    int code = jo.optInt("code", -1);
                    if (code == 0) {
                        return GsonTools.fromJson(data, AnchorComments.class);
                    } else {
                        return new AnchorComments(code);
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
