/*
 * Issues user-profile and follow requests and reports every outcome as an event on the default
 * EventBus. Login and profile loads post EventUserExInfo, which VideoChatUserExS consumes to fill
 * its self profile and its per-user cache. Profile edits are collected in the nested Update
 * builder and sent by updateUserInfo, which posts an EventUserUpdate on success and on transport
 * error. Follow queries and changes post the parsed FollowRes after tagging it. Login and profile
 * loads take identity from AppKernelManager.localUser, while the follow calls read the id and
 * token from VideoChatUserExS, so those need the self profile loaded first.
 */
package com.dravonia.vediochat.settting.userinfo;

import android.content.Context;

import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.dravonia.vediochat.settting.userinfo.beans.FollowRes;
import com.dravonia.vediochat.settting.userinfo.beans.UserExdata;
import com.dravonia.vediochat.settting.userinfo.event.EventUserExInfo;
import com.dravonia.vediochat.settting.userinfo.event.EventUserUpdate;
import com.dravonia.vediochat.util.RequestUtil;
import com.dravonia.vediochat.util.ResponseError;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OpUserInfo {
    /**
     * Builds the JSON text for the linfo parameter from the local user's id and token, the device
     * MAC and Constant.PID. A JSONException stops the remaining puts but still returns the partial
     * object as text.
     */
    private String buildLoginInfo() {
        JSONObject linfo = new JSONObject();
        try
        {
            linfo.put("user_id", AppKernelManager.localUser.getAiUserId());
            linfo.put("reg_mac", ZhiboContext.getMac());
            linfo.put("token", AppKernelManager.localUser.getToken());
            linfo.put("pid", Constant.PID);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return linfo.toString();
    }

    /**
     * log and lat are sent as longi and lati in Java's default double-to-string form, so 12.5
     * becomes "12.5". The timestamp is whole seconds since the epoch, so 1700000000123 ms becomes
     * "1700000000".
     */
    public void loginThird(final Context context, double log, double lat) {
        String qid = UtilManager.getInstance().with(context.getApplicationContext()).getQid();
        String version = UtilManager.getInstance().with(context.getApplicationContext()).getVersion();


        RequestUtil ru = new RequestUtil();

        ru.put("ltype", "1");
        ru.put("mac_code", ZhiboContext.getMac());
        ru.put("cpid", "201");
        ru.put("version", version);
        ru.put("qid", qid);
        ru.put("sqid", "0");
        ru.put("longi", log + "");
        ru.put("lati", lat + "");
        ru.put("timestamp", "" + System.currentTimeMillis() / 1000);

        // The same identity fields go both nested inside linfo and, below, as separate top-level
        // parameters.
        ru.put("linfo", buildLoginInfo());

        ru.put("user_id", "" + AppKernelManager.localUser.getAiUserId());
        ru.put("reg_mac", ZhiboContext.getMac());
        ru.put("token", AppKernelManager.localUser.getToken());
        ru.put("pid", "" + Constant.PID);


        IHttpClient client = IHttpClient.create();
        client.setUrl("https://webapi.chatapp.example/user/login/thr.html");
        client.setParams(ru.buildParams());
        client.setListener(new URLListner<UserExdata>() {
            @Override
            public void onData(UserExdata data) {
                if (data != null) {
                    // Any non-null parse result is posted. The two true flags mark it as the
                    // user's own profile fresh from the server, which is what makes
                    // VideoChatUserExS store it as selfUserEx and load the balance.
                    EventBus.getDefault().post(new EventUserExInfo(true, true, data.getUser(), 0));
                }
            }

            @Override
            public UserExdata parse(String data) {
                UtilLog.log("login", data);
                try {
                    return GsonTools.fromJson(data, UserExdata.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
        client.post();
        client.execute();
    }


    /**
     * callReason is carried unchanged into the posted event. A nonzero response code goes to
     * ResponseError and posts nothing.
     */
    public void loadUserInfo(Context context, long userId, final int callReason, boolean useCachedLogin) {
        RequestUtil ru = new RequestUtil();

        ru.put("obj_id", "" + userId);
        ru.addCommonParams(context);
        IHttpClient client = IHttpClient.create();
        client.setUrl("https://webapi.chatapp.example/user/info/get.html");
        client.setParams(ru.buildParams());
        client.setListener(new URLListner<UserExdata>() {
            @Override
            public void onData(UserExdata data) {
                if (data != null) {
                    if(data.getCode() == 0)
                        EventBus.getDefault().post(new EventUserExInfo(false, true, data.getUser(), callReason));
                    else
                        ResponseError.handleError(data.getCode());
                }
            }

            @Override
            public UserExdata parse(String data) {
                UtilLog.log("login", data);
                try {
                    return GsonTools.fromJson(data, UserExdata.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
        client.post();
        client.execute();
    }

    /**
     * All parameters come from Update.build. Nothing here checks isChanged, so an Update with no
     * setters called still sends a request with an empty update_list.
     */
    public void updateUserInfo(Context context, Update update) {
        IHttpClient client = IHttpClient.create();
        client.setUrl("https://webapi.chatapp.example/user/info/update.html");
        client.setParams(update.build(context));
        client.setListener(new URLListner<Integer>(){
            @Override
            public Integer parse(String data) {
                UtilLog.log("updateUser", data);
                try {
                    JSONObject jo = new JSONObject(data);
                    // optInt without a fallback yields 0 when code is missing or not numeric, and
                    // onData treats 0 as success.
                    return jo.optInt("code");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onData(Integer code) {
                // The event is posted before any error handling and carries null when parse
                // failed. Only a non-null, nonzero code reaches ResponseError.
                EventBus.getDefault().post(new EventUserUpdate(code));
                if(code != null && code != 0){
                    ResponseError.handleError(code);
                }
            }

            @Override
            public void onError(String error) {
                // A transport error is reported as code -1, so listeners waiting on
                // EventUserUpdate still get an answer. The inherited error handling runs
                // afterwards.
                EventBus.getDefault().post(new EventUserUpdate(-1));
                super.onError(error);
            }
        });
        client.post();
        client.execute();
    }

    /**
     * Reads the self user id and token from VideoChatUserExS, so getSelfUserEx must return
     * non-null before this is called. The parameters are encoded with buildCgiParams, and tstamp
     * is epoch seconds.
     */
    public void loadFollowState(Context context, long uid){
        String qid = UtilManager.getInstance().with(context.getApplicationContext()).getQid();
        String version = UtilManager.getInstance().with(context.getApplicationContext()).getVersion();

        RequestUtil ru = new RequestUtil();
        ru.put("user_id", "" + VideoChatUserExS.getInstance().getSelfUserEx().getUser_id());
        ru.put("follow_uid", uid + "");
        ru.put("pid", "201");
        ru.put("qid", qid);
        ru.put("token", VideoChatUserExS.getInstance().getSelfUserEx().getToken());
        ru.put("reg_mac", ZhiboContext.getMac());
        ru.put("version", version);
        ru.put("languageCode", MultiLanguageUtil.getInstance().getLanguageCode());
        ru.put("regionCode", MultiLanguageUtil.getInstance().getRegionCode());
        ru.put("tstamp", "" + (System.currentTimeMillis() / 1000));

        IHttpClient client = IHttpClient.create();
        client.setUrl("https://external.chatapp.example/cgi-bin/is_follow.fcgi");
        client.setParams(ru.buildCgiParams());
        client.setListener(new URLListner<FollowRes>(){
            @Override
            public void onData(FollowRes res) {
                if(res != null){
                    // res is tagged here with setLoad, and in setFollow with setAdd, before the
                    // same FollowRes type is posted. Subscribers therefore receive both answers as
                    // one event type.
                    res.setLoad();
                    EventBus.getDefault().post(res);
                }
            }

            @Override
            public FollowRes parse(String data) {
                try {
                    return GsonTools.fromJson(data, FollowRes.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
        client.execute();
    }


    /**
     * add true sends op_type "1" and false sends "0". add is also copied onto the result through
     * setAdd, so the posted FollowRes says which operation it answers. The remaining parameters
     * match loadFollowState.
     */
    public void setFollow(Context context, final long uid, final boolean add){
        String qid = UtilManager.getInstance().with(context.getApplicationContext()).getQid();
        String version = UtilManager.getInstance().with(context.getApplicationContext()).getVersion();

        RequestUtil ru = new RequestUtil();
        ru.put("user_id", "" + VideoChatUserExS.getInstance().getSelfUserEx().getUser_id());
        ru.put("follow_uid", uid + "");
        ru.put("op_type", add ? "1":"0");
        ru.put("pid", "201");
        ru.put("qid", qid);
        ru.put("token", VideoChatUserExS.getInstance().getSelfUserEx().getToken());
        ru.put("reg_mac", ZhiboContext.getMac());
        ru.put("version", version);
        ru.put("languageCode", MultiLanguageUtil.getInstance().getLanguageCode());
        ru.put("regionCode", MultiLanguageUtil.getInstance().getRegionCode());
        ru.put("tstamp", "" + (System.currentTimeMillis() / 1000));

        IHttpClient client = IHttpClient.create();
        client.setUrl("https://external.chatapp.example/cgi-bin/add_follow.fcgi");
        client.setParams(ru.buildCgiParams());
        client.setListener(new URLListner<FollowRes>(){
            @Override
            public void onData(FollowRes res) {
                if(res != null){
                    res.setAdd(add);
                    EventBus.getDefault().post(res);
                }
            }

            @Override
            public FollowRes parse(String data) {
                try {
                    return GsonTools.fromJson(data, FollowRes.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
        client.execute();

    }


    /**
     * Collects changed profile fields into a JSON object. Every setter marks changed and returns
     * this for chaining, and build turns the collected fields into request parameters. The typed
     * fields only mirror the last value set; build reads params alone.
     */
    public static class Update {
        private boolean changed = false;

        private int height;

        private int weight;

        private int marriage;

        private String place;

        private String interest;

        private String userLabel;

        /**
         * Keyed by server field name, with numbers stored as strings. For example, setHeight(170)
         * stores "170" under height.
         */
        private JSONObject params;

        /**
         * Accumulates parameters across build calls until reset replaces it.
         */
        private RequestUtil request;


        public Update() {
            request = new RequestUtil();
            params = new JSONObject();
        }

        /**
         * Example: after setHeight(170) and setPlace("x"), the request holds
         * update_list={"height":"170","place":"x"} plus height=170 and place=x, followed by the
         * common parameters. The key order follows JSONObject iteration.
         */
        public IHttpClient.Params build(Context context){
            request.put("update_list", params.toString());
            // every changed field is also sent as its own parameter
            Iterator keys = params.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                String value = params.optString(key,"");
                request.put(key, value);
            }
            request.addCommonParams(context);

            return request.buildParams();
        }

        public Update setHeight(int height) {
            changed = true;
            this.height = height;
            try {
                params.put("height", height + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public Update setInterest(String interest) {
            this.interest = interest;
            changed = true;
            try {
                if(params.has("interest"))
                    params.remove("interest");
                // A null interest makes JSONObject.put drop the key. The field is then absent from
                // update_list and from the per-key parameters, while changed stays true.
                params.put("interest", this.interest);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public boolean isChanged() {
            return changed;
        }

        public Update setMarriage(int marriage) {
            changed = true;
            this.marriage = marriage;
            try {
                params.put("marriage", marriage + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public Update setUserLabel(String userLabel) {
            changed = true;
            this.userLabel = userLabel;
            try {
                if(params.has("user_label"))
                    params.remove("user_label");
                params.put("user_label", this.userLabel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Drops all collected fields and parameters by swapping in fresh objects. The typed fields
         * keep their last values, which build never reads.
         */
        public void reset() {
            request = new RequestUtil();
            params = new JSONObject();
            changed = false;
        }

        public Update setWeight(int weight) {
            changed = true;
            this.weight = weight;
            try {
                params.put("weight", weight + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public Update setPlace(String place) {
            changed = true;
            this.place = place;
            try {
                // As with interest, a null place removes the key instead of sending an empty
                // value.
                params.put("place", this.place);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }
    }


}
