/*
 * Shows an hours:minutes:seconds countdown that drives itself. setTimes loads the start value, and
 * setRun(true) arms the timer. Posting the view as a Runnable starts run(), which ticks once,
 * updates the text and reposts itself every 1000 ms until tick reaches zero and calls stop(). Only
 * indexes 1 to 3 of the four-entry times array are read into the counters. setVisibilityEx decides
 * whether run shows the digits, and onDraw paints each frame twice to outline the text.
 */
package cn.valratia.zhiboutil;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zhifu.live.R;

import java.lang.reflect.Field;

public class TimeTextView extends TextView implements Runnable {

    private boolean running = false;
    private long hours;
    private long minutes;
    private long seconds;
    /**
     * Holds the array last passed to setTimes, not a copy; after a running timer stops it is
     * zeroTimes itself.
     */
    private long[] times;
    private boolean hidden = false;
    private final long[] zeroTimes = { 0, 0, 0, 0 };
    Paint p;
    TypedArray ta;


    public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        p = new Paint();
        ta = context.obtainStyledAttributes(attrs, cn.valratia.R.styleable.TimeTextView);

        ta.recycle();
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the three-argument constructor, this one uses TextView's own paint, so the style
        // changes made in onDraw reach the drawn text.
        p = getPaint();
        ta = context.obtainStyledAttributes(attrs, cn.valratia.R.styleable.TimeTextView);

        ta.recycle();
    }

    public TimeTextView(Context context) {
        super(context);
        p = getPaint();
    }


    /**
     * Decrements one second with borrowing: 1:00:00 becomes 0:59:59 because seconds and minutes
     * each wrap to 59 and hours drops to 0. Ticking past 0:00:00 makes hours -1, so the counters
     * are pinned to zero and stop() ends the run.
     */
    private void tick() {
        this.seconds--;

        if (this.seconds < 0) {
            this.minutes--;
            this.seconds = 59;

            if (this.minutes < 0) {
                this.minutes = 59;
                this.hours--;

                if (this.hours < 0) {
                    // finished.
                    this.hours = 0;
                    this.minutes = 0;
                    this.seconds = 0;

                    this.stop();
                }
            }
        }
    }

    /**
     * Writes TextView's private current-color field by reflection and also sets p's color, so the
     * next super.onDraw draws in that color; a failed lookup only prints the stack trace, and p's
     * color is still set.
     */
    private void setTextColorUseReflection(int color) {
        Field textColor;
        try {
            textColor = TextView.class.getDeclaredField("mCurTextColor");
            textColor.setAccessible(true);
            textColor.set(this,color);
            textColor.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        p.setColor(color);
    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * Always hides the view; only a running timer is reset to zeroTimes.
     */
    public void stop() {
        if (this.isRunning()) {
            this.running = false;

            this.setTimes(this.zeroTimes);
        }

        this.setVisibility(INVISIBLE);
    }

    public long[] getTimes() {
        return this.times;
    }



    /* (non-Javadoc)
     * @see android.widget.TextView#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // draw a thick outline pass first, then the plain text on top of it
        setTextColorUseReflection(getResources().getColor(R.color.title));
        // The first pass draws a 4-pixel stroked, fake-bold copy in the title color behind the
        // second, unstroked black pass, which leaves an outline around the text.
        p.setStrokeWidth(4);
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        p.setFakeBoldText(true);
        p.setShadowLayer(1, 0, 0, 0);

        super.onDraw(canvas);


        setTextColorUseReflection(Color.BLACK);
        p.setStrokeWidth(0);
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        p.setFakeBoldText(false);
        p.setShadowLayer(0, 0, 0, 0);
        super.onDraw(canvas);


    }


    @Override
    public void run() {

        if (this.isRunning()) {
            this.tick();
            // tick() may have called stop(); returning here skips the repost and ends the loop.
            if (!this.isRunning()) {
                return;
            }
            // When setVisibilityEx has set hidden, the text is cleared and the view is not forced
            // visible, but ticking goes on.
            String time = !hidden ? String.format("%02d:%02d:%02d", this.hours, this.minutes, this.seconds) : "";
            if(!hidden) {
                this.setVisibility(VISIBLE);
            }

            this.setText(time);

            this.postDelayed(this, 1000);
        }
    }



    public void setRun(boolean run) {
        running = run;
    }

    public void setTimes(long times[]) {
        this.times = times;

        long day = this.times[0];
        this.hours = this.times[1];

        this.minutes = this.times[2];

        this.seconds = this.times[3];
    }

    public void setVisibilityEx(int visibility) {
        this.setVisibility(visibility);
        hidden = visibility != VISIBLE;
    }
}
