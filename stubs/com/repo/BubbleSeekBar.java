// Stand-in for BubbleSeekBar (xw.repo, renamed com.repo in this app; not on Maven Central): only the members this app calls.
package com.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A 0-100 seek bar whose thumb shows its value in a bubble while dragged, reporting progress to its listener. */
public class BubbleSeekBar extends View {
    /**
     * The range is fixed at 0 to 100 and the XML attributes are ignored here. The real
     * BubbleSeekBar reads its min, max, colours and sizes from XML or from its config builder.
     */
    private static final float MIN = 0f;
    private static final float MAX = 100f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float progress;
    private boolean dragging;
    private OnProgressChangedListener listener;

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(MIN, Math.min(MAX, progress));
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), this.progress, false);
            listener.getProgressOnFinally(this, getProgress(), this.progress, false);
        }
        invalidate();
    }

    /**
     * This is private here, while the real class offers getProgress() publicly.
     */
    private int getProgress() {
        return Math.round(progress);
    }

    private float thumbRadius() {
        return 8 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (48 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + thumbRadius();
        float right = getWidth() - getPaddingRight() - thumbRadius();
        float y = getHeight() - getPaddingBottom() - thumbRadius() * 1.5f;
        float x = left + (right - left) * (progress - MIN) / (MAX - MIN);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(x, y, right, y, paint);
        paint.setColor(0xFFFF4081);
        canvas.drawLine(left, y, x, y, paint);
        canvas.drawCircle(x, y, thumbRadius(), paint);
        // Here the bubble is drawn inside this view above the thumb. The real class shows it in a
        // separate window over the layout.
        if (dragging) {
            float bubbleY = y - thumbRadius() * 3;
            canvas.drawCircle(x, bubbleY, thumbRadius() * 1.6f, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(getProgress()), x, bubbleY - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float left = getPaddingLeft() + thumbRadius();
        float right = getWidth() - getPaddingRight() - thumbRadius();
        float value = MIN + (MAX - MIN) * (event.getX() - left) / Math.max(1f, right - left);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                progress = Math.max(MIN, Math.min(MAX, value));
                if (listener != null) {
                    listener.onProgressChanged(this, getProgress(), progress, true);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (listener != null) {
                    listener.getProgressOnActionUp(this, getProgress(), progress);
                    listener.getProgressOnFinally(this, getProgress(), progress, true);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
