/*
 * Builds signed GET urls for the favourite-room list and for removing a room, sends them through
 * ZhiboContext.request with empty params, and turns every outcome into exactly one callback call.
 * Both requests share userParams, which carries the local user's id, token, the device mac and the
 * pid.
 */
package cn.valratia.zhiboutil;

import android.content.Context;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's favourite rooms ("收藏"): the list, and taking a room off it.
 */
public class FavRoom {

    public interface ICallBack {
        void onResult(boolean isFav, int code, int countFavRoom);
    }

    /**
     * The sign is the MD5 of uid, method name, token and time in seconds joined with no separator:
     * uid 42, method del_fav_room, token t and time 1000 hash the string "42del_fav_roomt1000";
     * each caller passes the name of the cgi it calls.
     */
    private static String userParams(String method) {
        long uid = AppKernelManager.localUser.getAiUserId();
        String token = AppKernelManager.localUser.getToken();
        long time = System.currentTimeMillis() / 1000;
        return "isJump=1&user_id=" + uid + "&token=" + token + "&reg_mac=" + ZhiboContext.getMac()
                + "&pid=" + ZhiboContext.PID + "&time=" + time + "&sign=" + MD5.encode(uid + method + token + time);
    }

    /** Hands the reply (JSON of ZhuboInfo) to the callback. */
    public static void requestFavRooms(Context context, int page, final ZhiboContext.ICallBack callback) {
        String url = "http://external.live.example/cgi-bin/get_fav_room_list.fcgi?" + userParams("get_fav_room_list") + "&page=" + page;
        ZhiboContext.request(context, url, new IHttpClient.Params(), false, new ZhiboContext.ISUrlLisnter() {
            @Override
            public void onSuc(boolean isSuc, String data, String url) {
                if (isSuc) {
                    // A failed reply and a network failure both reach the callback as null, so
                    // callers only need a null check.
                    callback.OnCallback(data);
                } else {
                    callback.OnCallback(null);
                }
            }

            @Override
            public void onFailed(String error) {
                callback.OnCallback(null);
            }
        });
    }

    public static void cancelFavRoom(Context context, long roomId, final ICallBack callback) {
        String url = "http://external.live.example/cgi-bin/del_fav_room.fcgi?" + userParams("del_fav_room") + "&room_id=" + roomId;
        ZhiboContext.request(context, url, new IHttpClient.Params(), false, new ZhiboContext.ISUrlLisnter() {
            @Override
            public void onSuc(boolean isSuc, String data, String url) {
                try {
                    // code and count fall back to 0 when the fields are absent; a body that is not
                    // JSON reports false, -1, 0, the same as a network failure.
                    JSONObject json = new JSONObject(data);
                    callback.onResult(isSuc, json.optInt("code"), json.optInt("count"));
                } catch (JSONException e) {
                    callback.onResult(false, -1, 0);
                }
            }

            @Override
            public void onFailed(String error) {
                callback.onResult(false, -1, 0);
            }
        });
    }
}
