// Stand-in for the app-modified MagicCamera camera info (com.seu.magicfilter).
package com.seu.magicfilter.camera.utils;

public class SaveCameraInfo {
    public boolean isFront;
}
