/*
 * Uploads a recorded video in two stages. First the cover images go to the video upload endpoint,
 * together with signed form fields taken from LocalUserBean. When that reply carries code 1, its
 * wsToken is used to send the video file through FileUploader. Callers start the work through the
 * static start methods, which pack the paths into Intent extras that onHandleIntent reads back.
 * Failures and the final success are posted on the default EventBus as an UploadVideoResultEvent
 * of type 0. On success, the video's folder is deleted and, when a video id was given, its draft
 * row is updated.
 */
package com.dravonia.myshortvideo.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.pridelix.wcs.android.api.FileUploader;
import com.pridelix.wcs.android.entity.OperationMessage;
import com.pridelix.wcs.android.listener.FileUploaderListener;
import com.brirovio.sina.libcommon.utils.FileUtils;
import com.brirovio.sina.libcommon.utils.MD5;
import com.dravonia.myshortvideo.entity.Config;
import com.dravonia.myshortvideo.event.UploadVideoResultEvent;
import com.dravonia.myshortvideo.user.LocalUserBean;
import com.dravonia.myshortvideo.util.DraftDbUtils;
import com.dravonia.myshortvideo.util.async.ExecutorUtil;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadIntentService extends IntentService {

    /**
     * UploadMomentIntentService uses the same action and extra strings; the explicit class in each
     * Intent keeps the two services apart.
     */
    private static final String ACTION_UPLOAD = "com.taldatec.mobile.service.action.UPLOAD";

    private static final String VIDEO_ID = "com.taldatec.mobile.service.action.VIDEO_ID";
    private static final String VIDEO_PATH = "com.taldatec.mobile.service.action.VIDEO_PATH";
    private static final String IMAGE_COVER_PATH = "com.taldatec.mobile.service.action.IMAGE_COVER_PATH";
    private static final String IMAGE_COVER_SMALL_PATH = "com.taldatec.mobile.service.action.IMAGE_COVER_SMALL_PATH";

    /**
     * IntentService needs a no-argument constructor so the system can create the service; the name
     * passed up is given to its worker thread.
     */
    public UploadIntentService() {
        super("UploadIntentService");
    }


    /**
     * No VIDEO_ID extra is sent, so onHandleIntent reads null for it and onUploadSuccess later
     * skips the draft update.
     */
    public static void startUploadImage(Context context, String filePath,
                                        String imageCoverPath, String imageCoverSmallPath) {
        Intent intent = new Intent(context, UploadIntentService.class);
        intent.setAction(ACTION_UPLOAD);
        intent.putExtra(VIDEO_PATH, filePath);
        intent.putExtra(IMAGE_COVER_PATH, imageCoverPath);
        intent.putExtra(IMAGE_COVER_SMALL_PATH, imageCoverSmallPath);
        // startService queues the intent, and IntentService handles queued intents one at a time
        // on its worker thread.
        context.startService(intent);
    }

    /**
     * 异步开启上传
     *
     * @param context             上下文环境
     * @param videoId             视频ID
     * @param filePath            文件路径
     * @param imageCoverPath      图片封面路径
     * @param imageCoverSmallPath 图片封面缩略图路径
     */
    public static void startUploadVideo(Context context, String videoId, String filePath,
                                        String imageCoverPath, String imageCoverSmallPath) {
        Intent intent = new Intent(context, UploadIntentService.class);
        intent.setAction(ACTION_UPLOAD);
        intent.putExtra(VIDEO_ID, videoId);
        intent.putExtra(VIDEO_PATH, filePath);
        intent.putExtra(IMAGE_COVER_PATH, imageCoverPath);
        intent.putExtra(IMAGE_COVER_SMALL_PATH, imageCoverSmallPath);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, or any action other than ACTION_UPLOAD, is ignored.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_UPLOAD.equals(action)) {
                final String videoId = intent.getStringExtra(VIDEO_ID);
                final String videoPath = intent.getStringExtra(VIDEO_PATH);
                String imageCoverPath = intent.getStringExtra(IMAGE_COVER_PATH);
                String imageCoverSmallPath = intent.getStringExtra(IMAGE_COVER_SMALL_PATH);
                uploadVideo(videoId, videoPath, imageCoverPath, imageCoverSmallPath);
            }
        }
    }

    /**
     * Builds the signed form for the cover upload and registers callbacks that continue the chain;
     * the file stage starts only from the success callback.
     */
    private void uploadVideo(final String videoId, final String videoPath, String imageCoverPath, String imageCoverSmallPath) {
        HashMap<String, String> params = new HashMap<>();
        // Numeric user fields become text by concatenation with an empty string, so the form
        // values and the signature input are the same text.
        String uid = "" + LocalUserBean.getInstance().getUid();

        String version = "1.0.0";
        String sort = "" + LocalUserBean.getInstance().getUploadState();
        String replace = "" + LocalUserBean.getInstance().getOperation().getType();
        String mac = "mac";

        // token must be non-null, because its bytes feed the signature below.
        String token = LocalUserBean.getInstance().getToken();

        int uploadType = LocalUserBean.getInstance().getUploadType().getType();

        params.put("uid", uid);
        params.put("version", version);
        params.put("sort", sort);
        params.put("replace", replace);
        params.put("mac", mac);
        params.put("token", token);

        //只有type为2才需要加这个字段
        if (uploadType == 2) {
            params.put("type", "" + uploadType);
        }

        // Concatenates fixed slices of four MD5 digests and digests the result once more. The
        // second slice covers sort followed by replace, so sort "1" with replace "2" hashes the
        // text "12". Changing the fields or the slice ranges changes every sign value produced.
        String sign = MD5.encode(uid.getBytes()).substring(17, 27) +
                MD5.encode((sort + replace).getBytes()).substring(8, 17) +
                MD5.encode(mac.getBytes()).substring(12, 18) +
                MD5.encode(token.getBytes()).substring(8, 17);
        sign = MD5.encode(sign.getBytes());
        params.put("sign", sign);

        // The cover files are sent as multipart parts named big and small.
        HashMap<String, String> fileMap = new HashMap<>();
        fileMap.put("big", imageCoverPath);
        fileMap.put("small", imageCoverSmallPath);

        Config.uploadMultipart("https://api.shortvideo.example/video/upload", params, fileMap, new Config.FileUploadListener() {
            @Override
            public void onProgress(int progress, int total) {
                // Uses float division, so 512 of 2048 gives 25.0; with a total of 0 it gives NaN
                // or Infinity rather than throwing.
                float percent = ((float) progress) / total * 100;
                Log.i("video_cover", "percent = " + percent + "%");
            }

            @Override
            public void onSuccess(final String response) {
                Log.i("video_cover", response);
                // Parsing the reply and starting the next stage are handed to ExecutorUtil instead
                // of running inside the callback.
                ExecutorUtil.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(response);
                            // getInt, getString and getJSONObject throw JSONException when a key
                            // is missing. So a reply lacking code, msg, data or wsToken ends in
                            // the catch below, even when code is 1.
                            int code = object.getInt("code");
                            String msg = object.getString("msg");
                            if (code == 1) {
                                JSONObject data = object.getJSONObject("data");
                                String wsToken = data.getString("wsToken");
                                // vid and num must be present, their values are not used
                                data.getString("vid");
                                data.getString("num");
                                // Only this branch continues to the file stage; every other branch
                                // posts a failure.
                                uploadFile(videoId, wsToken, videoPath);
                            } else {
                                OperationMessage error = new OperationMessage();
                                error.setMessage(msg);
                                postUploadResult(error);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            OperationMessage error = new OperationMessage();
                            error.setMessage("JSONException");
                            postUploadResult(error);
                        }
                    }
                });
            }

            // A transport failure sends its reason to subscribers as the failure message.
            @Override
            public void onFailure(String reason) {
                OperationMessage error = new OperationMessage();
                error.setMessage(reason);
                postUploadResult(error);
            }
        });
    }

    /**
     * When the video file does not exist, this returns without posting any event, so subscribers
     * hear nothing in that case.
     */
    private void uploadFile(String videoId, String wsToken, String videoPath) {

        File f = new File(videoPath);
        if (!f.exists()) {
            return;
        }

        // The listener keeps videoId and the File, so the success path can clean up and update the
        // draft.
        FileUploadListener listener = new FileUploadListener(videoId, f);

        FileUploader.upload(getApplication().getApplicationContext(),
                wsToken, videoPath, null, listener);

    }

    /**
     * Always marks the event as a failure of type 0; only the message is copied from the
     * OperationMessage. It is static so FileUploadListener can call it without a service instance.
     */
    private static void postUploadResult(OperationMessage result) {
        UploadVideoResultEvent event = new UploadVideoResultEvent();
        event.setSuccess(false);
        event.setType(0);
        event.setMessage(result.getMessage());
        EventBus.getDefault().post(event);
    }

    /**
     * Deletes the whole parent directory of the uploaded file, not just the file itself, so
     * nothing else still needed may sit in that folder. The deletion is submitted to ExecutorUtil,
     * and the success event is posted without waiting for it.
     */
    private static void onUploadSuccess(String videoId, final File f) {

        //上传文件删除
        ExecutorUtil.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                if (f.getParentFile() != null) {
                    FileUtils.deleteRecursively(f.getParentFile());
                }
            }
        });

        if (!TextUtils.isEmpty(videoId)) {
            // Writes 0L as the draft state for that id; a null or empty id, as from
            // startUploadImage, skips this step.
            DraftDbUtils.updateDraftState(0L, videoId);
        }
        UploadVideoResultEvent event = new UploadVideoResultEvent();
        event.setSuccess(true);
        event.setType(0);
        EventBus.getDefault().post(event);
    }

    /**
     * Passes FileUploader callbacks on to this class's static result methods.
     * UploadMomentIntentService also uses it, so a moment's file upload reports success as type 0
     * and failure through this class's postUploadResult.
     */
    public static class FileUploadListener extends FileUploaderListener {

        private String videoId;
        private File file;

        public FileUploadListener(String videoId, File file) {
            this.videoId = videoId;
            this.file = file;
        }

        @Override
        public void onSuccess(int i, JSONObject jsonObject) {
            UploadIntentService.onUploadSuccess(videoId, file);
        }

        @Override
        public void onFailure(OperationMessage error) {
            UploadIntentService.postUploadResult(error);
        }

    }
}
