/*
 * Keeps the context, GL renderer and latest camera view angle and orientation on a KSY image
 * filter base; no drawing happens here.
 */
package cn.valratia.zhiboactivity.PlayRoom;

import android.content.Context;

import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.util.gles.GLRender;

/**
 * The anchor's face stickers as a KSY streamer filter. The sticker engine draws on the streamer's
 * GL frames, which this build does not carry: the filter holds the camera's view angle and
 * orientation that the engine places stickers with.
 */
public class ImgStickerFilter extends ImgFilterBase {
    private final Context context;
    private final GLRender glRender;
    private float viewAngle;
    private int orientation;

    public ImgStickerFilter(Context context, GLRender glRender) {
        this.context = context;
        this.glRender = glRender;
    }

    /**
     * Each call replaces both values together; before the first call they are 0.
     */
    public void setCameraAngle(float viewAngle, int orientation) {
        this.viewAngle = viewAngle;
        this.orientation = orientation;
    }
}
