/*
 * Timer task that animates a fling on a LoopView: each run moves totalScrollY by the current
 * velocity, keeps it inside the item range when looping is off, slows the velocity and posts
 * message 1000 to the view's handler; once the speed is small it cancels the timer and posts 2000.
 */
package com.brirovio.sina.libcommon.utils.zhibodateselector;

import java.util.Timer;
import java.util.TimerTask;

final class LoopTimerTask extends TimerTask {
    final LoopView view;
    final float initialVelocity;
    final Timer timer;
    float velocity;
    LoopTimerTask(LoopView loopview, float startVelocity, Timer scrollTimer) {
        super();
        view = loopview;
        initialVelocity = startVelocity;
        timer = scrollTimer;
        // sentinel: velocity has not been taken from initialVelocity yet
        velocity = 2.147484E+009F;
    }

    public final void run() {
        // On the first run the start speed is taken and clamped to ±2000: 3500 becomes 2000, while
        // -150 stays -150.
        if (velocity == 2.147484E+009F) {
            if (Math.abs(initialVelocity) > 2000F) {
                if (initialVelocity > 0.0F)
                    velocity = 2000F;
                else
                    velocity = -2000F;
            } else {
                velocity = initialVelocity;
            }
        }
        // A speed of 20 or less ends the fling before any move.
        if (Math.abs(velocity) >= 0.0F && Math.abs(velocity) <= 20F) {
            timer.cancel();
            view.handler.sendEmptyMessage(2000);
            return;
        }
        // The offset is velocity/100 truncated toward zero: 2000 moves 20 units and 150 moves 1.
        int offset = (int) (velocity * 10F / 1000F);
        LoopView loopview = view;
        loopview.totalScrollY = loopview.totalScrollY - offset;
        // Without looping, totalScrollY is kept between -initPosition and
        // items.size()-1-initPosition rows, one row being lineSpacingMultiplier*maxTextHeight;
        // initPosition 2, 10 items, 1.5 and 20 give a range of -60 to 210. Reaching an edge snaps
        // to it and reverses with speed 40.
        if (!view.isLoop) {
            if (view.totalScrollY <= (int) ((float) (-view.initPosition) * (view.lineSpacingMultiplier * (float) view.maxTextHeight))) {
                velocity = 40F;
                loopview = view;
                loopview.totalScrollY = (int) ((float) (-loopview.initPosition) * (view.lineSpacingMultiplier * (float) view.maxTextHeight));
            } else if (view.totalScrollY >= (int) ((float) (view.items.size() - 1 - view.initPosition) * (view.lineSpacingMultiplier * (float) view.maxTextHeight))) {
                loopview = view;
                loopview.totalScrollY = (int) ((float) (loopview.items.size() - 1 - view.initPosition) * (view.lineSpacingMultiplier * (float) view.maxTextHeight));
                velocity = -40F;
            }
        }
        // Speed moves 20 toward zero on each run, so a start of 2000 moves on 99 runs and the
        // 100th run stops.
        if (velocity < 0.0F)
            velocity = velocity + 20F;
        else
            velocity = velocity - 20F;
        view.handler.sendEmptyMessage(1000);
    }
}
