// Stand-in for the app-modified MagicCamera preview with beauty settings (com.seu.magicfilter; the real one renders with
// GL): opens no camera, but reports whether this machine has one, as opening it would.
package com.seu.magicfilter.widget;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.seu.magicfilter.camera.CameraEngine;

public class MagicCameraViewEx extends FrameLayout {
    private Runnable onOpenRet;
    private boolean cameraOpened;
    private int firstBeauty;
    private int secondBeauty;
    private int thirdBeauty;

    public MagicCameraViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Runs on the main thread once the camera has opened. */
    public void setOnOpenRet(Runnable onOpenRet) {
        this.onOpenRet = onOpenRet;
    }

    public void openCamera() {
        CameraEngine.checkCameraReady();
        cameraOpened = CameraEngine.cameraReady;
        if (cameraOpened) {
            post(() -> {
                if (cameraOpened && onOpenRet != null) {
                    onOpenRet.run();
                }
            });
        }
    }

    public void closeCamera() {
        cameraOpened = false;
    }

    public boolean isCameraOpened() {
        return cameraOpened;
    }

    public void switchCamera() {
        CameraEngine.cameraId = CameraEngine.cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public void setFirstBeauty(int progress, int max) {
        firstBeauty = progress * 100 / max;
    }

    public void setSecondBeauty(int progress, int max) {
        secondBeauty = progress * 100 / max;
    }

    public void setThirdBeauty(int progress, int max) {
        thirdBeauty = progress * 100 / max;
    }
}
