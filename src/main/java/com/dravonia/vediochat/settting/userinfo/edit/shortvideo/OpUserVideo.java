/*
 * Wraps the short-video requests of the user profile: deleting a video, following, liking,
 * commenting, reading comments and like state, and uploading a video with a cover. Each request
 * method builds its parameters, signs most of them with an MD5 over a fixed string and sends them
 * with IHttpClient. Its listener's parse turns the body into an entity, and its onData either
 * posts an EventUserVideoOp on the default EventBus or shows an error through ResponseError.
 * Upload runs in three steps: a cover frame is saved to the cache, addVideo sends it and gets a
 * ThirdToken, and uploadVideoFile then posts the video file with OkHttp on a new thread. Request
 * outcomes reach callers only through EventBus events or the error display.
 */
package com.dravonia.vediochat.settting.userinfo.edit.shortvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.dravonia.vediochat.settting.userinfo.VideoChatUserExS;
import com.dravonia.vediochat.settting.userinfo.beans.ThirdToken;
import com.dravonia.vediochat.settting.userinfo.beans.Video;
import com.dravonia.vediochat.settting.userinfo.beans.VideoDelete;
import com.dravonia.vediochat.settting.userinfo.beans.VideoLike;
import com.dravonia.vediochat.settting.userinfo.entity.CommentSendResultEntity;
import com.dravonia.vediochat.settting.userinfo.entity.CommentsEntity;
import com.dravonia.vediochat.settting.userinfo.entity.FollowResultEntity;
import com.dravonia.vediochat.settting.userinfo.event.EventUserVideoOp;
import com.dravonia.vediochat.util.RequestUtil;
import com.dravonia.vediochat.util.ResponseError;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 用户信息视频相关操作，上传，删除等
 */

public class OpUserVideo {
    /**
     * Public, static and not final, so any code can change it; uploadVideoFile reads it on every
     * upload, so a change takes effect for the next upload.
     */
    public static String uploadUrl = "https://show.up34.v1.wcsapi.com/file/upload";

