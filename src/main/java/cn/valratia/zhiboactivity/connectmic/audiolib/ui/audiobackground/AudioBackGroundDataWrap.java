/*
 * Handles the user's audio-room backgrounds: it uploads a photo or video and lists, deletes and
 * fetches recommended backgrounds. startUpload prepares the media on a new thread: a photo is
 * compressed, while a video is remuxed to MP4 and gets a JPEG cover frame. The thread then posts a
 * multipart form with a blocking OkHttp call. Every upload outcome is posted to the main looper
 * and reaches whichever listener the latest startUpload call stored in the shared field. The list,
 * delete and recommend calls go through IHttpClient and report to the listener passed in each
 * call.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib.ui.audiobackground;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.zhiboactivity.connectmic.Mp4ParseUtil;
import cn.valratia.zhiboactivity.connectmic.audiolib.beans.AudioBackgroundBeans;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.FileUtils;
import com.brirovio.sina.libcommon.utils.image.Compressor;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.OKGoClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AudioBackGroundDataWrap {

    /**
     * Written by startUpload and read inside runnables on the main thread. A second upload
     * replaces it, so callbacks from an earlier upload reach the newer listener.
     */
    private IUploadListner listener;

    private String compressPhoto(String srcFile) {
        try {
            File file = new File(srcFile);
            // The result is a quality fraction. For example, if getFileSize returns 16384, scale
            // is 0.5 and the JPEG quality is 50. A size of 8192 gives exactly 1, which is not
            // greater than 1, so the file is still recompressed at quality 100. A size of 0 gives
            // Infinity, and the source path is returned.
            double scale = (8 * 1024d) / FileUtils.getFileSize(srcFile, 2);
            if (scale > 1) {
                return srcFile;
            }

            Compressor compressor = new Compressor(MyApplication.application);

            compressor.setMaxWidth((int) (432));
            // The output is limited to 432x768 and written as a JPEG into the public Pictures
            // directory.
            compressor.setMaxHeight((int) (768)).setQuality((int) (scale * 100))
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath());
            return compressor.compressToFile(file).getAbsolutePath();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // If compression throws an IOException, the original file is uploaded unchanged.
        return srcFile;
    }

    /**
     * Runs on the worker thread started by startUpload and blocks it for the whole network call.
     * Each listener notification is posted to the main looper.
     */
    private void uploadFile(String filePath, int type) {
        Handler handler = new Handler(Looper.getMainLooper());
        String realPath;
        try {
            realPath = prepareMedia(filePath, type);
        } catch (Exception e) {
            e.printStackTrace();
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (listener != null) {
                        listener.onUploadError("", "parse file error");
                    }
                }
            });
            return;
        }
        long timestamp = System.currentTimeMillis() / 1000;

        File cacheDir = MyApplication.application.getExternalCacheDir();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(15,TimeUnit.SECONDS);

        builder.writeTimeout(20,TimeUnit.SECONDS);
        builder.readTimeout(20,TimeUnit.SECONDS);
        // Response cache of 10 MB in the external cache dir, added to the client's builder.
        builder.cache(new Cache(cacheDir.getAbsoluteFile(), 10 * 1024 * 1024));

        OkHttpClient client = builder.build();

        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        bodyBuilder.setType(MultipartBody.FORM);
        // The user id, MAC and token identify the caller. The type is sent so the server can tell
        // a photo (1) from a video.
        bodyBuilder.addFormDataPart("user_id", AppKernelManager.localUser.getAiUserId() + "");
        bodyBuilder.addFormDataPart("reg_mac", ZhiboContext.getMac());
        bodyBuilder.addFormDataPart("token", AppKernelManager.localUser.getToken());
        bodyBuilder.addFormDataPart("type", type + "");
        bodyBuilder.addFormDataPart("env", "dev");

        // This returns false only for a video whose cover frame could not be extracted. Photos
        // always succeed here.
        boolean result = addFilePart(realPath, bodyBuilder, type);


        if (!result) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (listener != null) {
                        listener.onUploadError(realPath, "parse file error");
                    }
                }
            });
            return;
        }
