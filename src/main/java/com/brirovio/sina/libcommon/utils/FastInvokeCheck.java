/*
 * Throttles repeated actions: isTooFrequent is true within interval milliseconds of the last
 * accepted call.
 */
package com.brirovio.sina.libcommon.utils;

public class FastInvokeCheck {
    private long lastTime;
    private long interval = 500;//两次之间的间隔

    public FastInvokeCheck(long timeInterval) {
        interval = timeInterval;
    }

    public boolean isTooFrequent() {
        long curr = System.currentTimeMillis();
        // lastTime moves only on accepted calls. With interval 500, calls at 0, 300 and 600 ms
        // give false, true, false.
        if (curr - lastTime < interval) {
            return true;
        } else {
            lastTime = curr;
            return false;
        }
    }
}
