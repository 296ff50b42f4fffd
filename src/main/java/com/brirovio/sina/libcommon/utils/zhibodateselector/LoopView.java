/*
 * Keeps the scroll as one pixel offset, totalScrollY, measured from initPosition. onDraw finds the
 * centre item by dividing that offset by the row height. Touch changes the offset directly, a
 * fling hands it to a Timer task, and a message through the main-thread handler snaps it to a
 * whole row. In non-looping mode clamp keeps the centre inside the list; in looping mode the
 * indexes wrap.
 */
package com.brirovio.sina.libcommon.utils.zhibodateselector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * A wheel of text items (the birthday picker's year, month and day). Dragging scrolls it, a fling
 * runs LoopTimerTask on a timer, and when it stops the nearest item snaps to the centre and
 * LoopListener hears the selected index.
 */
public class LoopView extends View {

    private static final int VISIBLE_ITEMS = 5;

    List<String> items = new ArrayList<>();
    boolean isLoop = true;
    int initPosition;
    /**
     * Positive when scrolled toward later items; moving the finger up adds to it.
     */
    int totalScrollY;
    float lineSpacingMultiplier = 2.0F;
    int maxTextHeight;
    LoopListener listener;
    private int selectedIndex;
    private Timer timer;
    private float lastY;
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;

    /**
     * Uses the main looper, so a message sent from any thread redraws (1000) or settles (2000) on
     * the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                invalidate();
            } else if (msg.what == 2000) {
                settle();
            }
        }
    };

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = 16 * context.getResources().getDisplayMetrics().scaledDensity;
        paintCenter.setTextSize(textSize);
        paintCenter.setColor(Color.BLACK);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintOuter.setTextSize(textSize);
        paintOuter.setColor(Color.GRAY);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        maxTextHeight = (int) Math.ceil(fm.descent - fm.ascent);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startFling(velocityY);
                return true;
            }
        });
    }

    public static int getSelectedIndex(LoopView view) {
        return view.selectedIndex;
    }

    public void setList(List<String> list) {
        // The scroll resets but initPosition is kept, so with a shorter list it can lie past the
        // end until setCurrentItem is called.
        items = list == null ? new ArrayList<String>() : list;
        totalScrollY = 0;
        invalidate();
    }

    public void setNotLoop() {
        isLoop = false;
    }

    public void setCurrentItem(int position) {
        // Clamped into the list; on an empty list size - 1 is -1, so the result is 0.
        initPosition = Math.max(0, Math.min(position, items.size() - 1));
        selectedIndex = initPosition;
        totalScrollY = 0;
        invalidate();
    }

    public void setListener(LoopListener listener) {
        this.listener = listener;
    }

    private int itemHeight() {
        return (int) (lineSpacingMultiplier * maxTextHeight);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void startFling(float velocityY) {
        cancelTimer();
        timer = new Timer();
        timer.schedule(new LoopTimerTask(this, velocityY, timer), 0L, 20L);
    }

    /** Snaps the nearest item to the centre and reports it. */
    private void settle() {
        cancelTimer();
        int h = itemHeight();
        // Rounds to the nearest row: with rows 60 px high, 130 becomes 120 and 150 becomes 180.
        totalScrollY = Math.round((float) totalScrollY / h) * h;
        invalidate();
        if (listener != null) {
            // Runs only if a listener is set, and the report is posted 200 ms later.
            handler.postDelayed(new LoopRunnable(this), 200L);
        }
    }

    private void clamp() {
        if (!isLoop && !items.isEmpty()) {
            int h = itemHeight();
            // These bounds keep the centre between item 0 and the last item: 12 items,
            // initPosition 3 and 60 px rows allow -180 to 480.
            totalScrollY = Math.max(-initPosition * h, Math.min(totalScrollY, (items.size() - 1 - initPosition) * h));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A fling is consumed here and the timer owns the rest of the motion. DOWN, MOVE and a
        // slow release still reach the switch, because the listener claims only flings.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelTimer();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                totalScrollY += (int) (lastY - event.getRawY());
                lastY = event.getRawY();
                clamp();
                invalidate();
                break;
            default:
                // Any other action, such as UP or CANCEL, settles at once unless a fling timer is
                // already running.
                if (timer == null) {
                    handler.sendEmptyMessage(2000);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = items.size();
        if (size == 0) {
            return;
        }
        int h = itemHeight();
        // Integer division truncates toward zero, so offset keeps the sign: 130 gives change 2 and
        // offset 10, and -130 gives -2 and -10.
        int change = totalScrollY / h;
        int offset = totalScrollY % h;
        int center = initPosition + change;
        // The double modulo wraps negative values, e.g. -1 among 12 items becomes 11.
        selectedIndex = isLoop ? ((center % size) + size) % size : Math.max(0, Math.min(center, size - 1));
        float mid = getHeight() / 2f;
        float baseline = -(paintCenter.descent() + paintCenter.ascent()) / 2f;
        // Draws one extra row beyond each side of the five visible rows, so rows that are partly
        // scrolled in at the edges are filled.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = center + i;
            if (isLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = mid + i * h - offset + baseline;
            canvas.drawText(items.get(index), getWidth() / 2f, y, i == 0 ? paintCenter : paintOuter);
        }
    }
}
