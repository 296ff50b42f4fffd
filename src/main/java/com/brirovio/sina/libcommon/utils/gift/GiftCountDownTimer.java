/*
 * Runs a countdown on one view through the main thread's Handler. start resets the count and runs
 * tick at once, and tick reschedules itself each second until the count reaches zero. stopCount
 * pauses the count and resumeCount continues it. A click sends the stored gift again only while
 * counting. ICountLisnter hears each show or hide, not each second.
 */
package com.brirovio.sina.libcommon.utils.gift;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brirovio.sina.libcommon.info.ZhiboGift;

/**
 * The repeat-send button after a gift: it shows for COUNT seconds counting down, and a tap sends
 * the same gift again through OnSendGiftListener (which restarts the count with start()). The
 * gift dialog pauses it (stopCount) and resumes it when it closes.
 */
public class GiftCountDownTimer {

    private static final int COUNT = 5;

    public interface OnSendGiftListener {
        void onSendGift(ZhiboGift gift, long receiverId, int count);
    }

    public interface ICountLisnter {
        void onCountChanged();
    }

    private final View view;
    /**
     * Uses the main looper, so tick and the visibility changes it makes run on the UI thread
     * whichever thread calls start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnSendGiftListener sendListener;
    private ICountLisnter countListener;
    private ZhiboGift gift;
    private long receiverId;
    private int count;
    /**
     * Seconds still shown; stopCount leaves this untouched so that resumeCount can continue from
     * it.
     */
    private int remaining;
    private boolean counting;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            if (remaining <= 0) {
                counting = false;
                show(false);
            } else {
                showText();
                handler.postDelayed(this, 1000);
            }
        }
    };

    /** view: the room's last-gift panel. */
    public GiftCountDownTimer(View view) {
        this.view = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap after the count has ended, or before any gift is set, does nothing.
                if (counting && gift != null && sendListener != null) {
                    sendListener.onSendGift(gift, receiverId, count);
                }
            }
        });
    }

    /** A button of its own, at the bottom right of the activity. */
    public GiftCountDownTimer(Activity activity) {
        this(addButton(activity));
    }

    private static View addButton(Activity activity) {
        TextView button = new TextView(activity);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0xCCFF4081);
        button.setGravity(Gravity.CENTER);
        int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
        // The right margin is a quarter of the button and the bottom margin two buttons high: a 64
        // dp button gets 16 dp and 128 dp.
        lp.setMargins(0, 0, size / 4, size * 2);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(button, lp);
        button.setVisibility(View.GONE);
        return button;
    }

    public GiftCountDownTimer setOnSendGiftListener(OnSendGiftListener listener) {
        this.sendListener = listener;
        return this;
    }

    public GiftCountDownTimer setCountListener(ICountLisnter listener) {
        this.countListener = listener;
        return this;
    }

    public void setGift(ZhiboGift gift, long receiverId, int count) {
        this.gift = gift;
        this.receiverId = receiverId;
        this.count = count;
        start();
    }

    public void startCount(ZhiboGift gift, long receiverId, int count) {
        setGift(gift, receiverId, count);
    }

    public void startCount() {
        if (gift != null) {
            start();
        }
    }

    /** Counts from the top again. */
    public void start() {
        // Drops a pending tick, so a restart during a count cannot run two chains and count twice
        // as fast.
        handler.removeCallbacks(tick);
        // Set one above COUNT because tick.run below decrements before it shows the number. The
        // button shows 5, 4, 3, 2, 1 a second apart and hides when the sixth tick reaches 0, five
        // seconds after start.
        remaining = COUNT + 1;
        counting = true;
        show(true);
        tick.run();
    }

    public void stopCount() {
        handler.removeCallbacks(tick);
        counting = false;
        show(false);
    }

    /** Goes on from where stopCount paused it, if time was left. */
    public void resumeCount() {
        // Does nothing while already counting, after the count has run out, or before a gift is
        // set. Unlike start, it waits a full second before the next tick.
        if (!counting && remaining > 0 && gift != null) {
            counting = true;
            show(true);
            showText();
            handler.postDelayed(tick, 1000);
        }
    }

    public boolean isCounting() {
        return counting;
    }

    private void showText() {
        if (view instanceof TextView) {
            ((TextView) view).setText("连送\n" + remaining);
        }
    }

    private void show(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (countListener != null) {
            countListener.onCountChanged();
        }
    }
}
