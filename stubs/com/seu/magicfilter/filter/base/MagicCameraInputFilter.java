// Stand-in for MagicCamera's camera input filter (com.seu.magicfilter): no shader or frame buffer is built here, so the
// camera texture is passed on unchanged.
package com.seu.magicfilter.filter.base;

import com.seu.magicfilter.filter.base.gpuimage.GPUImageFilter;

public class MagicCameraInputFilter extends GPUImageFilter {
    private float[] textureTransformMatrix;
    private int beautyLevel;

    public void setTextureTransformMatrix(float[] matrix) {
        textureTransformMatrix = matrix;
    }

    public void initCameraFrameBuffer(int width, int height) {
    }

    /**
     * The real filter renders into its frame buffer and returns that buffer's texture.
     */
    public int onDrawToTexture(int textureId) {
        return textureId;
    }

    public void setBeautyLevel(int level) {
        beautyLevel = level;
    }
}
