/*
 * Carries only a beauty mode on a KSY image filter base; nothing here draws.
 */
package cn.valratia.zhiboactivity.PlayRoom;

import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;

/**
 * FaceUnity's beauty as a KSY streamer filter (the FaceUnity engine is not in this build):
 * beauty mode 0 on, -1 off.
 */
public class ImgFaceunityFilter extends ImgFilterBase {
    /**
     * It is -1 until set, so beauty starts off.
     */
    private int beautyMode = -1;

    public void setBeautyMode(int beautyMode) {
        this.beautyMode = beautyMode;
    }
}
