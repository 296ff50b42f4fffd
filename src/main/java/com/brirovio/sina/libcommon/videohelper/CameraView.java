// Stand-in for the FaceUnity camera preview (camera device + beauty engine): shows a blank GL surface and produces no frames.
package com.brirovio.sina.libcommon.videohelper;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

/**
 * The view is its own renderer, so the three GL callbacks below run on the GL thread and not on
 * the UI thread.
 */
public class CameraView extends GLSurfaceView implements GLSurfaceView.Renderer {
    private OnFrameAvailableListener frameListener;
    private OnEGLContextListener eglContextListener;
    /**
     * Starts true and is flipped by switchCamera.
     */
    private boolean frontCamera = true;

    public interface OnFrameAvailableListener {
        void onFrameAvailable(int textureId, int width, int height, EGLContext eglContext, int cameraId, boolean isFront);
    }

    public interface OnEGLContextListener {
        void onEGLContextReady(EGLContext eglContext);
    }

    public CameraView(Context context) {
        super(context);
        // Opens the shared beauty preferences before any setXBeauty call, because FaceUnitySetting
        // drops writes while its preferences are unset.
        FaceUnitySetting.init(context);
        // The GLES version must be set before setRenderer, and the render mode can only be set
        // after it; with RENDERMODE_WHEN_DIRTY a frame is drawn only when requestRender asks for
        // one.
        setEGLContextClientVersion(2);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setAutoOpen() {
        // Asks for one redraw, which clears the surface to black.
        requestRender();
    }

    public void setOnFrameAvailableHandler(OnFrameAvailableListener listener) {
        frameListener = listener;
    }

    public void setOnEGLContextHandler(OnEGLContextListener listener) {
        eglContextListener = listener;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    /**
     * Only progress is stored, under the "first" key of the beauty preferences.
     */
    public void setFirstBeauty(int progress, int max) {
        FaceUnitySetting.setFirstBeautyProgress(progress);
    }

    public void setSecondBeauty(int progress, int max) {
        FaceUnitySetting.setSecondBeautyProgress(progress);
    }

    public void setThirdBeauty(int progress, int max) {
        FaceUnitySetting.setThirdBeautyProgress(progress);
    }

    /**
     * Drops both listeners, while the GL surface and its renderer stay as they are.
     */
    public void release() {
        frameListener = null;
        eglContextListener = null;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Opaque black, which every glClear in onDrawFrame uses.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