    /**
     * Asks the server to delete the video with the given id; on code 0 it posts the parsed
     * VideoDelete as a delete event, otherwise it shows the error for that code.
     */
    public void deleteVideo(final Context context, int video_id) {
        RequestUtil util = new RequestUtil();
        // The id is sent as the "v_id" field, next to the common parameters that RequestUtil adds
        // for the context.
        util.addParam("v_id", video_id + "");
        util.addCommonParams(context);
        IHttpClient client = IHttpClient.create();
        // This request is switched to POST before sending; the follow, like and comment requests
        // below do not call post().
        client.post();
        client.setUrl("http://webapi.videochat.example/user/video/delete.html");
        client.setParams(util.getParams());
        client.setListener(new URLListner<VideoDelete>() {
            @Override
            public VideoDelete parse(String content) {
                UtilLog.log("video", content);
                VideoDelete t = null;

                try {
                    // A body that is not JSON throws here, so parse returns null and onData drops
                    // the reply without an event or an error message.
                    JSONObject json = new JSONObject(content);
                    // A missing "code" counts as -1 and takes the failure path; only code 0 is
                    // fully mapped with Gson, and other codes give an object that carries just the
                    // code.
                    int status = json.optInt("code", -1);
                    if (status == 0)
                        t = GsonTools.fromJson(content, VideoDelete.class);
                    else
                        t = new VideoDelete(status);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return t;
            }

            @Override
            public void onData(VideoDelete data) {
                if (data != null) {
                    if (data.getCode() == 0) {
                        EventBus.getDefault().post(EventUserVideoOp.ofVideoDelete(data));
                    } else {
                        ResponseError.showError(context, data.getCode());
                    }
                }
            }
        });
        // execute comes last, after the URL, parameters and listener are set; every request in
        // this class keeps that order.
        client.execute();
    }

    /**
     * Reads one frame from the video file at the given path; no time is passed, so
     * MediaMetadataRetriever chooses the position itself, and the result may be null when no frame
     * can be read.
     */
    public static Bitmap getVideoFrame(String videoPath) throws IOException {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(videoPath);

        //获得第一帧图片
        Bitmap bitmap = media.getFrameAtTime();
        // Frees the retriever once the frame is in hand; the returned Bitmap is still used by the
        // caller.
        media.release();
        return bitmap;
    }

    /**
     * Saves a frame of the video under a .jpg name in the app cache directory and returns its
     * path, or null when no frame could be read.
     */
    private String saveVideoFrame(Context context, String videoPath) throws IOException {
        Bitmap frame = getVideoFrame(videoPath);
        if (frame == null) return null;
        // The name is the current time in whole seconds, e.g. a clock of 12345678 ms gives
        // "12345.jpg", so two saves within the same second use the same path.
        String coverPath = context.getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() / 1000 + ".jpg";
        com.brirovio.sina.libcommon.utils.BitmapUtil.saveBitmap(coverPath, frame);
        return coverPath;
    }

    /**
     * Asks whether the local user follows followUid; codes 0 and 1 are posted as a status event,
     * and any other code shows an error.
     */
    public void checkFollow(final Context context, long followUid) {
        // Identity fields come from process-wide singletons (AppKernelManager.localUser,
        // VideoChatUserExS, ZhiboContext), so these must be set up before any request method here
        // is called.
        String uid = "" + AppKernelManager.localUser.getAiUserId();
        String fid = "" + followUid;
        String pid = "" + ZhiboContext.PID;
        String qid = "" + UtilManager.getInstance().getDeviceInfo(context).getQid();
        String regmac = ZhiboContext.getMac();
        String token = VideoChatUserExS.getInstance().getSelfUserEx().getToken();
        String tstamp = "" + System.currentTimeMillis();
        String version = AppUtils.getVersionName(context);

        IHttpClient.Params params = new IHttpClient.Params();
        params.addItem("user_id", uid);
        params.addItem("follow_uid", fid);
        params.addItem("pid", pid);
        params.addItem("qid", qid);
        params.addItem("reg_mac", regmac);
        params.addItem("token", token);
        params.addItem("version", version);
        params.addItem("tstamp", tstamp);
        params.addItem("languageCode", com.brirovio.sina.libcommon.utils.MultiLanguageUtil.getInstance().getLanguageCode());
        params.addItem("regionCode", com.brirovio.sina.libcommon.utils.MultiLanguageUtil.getInstance().getRegionCode());
        // Signing sorts the parameters by key, writes each key followed by its value with no
        // separators, and adds the MD5 of that string as "sign". Because sign is added after
        // hashing, it is not part of its own input. With only a=1 and b=2 the hashed string would
        // be "a1b2".
        TreeMap<String, String> tree = sortParams(params.toMap());
        StringBuffer sb = new StringBuffer("");
        // For this request the order is follow_uid, languageCode, pid, qid, reg_mac, regionCode,
        // token, tstamp, user_id, version; reg_mac comes before regionCode because '_' sorts below
        // 'i'.
        for (Map.Entry<String, String> entry : tree.entrySet()) {
            sb.append(entry.getKey()).append(entry.getValue());
        }
        String sign = MD5.getMD5(sb.toString().getBytes());
        params.addItem("sign", sign);

        IHttpClient client = IHttpClient.create();
        client.setUrl("http://external.videochat.example/cgi-bin/is_follow.fcgi");
        client.setParams(params);
        client.setListener(new URLListner<FollowResultEntity>() {
            @Override
            public FollowResultEntity parse(String content) {
                UtilLog.log("video", content);
                FollowResultEntity t = null;
                try {
                    JSONObject json = new JSONObject(content);
                    int status = json.optInt("code", -1);
                    if (status == 0) {
                        t = GsonTools.fromJson(content, FollowResultEntity.class);
                    } else {
                        t = new FollowResultEntity(status);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return t;
            }

            @Override
            public void onData(FollowResultEntity data) {
                if (data != null) {
                    // Both 0 and 1 count as answers rather than errors, and the code itself is the
                    // payload of the status event.
                    if (data.getCode() == 0 || data.getCode() == 1) {
                        EventBus.getDefault().post(EventUserVideoOp.ofStatus(data.getCode()));
                    } else {
                        ResponseError.showError(context, data.getCode());
                    }
                }
            }
        });
        client.execute();
    }

    /**
     * Orders keys by String.compareTo, the same order a TreeMap uses without a comparator:
     * code-unit order, so uppercase letters come before lowercase ones ("Z" before "a").
     */
    public static class MapKeyComparator implements Comparator<String> {
        @Override
        public int compare(String str1, String str2) {
            return str1.compareTo(str2);
        }
    }

    /**
     * Copies the parameters into a TreeMap sorted with MapKeyComparator; returns null for a null
     * or empty map, so callers must pass at least one item.
     */
    public static TreeMap<String, String> sortParams(Map<String, String> params) {
        if (params != null && !params.isEmpty()) {
            TreeMap<String, String> result = new TreeMap(new MapKeyComparator());
            result.putAll(params);
            return result;
        } else {
            return null;
        }
    }

    /**
     * Follows or unfollows followUid depending on type, which is sent as "op_type" and also stored
     * in the result so the event tells subscribers which operation it answers.
     */
    public void addFollow(final Context context, long followUid, final int type) {
        String uid = "" + AppKernelManager.localUser.getAiUserId();
        String fid = "" + followUid;
        String pid = "" + ZhiboContext.PID;
        String qid = "" + UtilManager.getInstance().getDeviceInfo(context).getQid();
        String regmac = ZhiboContext.getMac();
        String opType = type + "";
        String token = VideoChatUserExS.getInstance().getSelfUserEx().getToken();
        String tstamp = "" + System.currentTimeMillis();

        String version = AppUtils.getVersionName(context);
        IHttpClient.Params params = new IHttpClient.Params();
        params.addItem("user_id", uid);
        params.addItem("follow_uid", fid);
        params.addItem("op_type", opType);
        params.addItem("pid", pid);
        params.addItem("qid", qid);
        params.addItem("reg_mac", regmac);
        params.addItem("token", token);
        params.addItem("version", version);
        params.addItem("languageCode", com.brirovio.sina.libcommon.utils.MultiLanguageUtil.getInstance().getLanguageCode());
        params.addItem("regionCode", com.brirovio.sina.libcommon.utils.MultiLanguageUtil.getInstance().getRegionCode());
        params.addItem("tstamp", tstamp);
        // Same key-value MD5 signing as in checkFollow; op_type now sorts between languageCode and
        // pid, and the hash changes if any value or key changes.
        TreeMap<String, String> tree = sortParams(params.toMap());
        StringBuffer sb = new StringBuffer("");
        for (Map.Entry<String, String> entry : tree.entrySet()) {
            sb.append(entry.getKey()).append(entry.getValue());
        }
        String sign = MD5.getMD5(sb.toString().getBytes());
        params.addItem("sign", sign);

        IHttpClient client = IHttpClient.create();
        client.setUrl("http://external.videochat.example/cgi-bin/add_follow.fcgi");
        client.setParams(params);
        client.setListener(new URLListner<FollowResultEntity>() {
            @Override
            public FollowResultEntity parse(String content) {
                UtilLog.log("video", content);
                FollowResultEntity t = null;
                try {
                    JSONObject json = new JSONObject(content);
                    int status = json.optInt("code", -1);
                    if (status == 0) {
                        t = GsonTools.fromJson(content, FollowResultEntity.class);
                        // The requested type is set on the parsed result here and given to the
                        // failure object below, so every follow event carries it.
                        t.setOp_type(type);
                    } else t = new FollowResultEntity(status, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return t;
            }

            @Override
            public void onData(FollowResultEntity data) {
                if (data != null) {
                    int code = data.getCode();
                    // Codes -5, -4, -3, 0 and 1 are all posted as follow events for the subscriber
                    // to tell apart; only other codes show the generic error.
                    if (code == -5 || code == -4 || code == -3 || code == 0 || code == 1) {
                        EventBus.getDefault().post(EventUserVideoOp.ofFollow(data));
                    } else {
                        ResponseError.showError(context, data.getCode());
                    }
                }
            }
        });
        client.execute();
    }

    /**
     * Sets or clears a like on video vId; on success the event is built from the call's own type,
     * optype and vId, not from the response.
     */
    public void thumbsUpVideo(final Context context, final long vId, final int type, final int optype) {
        String uid = "" + AppKernelManager.localUser.getAiUserId();
        String optypes = "" + optype;
        String vids = "" + vId;
        String types = "" + type;
        String tstamp = "" + System.currentTimeMillis();
        // The signature is the MD5 of the bare values uid, optype, vid, type and tstamp joined
        // without keys and followed by a fixed suffix. For example, uid 5, optype 1, vid 9, type 2
        // and tstamp 1000 give "51921000" before the suffix. Changing this order changes the hash,
        // whatever the order the parameters are added below.
        String msign = uid + optypes + vids + types + tstamp + "YOUR_THUMBS_UP_SIGN_KEY";
        String sign = MD5.getMD5(msign.getBytes());
        IHttpClient.Params params = new IHttpClient.Params();
        params.addItem("uid", uid);
        params.addItem("optype", optypes);
        params.addItem("vid", vids);
        params.addItem("type", types);
        params.addItem("tstamp", tstamp);
        // The token is sent but is not part of the signed string.
        params.addItem("token", VideoChatUserExS.getInstance().getSelfUserEx().getToken());
        params.addItem("sign", sign);

        IHttpClient client = IHttpClient.create();
        client.setUrl("http://external.videochat.example/cgi-bin/thumbs_up_video.fcgi");
        client.setParams(params);
        client.setListener(new URLListner<VideoLike>() {
            @Override
            public VideoLike parse(String content) {
                UtilLog.log("video", content);
                VideoLike t = null;

                try {
                    JSONObject json = new JSONObject(content);
                    int status = json.optInt("code", -1);
                    if (status == 0)
                        t = GsonTools.fromJson(content, VideoLike.class);
                    else
                        t = new VideoLike(status);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return t;
            }

            @Override
            public void onData(VideoLike data) {
                if (data != null) {
                    if (data.getCode() == 0) {
                        EventBus.getDefault().post(EventUserVideoOp.ofLikeChange(type, optype, vId));
                    } else {
                        ResponseError.showError(context, data.getCode());
                    }
                }
            }
        });
        client.execute();
    }

    /**
     * Posts a comment on video vId owned by vuid, with fcid always "0"; codes 0, -4, -5 and -6 are
     * posted as a comment result event.
     */
    public void commentVideo(final Context context, long vId, long vuid, String comment_info) {
        String uid = "" + AppKernelManager.localUser.getAiUserId();
        String vids = "" + vId;
        String vuids = "" + vuid;
        String tstamp = "" + System.currentTimeMillis();
        String fcid = "0";
        String token = VideoChatUserExS.getInstance().getSelfUserEx().getToken();
        // The signed string lists keys in alphabetical order, each followed by its value, like the
        // sorted signing used for follows. The comment text is URL-encoded in the hash but sent
        // raw in the "comment" field, e.g. "a b" enters the hash as "a+b".
        String msign = "comment" + URLEncoder.encode(comment_info) + "fcid0languageCode" + MultiLanguageUtil.getInstance().getLanguageCode() + "regionCode" + MultiLanguageUtil.getInstance().getRegionCode() + "timeStamp" + tstamp + "token" + token + "userid" + uid + "vid" + vId + "vuid" + vuid;
        String sign = MD5.getMD5(msign.getBytes());
        IHttpClient.Params params = new IHttpClient.Params();
        params.addItem("userid", uid);
        params.addItem("vid", vids);
        params.addItem("vuid", vuids);
        params.addItem("fcid", fcid);
        params.addItem("timeStamp", tstamp);
        params.addItem("token", token);
        params.addItem("sign", sign);
        params.addItem("comment", comment_info);
        params.addItem("languageCode", MultiLanguageUtil.getInstance().getLanguageCode());
        params.addItem("regionCode", MultiLanguageUtil.getInstance().getRegionCode());

        IHttpClient client = IHttpClient.create();
        client.setUrl("http://external.videochat.example/cgi-bin/comment_video.fcgi");
        client.setParams(params);
        client.setListener(new URLListner<CommentSendResultEntity>() {
            @Override
            public CommentSendResultEntity parse(String content) {
                UtilLog.log("video", content);
                CommentSendResultEntity t = null;
                try {
                    JSONObject json = new JSONObject(content);
                    int status = json.optInt("code", -1);
                    if (status == 0) {
                        t = GsonTools.fromJson(content, CommentSendResultEntity.class);
                    } else t = new CommentSendResultEntity(status);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return t;
            }

            @Override
            public void onData(CommentSendResultEntity data) {
                if (data != null) {
                    if (data.getCode() == 0 || data.getCode() == -4 || data.getCode() == -5 || data.getCode() == -6) {
                        EventBus.getDefault().post(EventUserVideoOp.ofCommentResult(data.getCode()));
                    } else {
                        ResponseError.showError(context, data.getCode());
                    }
                }
            }
        });
        client.execute();
    }

    /**
     * Registers a new video by sending its cover as the "file" part with type "1" and the given
     * name, or an empty name when it is null or empty. A reply with code 0 starts the video upload
     * on a new thread. Any other reply, including an unparsable one, posts a video event with a
     * null video and code -1.
     */
    private void addVideo(final Context context, final String videoCover, final String videoPath, final String name) {
        RequestUtil util = new RequestUtil();
        util.addCommonParams(context);
        util.addParam("video_name", TextUtils.isEmpty(name) ? "" : name);
        util.addParam("type", "1");

        IHttpClient client = IHttpClient.create();
        client.post();
        client.setUrl("http://webapi.videochat.example/user/video/add.html");
        client.setParams(util.getParams());

        // A null cover path from saveVideoFrame reaches this call unchanged.
        client.addFile("file", videoCover);
        client.setListener(new URLListner<ThirdToken>() {
            @Override
            public ThirdToken parse(String content) {
                UtilLog.log("video", content);
                ThirdToken t = null;

                try {
                    // Unlike the other parse methods, the body goes straight to Gson without
                    // reading "code" first, so onData checks the code itself.
                    t = GsonTools.fromJson(content, ThirdToken.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return t;
            }

            @Override
            public void onData(final ThirdToken data) {
                if (data != null && data.getCode() == 0) {
                    // uploadVideoFile does blocking network I/O through OkHttp's execute, which
                    // Android does not allow on the main thread, so it runs on a plain new thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            uploadVideoFile(context, data, videoPath);
                        }
                    }).start();
                } else
                    EventBus.getDefault().post(EventUserVideoOp.ofVideo((Video) null, -1));
                //得到token，上传视频
            }
        });
        client.execute();
    }

    /**
     * Sends the video file to uploadUrl as a multipart form with the ws_token from the ThirdToken
     * and blocks until the reply arrives. It then posts a video event with the video_info from
     * that same ThirdToken and the upload code.
     */
    private void uploadVideoFile(Context context, ThirdToken data, String videoPath) {
        File videoCacheDir = context.getExternalCacheDir();
        // A new OkHttpClient is built for each upload, with a 15 s connect timeout, 20 s write and
        // read timeouts, and a 10 MiB response cache (10 * 1024 * 1024 = 10485760 bytes) in the
        // external cache directory.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.cache(new Cache(videoCacheDir.getAbsoluteFile(), 10 * 1024 * 1024));
        OkHttpClient client = builder.build();
        MultipartBody.Builder builder1 = new MultipartBody.Builder();
        builder1.setType(MultipartBody.FORM);
        builder1.addFormDataPart("token", data.getData().getWs_token());
        File file = new File(videoPath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The part's file name is the full local path as given, not just its last segment.
        builder1.addFormDataPart("file", videoPath, fileBody);
        MultipartBody body = builder1.build();
        Request.Builder builder2 = new Request.Builder();
        builder2.url(uploadUrl);
        builder2.post(body);
        Request request = builder2.build();
        try {
            Response response = client.newCall(request).execute();
            ResponseBody wrapper = response.body();
            String info = wrapper.string();
            com.brirovio.sina.libcommon.utils.UtilLog.log("video", info);
            // The reply is nested: its "response" field holds a JSON string that is parsed again
            // for "code". For example, {"response":"{\"code\":0}"} yields 0, and a missing code
            // yields -1.
            JSONObject jsonObject = new JSONObject(info);
            String param = jsonObject.getString("response");
            JSONObject jsonData = new JSONObject(param);
            int code = jsonData.optInt("code", -1);

            EventBus.getDefault().post(EventUserVideoOp.ofVideo(data.getData().getVideo_info(), code));

        } catch (Exception e) {
            com.brirovio.sina.libcommon.utils.UtilLog.log("video", e.toString());
            // A failed call, a body that cannot be read, or JSON without "response" posts the same
            // video info with code -1, so a failed upload still produces an event.
            EventBus.getDefault().post(EventUserVideoOp.ofVideo(data.getData().getVideo_info(), -1));
        }
    }

    /**
     * Entry point for uploading: it saves a cover frame first, then calls addVideo, which gets the
     * upload token and starts the file upload; the result arrives later as a video event. An
     * IOException from reading the frame reaches the caller before any request is sent.
     */
    public void uploadVideoWithCover(final Context context, String videoPath, String name) throws IOException {
        String videoCover = saveVideoFrame(context, videoPath);
        addVideo(context, videoCover, videoPath, name);

    }

    /**
     * Loads one page of comments for videoId; page is copied into the comments event so
     * subscribers can tell which page arrived, and codes 0 and -4 are both posted.
     */
    public void getVideoComments(final Context context, long videoId, final int page) {
        String vid = "" + videoId;
        String uid = "" + AppKernelManager.localUser.getAiUserId();
        String pages = "" + page;
        String ts = "" + System.currentTimeMillis();
        String token = VideoChatUserExS.getInstance().getSelfUserEx().getToken();
        // The signing string is built by hand with keys in alphabetical order, each followed by
        // its value, the same scheme as commentVideo.
        String msign = "languageCode" + MultiLanguageUtil.getInstance().getLanguageCode() + "page" + pages + "regionCode" + MultiLanguageUtil.getInstance().getRegionCode() + "timeStamp" + ts + "token" + token + "uid" + uid + "vid" + vid;
        String sign = MD5.getMD5(msign.getBytes());
        IHttpClient.Params params = new IHttpClient.Params();
        params.addItem("vid", vid);
        params.addItem("uid", uid);
        params.addItem("page", pages);
        params.addItem("timeStamp", ts);
        params.addItem("token", token);
        params.addItem("languageCode", MultiLanguageUtil.getInstance().getLanguageCode());
        params.addItem("regionCode", MultiLanguageUtil.getInstance().getRegionCode());
        params.addItem("sign", sign);

        IHttpClient client = IHttpClient.create();
        client.setUrl("http://external.videochat.example/cgi-bin/get_video_comment.fcgi");
        client.setParams(params);
        client.setListener(new URLListner<CommentsEntity>() {
            @Override
            public CommentsEntity parse(String content) {
                UtilLog.log("video", content);
                CommentsEntity t = null;

                try {
                    JSONObject json = new JSONObject(content);
                    int status = json.optInt("code", -1);
                    if (status == 0)
                        t = GsonTools.fromJson(content, CommentsEntity.class);
                    else
                        t = new CommentsEntity(status);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return t;
            }

            @Override
            public void onData(CommentsEntity data) {
                if (data != null) {
                    if (data.getCode() == 0 || data.getCode() == -4) {
                        EventBus.getDefault().post(EventUserVideoOp.ofComments(data, page));
                    } else {
                        ResponseError.showError(context, data.getCode());
                    }
                }
            }
        });
        client.execute();
    }

    /**
     * Asks whether the local user has liked video vId; on code 0 the value from getIs_thumbs_up is
     * posted as a count event.
     */
    public void checkThumbsUpVideo(final Context context, long vId, int type) {
        String uid = "" + AppKernelManager.localUser.getAiUserId();
        String vids = "" + vId;
        String types = "" + type;
        String tstamp = "" + System.currentTimeMillis();
        // Same scheme as thumbsUpVideo but without optype and with a different fixed suffix; for
        // example, uid 5, vid 9, type 2 and tstamp 1000 give "5921000" before the suffix.
        String msign = uid + vids + types + tstamp + "YOUR_THUMBS_UP_CHECK_SIGN_KEY";
        String sign = MD5.getMD5(msign.getBytes());
        IHttpClient.Params params = new IHttpClient.Params();
        params.addItem("uid", uid);
        params.addItem("vid", vids);
        params.addItem("type", types);
        params.addItem("tstamp", tstamp);
        params.addItem("token", VideoChatUserExS.getInstance().getSelfUserEx().getToken());
        params.addItem("sign", sign);

        IHttpClient client = IHttpClient.create();
        client.setUrl("http://external.videochat.example/cgi-bin/is_thumbs_up_video.fcgi");
        client.setParams(params);
        client.setListener(new URLListner<VideoLike>() {
            @Override
            public VideoLike parse(String content) {
                UtilLog.log("video", content);
                VideoLike t = null;

                try {
                    JSONObject json = new JSONObject(content);
                    int status = json.optInt("code", -1);
                    if (status == 0) {
                        t = GsonTools.fromJson(content, VideoLike.class);
                    } else t = new VideoLike(status);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return t;
            }

            @Override
            public void onData(VideoLike data) {
                if (data != null) {
                    if (data.getCode() == 0) {
                        EventBus.getDefault().post(EventUserVideoOp.ofCount(data.getIs_thumbs_up()));
                    } else {
                        ResponseError.showError(context, data.getCode());
                    }
                }
            }
        });
        client.execute();
    }
}
