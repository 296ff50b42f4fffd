// Stand-in for the KSYun streamer SDK's image filter base (com.ksyun.media.streamer; the real filters are GL shaders).
package com.ksyun.media.streamer.filter.imgtex;

public class ImgFilterBase {
    private float grindRatio;
    private float whitenRatio;

    public void setGrindRatio(float ratio) {
        grindRatio = ratio;
    }

    public void setWhitenRatio(float ratio) {
        whitenRatio = ratio;
    }
}