//post
        String httpURL = DomainCheck.replaceDomain("https://api.streamhub.example/userinfo/speech-bg/add.html");

        RequestBody postBody = bodyBuilder.build();
        Request.Builder buildNew = new Request.Builder();
        buildNew = buildNew.url(httpURL).post(postBody);

        Request request = buildNew.build();
        try {
            // The start notification is posted before execute blocks, so the UI sees start before
            // success or error.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (listener != null) {
                        listener.onUploadStart(realPath);
                    }
                }
            });
            Response response = client.newCall(request).execute();
            // The body is read whatever the HTTP status is, so a server error still reaches
            // onUploadSuccess with its JSON. Only thrown exceptions, such as timeouts or I/O
            // failures, go to onUploadError.
            String json = response.body().string();
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (listener != null) {
                        listener.onUploadSuccess(realPath, json);
                    }
                }
            });
        } catch (Exception e) {
            String msg = e.toString();
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (listener != null) {
                        listener.onUploadError(realPath, msg);
                    }
                }
            });
        }
    }

    private boolean addFilePart(String filePath, MultipartBody.Builder mBuilder, int type) {


        // Type 1 sends a single "file" part. Any other type sends the extracted cover image as
        // "file_ext_1" and the video itself as "file".
        if (type == 1) {
            mBuilder.addFormDataPart("file", filePath, RequestBody.create(MediaType.parse("application/octet-stream"), new File(filePath)));
            return true;
        } else {
            String coverPath = extractFrameToJpeg(filePath);
            if (coverPath == null) {
                return false;
            } else {
                mBuilder.addFormDataPart("file_ext_1", filePath, RequestBody.create(MediaType.parse("application/octet-stream"), new File(coverPath)));

                mBuilder.addFormDataPart("file", filePath, RequestBody.create(MediaType.parse("application/octet-stream"), new File(filePath)));
                return true;

            }


        }


    }

    /**
     * getFrameAtTime with no arguments returns a representative frame, or null if none can be
     * read. The retriever is released in finally even if setDataSource throws.
     */
    public static Bitmap extractVideoFrame(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private String prepareMedia(String srcFile, int type) throws IOException {

        String filePath = srcFile;
        // Only type 1 is treated as a photo, and every other value takes the video path.
        if (type == 1) {
            filePath = compressPhoto(srcFile);
        } else {
            // The remuxed copy is named with the current milliseconds in the app cache dir, so
            // repeated uploads write separate files.
            String path = MyApplication.application.getCacheDir() + "/audio_bg_" + System.currentTimeMillis() + ".mp4";
            boolean remuxResult = Mp4ParseUtil.remuxToMp4(srcFile, path);
            if (!remuxResult) {
                // Throwing here sends uploadFile to its early error callback instead of uploading
                // the raw source.
                throw new IOException("mp4 decode failed");
            }
            if (remuxResult) {
                filePath = path;
            }
        }
        return filePath;
    }

    private String extractFrameToJpeg(String filePath) {
        Bitmap bitmap = extractVideoFrame(filePath);
        if (bitmap == null) {
            return null;
        }
        // The name uses whole seconds, so two extractions within the same second write to the same
        // JPEG path.
        String jpgPath = MyApplication.application.getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() / 1000 + ".jpg";
        BitmapUtil.saveBitmap(jpgPath, bitmap);

        return jpgPath;
    }


    /**
     * The server deletes the photo identified by photoId for the local user. The raw response goes
     * to the given listener, which is expected to parse the result code.
     */
    public void deleteBackground(int photoId, URLListner deleteBackGroundListener) {
        String url = "https://api.streamhub.example/userinfo/speech-bg/delete.html";

        IHttpClient client = IHttpClient.create();

        client.setUrl(url);

        client.addParam("user_id", AppKernelManager.localUser.getAiUserId());
        client.addParam("token", AppKernelManager.localUser.getToken());
        client.addParam("reg_mac", ZhiboContext.getMac());

        client.addParam("photo_id", photoId);

        client.setListener(deleteBackGroundListener);

        client.execute();
    }

    /**
     * This sends no user parameters; the same JSON list is requested for everyone.
     */
    public void fetchRecommendList(URLListner fetchRecommendListner) {
        String url = "https://live.streamhub.example/list/json/speech_recommend_bg.json";

        IHttpClient client = IHttpClient.create();

        client.setUrl(url);


        client.setListener(fetchRecommendListner);

        client.execute();
    }

    public void startUpload(final String filePath, final int type, IUploadListner uploadListner) {
        listener = uploadListner;
        // Each call starts its own thread, with no queue or limit, so overlapping uploads run
        // concurrently.
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadFile(filePath, type);
            }
        }).start();
    }

    /**
     * Returns the local user's own backgrounds, with the parsed result typed as
     * AudioBackgroundBeans for the listener.
     */
    public void fetchBackgroundList(URLListner<AudioBackgroundBeans> urlListner) {
        String url = "https://api.streamhub.example/userinfo/speech-bg/list.html";

        IHttpClient client = IHttpClient.create();

        client.setUrl(url);
        client.addParam("user_id", AppKernelManager.localUser.getAiUserId());
        client.addParam("token", AppKernelManager.localUser.getToken());
        client.addParam("reg_mac", ZhiboContext.getMac());
        client.setListener(urlListner);

        client.execute();
    }
}
