/*
 * Wraps a frame rate; isSmooth is true only when the rate is above 17.
 */
package cn.valratia.zhiboactivity.connectmic.videolib;

public class EventVideoFPS {
    private final float fps;

    public EventVideoFPS(float fps) {
        this.fps = fps;
    }

    boolean isSmooth() {
        return fps > 17;
    }
}
