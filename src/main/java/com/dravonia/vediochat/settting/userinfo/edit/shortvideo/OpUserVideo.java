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
    public static String uploadUrl = "http://show.up34.v1.wcsapi.com/file/upload";

    public void deleteVideo(final Context context, int video_id) {
        RequestUtil util = new RequestUtil();
        util.addParam("v_id", video_id + "");
        util.addCommonParams(context);
        IHttpClient client = IHttpClient.create();
        client.post();
        client.url("http://webapi.videochat.example/user/video/delete.html");
        client.params(util.getParams());
        client.listener(new URLListner<VideoDelete>() {
            @Override
            public VideoDelete parse(String content) {
                UtilLog.log("video", content);
                VideoDelete t = null;

                try {
                    JSONObject json = new JSONObject(content);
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
                        EventBus.getDefault().b(EventUserVideoOp.videoDeleted(data));
                    } else {
                        ResponseError.showError(context, data.getCode());
                    }
                }
            }
        });
        client.execute();
    }

    public static Bitmap getVideoFrame(String videoPath) throws IOException {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(videoPath);

        //获得第一帧图片
        Bitmap bitmap = media.getFrameAtTime();
        media.release();
        return bitmap;
    }

    private String saveVideoFrame(Context context, String videoPath) throws IOException {
        Bitmap frame = getVideoFrame(videoPath);
        if (frame == null) return null;
        String coverPath = context.getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() / 1000 + ".jpg";
        com.brirovio.sina.libcommon.utils.BitmapUtil.saveBitmap(coverPath, frame);
        return coverPath;
    }

    public void checkFollow(final Context context, long followUid) {
        String uid = "" + AppKernelManager.localUserInfo.getAiUserId();
        String fid = "" + followUid;
        String pid = "" + ZhiboContext.PID;
        String qid = "" + UtilManager.getInstance().getDeviceInfo(context).getQid();
        String regmac = ZhiboContext.getMac();
        String token = VideoChatUserExS.getInstance().getUserInfo().getToken();
        String tstamp = "" + System.currentTimeMillis();
        String version = AppUtils.getVersionName(context);

        IHttpClient.Params params = new IHttpClient.Params();
        params.add("user_id", uid);
        params.add("follow_uid", fid);
        params.add("pid", pid);
        params.add("qid", qid);
        params.add("reg_mac", regmac);
        params.add("token", token);
        params.add("version", version);
        params.add("tstamp", tstamp);
        params.add("languageCode", com.brirovio.sina.libcommon.utils.MultiLanguageUtil.getInstance().getLanguageCode());
        params.add("regionCode", com.brirovio.sina.libcommon.utils.MultiLanguageUtil.getInstance().getRegionCode());
        TreeMap<String, String> tree = sortParams(params.getMap());
        StringBuffer sb = new StringBuffer("");
        for (Map.Entry<String, String> entry : tree.entrySet()) {
            sb.append(entry.getKey()).append(entry.getValue());
        }
        String sign = MD5.getMD5(sb.toString().getBytes());
        params.add("sign", sign);

        IHttpClient client = IHttpClient.create();
        client.url("http://external.videochat.example/cgi-bin/is_follow.fcgi");
        client.params(params);
        client.listener(new URLListner<FollowResultEntity>() {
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
                    if (data.getCode() == 0 || data.getCode() == 1) {
                        EventBus.getDefault().b(EventUserVideoOp.followState(data.getCode()));
                    } else {
                        ResponseError.showError(context, data.getCode());
                    }
                }
            }
        });
        client.execute();
    }

    public static class MapKeyComparator implements Comparator<String> {
        @Override
        public int compare(String str1, String str2) {
            return str1.compareTo(str2);
        }
    }

    public static TreeMap<String, String> sortParams(Map<String, String> params) {
        if (params != null && !params.isEmpty()) {
            TreeMap<String, String> result = new TreeMap(new MapKeyComparator());
            result.putAll(params);
            return result;
        } else {
            return null;
        }
    }

    public void addFollow(final Context context, long followUid, final int type) {
        String uid = "" + AppKernelManager.localUserInfo.getAiUserId();
        String fid = "" + followUid;
        String pid = "" + ZhiboContext.PID;
        String qid = "" + UtilManager.getInstance().getDeviceInfo(context).getQid();
        String regmac = ZhiboContext.getMac();
        String opType = type + "";
        String token = VideoChatUserExS.getInstance().getUserInfo().getToken();
        String tstamp = "" + System.currentTimeMillis();

        String version = AppUtils.getVersionName(context);
        IHttpClient.Params params = new IHttpClient.Params();
        params.add("user_id", uid);
        params.add("follow_uid", fid);
        params.add("op_type", opType);
        params.add("pid", pid);
        params.add("qid", qid);
        params.add("reg_mac", regmac);
        params.add("token", token);
        params.add("version", version);
        params.add("languageCode", com.brirovio.sina.libcommon.utils.MultiLanguageUtil.getInstance().getLanguageCode());
        params.add("regionCode", com.brirovio.sina.libcommon.utils.MultiLanguageUtil.getInstance().getRegionCode());
        params.add("tstamp", tstamp);
        TreeMap<String, String> tree = sortParams(params.getMap());
        StringBuffer sb = new StringBuffer("");
        for (Map.Entry<String, String> entry : tree.entrySet()) {
            sb.append(entry.getKey()).append(entry.getValue());
        }
        String sign = MD5.getMD5(sb.toString().getBytes());
        params.add("sign", sign);

        IHttpClient client = IHttpClient.create();
        client.url("http://external.videochat.example/cgi-bin/add_follow.fcgi");
        client.params(params);
        client.listener(new URLListner<FollowResultEntity>() {
            @Override
            public FollowResultEntity parse(String content) {
                UtilLog.log("video", content);
                FollowResultEntity t = null;
                try {
                    JSONObject json = new JSONObject(content);
                    int status = json.optInt("code", -1);
                    if (status == 0) {
                        t = GsonTools.fromJson(content, FollowResultEntity.class);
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
                    if (code == -5 || code == -4 || code == -3 || code == 0 || code == 1) {
                        EventBus.getDefault().b(EventUserVideoOp.followResult(data));
                    } else {
                        ResponseError.showError(context, data.getCode());
                    }
                }
            }
        });
        client.execute();
    }

    public void thumbsUpVideo(final Context context, final long vId, final int type, final int optype) {
        String uid = "" + AppKernelManager.localUserInfo.getAiUserId();
        String optypes = "" + optype;
        String vids = "" + vId;
        String types = "" + type;
        String tstamp = "" + System.currentTimeMillis();
        String msign = uid + optypes + vids + types + tstamp + "YOUR_THUMBS_UP_SIGN_KEY";
        String sign = MD5.getMD5(msign.getBytes());
        IHttpClient.Params params = new IHttpClient.Params();
        params.add("uid", uid);
        params.add("optype", optypes);
        params.add("vid", vids);
        params.add("type", types);
        params.add("tstamp", tstamp);
        params.add("token", VideoChatUserExS.getInstance().getUserInfo().getToken());
        params.add("sign", sign);

        IHttpClient client = IHttpClient.create();
        client.url("http://external.videochat.example/cgi-bin/thumbs_up_video.fcgi");
        client.params(params);
        client.listener(new URLListner<VideoLike>() {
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
                        EventBus.getDefault().b(EventUserVideoOp.thumbsUp(type, optype, vId));
                    } else {
                        ResponseError.showError(context, data.getCode());
                    }
                }
            }
        });
        client.execute();
    }

    public void commentVideo(final Context context, long vId, long vuid, String comment_info) {
        String uid = "" + AppKernelManager.localUserInfo.getAiUserId();
        String vids = "" + vId;
        String vuids = "" + vuid;
        String tstamp = "" + System.currentTimeMillis();
        String fcid = "0";
        String token = VideoChatUserExS.getInstance().getUserInfo().getToken();
        String msign = "comment" + URLEncoder.encode(comment_info) + "fcid0languageCode" + MultiLanguageUtil.getInstance().getLanguageCode() + "regionCode" + MultiLanguageUtil.getInstance().getRegionCode() + "timeStamp" + tstamp + "token" + token + "userid" + uid + "vid" + vId + "vuid" + vuid;
        String sign = MD5.getMD5(msign.getBytes());
        IHttpClient.Params params = new IHttpClient.Params();
        params.add("userid", uid);
        params.add("vid", vids);
        params.add("vuid", vuids);
        params.add("fcid", fcid);
        params.add("timeStamp", tstamp);
        params.add("token", token);
        params.add("sign", sign);
        params.add("comment", comment_info);
        params.add("languageCode", MultiLanguageUtil.getInstance().getLanguageCode());
        params.add("regionCode", MultiLanguageUtil.getInstance().getRegionCode());

        IHttpClient client = IHttpClient.create();
        client.url("http://external.videochat.example/cgi-bin/comment_video.fcgi");
        client.params(params);
        client.listener(new URLListner<CommentSendResultEntity>() {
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
                        EventBus.getDefault().b(EventUserVideoOp.commentSent(data.getCode()));
                    } else {
                        ResponseError.showError(context, data.getCode());
                    }
                }
            }
        });
        client.execute();
    }

    private void addVideo(final Context context, final String videoCover, final String videoPath, final String name) {
        RequestUtil util = new RequestUtil();
        util.addCommonParams(context);
        util.addParam("video_name", TextUtils.isEmpty(name) ? "" : name);
        util.addParam("type", "1");

        IHttpClient client = IHttpClient.create();
        client.post();
        client.url("http://webapi.videochat.example/user/video/add.html");
        client.params(util.getParams());

        client.addFile("file", videoCover);
        client.listener(new URLListner<ThirdToken>() {
            @Override
            public ThirdToken parse(String content) {
                UtilLog.log("video", content);
                ThirdToken t = null;

                try {
                    t = GsonTools.fromJson(content, ThirdToken.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return t;
            }

            @Override
            public void onData(final ThirdToken data) {
                if (data != null && data.getCode() == 0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            uploadVideoFile(context, data, videoPath);
                        }
                    }).start();
                } else
                    EventBus.getDefault().b(EventUserVideoOp.videoUploaded((Video) null, -1));
                //得到token，上传视频
            }
        });
        client.execute();
    }

    private void uploadVideoFile(Context context, ThirdToken data, String videoPath) {
        File videoCacheDir = context.getExternalCacheDir();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.a(15, TimeUnit.SECONDS);
        builder.c(20, TimeUnit.SECONDS);
        builder.b(20, TimeUnit.SECONDS);
        builder.cache(new Cache(videoCacheDir.getAbsoluteFile(), 10 * 1024 * 1024));
        OkHttpClient client = builder.build();
        MultipartBody.Builder builder1 = new MultipartBody.Builder();
        builder1.setType(MultipartBody.e);
        builder1.addFormDataPart("token", data.getData().getWs_token());
        File file = new File(videoPath);
        RequestBody fileBody = RequestBody.create(MediaType.a("application/octet-stream"), file);
        builder1.addFormDataPart("file", videoPath, fileBody);
        MultipartBody body = builder1.build();
        Request.Builder builder2 = new Request.Builder();
        builder2.b(uploadUrl);
        builder2.a(body);
        Request request = builder2.a();
        try {
            Response response = client.newCall(request).execute();
            ResponseBody wrapper = response.l();
            String info = wrapper.q();
            com.brirovio.sina.libcommon.utils.UtilLog.log("video", info);
            JSONObject jsonObject = new JSONObject(info);
            String param = jsonObject.getString("response");
            JSONObject jsonData = new JSONObject(param);
            int code = jsonData.optInt("code", -1);

            EventBus.getDefault().b(EventUserVideoOp.videoUploaded(data.getData().getVideo_info(), code));

        } catch (Exception e) {
            com.brirovio.sina.libcommon.utils.UtilLog.log("video", e.toString());
            EventBus.getDefault().b(EventUserVideoOp.videoUploaded(data.getData().getVideo_info(), -1));
        }
    }

    public void uploadVideoWithCover(final Context context, String videoPath, String name) throws IOException {
        String videoCover = saveVideoFrame(context, videoPath);
        addVideo(context, videoCover, videoPath, name);

    }

    public void getVideoComments(final Context context, long videoId, final int page) {
        String vid = "" + videoId;
        String uid = "" + AppKernelManager.localUserInfo.getAiUserId();
        String pages = "" + page;
        String ts = "" + System.currentTimeMillis();
        String token = VideoChatUserExS.getInstance().getUserInfo().getToken();
        String msign = "languageCode" + MultiLanguageUtil.getInstance().getLanguageCode() + "page" + pages + "regionCode" + MultiLanguageUtil.getInstance().getRegionCode() + "timeStamp" + ts + "token" + token + "uid" + uid + "vid" + vid;
        String sign = MD5.getMD5(msign.getBytes());
        IHttpClient.Params params = new IHttpClient.Params();
        params.add("vid", vid);
        params.add("uid", uid);
        params.add("page", pages);
        params.add("timeStamp", ts);
        params.add("token", token);
        params.add("languageCode", MultiLanguageUtil.getInstance().getLanguageCode());
        params.add("regionCode", MultiLanguageUtil.getInstance().getRegionCode());
        params.add("sign", sign);

        IHttpClient client = IHttpClient.create();
        client.url("http://external.videochat.example/cgi-bin/get_video_comment.fcgi");
        client.params(params);
        client.listener(new URLListner<CommentsEntity>() {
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
                        EventBus.getDefault().b(EventUserVideoOp.commentsLoaded(data, page));
                    } else {
                        ResponseError.showError(context, data.getCode());
                    }
                }
            }
        });
        client.execute();
    }

    public void checkThumbsUpVideo(final Context context, long vId, int type) {
        String uid = "" + AppKernelManager.localUserInfo.getAiUserId();
        String vids = "" + vId;
        String types = "" + type;
        String tstamp = "" + System.currentTimeMillis();
        String msign = uid + vids + types + tstamp + "YOUR_THUMBS_UP_CHECK_SIGN_KEY";
        String sign = MD5.getMD5(msign.getBytes());
        IHttpClient.Params params = new IHttpClient.Params();
        params.add("uid", uid);
        params.add("vid", vids);
        params.add("type", types);
        params.add("tstamp", tstamp);
        params.add("token", VideoChatUserExS.getInstance().getUserInfo().getToken());
        params.add("sign", sign);

        IHttpClient client = IHttpClient.create();
        client.url("http://external.videochat.example/cgi-bin/is_thumbs_up_video.fcgi");
        client.params(params);
        client.listener(new URLListner<VideoLike>() {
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
                        EventBus.getDefault().b(EventUserVideoOp.thumbsUpState(data.getIs_thumbs_up()));
                    } else {
                        ResponseError.showError(context, data.getCode());
                    }
                }
            }
        });
        client.execute();
    }
}
