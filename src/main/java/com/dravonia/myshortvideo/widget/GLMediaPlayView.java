/*
 * Plays a video file through MediaPlayer into a SurfaceTexture tied to an external OES texture,
 * and draws that texture with OpenGL ES 2.0 on this GLSurfaceView's render thread.
 * onSurfaceCreated builds the shader, the vertex, index and texture-coordinate buffers, the
 * texture with its SurfaceTexture, and the camera input filter. The first start() call only marks
 * the view ready, so that onSurfaceCreated prepares the player; later calls prepare or resume the
 * player directly. The player's frames set frameAvailable through onFrameAvailable, and
 * onDrawFrame consumes that flag under the view's lock. adjustForAspect rewrites the shared
 * buffers when the sizes change, and setFilter queues an optional extra filter onto the GL thread.
 */
package com.dravonia.myshortvideo.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;

import com.seu.magicfilter.filter.base.MagicCameraInputFilter;
import com.seu.magicfilter.filter.base.gpuimage.GPUImageFilter;
import com.seu.magicfilter.filter.helper.MagicFilterFactory;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLMediaPlayView extends GLSurfaceView implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    /**
     * Splits the quad into the two triangles 0-1-2 and 0-2-3 over the corners in vertexCoords.
     */
    private static short drawIndices[] = {0, 1, 2, 0, 2, 3};
    private static float unitSize = 1f;
    /**
     * Clip-space (x, y) pairs for top-left, bottom-left, bottom-right and top-right; with unitSize
     * 1 the quad spans the whole viewport.
     */
    private static float vertexCoords[] = {
            -unitSize, unitSize,
            -unitSize, -unitSize,
            unitSize, -unitSize,
            unitSize, unitSize};

    /**
     * CENTER_INSIDE shrinks the vertex quad, CENTER_CROP trims the texture coordinates, and FIT_XY
     * keeps both unchanged.
     */
    public enum ScaleType {
        CENTER_INSIDE, CENTER_CROP, FIT_XY
    }

    private FloatBuffer vertexBuffer;
    private ShortBuffer indexBuffer;
    /**
     * Set by onFrameAvailable and read and cleared by onDrawFrame, both inside synchronized(this).
     */
    private boolean frameAvailable = false;
    private int programHandle;
    int textureUniform;
    int texCoordAttrib;
    int positionAttrib;
    int transformUniform;
    private FloatBuffer textureBuffer;
    private SurfaceTexture surfaceTexture;
    private MediaPlayer mediaPlayer;
    private String videoPath;
    private int playState = 0, stateIdle = 0, stateReady = 1, statePlaying = 2;
    /**
     * One (s, t, 0, 1) vec4 per vertex, in vertexCoords order, so the top-left corner samples (0,
     * 1); the shader multiplies each by the SurfaceTexture matrix.
     */
    private float[] textureCoords = new float[]{
            0, 1, 0, 1,
            0, 0, 0, 1,
            1, 0, 0, 1,
            1, 1, 0, 1
    };
    private int[] textureIds = new int[1];
    /**
     * Stays all zeros until the first frame's matrix is read in onDrawFrame; it is also handed to
     * cameraFilter.
     */
    private float[] transformMatrix = new float[16];//GL2.0矩阵将用他来渲染

    /**
     * Defaults used by the aspect math until onPrepared reads the real video size.
     */
    private int videoWidth = 480;
    private int videoHeight = 640;
    private int viewWidth;
    private int viewHeight;
    /**
     * -1 means no filter has been chosen; preparePlayer re-applies any other id when it resumes an
     * existing player.
     */
    private int filterId = -1;

    private MagicCameraInputFilter cameraFilter;
    protected GPUImageFilter filter;
    private IVideoPlayRender renderListener = null;
    MediaPlayer.OnCompletionListener completionListener = null;
    private MediaPlayer.OnPreparedListener preparedListener;

    /**
     * A nonzero flag mirrors the value, so coordinates at 1 become 1 - ratio while those at 0 keep
     * ratio, trimming the same amount from both ends.
     */
    private float flipCoord(float flag, float value) {
        if (flag != 0) {
            return 1 - value;
        }
        return value;
    }

    /**
     * Binds the quad positions, the texture on unit 0, the per-vertex coordinates and the frame
     * matrix, draws the indexed quad, and then turns both attribute arrays off again before the
     * filter passes in onDrawFrame.
     */
    private void drawTexture() {

        GLES20.glEnableVertexAttribArray(positionAttrib);
        GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);

        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0]);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);//0号纹理可以不用去激活
        GLES20.glUniform1i(textureUniform, 0);

        //使用纹理坐标属性
        GLES20.glEnableVertexAttribArray(texCoordAttrib);
        //为纹理坐标属性赋值
        GLES20.glVertexAttribPointer(texCoordAttrib, 4, GLES20.GL_FLOAT, false, 0, textureBuffer);

        //将纹理矩阵传入shader程序
        GLES20.glUniformMatrix4fv(transformUniform, 1, false, transformMatrix, 0);

        //绘制
        GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, drawIndices.length, GLES20.GL_UNSIGNED_SHORT, indexBuffer);

        GLES20.glDisableVertexAttribArray(positionAttrib);
        GLES20.glDisableVertexAttribArray(texCoordAttrib);
    }


    public GLMediaPlayView(Context context) {
        this(context, null);
    }

    public GLMediaPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * setEGLContextClientVersion has to run before setRenderer; the view renders in
     * GLSurfaceView's default continuous mode, so onDrawFrame runs repeatedly.
     */
    public void init() {
        setEGLContextClientVersion(2);
        setRenderer(this);
    }

    /**
     * Needs surfaceTexture, so it may only run after initTexture. On the first call it creates the
     * player, attaches a Surface over the texture and prepares the file asynchronously. On later
     * calls it attaches a fresh Surface over the current surfaceTexture and restarts playback.
     */
    private void preparePlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                  videoWidth=  mediaPlayer.getVideoWidth();
                  videoHeight=  mediaPlayer.getVideoHeight();
                  // Refits the quad to the real video size before playback starts; this touches
                  // the same buffers that onSurfaceChanged rewrites.
                  adjustForAspect(ScaleType.CENTER_INSIDE,viewWidth,viewHeight,videoWidth,videoHeight);

                    mediaPlayer.start();
                    if (renderListener != null) {
                        renderListener.onVideoReady();
                        //抛出事件:视频已经准备好
                    }

                    // Runs after playback has started and after renderListener has been told.
                    if(preparedListener != null)
                        preparedListener.onPrepared(mediaPlayer);
                }
            });
            Surface surface = new Surface(surfaceTexture);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setOnCompletionListener(completionListener);
            surface.release();
            try {
                mediaPlayer.setDataSource(videoPath);
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                // Only logged; prepareAsync is then skipped, so onPrepared never fires for this
                // player.
                e.printStackTrace();
            }
        } else {
            Surface surface = new Surface(surfaceTexture);
            mediaPlayer.setSurface(surface);
            // Queues the last chosen filter again, so it is rebuilt and initialised on the GL
            // thread.
            if (filterId != -1) {
                setFilter(filterId);
            }
            mediaPlayer.start();
            surface.release();
        }


    }
    /**
     * Passes the position through unchanged and maps each texture coordinate through
     * textureTransform, keeping only x and y.
     */
    String vertexShader = "attribute vec4 vPosition;\n" +//顶点坐标
            "attribute vec4 vTexCoordinate;\n" +//纹理坐标
            "uniform mat4 textureTransform;\n" +
            "varying vec2 v_TexCoordinate;\n" +//纹理坐标
            "\n" +
            "void main () {\n" +
            "    v_TexCoordinate = (textureTransform * vTexCoordinate).xy;\n" +
            "    gl_Position = vPosition;\n" +
            "}";

    /**
     * Samples the external OES texture; the extension directive has to come before any other
     * statement in the shader.
     */
    String fragmentShader = "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "uniform samplerExternalOES texture;\n" +
            "varying vec2 v_TexCoordinate;\n" +
            "\n" +
            "void main () {\n" +
            "    vec4 color = texture2D(texture, v_TexCoordinate);\n" +
            "    gl_FragColor = color;\n" +
            "}";

    private void initShader() {

        // The locations below are looked up by name, so these names have to match the shader
        // sources.
        programHandle = ShaderHelper.createAndLinkProgram(ShaderHelper.compileShader(GLES20.GL_VERTEX_SHADER, vertexShader),
                ShaderHelper.compileShader(GLES20.GL_FRAGMENT_SHADER,
                        fragmentShader), new String[]{"texture", "vPosition", "vTexCoordinate", "textureTransform"});
        GLES20.glUseProgram(programHandle);
        textureUniform = GLES20.glGetUniformLocation(programHandle, "texture");
        texCoordAttrib = GLES20.glGetAttribLocation(programHandle, "vTexCoordinate");
        positionAttrib = GLES20.glGetAttribLocation(programHandle, "vPosition");
        transformUniform = GLES20.glGetUniformLocation(programHandle, "textureTransform");
    }

    private void initTexture() {
        // 16 floats at 4 bytes each make 64 bytes; the buffers are direct and in native order so
        // GL can read them.
        ByteBuffer texturesBB = ByteBuffer.allocateDirect(textureCoords.length * 4);
        texturesBB.order(ByteOrder.nativeOrder());
        textureBuffer = texturesBB.asFloatBuffer();
        textureBuffer.put(textureCoords);
        textureBuffer.position(0);
        // Unit 0 matches the sampler value 0 that drawTexture sets.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        GLES20.glGenTextures(1, textureIds, 0);
        checkGlError("Texture generate");

        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0]);
        checkGlError("Texture bind");

        // The SurfaceTexture feeds decoded frames into textureIds[0] and reports each new one to
        // onFrameAvailable.
        surfaceTexture = new SurfaceTexture(textureIds[0]);
        surfaceTexture.setOnFrameAvailableListener(this);
    }

    private void initBuffers() {
        // 6 indices at 2 bytes make 12 bytes; the 8 vertex floats below take 32 bytes.
        ByteBuffer indicesBB = ByteBuffer.allocateDirect(drawIndices.length * 2);
        indicesBB.order(ByteOrder.nativeOrder());
        indexBuffer = indicesBB.asShortBuffer();
        indexBuffer.put(drawIndices);
        indexBuffer.position(0);

        ByteBuffer vertexBB = ByteBuffer.allocateDirect(vertexCoords.length * 4);
        vertexBB.order(ByteOrder.nativeOrder());
        vertexBuffer = vertexBB.asFloatBuffer();
        vertexBuffer.put(vertexCoords);
        vertexBuffer.position(0);
    }

    /**
     * Expects a player to exist; position is in milliseconds.
     */
    public void seekAndPlay(int position) {
        mediaPlayer.seekTo(position);
        mediaPlayer.start();
    }

    /**
     * Example: a 1080x1920 view with a 480x640 video gives sx 2.25 and sy 3, so maxScale is 3, fbo
     * is 1440x1920, scaledX is 1.333 and scaledY is 1. CENTER_INSIDE divides x by 1 and y by
     * 1.333, which gives a quad of ±1 by ±0.75, or 1080x1440 (3:4). CENTER_CROP gets ratio1 0.125
     * and ratio2 0, so t runs from 0.125 to 0.875 while s keeps 0 to 1.
     */
    protected void adjustForAspect(ScaleType scaletype, int vw, int vh, int vidW, int vidH) {

        float[] newTextureCoords = textureCoords;
        float[] newVertexCoords = vertexCoords;
        float vwf = vw;
        float vhf = vh;
        float vidWf = vidW;
        float vidHf = vidH;
        float sx = vwf / vidWf;
        float sy = vhf / vidHf;
        float maxScale = Math.max(sx, sy);
        int fboWidth = Math.round(vidWf * maxScale);
        int fboHeight = Math.round(vidHf * maxScale);

        float scaledX = fboWidth / vwf;
        float scaledY = fboHeight / vhf;

        if (scaletype == ScaleType.CENTER_INSIDE) {
            newVertexCoords = new float[8];
            newVertexCoords[0] = vertexCoords[0] / scaledY;
            newVertexCoords[1] = vertexCoords[1] / scaledX;
            newVertexCoords[2] = vertexCoords[2] / scaledY;
            newVertexCoords[3] = vertexCoords[3] / scaledX;
            newVertexCoords[4] = vertexCoords[4] / scaledY;
            newVertexCoords[5] = vertexCoords[5] / scaledX;
            newVertexCoords[6] = vertexCoords[6] / scaledY;
            newVertexCoords[7] = vertexCoords[7] / scaledX;
        } else if (scaletype == ScaleType.FIT_XY) {
            // 保持原始顶点和纹理坐标
        } else if (scaletype == ScaleType.CENTER_CROP) {
            float ratio1 = (1.0f - 1.0f / scaledX) / 2.0f;
            float ratio2 = (1.0f - 1.0f / scaledY) / 2.0f;
            newTextureCoords = new float[16];
            newTextureCoords[0] = flipCoord(textureCoords[0], ratio2);
            newTextureCoords[1] = flipCoord(textureCoords[1], ratio1);
            newTextureCoords[2] = textureCoords[2];
            newTextureCoords[3] = textureCoords[3];
            newTextureCoords[4] = flipCoord(textureCoords[4], ratio2);
            newTextureCoords[5] = flipCoord(textureCoords[5], ratio1);
            newTextureCoords[6] = textureCoords[6];
            newTextureCoords[7] = textureCoords[7];
            newTextureCoords[8] = flipCoord(textureCoords[8], ratio2);
            newTextureCoords[9] = flipCoord(textureCoords[9], ratio1);
            newTextureCoords[10] = textureCoords[10];
            newTextureCoords[11] = textureCoords[11];
            newTextureCoords[12] = flipCoord(textureCoords[12], ratio2);
            newTextureCoords[13] = flipCoord(textureCoords[13], ratio1);
            newTextureCoords[14] = textureCoords[14];
            newTextureCoords[15] = textureCoords[15];
        }
        // clear resets position and limit so the full array fits, and position(0) lets GL read
        // from the start; both buffers must already exist from onSurfaceCreated.
        vertexBuffer.clear();
        vertexBuffer.put(newVertexCoords).position(0);
        textureBuffer.clear();
        textureBuffer.put(newTextureCoords).position(0);
    }

    /**
     * Loops because glGetError returns one queued error per call; it logs each one until
     * GL_NO_ERROR comes back.
     */
    public void checkGlError(String op) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e("SurfaceTest", op + ": glError " + GLUtils.getEGLErrorString(error));
        }
    }

    /**
     * Returns this for chaining; the path must be set before start.
     */
    public GLMediaPlayView setVideoPath(String path) {
        videoPath = path;
        return this;
    }

    /**
     * stop can throw IllegalStateException in states where stopping is not allowed, so that
     * exception is caught and release still runs. Nulling the field makes the next preparePlayer
     * build a new player.
     */
    public void release() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * The swap runs on the GL thread through queueEvent: it destroys the old filter and builds,
     * initialises and sizes the new one. If the factory yields null, only cameraFilter draws. The
     * method always returns true.
     */
    public boolean setFilter(final int _id) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (filter != null)
                    filter.destroy();
                filter = null;
                filterId = _id;
                filter = MagicFilterFactory.initFilters(_id);
                if (filter != null)
                    filter.init();
                updateFilterSize();
            }
        });
        requestRender();
        return true;
    }

    /**
     * Does nothing without a filter. Otherwise it pushes the view and video sizes into both
     * filters and sizes cameraFilter's framebuffer to the video.
     */
    protected void updateFilterSize() {
        if (filter == null)
            return;
        filter.onDisplaySizeChanged(viewWidth, viewHeight);
        filter.onInputSizeChanged(videoWidth, videoHeight);
        cameraFilter.onDisplaySizeChanged(viewWidth, viewHeight);
        cameraFilter.onInputSizeChanged(videoWidth, videoHeight);
        cameraFilter.initCameraFrameBuffer(videoWidth, videoHeight);
    }



    /**
     * Throws for a null or empty path.
     */
    public void start() {
        if (videoPath == null || videoPath.isEmpty()) {
            throw new IllegalStateException("Video path is null");
        }
        if (playState == stateIdle) {
            playState = stateReady;
        } else {
            preparePlayer();
        }
    }


    /**
     * Returns 0 while there is no player; values are milliseconds.
     */
    public long getCurrentPosition(){
        if(mediaPlayer!=null)
            return mediaPlayer.getCurrentPosition();
        return 0;
    }
    public long getDuration(){
        if(mediaPlayer!=null)
            return mediaPlayer.getDuration();
        return 0;
    }
    public MediaPlayer getMediaPlayer(){
        return mediaPlayer;
    }


    /**
     * 有新帧时先更新纹理，再绘制
     *
     * @param unused GL10
     */

    @Override
    public void onDrawFrame(GL10 unused) {


        // Without a new frame, the texture and matrix from the previous frame are drawn again.
        synchronized (this) {
            if (frameAvailable) {
                surfaceTexture.updateTexImage();
                //更新这个SurfaceTexture里面所用的纹理图片，这样OpenGL就能从GLES20.GL_TEXTURE_EXTERNAL_OES纹理中读取已经更新的纹理图片
                surfaceTexture.getTransformMatrix(transformMatrix);//通过图元的纹理坐标来取出纹理图片对应的纹理坐标属性值
                frameAvailable = false;
            }
        }
        // Clears to fully transparent black.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        //清屏
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        // The quad is drawn with this view's own shader first, and the cameraFilter pass below
        // draws in the same frame.
        drawTexture();//绘制图片对应的纹理



        // cameraFilter gets the latest SurfaceTexture matrix before drawing. With a filter set,
        // the id returned by cameraFilter.onDrawToTexture is passed to filter.onDrawFrame.
        cameraFilter.setTextureTransformMatrix(transformMatrix);
        //使用cameraFilter渲染画面
        if (filter == null) {
            //若filter为空，直接将cameraFilter渲染的纹理id绘制到屏幕上
            cameraFilter.onDrawFrame(textureIds[0]);
        } else {
            int id = cameraFilter.onDrawToTexture(textureIds[0]);
            //否则以cameraFilter输出的纹理id作为原始纹理，使用filter进行处理
            filter.onDrawFrame(id);
        }

    }

    /**
     * Only raises the flag; the continuous render loop picks it up on the next onDrawFrame.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (this) {
            frameAvailable = true;
        }

    }

    /**
     * Pauses the GL thread and the player together; the host must forward its lifecycle here as
     * GLSurfaceView requires.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Stores the size used by the viewport and filter sizing, and fits the quad with the current
     * video size, which is 480x640 until the video is prepared.
     */
    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        viewWidth=width;
        viewHeight=height;
        adjustForAspect(ScaleType.CENTER_INSIDE,width,height,videoWidth,videoHeight);
    }

    /**
     * initTexture must run before preparePlayer because it creates surfaceTexture, and
     * cameraFilter must exist before the first onDrawFrame.
     */
    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        initShader();
        initBuffers();
        initTexture();
        cameraFilter = new MagicCameraInputFilter();
        cameraFilter.init();
        if (playState == stateReady) { preparePlayer(); }
    }

    /**
     * Only takes effect if set before preparePlayer creates the player, because it is passed to
     * the player just once.
     */
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener){
        completionListener = onCompletionListener;
    }
    /**
     * Read when onPrepared fires, so it can be set at any point before that.
     */
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        this.preparedListener = onPreparedListener;
    }

    public void setOnVideoListner(IVideoPlayRender renderListener) {
        this.renderListener = renderListener;
    }

    public interface IVideoPlayRender {
        void onVideoReady();
    }

    /**
     * Needs cameraFilter, which exists only after onSurfaceCreated; a true flag sets level 1 and
     * false sets level 0.
     */
    public void setSkinCare(boolean isSkinCare){
        cameraFilter.setBeautyLevel(isSkinCare ? 1 : 0);
    }
}
