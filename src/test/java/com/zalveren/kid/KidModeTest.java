/*
 * Drives kid mode end to end under Robolectric on a phone-sized screen. The first test logs in and
 * opens the settings' kid-mode row. It sets the password twice, with a mismatch first, then
 * relaunches through the recorded launcher intent. It pushes the day's counter one minute short of
 * the lock and runs KidService so the lock page appears, then unlocks it, turns the mode off and
 * relaunches into the normal home. The second test checks that the mode opened through KidService
 * follows the user id bound in KidModleUtil. Every helper idles the main looper before reading
 * views, so posted work and fragment transactions have run.
 */
package com.zalveren.kid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brirovio.compatlibrary.KidModleUtil;
import com.tg.kid.R;
import com.zalveren.kid.view.EnterKidFragment;
import com.zalveren.kid.view.KidAntiAddictionFragment;
import com.zalveren.kid.view.KidFragment;
import com.zalveren.kid.view.KidIsProtectedFragment;
import com.zalveren.kid.view.KidPwdFragment;
import com.zalveren.kid.view.SeparatedEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import cn.valratia.activity.LoggedInStart;
import cn.valratia.activity.Screen;
import cn.valratia.main.MainActivity;
import cn.valratia.main.homepage.MainFragment;
import cn.valratia.zhiboactivity.ZhiboSetActivity;

