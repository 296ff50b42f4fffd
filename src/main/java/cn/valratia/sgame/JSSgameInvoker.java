/*
 * Exposes methods that the game page's JavaScript calls and turns them into app actions: EventBus
 * posts, a device vibration and log lines. showChargePage and onGuestLogin share one throttle
 * through checkTooQuick and the lastTime field, so a burst of calls to either one lets only the
 * first through within half a second.
 */
package cn.valratia.sgame;

import android.webkit.JavascriptInterface;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.eventbus.GuestTipsEvent;

import com.brirovio.sina.libcommon.event.EventAbroadRecharge;
import com.brirovio.sina.libcommon.event.EventGameState;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilVibrator;

import org.greenrobot.eventbus.EventBus;

class JSSgameInvoker {
    /**
     * Time of the last call that got past checkTooQuick. It is shared by both throttled methods
     * and starts at 0, so the first call always passes.
     */
    long lastTime;

    public JSSgameInvoker() {

    }

    @JavascriptInterface
    public void onCloseGame(int gameId) {
        EventBus.getDefault().post(EventGameState.ofStart(gameId));
        UtilLog.logError("game", "oncall JSSgameInvoker onCloseGame");
    }

    /**
     * Returns true when under 500 ms have passed since the last accepted call. Only accepted calls
     * move lastTime, so rejected calls don't stretch the window: accepted at 1000, a call at 1400
     * is rejected and one at 1501 is accepted.
     */
    boolean checkTooQuick() {
        long current = System.currentTimeMillis();
        if (current - lastTime < 500) {
            return true;
        } else {
            lastTime = current;
        }
        return false;
    }

    @JavascriptInterface
    public void showChargePage() {
        UtilLog.logError("game", "oncall JSSgameInvoker onShowChargePage");
        if (checkTooQuick()) {
            return;
        }
        // A guest gets the guest tip event instead of the recharge event.
        if (SignInOut.getInstance().isGuest()) {
            EventBus.getDefault().post(new GuestTipsEvent(0));
        } else {
            EventBus.getDefault().post(new EventAbroadRecharge("google"));
        }
    }

    @JavascriptInterface
    public void vibrate(int time) {
        UtilVibrator.vibrate(MyApplication.application, time);
        UtilLog.logError("game", "oncall JSSgameInvoker vibrate");
    }

    @JavascriptInterface
    public void onChangeSuc() {
        EventBus.getDefault().post(new EventGameState(0, 2));
        UtilLog.logError("game", "oncall JSSgameInvoker onChangeSuc");
    }

    @JavascriptInterface
    public void onGuestLogin() {
        UtilLog.logError("game", "oncall JSSgameInvoker onGuestLogin");
        if (checkTooQuick()) {
            return;
        }
        // A non-guest still uses up the throttle window but nothing is posted.
        if (SignInOut.getInstance().isGuest()) EventBus.getDefault().post(new GuestTipsEvent(0));
    }
}
