/*
 * Counts frames and, once more than 6 seconds have passed since the window began, stores the
 * average rate for that window.
 */
package com.brirovio.sina.libcommon.widget.ownerdraw;

/**
 * 帧率计算器，每隔6秒计算平均帧率
 */
public class FrameRateMeter {

    private int frameCount = 0;
    private float fps = 0;
    private long lastTime = 0;

    public void countFrame() {
        long current = System.currentTimeMillis();
        // The first call only starts the window.
        if (lastTime == 0) {
            lastTime = current;
        }
        if (current - lastTime > 6000) {
            // 420 frames over 7000 ms give 420 / 7000 * 1000 = 60 fps.
            fps = (float) frameCount / (current - lastTime) * 1000;
            lastTime = current;
            frameCount = 0;
        }
        ++frameCount;
    }

    public float getFps() {
        // 12秒没有统计到新的帧率，说明没有动画，帧率是0
        if (System.currentTimeMillis() - lastTime > 12000) {
            return 0;
        }
        return fps;
    }

    public void reset() {
        this.frameCount = 0;
        this.fps = 0;
        this.lastTime = 0;
    }
}