/**
 * Kid mode (job 21) from a logged-in start: the settings' "青少年模式" row sets the guardian password on the
 * stand-in, which turns the mode on; the daily-time lock and the guardian's unlock; turning it off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screen.PHONE)
public class KidModeTest {

    /** Runs the main looper, in virtual and real time, until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Caps the wait at sixty real seconds, so a condition that never holds fails the assert
        // instead of hanging the test.
        long end = System.currentTimeMillis() + 60000;
        boolean holds;
        // The condition is read before every round, including the one that finds the deadline
        // passed, so `holds` is always the latest reading.
        while (!(holds = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            // Each round moves the virtual clock 100 ms so delayed main-thread work runs. The real
            // 20 ms sleep gives work on other threads time to post its results back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(holds);
    }

    private static Fragment page(FragmentActivity activity) {
        // Idling first commits pending fragment transactions; without it the lookup could still
        // return the page before the last tap.
        shadowOf(Looper.getMainLooper()).idle();
        // The kid pages are placed in the window's content container, so the fragment there is the
        // page covering the current screen.
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Types the four digits on a password page and taps its button; waits for the toast when one is given. */
    private static void enter(Fragment page, String pwd, String toast) throws InterruptedException {
        ((SeparatedEditText) page.getView().findViewById(R.id.etPwd)).setText(pwd);
        // Four digits must enable the button; this catches text that did not reach the input's
        // listener.
        assertTrue(page.getView().findViewById(R.id.btn_next).isEnabled());
        // Clearing the toast record keeps a toast from an earlier step from satisfying the wait
        // below.
        ShadowToast.reset();
        Screen.tap(page.getView().findViewById(R.id.btn_next));
        // With a null toast the caller checks the outcome itself, for example by reading the next
        // page.
        if (toast != null) {
            waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    private static ZhiboSetActivity settings(MainActivity main) {
        // Opens the "me" tab, whose settings row starts the settings screen.
        Screen.tap(main.findViewById(com.zhifu.live.R.id.iv_zhibo_me));
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().findFragmentByTag(MainActivity.FRAGMENT_ME).getView()
                .findViewById(com.zhifu.live.R.id.zhibo_rl_set).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records started activities, so the settings screen is built from the
        // recorded intent, which keeps its extras.
        ZhiboSetActivity set = Robolectric.buildActivity(ZhiboSetActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The kid-mode row opens the first kid page; page() idles before reading it.
        set.findViewById(com.zhifu.live.R.id.zhibo_set_qsn).performClick();
        return set;
    }

    /** The app started again from its launcher (KidUtil.restartApp): the main screen its start reaches. */
    private static MainActivity restarted(Activity from) throws Exception {
        // The previous step must have started the launcher intent. Its component class name is
        // loaded by reflection to build that entry activity.
        Intent launch = shadowOf(from).getNextStartedActivity();
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        Intent[] next = new Intent[1];
        // The entry screen forwards later, so this waits until it records its next start. The
        // one-element array lets the lambda hand the intent out.
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // Two virtual seconds let the home screen's delayed setup run before the test reads its
        // views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return main;
    }

    private static Fragment home(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(com.zhifu.live.R.id.fl_zhibo_content);
    }

    @Test
    public void passwordTurnsKidModeOnLockHoldsUntilGuardianUnlocksThenOff() throws Exception {
        MainActivity main = LoggedInStart.start(LoggedInStart.account("13800190001", "secret1", "Kid One"));
        // Normal mode shows the game icon; the kid home later hides it.
        assertEquals(View.VISIBLE, main.findViewById(com.zhifu.live.R.id.iv_zhibo_game).getVisibility());

        ZhiboSetActivity set = settings(main);
        assertTrue(page(set) instanceof EnterKidFragment);
        // The enter page's button leads to the first password page.
        page(set).getView().findViewById(R.id.btn_next).performClick();
        Fragment first = page(set);
        assertTrue(first instanceof KidPwdFragment);
        assertFalse(first.getView().findViewById(R.id.btn_next).isEnabled()); // no password, no tap
        Screen.tap(set.findViewById(com.zhifu.live.R.id.zhibo_set_pwd)); // the page covers the settings' rows
        // No started activity shows the tap went to the page, not the row beneath it.
        assertNull(shadowOf(set).getNextStartedActivity());
        enter(first, "2580", null);
        Fragment confirm = page(set);
        // Mismatched digits show the toast and keep the confirm page in place, as the next line
        // asserts.
        enter(confirm, "0852", "您两次输入的密码不一致哦");
        assertTrue(page(set) == confirm);
        enter(confirm, "2580", "青少年模式已开启");
        // Clears earlier service starts so the search below only sees those from the relaunch in
        // kid mode.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

        MainActivity kid = restarted(set);
        assertTrue(home(kid) instanceof KidFragment);
        assertEquals(View.GONE, kid.findViewById(com.zhifu.live.R.id.iv_zhibo_game).getVisibility());

        // the app's start in kid mode started the time counting: the 40th minute of the day (or the night) locks it
        RuntimeEnvironment.getApplication().getSharedPreferences("kid_service", 0).edit()
                .putString("day", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date())).putInt("minutes", 39).apply();
        Intent counting;
        // Other services may start with the app; this skips recorded starts until the one for
        // KidService.
        do {
            counting = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!KidService.class.getName().equals(counting.getComponent().getClassName()));
        // Started services are not run by Robolectric, so KidService is built from its recorded
        // intent and given one start command.
        Robolectric.buildService(KidService.class, counting).create().startCommand(0, 1);
        // With 39 minutes stored for today, 61 virtual seconds pass the next minute, which the
        // comment above says locks the app.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Fragment lock = kid.getSupportFragmentManager().findFragmentByTag("KidAntiAddictionFragment");
        assertTrue(lock instanceof KidAntiAddictionFragment);
        Screen.tap(kid.findViewById(com.zhifu.live.R.id.iv_zhibo_me)); // the lock covers the app
        // The "me" fragment is never added because the lock page takes the tap.
        assertNull(kid.getSupportFragmentManager().findFragmentByTag(MainActivity.FRAGMENT_ME));
        enter(lock, "1111", "密码错误");
        // A wrong password leaves the lock page added.
        assertTrue(lock.isAdded());
        enter(lock, "2580", null);
        // The right password removes the lock, possibly after posted work, hence the wait.
        waitFor(() -> !lock.isAdded());
        assertTrue(home(kid).isVisible());

        set = settings(kid);
        // With the mode on, the same row opens the protected page instead of the enter page.
        assertTrue(page(set) instanceof KidIsProtectedFragment);
        page(set).getView().findViewById(R.id.btn_next).performClick();
        Fragment off = page(set);
        enter(off, "0000", "密码错误");
        // A wrong password shows its toast and leaves the mode on.
        assertTrue(KidModleUtil.getInstance().isKidMode());
        enter(off, "2580", "青少年模式已关闭");

        MainActivity normal = restarted(set);
        // After closing, the relaunch reaches the normal home and the game icon shows again.
        assertFalse(KidModleUtil.getInstance().isKidMode());
        assertTrue(home(normal) instanceof MainFragment);
        assertEquals(View.VISIBLE, normal.findViewById(com.zhifu.live.R.id.iv_zhibo_game).getVisibility());
    }

    /** What the confirm step does once the server has confirmed: the mode follows for that user only. */
    @Test
    public void confirmedModeTurnsOnForTheBoundUserAndOffAgain() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KidModleUtil.getInstance().setUserId("1001");
        // Opening marks the mode for the bound user "1001".
        KidService.Companion.openService(activity);
        assertTrue(KidModleUtil.getInstance().isKidMode());
        KidModleUtil.getInstance().setUserId("1002");
        // Binding "1002" reads the mode as off, since it was opened for "1001" only.
        assertFalse(KidModleUtil.getInstance().isKidMode());
        // Binds "1001" again before closing so the close applies to the user whose mode was
        // opened.
        KidModleUtil.getInstance().setUserId("1001");
        KidService.Companion.closeService(activity);
        assertFalse(KidModleUtil.getInstance().isKidMode());
    }
}
