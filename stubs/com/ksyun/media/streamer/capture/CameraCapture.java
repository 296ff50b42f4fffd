// Stand-in for the KSYun streamer SDK's camera capture (com.ksyun.media.streamer); the stand-in opens no camera.
package com.ksyun.media.streamer.capture;

import android.hardware.Camera;

public class CameraCapture {
    private int cameraFacing;

    public int getCameraFacing() {
        return cameraFacing;
    }

    public void setCameraFacing(int facing) {
        cameraFacing = facing;
    }

    /** No camera is open, so there are no parameters. */
    public Camera.Parameters getCameraParameters() {
        return null;
    }
}
