// Stand-in for MagicCamera's GPUImage filter (com.seu.magicfilter): no shader is built or drawn here.
package com.seu.magicfilter.filter.base.gpuimage;

public class GPUImageFilter {
    public static final int NOT_INIT = -1;
    public static final int ON_DRAWN = 1;
    protected boolean initialized;
    protected int inputWidth;
    protected int inputHeight;
    protected int displayWidth;
    protected int displayHeight;

    public void init() {
        initialized = true;
    }

    public void destroy() {
        initialized = false;
    }

    public void onInputSizeChanged(int width, int height) {
        inputWidth = width;
        inputHeight = height;
    }

    public void onDisplaySizeChanged(int width, int height) {
        displayWidth = width;
        displayHeight = height;
    }

    public int onDrawFrame(int textureId) {
        return initialized ? ON_DRAWN : NOT_INIT;
    }
}
