/*
 * Wraps a KSYStreamer live push stream bound to a camera preview inside the given view. It builds
 * and configures the streamer, picks beauty or sticker filtering, and watches preview FPS for the
 * first seconds to lower beauty strength. Callers start, reschedule, pause, resume and release the
 * stream. One shared Handler carries the FPS watchdog and every delayed restart, and
 * releaseStreamer clears it. After release, streamer is null and the next startStream rebuilds it,
 * attaches listeners and resumes it before pushing.
 */
package cn.valratia.zhiboactivity.PlayRoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.patch.KsyPatch;
import cn.valratia.zhiboactivity.handler.NGBRunnable;

import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seu.magicfilter.camera.CameraEngine;
import com.brirovio.sina.libcommon.info.Bitrate;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.AudioStateManager;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.GifUtil;
import com.brirovio.sina.libcommon.utils.NetLoggerUtil;
import com.brirovio.sina.libcommon.utils.SNetworkInfo;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.zhifu.live.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import widget.media.RoundConerFrameLayout;

public class StreamLiveWrap {
    KSYStreamer streamer;
    /**
     * Shared by the FPS watchdog, the camera restart after errors and scheduled stream restarts;
     * releaseStreamer cancels everything posted to it.
     */
    private final Handler handler;
    /**
     * Index into beautyLevels. It starts at 2, the last entry, and lowerFilterLevel only moves it
     * down, to a floor of 0.
     */
    int filterLevel = 2;
    private boolean streaming;
    private boolean sgameEnabled;
    /**
     * Fixed at construction; initStreamer uses it to apply either the sticker filter or the beauty
     * filter, never both.
     */
    private final boolean useSticker;
    /**
     * Created lazily by applyStickerFilter and nulled on release, so a rebuilt streamer gets a
     * filter bound to its new GL render.
     */
    private ImgStickerFilter stickerFilter;
    private ImgFaceunityFilter faceunityFilter;
    private final FrameLayout cameraContainer; //视频栏区
    private final RoundConerFrameLayout rootView;
    private boolean cameraPreviewEnabled=true;


    /**
     * The view must be a RoundConerFrameLayout holding fl_cameraView, or the cast fails. The flags
     * are set before initStreamer because it reads isMirrorStream and CameraEngine.cameraId.
     */
    public StreamLiveWrap(View view, Handler handler, boolean enableSticker) {
        this.handler = handler;
        this.isFrontCamera = CameraEngine.cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
        this.isTorchOn = false;
        this.isMirrorStream = true;
        rootView = (RoundConerFrameLayout)view;
        cameraContainer = (FrameLayout) view.findViewById(R.id.fl_cameraView);
        this.useSticker = enableSticker;

        initStreamer();
    }

    private void startNgbTask(String cur_ip){
        new Thread(new NGBRunnable(cur_ip,this)).start();
    }

