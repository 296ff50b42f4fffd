/*
 * Uploads a moment post. The intro and p_type go to the moment endpoint along with the cover
 * images and signed user fields. A reply with code 1 supplies the wsToken that FileUploader uses
 * for the video file. The reply is parsed into UploadMomentResultBean through JsonUtils. Failures
 * before the file stage are posted as UploadVideoResultEvent with type 1. The file stage reuses
 * UploadIntentService.FileUploadListener, so its results follow that class's rules, including type
 * 0.
 */
package com.dravonia.myshortvideo.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.pridelix.wcs.android.api.FileUploader;
import com.brirovio.sina.dr.lib.json.JsonUtils;
import com.brirovio.sina.libcommon.utils.MD5;
import com.dravonia.myshortvideo.R;
import com.dravonia.myshortvideo.common.bean.UploadMomentResultBean;
import com.dravonia.myshortvideo.entity.Config;
import com.dravonia.myshortvideo.event.UploadVideoResultEvent;
import com.dravonia.myshortvideo.user.LocalUserBean;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * This service has the same flow as UploadIntentService for moment posts: the covers with the
 * moment's intro first, then the video file with the token of the answer.
 */
public class UploadMomentIntentService extends IntentService {
    private static final String TAG = "UploadMomentIntentService";

    /**
     * Uses the same action and extra strings as UploadIntentService; the explicit class in each
     * Intent keeps the two services apart.
     */
    private static final String ACTION_UPLOAD = "com.taldatec.mobile.service.action.UPLOAD";

    private static final String VIDEO_ID = "com.taldatec.mobile.service.action.VIDEO_ID";
    private static final String VIDEO_PATH = "com.taldatec.mobile.service.action.VIDEO_PATH";
    private static final String VIDEO_INTRO = "com.taldatec.mobile.service.action.VIDEO_INTRO";
    private static final String VIDEO_P_TYPE = "com.taldatec.mobile.service.action.VIDEO_P_TYPE";
    private static final String IMAGE_COVER_PATH = "com.taldatec.mobile.service.action.IMAGE_COVER_PATH";
    private static final String IMAGE_COVER_SMALL_PATH = "com.taldatec.mobile.service.action.IMAGE_COVER_SMALL_PATH";

    public UploadMomentIntentService() {
        // The worker thread gets the same name as UploadIntentService's.
        super("UploadIntentService");
    }

    /**
     * 异步开启上传
     *
     * @param context             上下文环境
     * @param videoId             视频ID
     * @param intro               视频简介
     * @param pType               p_type 类型
     * @param filePath            文件路径
     * @param imageCoverPath      图片封面路径
     * @param imageCoverSmallPath 图片封面缩略图路径
     */
    public static void startUploadVideo(Context context, String videoId, String intro, String pType, String filePath,
                                        String imageCoverPath, String imageCoverSmallPath) {
        Intent intent = new Intent(context, UploadMomentIntentService.class);
        intent.setAction(ACTION_UPLOAD);
        intent.putExtra(VIDEO_ID, videoId);
        intent.putExtra(VIDEO_INTRO, intro);
        intent.putExtra(VIDEO_P_TYPE, pType);
        intent.putExtra(VIDEO_PATH, filePath);
        intent.putExtra(IMAGE_COVER_PATH, imageCoverPath);
        intent.putExtra(IMAGE_COVER_SMALL_PATH, imageCoverSmallPath);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_UPLOAD.equals(action)) {
                final String videoId = intent.getStringExtra(VIDEO_ID);
                final String videoPath = intent.getStringExtra(VIDEO_PATH);
                String videoIntro = intent.getStringExtra(VIDEO_INTRO);
                String pType = intent.getStringExtra(VIDEO_P_TYPE);
                String imageCoverPath = intent.getStringExtra(IMAGE_COVER_PATH);
                String imageCoverSmallPath = intent.getStringExtra(IMAGE_COVER_SMALL_PATH);
                // The argument order differs from startUploadVideo: intro and pType come before
                // videoPath here.
                uploadMoment(videoId, videoIntro, pType, videoPath, imageCoverPath, imageCoverSmallPath);
            }
        }
    }

    /**
     * Sends no sort, replace or type fields; the signature's second slice hashes the intro
     * followed by pType instead.
     */
    private void uploadMoment(final String videoId, final String videoIntro, final String pType, final String videoPath, String imageCoverPath, String imageCoverSmallPath) {
        HashMap<String, String> params = new HashMap<>();
        String uid = "" + LocalUserBean.getInstance().getUid();

        String version = "1.0.0";
        String mac = "mac";

        String token = LocalUserBean.getInstance().getToken();

        // With intro "hi" and pType "3", the second digest covers "hi3". A null intro enters as
        // the text "null" through string concatenation, and token must be non-null.
        String sign = MD5.encode(uid.getBytes()).substring(17, 27) +
                MD5.encode((videoIntro + pType).getBytes()).substring(8, 17) +
                MD5.encode(mac.getBytes()).substring(12, 18) +
                MD5.encode(token.getBytes()).substring(8, 17);
        sign = MD5.encode(sign.getBytes());

        params.put("uid", uid);
        params.put("mac", mac);
        params.put("token", token);
        params.put("p_type", pType);
        params.put("intro", videoIntro);
        params.put("sign", sign);
        params.put("version", version);
        params.put("vhscreen", "1");

        HashMap<String, String> fileMap = new HashMap<>();
        fileMap.put("big", imageCoverPath);
        fileMap.put("small", imageCoverSmallPath);

        Config.uploadMultipart("https://api.shortvideo.example/moment/upload", params, fileMap, new Config.FileUploadListener() {
            @Override
            public void onProgress(int progress, int total) {
                // Uses the same float math and log tag as the video service, so 512 of 2048 logs
                // 25.0.
                float percent = ((float) progress) / total * 100;
                Log.i("video_cover", "percent = " + percent + "%");
            }

            @Override
            public void onSuccess(final String response) {
                // An empty reply posts a failure event.
                if (TextUtils.isEmpty(response)) {
                    postUploadResult(UploadMomentIntentService.this.getString(R.string.upload_failed));
                } else {
                    UploadMomentResultBean resultBean = JsonUtils.fromJson(response, UploadMomentResultBean.class);
                    Log.i(TAG, "onSuccess: =" + resultBean.toString());
                    // As for a video, the answer's token takes the moment's video file to the file server.
                    if (resultBean.getCode() == 1) {
                        // Failures of this upload go through UploadIntentService.postUploadResult
                        // as type 0. Success deletes the video's parent folder, and updates the
                        // draft when videoId is non-empty.
                        FileUploader.upload(getApplicationContext(), resultBean.getData().getWsToken(), videoPath, null,
                                new UploadIntentService.FileUploadListener(videoId, new File(videoPath)));
                    } else {
                        // The server's msg becomes the event message, while transport failures get
                        // the generic upload_failed text.
                        postUploadResult(resultBean.getMsg());
                    }
                }
            }

            // A failure is logged and a failure event is posted.
            @Override
            public void onFailure(String reason) {
                Log.i("video_cover", reason);
                // The reason goes only to the log; subscribers get the localized upload_failed
                // text.
                postUploadResult(UploadMomentIntentService.this.getString(R.string.upload_failed));
            }
        });
    }

    /**
     * Type 1 marks the failure as coming from the moment flow, and success is always false.
     */
    private static void postUploadResult(String errorMsg) {
        UploadVideoResultEvent event = new UploadVideoResultEvent();
        event.setSuccess(false);
        event.setType(1);
        event.setMessage(errorMsg);
        EventBus.getDefault().post(event);
    }

}
