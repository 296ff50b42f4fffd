// Stand-in for the KSYun live streamer SDK (com.ksyun.media.streamer; the real one is native capture and encoding):
// it keeps the settings and opens the stream on this machine only, reporting that through OnInfoListener; nothing is
// captured, encoded or sent.
package com.ksyun.media.streamer.kit;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.ksyun.media.streamer.capture.CameraCapture;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt;
import com.ksyun.media.streamer.util.gles.GLRender;

public class KSYStreamer {
    public static final int KSY_STREAMER_OPEN_STREAM_SUCCESS = 0;

    public interface OnInfoListener {
        void onInfo(int what, int msg1, int msg2);
    }

    public interface OnErrorListener {
        void onError(int what, int msg1, int msg2);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GLRender glRender = new GLRender();
    private final ImgTexFilterMgt filterMgt = new ImgTexFilterMgt();
    private final CameraCapture cameraCapture = new CameraCapture();
    private OnInfoListener infoListener;
    private OnErrorListener errorListener;
    private String url;
    private boolean previewing;
    private boolean streaming;
    private float previewFps;
    private int previewWidth;
    private int previewHeight;
    private int targetWidth;
    private int targetHeight;

    public KSYStreamer(Context context) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public ImgTexFilterMgt getImgTexFilterMgt() {
        return filterMgt;
    }

    public GLRender getGLRender() {
        return glRender;
    }

    public CameraCapture getCameraCapture() {
        return cameraCapture;
    }

    /**
     * The view is ignored and nothing is drawn on it; KSYun's streamer renders the camera preview
     * into it.
     */
    public void setDisplayPreview(GLSurfaceView view) {
    }

    public void setPreviewResolution(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void setTargetResolution(int width, int height) {
        targetWidth = width;
        targetHeight = height;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public int getTargetWidth() {
        return targetWidth;
    }

    public int getTargetHeight() {
        return targetHeight;
    }

    public void setPreviewFps(float fps) {
        previewFps = fps;
    }

    /**
     * This and the encoder, audio, rotation, mirror and dummy-capture setters below ignore their
     * arguments, while the SDK applies them to capture and encoding.
     */
    public void setTargetFps(float fps) {
    }

    public float getCurrentPreviewFps() {
        // The fps last set is returned while previewing, not a measured rate as the SDK reports.
        return previewing ? previewFps : 0;
    }

    public void setVideoKBitrate(int initBitrate, int maxBitrate, int minBitrate) {
    }

    public void setAudioSampleRate(int sampleRate) {
    }

    public void setAudioKBitrate(int bitrate) {
    }

    public void setAudioEncodeProfile(int profile) {
    }

    public void setEncodeMethod(int method) {
    }

    public void setRotateDegrees(int degrees) {
    }

    public void setIFrameInterval(float seconds) {
    }

    public void setFrontCameraMirror(boolean mirror) {
    }

    public void setMuteAudio(boolean mute) {
    }

    public void setUseDummyAudioCapture(boolean dummy) {
    }

    public void setCameraFacing(int facing) {
        cameraCapture.setCameraFacing(facing);
    }

    public void switchCamera() {
        cameraCapture.setCameraFacing(cameraCapture.getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /** There is no torch to switch. */
    public boolean toggleTorch(boolean open) {
        return false;
    }

    public void startCameraPreview() {
        previewing = true;
    }

    public void stopCameraPreview() {
        previewing = false;
    }

    public void startImageCapture(Bitmap bitmap) {
    }

    public void startImageCapture(String path) {
    }

    public void stopImageCapture() {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean startStream() {
        if (url == null || streaming) {
            return false;
        }
        streaming = true;
        handler.post(() -> {
            if (streaming && infoListener != null) {
                infoListener.onInfo(KSY_STREAMER_OPEN_STREAM_SUCCESS, 0, 0);
            }
        });
        return true;
    }

    public boolean stopStream() {
        boolean wasStreaming = streaming;
        streaming = false;
        return wasStreaming;
    }

    /**
     * Both lifecycle calls do nothing here; the SDK pauses and resumes camera capture with them.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void release() {
        stopStream();
        previewing = false;
        handler.removeCallbacksAndMessages(null);
    }
}
