/*
 * Transparent TextureView that listens to its own surface texture. After every layout it stores
 * its measured width and a scale against a 350-pixel base width, and it tracks the surface size in
 * rect. Text is measured with an anti-aliased white paint. stopAnimation is the one teardown path;
 * it also runs when the surface is destroyed, and it ends with the state listener's onFinish.
 */
package cn.valratia.zhiboui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewTreeObserver;

import cn.valratia.activity.custom.MyApplication;

import com.zhifu.live.R;

public class TextureViewAnimation extends TextureView implements TextureView.SurfaceTextureListener {
    private final Rect rect = new Rect();
    private AnimationStateListener stateListener;
    private Thread animThread;
    /**
     * Pixel size read from application resources once, when the view is constructed.
     */
    private final int textSize = MyApplication.application.getResources().getDimensionPixelSize(R.dimen.anim_500_text_size);
    private Handler handler;
    private Paint paint;
    private SparseArray<Bitmap> bitmapCache;
    private int viewWidth;
    private String text = "";
    private float scale;

    /**
     * Tight bounds of the whole current text in the paint's size; returns width and height as a
     * Point.
     */
    private Point  getFontSize() {
        Rect rect = new Rect();
        paint.getTextBounds(text.toCharArray(), 0, text.length(), rect);
        return new Point(rect.width(), rect.height());
    }

    public TextureViewAnimation(Context context) {
        super(context);
        initView(context);
    }

    public TextureViewAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TextureViewAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Clears cached bitmaps, sends -2 to the handler, interrupts the thread when these are set,
     * then always calls onFinish, even if nothing was running.
     */
    public void stopAnimation() {
        bitmapCache.clear();
        if (handler != null) {
            handler.sendEmptyMessage(-2);
        }
        if (animThread != null) {
            animThread.interrupt();
        }
        if (stateListener != null) {
            stateListener.onFinish();
        }
    }

    public void initView(Context context) {
        bitmapCache = new SparseArray<>();
        setOpaque(false);
        setSurfaceTextureListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewWidth = getMeasuredWidth();
                // A 700-pixel-wide view gives a scale of 2.0, and a 350-pixel one gives 1.0.
                scale = viewWidth / 350f;
            }
        });
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        paint = new Paint(1);
        paint.setTextSize(textSize);
        paint.setColor(Color.WHITE);
    }

    public void setAnimationStateListener(AnimationStateListener listener) {
        stateListener = listener;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        new Surface(surfaceTexture);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        stopAnimation();
        // Returning true lets the TextureView release the SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // Only size changes update rect; it stays empty until the first one.
        rect.set(0, 0, width, height);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    public interface AnimationStateListener {
        void onFinish();
    }
}
