// Stand-in for the app-modified MagicCamera camera engine (com.seu.magicfilter): keeps the camera choice and preview
// size and checks whether this machine has a camera; it opens none.
package com.seu.magicfilter.camera;

import android.hardware.Camera;

import com.seu.magicfilter.camera.utils.SaveCameraInfo;

public class CameraEngine {
    public static int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    public static int previewWidth;
    public static int previewHeight;
    public static boolean cameraReady;
    private static SaveCameraInfo cameraInfo;

    public static void checkCameraReady() {
        cameraReady = Camera.getNumberOfCameras() > 0;
    }

    /** Saves the facing of the chosen camera for getCameraInfo(). */
    public static void initCameraInfo() {
        SaveCameraInfo info = new SaveCameraInfo();
        info.isFront = cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
        cameraInfo = info;
    }

    public static SaveCameraInfo getCameraInfo() {
        return cameraInfo;
    }
}
