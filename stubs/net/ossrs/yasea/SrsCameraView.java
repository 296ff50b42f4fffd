// Stand-in for the app-modified yasea camera view (net.ossrs.yasea; the real one captures with GL and encodes): opens
// no camera. Without a camera on this machine it reports the camera error, as opening one would; a recording is
// passed to the RecordHandler as started and stopped, and its part is logged in RecordControl as the camera's encoder
// logs it, with nothing captured.
package net.ossrs.yasea;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.faceunity.wrap.encoder.RecordControl;
import com.faceunity.wrap.encoder.RecordHandler;
import com.seu.magicfilter.camera.CameraEngine;
import com.seu.magicfilter.widget.MagicCameraView;

public class SrsCameraView extends FrameLayout {
    private MagicCameraView.PreviewCallback previewCallback;
    private RecordHandler recordHandler;
    private boolean skinCare;
    private int filter;
    private String sticker;
    private int faceSlimLevel;
    private int eyeEnlargeLevel;
    private boolean flashLightOn;
    private RecordControl.RecordLog recordLog;

    public SrsCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        CameraEngine.checkCameraReady();
        if (!CameraEngine.cameraReady && previewCallback != null) {
            previewCallback.onError("no camera");
        }
    }

    public void setPreViewFrameCallBack(MagicCameraView.PreviewCallback callback) {
        previewCallback = callback;
    }

    public void setRecordHandler(RecordHandler recordHandler) {
        this.recordHandler = recordHandler;
    }

    public void startRecord(String name) {
        recordLog = RecordControl.startLog(name);
        if (recordHandler != null) {
            recordHandler.startRecord();
        }
    }

    public void stopRecord() {
        if (recordLog != null) {
            recordLog.finish();
            recordLog = null;
        }
        if (recordHandler != null) {
            recordHandler.stopRecord();
        }
    }

    public void switchCamera() {
        CameraEngine.cameraId = 1 - CameraEngine.cameraId;
    }

    public void switchFlashLight() {
        flashLightOn = !flashLightOn;
    }

    public void setSkinCare(boolean skinCare) {
        this.skinCare = skinCare;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public void setSticker(String path) {
        sticker = path;
    }

    public void setFaceSlimLevel(int progress, int max) {
        faceSlimLevel = progress * 100 / max;
    }

    public void setEyeEnlargeLevel(int progress, int max) {
        eyeEnlargeLevel = progress * 100 / max;
    }

    public int getSurfaceWidth() {
        return getWidth();
    }

    public int getSurfaceHeight() {
        return getHeight();
    }
}