    //逐级降低美颜程度
    private void lowerFilterLevel() {
        // Trace from the start value 2: the first call applies beautyLevels[1], the second applies
        // beautyLevels[0], and the third drops to -1, is reset to 0 and returns without touching
        // the filter.
        filterLevel--;
        if (filterLevel < 0) {
            filterLevel = 0;
            return;
        }

        // With beauty off, the level still drops, and setBeautyEnabled(true) later picks up the
        // lowered entry.
        if (isBeautyEnabled) {
            streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(), beautyLevels[filterLevel]);
        } else {
            streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(), 0);
        }
    }

    private void applyStickerFilter() {
        if(stickerFilter == null){
            stickerFilter = new ImgStickerFilter(
                    cameraContainer.getContext(), streamer.getGLRender());
        }
        streamer.getImgTexFilterMgt().setExtraFilter(stickerFilter);
    }

    int[] beautyLevels = new int[]{ 0, 16, 23 };

    /**
     * If the container is missing, streamer stays null; the null checks in pause, resume, release
     * and stopStream depend on that.
     */
    private void initStreamer() {
        if (cameraContainer == null) {
            return;
        }

        // A fresh GLSurfaceView replaces any old preview, so calling this again after release does
        // not stack surfaces.
        streamer = new KSYStreamer(cameraContainer.getContext());
        cameraContainer.removeAllViews(); // 清理旧的预览视图
        // 初始化&配置View
        GLSurfaceView cameraPreview = new GLSurfaceView(cameraContainer.getContext());
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        cameraPreview.setZOrderMediaOverlay(true);
        cameraPreview.setLayoutParams(layoutParams);
        cameraPreview.setZOrderMediaOverlay(true);

        cameraContainer.addView(cameraPreview);
        streamer.setDisplayPreview(cameraPreview);

        //分辨率,后面的是推流的，前面的是相机预览的
        streamer.setPreviewResolution(480, 0);
        streamer.setTargetResolution(432, 0);

        // Defaults are 1000 kbps with a 1200 max, an 800 min and 15 fps. muitiple is 1, so the
        // values reach the encoder unscaled.
        int muitiple = 1;
        int videoBit = 1000;
        int maxVideoBit = videoBit + 200;
        int minVideoBit = 800;
        int videoFps = 15;

        Bitrate bitrate = UtilSwitch.getInstance().getBitrate();
        // An exception from any getter is swallowed and keeps whatever was already read. For
        // example, if getMinimum() throws, fps and bit are updated but min and max keep their
        // defaults.
        try {
            if (bitrate != null) {
                videoFps = bitrate.getStandard().getFrames();

                videoBit = bitrate.getStandard().getBit();
                minVideoBit = bitrate.getMinimum().getBit();
                maxVideoBit = bitrate.getHighest().getBit();
            }
        } catch (Exception e) {

        }
        // A negative standard bit rate from the switch config falls back to 800 kbps, min 600, max
        // 1100, 15 fps.
        if (videoBit < 0) {
            videoBit = 800;
            minVideoBit = 600;
            maxVideoBit = 1100;
            videoFps = 15;
        }


        streamer.setPreviewFps(videoFps); // 相机帧率
        streamer.setTargetFps(videoFps); // 目标帧率

        // Argument order is start, max, then min bit rate.
        streamer.setVideoKBitrate(videoBit * muitiple, maxVideoBit * muitiple, minVideoBit * muitiple);
        streamer.setAudioSampleRate(44100);
        streamer.setAudioKBitrate(48);
        streamer.setAudioEncodeProfile(1);

        streamer.setFrontCameraMirror(isMirrorStream); // 镜像推流
        streamer.setEncodeMethod(3);
        streamer.setRotateDegrees(0); // 画面角度
        streamer.setCameraFacing(CameraEngine.cameraId);
        streamer.setIFrameInterval(2.0f);
        // Mute is the inverse of the stored audio-enabled state, so a rebuilt streamer keeps the
        // user's mute choice.
        streamer.setMuteAudio(!AudioStateManager.isEnabled());

        if(useSticker){
            applyStickerFilter();
        }
        else {
            setBeautyEnabled(true);
        }

        KsyPatch.getInstance().refresh(true);

        // 定时处理帧率
        handler.postDelayed(new Runnable() {

            int lowFpsCount = 0;
            int elapsed = 0;

            @Override
            public void run() {
                float realFps = streamer.getCurrentPreviewFps();
                if (realFps < 14.0f) {
                    lowFpsCount++;
                } else {
                    lowFpsCount = 0;
                }
                if (lowFpsCount > 4) {
                    lowFpsCount = 0;
                    lowerFilterLevel();
                }

                elapsed++;
                // 8秒后停止
                if (handler == null || elapsed >= 8) {
                    return;
                }
                handler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    public RoundConerFrameLayout getRootView() {
        return rootView;
    }

    /**
     * Only the flag and the streamer are updated. When streamer is null the flag is left
     * unchanged.
     */
    public void setMirrorEnabled(boolean isMirror){
        if(streamer == null) return;
            isMirrorStream = isMirror;
            streamer.setFrontCameraMirror(isMirrorStream);

    }


    public boolean setupListeners(Context context){
        context.getApplicationContext();
        // Info listener
        streamer.setOnInfoListener(new KSYStreamer.OnInfoListener() {
            @Override
            public void onInfo(int what, int msg1, int msg2) {
                String msg = "";
                switch (what) {
                    case 0:
                        msg = "KSY_STREAMER_OPEN_STREAM_SUCCESS";
                        break;
                    case 3001:
                        msg = "KSY_STREAMER_FRAME_SEND_SLOW " + msg1 + "ms";
                        //当网络状态差的提示
                        NetLoggerUtil.log("网络弱，丢帧");
                        break;
                    case 3002:
                        msg = "BW raise to " + (msg1 / 1000) + "kbps";
                        break;
                    case 3003:
                        msg = "BW drop to " + (msg1 / 1000) + "kpbs";
                        break;
                    case 1000:
                        Log.d("StreamLiveWrap", "KSY_STREAMER_CAMERA_INIT_DONE");

                        try {
                            if(stickerFilter != null) {
                                Camera.CameraInfo info = new Camera.CameraInfo();
                                // Rotates the sticker filter to the capture's vertical view angle
                                // at 180 degrees. The CameraInfo filled here is not read
                                // afterwards.
                                Camera.getCameraInfo(streamer.getCameraCapture().getCameraFacing(), info);
                                stickerFilter.setCameraAngle(streamer.getCameraCapture().getCameraParameters().
                                        getVerticalViewAngle(), 180);
                            }

                            // The real preview size is stored in CameraEngine for other code. Any
                            // failure while reading camera parameters is ignored, so a missing
                            // size leaves the old values.
                            Camera.Size size = streamer.getCameraCapture().getCameraParameters().getPreviewSize();

                            //预览的宽高和手机宽高相反，传递height
                            CameraEngine.previewHeight = size.height;
                            CameraEngine.previewWidth = size.width;
                            Log.d("StreamLiveWrap", "preViewSize=" + size.width + ":" + size.height + "  \n tPreview=" + streamer.getPreviewWidth() + ":" + streamer.getPreviewHeight() + "\n target = "+streamer.getTargetWidth()+" :"+streamer.getTargetHeight());
                        }
                        catch (Exception e){

                        }

                        return;
                    default:
                        msg = "OnInfo: " + what + " msg1: " + msg1 + " msg2: " + msg2;
                        break;
                }
                Log.d("StreamLiveWrap", msg);
            }
        });
        // Error listener
        streamer.setOnErrorListener(new KSYStreamer.OnErrorListener() {
            @Override
            public void onError(int what, int msg1, int msg2) {
                NetLoggerUtil.log("推流失败："+what);
                Map<String,String> properties = new HashMap<>(4);
                properties.put("error_what",""+what);
                properties.put("error_msg1",""+msg1);
                properties.put("error_msg2",""+msg2);
                String uid = ""+AppKernelManager.localUser.getAiUserId();
                properties.put("id",uid);

                String msg = "";
                switch (what) {
                    case -1004:
                        msg = "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED";
                        break;
                    case -1003:
                        msg = "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN";
                        break;
                    case -1008:
                        msg = "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNSUPPORTED";
                        break;
                    case -1011:
                        msg = "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNKNOWN";
                        break;
                    case -2002:
                        msg = "KSY_STREAMER_CAMERA_ERROR_START_FAILED";
                        break;
                    case -2001:
                        msg = "KSY_STREAMER_CAMERA_ERROR_UNKNOWN";
                        break;
                    case -2006:
                        msg = "KSY_STREAMER_CAMERA_ERROR_SERVER_DIED";
                        break;
                    case -2003:
                        msg = "KSY_STREAMER_AUDIO_RECORDER_ERROR_START_FAILED";
                        break;
                    case -2005:
                        msg = "KSY_STREAMER_AUDIO_RECORDER_ERROR_UNKNOWN";
                        break;
                    case -2004: //音视频同步时间戳太大
                        msg = "KSY_STREAMER_ERROR_AV_ASYNC " + msg1 + "ms";
                        break;
                    case -1009:
                        msg = "KSY_STREAMER_ERROR_DNS_PARSE_FAILED";
                        break;
                    case -1006:
                        msg = "KSY_STREAMER_ERROR_CONNECT_FAILED";
                        break;
                    case -1010:
                        msg = "KSY_STREAMER_ERROR_PUBLISH_FAILED";
                        break;
                    case -1007:
                        msg = "KSY_STREAMER_ERROR_CONNECT_BREAKED";
                        break;
                    default:
                        msg = "what=" + what + " msg1=" + msg1 + " msg2=" + msg2;
                        break;
                }
                Log.d("StreamLiveWrap", msg);
                switch (what) {
                    case -2006:
                        streamer.stopCameraPreview();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                streamer.startCameraPreview();
                            }
                        }, 3000);
                        break;
                    //采集设备出错不自动重新推流
                    case -2005:
                    case -2003:
                    case -2002:
                    case -2001:
                        break;

                    default:
                        scheduleStream(streamUrl);
                        break;

                }
            }
        });
        return true;
    }

    /**
     * Last URL passed to scheduleStream or startStream; error recovery reuses it.
     */
    private String streamUrl;
    private String domain;

    /** The anchor may open the in-room small game. */
    public void enableSGame() {
        sgameEnabled = true;
    }

    public String getDomain() {
        return domain;
    }

    public void parseDomain(String url){  //解析出域名
        domain = url.substring(7, url.indexOf("/", 8));
    }

    private String photoUrl;
    private String coverUrl;

    /**
     * Requires a built streamer. Without the faceunity filter, it applies the beautyLevels entry
     * for the current filterLevel. Only at the top level, 2, it also pushes the first filter's
     * grind and whiten ratios to 0.99.
     */
    public void setBeautyEnabled(boolean isBeautyEnabled) {
        this.isBeautyEnabled = isBeautyEnabled;

        if(this.isBeautyEnabled) {
            if (faceunityFilter != null) {
                faceunityFilter.setBeautyMode(0);
                }
            else {
                streamer.getImgTexFilterMgt().setFilter(
                        streamer.getGLRender(), beautyLevels[filterLevel]);

                List<ImgFilterBase> filters = streamer.getImgTexFilterMgt().getFilter();

                if(filterLevel == 2 && filters != null && !filters.isEmpty()) {
                    ImgFilterBase beautyFilter = filters.get(0);
                    beautyFilter.setGrindRatio(0.99f);
                    beautyFilter.setWhitenRatio(0.99f);
                }
            }
        }
        else {
            if(faceunityFilter != null){
                faceunityFilter.setBeautyMode(-1);
            }
            else {
                streamer.getImgTexFilterMgt().setFilter(
                        streamer.getGLRender(), 0);
            }
        }

    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Switching to photo mode keeps the camera running until the image is ready. The callback then
     * stops the preview and feeds the bitmap as a still source; if loading fails, the default
     * image path is used instead. photoUrl comes from loadPhoto.
     */
    public void setCameraPreviewEnabled(boolean cameraPreviewEnabled) {
        this.cameraPreviewEnabled = cameraPreviewEnabled;

        if(cameraPreviewEnabled){
            if (streamer != null) {
                streamer.stopImageCapture();
                streamer.startCameraPreview();
            }
        }else{
                //加载图片
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(photoUrl,new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    streamer.stopCameraPreview();
                    streamer.startImageCapture(bitmap);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    String path = GifUtil.getDefaultImagePath(getRootView().getContext().getApplicationContext());
                    streamer.stopCameraPreview();
                    streamer.startImageCapture(path);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }
    public String getStreamUrl() {
        return streamUrl;
    }

    /**
     * Without a network or a URL this returns silently and the stream stays as it is. Otherwise it
     * stops the current push and starts again with the stored URL 3 s later on the shared handler.
     */
    public void scheduleStream(String url) {
        if(!SNetworkInfo.getInstance().isNetworkAvailable(MyApplication.application)){
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        streamUrl = url;

        stopStream();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startStream(url);
            }
        }, 3000);
    }

    /**
     * Each call starts a new NGBRunnable thread for the URL. After releaseStreamer, streamer is
     * null, so this rebuilds it, attaches listeners and resumes capture before setting the URL and
     * pushing.
     */
    public void startStream(String url) {
        startNgbTask(url);
        cameraContainer.setVisibility(View.VISIBLE);
        streaming = true;
        UtilLog.logError("stream rtmp:",url);
        streamUrl = url;

        if(streamer ==null && cameraContainer!=null){
            initStreamer();
            setupListeners(cameraContainer.getContext().getApplicationContext());
            resumeStreamer();
        }

        if (streamer != null) {
            streamer.setUrl(url);
            streamer.startStream();
            NetLoggerUtil.log("开始推流");
        }
    }

    /**
     * Builds the local user's photo URL and starts loading it, so setCameraPreviewEnabled(false)
     * has a URL to use.
     */
    public void loadPhoto(){
        photoUrl = BitmapUtil.getUserPhotoUrl(AppKernelManager.localUser.getAiUserId(),AppKernelManager.localUser.getAusPhotoNumber());
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(photoUrl, null);
    }

//////////////////////////////辅助方法//////////////////////////////////////

    private boolean isBeautyEnabled;

    public boolean isBeautyEnabled() {
        return isBeautyEnabled;
    }

    private boolean isTorchOn;

    public boolean isTorchOn() {
        return isTorchOn;
    }

    private boolean isFrontCamera;
    public boolean isFrontCamera(){
        return isFrontCamera;
    }

    private boolean isMirrorStream;

    public boolean isMirrorEnabled() {
        return isMirrorStream;
    }

    public boolean isCameraPreviewEnabled() {
        return cameraPreviewEnabled;
    }

    public boolean isAudioEnabled() {
        return !AudioStateManager.isEnabled();
    }

    public boolean isStreaming() {
        return streaming;
    }

    // ----- 下面是生命周期管理 ----- //

    public void pauseStreamer() {
        if (streamer == null) {
            return;
        }
        streamer.onPause();
        if(cameraPreviewEnabled) streamer.stopCameraPreview();
        streamer.setUseDummyAudioCapture(true);
    }

    /**
     * Mirrors pauseStreamer in reverse order, bringing back the camera only if camera mode is on.
     */
    public void resumeStreamer() {
        if (streamer == null) {
            return;
        }
        if(cameraPreviewEnabled) streamer.startCameraPreview();
        streamer.onResume();
        streamer.setUseDummyAudioCapture(false);
    }

    /**
     * Listeners are detached before release so no callback reaches a half-released streamer, and
     * errors from release are ignored. Clearing the handler also cancels the FPS watchdog and any
     * pending restart.
     */
    public void releaseStreamer() {
        if (streamer == null) {
            return;
        }
        streamer.setOnInfoListener(null);
        streamer.setOnErrorListener(null);
        try {
            streamer.release();
        } catch (Exception e) {
        }
        cameraContainer.removeAllViews();
        stickerFilter = null;
        streamer = null;
        handler.removeCallbacksAndMessages(null);
    }

    public void stopStream() {
        if (streamer == null) {
            return;
        }
        streamer.stopStream();
    }

    // ----- 下面是BZ业务 ----- //

    public boolean toggleMute() {
        boolean showOnOff = AudioStateManager.isEnabled();
        streamer.setMuteAudio(showOnOff);
        AudioStateManager.toggle();
        return true;
    }

    /**
     * Also writes CameraEngine.cameraId so the next initStreamer opens the same facing. Returns
     * false in every case.
     */
    public boolean switchCamera() {
        isFrontCamera = !isFrontCamera;
        streamer.switchCamera();
        CameraEngine.cameraId = (isFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
        return false;
    }

    public void  toggleBeauty(){
        setBeautyEnabled(!isBeautyEnabled);
    }


    /**
     * Keeps a local torch flag in step with the streamer; returns false in every case.
     */
    public boolean toggleTorch() {
        isTorchOn = !isTorchOn;
        streamer.toggleTorch(isTorchOn);
        return false;
    }
}
