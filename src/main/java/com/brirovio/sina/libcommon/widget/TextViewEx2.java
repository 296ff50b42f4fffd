/*
 * Scrolls its own text horizontally with scrollTo, driven by a Handler that reposts message 17
 * every 32 ms and advances the offset by step pixels. setloopAndText stores the text and marks it
 * for measuring. startScroll, or start, resets the offset and posts the first message. On its
 * first tick the handler decides whether the text overflows; each tick then moves the content and
 * either reposts, pauses 8 seconds after wrapping or, when not looping, reports onScrollEnd and
 * stops. stopScroll clears the running flag and any pending messages.
 */
package com.brirovio.sina.libcommon.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.lang.ref.WeakReference;

public class TextViewEx2 extends AppCompatTextView {

    private boolean running = true;// 是否继续滚动
    private boolean needScroll;// 是否需要滚动
    private MyHandler handler;
    private ScrollListener scrollListener;

    private CharSequence text;
    /**
     * Pixels moved per tick; the two-argument constructor replaces this default of 2 px with 2 dp.
     */
    private int step = 2;
    private int viewWidth;
    private int textWidth;
    private boolean loop = true;// 是否循环
    private boolean needsMeasure;// 是否需要测量文字宽度
    private int offset = 0;// 位移量
    private int scrollTime = -1;// 耗时

    public TextViewEx2(Context context) {
        super(context);
        this.initHandler(context);
    }

    public TextViewEx2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.step = TextViewEx2.dpToPx(context, 2.0f);
        this.initHandler(context);
    }

    /**
     * Rounds to the nearest pixel: 2 dp at density 2.75 gives 5.5 + 0.5, which truncates to 6.
     */
    public static int dpToPx(Context context, float dp) {
        return (int)(0.5f + dp * (context.getResources().getDisplayMetrics().density));
    }

    public void initHandler(Context context) {
        this.handler = new MyHandler(this);
    }

    /**
     * Reads the currently shown text, resets the offset and posts the first tick after the delay.
     * Pending ticks are removed first so that only one chain of messages runs.
     */
    public boolean startScroll(long delayMillis) {
        this.text = this.getText();
        this.textWidth = (int)this.getPaint().measureText(this.text, 0, this.text.length());
        this.offset = 0;
        this.running = true;
        this.handler.removeMessages(17);
        boolean sent = this.handler.sendEmptyMessageDelayed(17, delayMillis);
        if (this.scrollListener != null) {
            this.scrollListener.onScrollStart();
        }
        return sent;
    }

    /**
     * Measures the stored text field and clears needsMeasure, so the handler does this only once
     * per setloopAndText.
     */
    public boolean updateNeedScroll(CharSequence charSequence) {
        this.needsMeasure = false;
        this.textWidth = (int)this.getPaint().measureText(this.text, 0, this.text.length());
        if (this.textWidth > this.getWidth()) {
            return true;
        }
        return false;
    }

    /**
     * Time for one pass until the end of the text shows, at step pixels per 32 ms: view 200, text
     * 300 and step 2 give 100 / 2 * 32 = 1600.
     */
    public long computeScrollDuration() {
        float measuredWidth = this.getMeasuredWidth();
        float fullTextWidth = this.measureTextWidth();
        if (measuredWidth >= fullTextWidth) {
            return 0L;
        }
        return (int)(fullTextWidth - measuredWidth) / this.step * 32;
    }

    public float measureTextWidth() {
        return this.getPaint().measureText(this.getText().toString());
    }

    public boolean start() {
        return this.startScroll(0L);
    }

    /**
     * Stops further ticks and always reports onScrollEnd, even when nothing was scrolling.
     */
    public void stopScroll() {
        this.running = false;
        if (this.handler != null) {
            this.handler.removeMessages(17);
        }
        if (this.scrollListener != null) {
            this.scrollListener.onScrollEnd();
        }
    }

    public ScrollListener getScrollListener() {
        return this.scrollListener;
    }

    public int getScrollTime() {
        return this.scrollTime;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.stopScroll();
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * Null or empty text becomes an empty string, scrollTime is recomputed on the next tick, and
     * the overflow check runs again.
     */
    public void setloopAndText(boolean loop, CharSequence charSequence) {
        this.loop = loop;
        this.scrollTime = -1;
        this.offset = 0;
        this.text = TextUtils.isEmpty(charSequence) ? "" : charSequence;
        this.textWidth = (int)this.getPaint().measureText(this.text, 0, this.text.length());
        this.needsMeasure = true;
        this.setText(this.text);
        this.postInvalidate();
    }

    public static interface ScrollListener {
        public void onScrollStart();
        public void onScrollEnd();
    }

    /**
     * Holds the view through a weak reference so queued messages don't keep it alive; ticks that
     * arrive after the view is collected are ignored.
     */
    public static class MyHandler extends Handler {
        WeakReference<TextViewEx2> ref;

        public MyHandler(TextViewEx2 textViewEx) {
            this.ref = new WeakReference<TextViewEx2>(textViewEx);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what != 17) {
                return;
            }
            if (this.ref == null) return;
            if (this.ref.get() == null) return;
            TextViewEx2 textViewEx = this.ref.get();
            textViewEx.viewWidth = textViewEx.getMeasuredWidth();
            if (textViewEx.scrollTime == -1) {
                // Time for a full pass off screen: text 300, view 200 and step 2 give 500 / 2 * 32
                // = 8000.
                textViewEx.scrollTime = (textViewEx.textWidth + textViewEx.viewWidth) / textViewEx.step * 32;
            }
            // Moves to the offset from the previous tick before the offset advances.
            textViewEx.scrollTo(textViewEx.offset, 0);
            if (textViewEx.needsMeasure) {
                textViewEx.needScroll = textViewEx.updateNeedScroll(textViewEx.getText());
            }
            if (textViewEx.needScroll) {
                // Once the text has fully left the view, the offset wraps to 0 and the next tick
                // waits 8 seconds.
                if (textViewEx.offset > textViewEx.textWidth + textViewEx.viewWidth) {
                    textViewEx.offset = 0;
                } else {
                    int overflow = Math.abs(textViewEx.textWidth - textViewEx.viewWidth);
                    // Without looping, scrolling ends once the offset passes the overflow. With an
                    // overflow of 100 and step 2, the listener is told at offset 102 and no
                    // further tick is posted.
                    if (!textViewEx.loop && textViewEx.offset > overflow) {
                        if (textViewEx.scrollListener != null) {
                            textViewEx.scrollListener.onScrollEnd();
                        }
                        return;
                    }
                    textViewEx.offset = textViewEx.offset + textViewEx.step;
                }
                // Only a running view reposts, so stopScroll ends the chain after the current
                // tick.
                if (textViewEx.running) {
                    // pause longer after a full pass, otherwise step every 32ms
                    textViewEx.handler.sendEmptyMessageDelayed(17, textViewEx.offset == 0 ? 8000L : 32L);
                }
            }
        }
    }
}
