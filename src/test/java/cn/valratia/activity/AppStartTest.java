/*
 * Drives the app from its manifest launcher under Robolectric and checks the first-run path. The
 * agreement dialog is accepted, the permission rationale is checked for an opaque background and
 * accepted, and the splash then starts LoginActivity. launch() and runUntilNextActivity() are
 * shared with the other start tests. launch builds and resumes whichever activity the manifest
 * marks as launcher. runUntilNextActivity pumps the main looper until that activity starts
 * another.
 */
package cn.valratia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.valratia.zhiboactivity.LoginActivity;
import cn.valratia.zhiboui.AgreementDialog;
import com.zhifu.live.R;

/**
 * The start of the app in its host: the manifest's launcher under the app's Application, as the README's start
 * command runs it. On a first run it shows the agreement; after agreeing, with no stored login, it opens the
 * login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screen.PHONE)
public class AppStartTest {

    /** Starts the launcher activity of the manifest and returns it. */
    public static Activity launch() throws Exception {
        // The launcher is looked up through the package manager, so the test follows the manifest
        // rather than naming an activity. If the manifest declares none, the intent is null and
        // the next line throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch);
        // setup() takes the activity through create, start and resume and makes it visible, so
        // dialogs shown during its start already exist on return.
        return controller.setup().get();
    }

    /** Runs the main looper, in virtual and real time, until the activity starts another one. */
    public static Intent runUntilNextActivity(Activity activity, long maxMillis) throws InterruptedException {
        // Each pass advances the looper clock 200 ms and runs what is due, then sleeps 20 ms of
        // real time so background threads waiting on network answers can post back.
        // getNextStartedActivity consumes the intent, so each start is returned once. Null means
        // nothing started within maxMillis of wall time.
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** A first run from the launcher: the agreement and the permission accepted, it starts the login hub. */
    public static Intent firstRun(Activity splash) throws Exception {
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof AgreementDialog);
        Screen.tap(agreement.findViewById(R.id.tv_yes));
        Dialog permission = ShadowDialog.getShownDialogs().stream() // the tap's dialog, whatever a late answer opens
                .filter(d -> d.isShowing() && d.findViewById(R.id.btn_allow) != null).findFirst().get();
        // the rationale lies on its own ground over the splash
        View rationale = (View) permission.findViewById(R.id.btn_allow).getParent();
        assertTrue("the rationale has no ground", rationale.getBackground() != null
                && rationale.getBackground().getOpacity() == PixelFormat.OPAQUE);
        Screen.tap(permission.findViewById(R.id.btn_allow));

        Intent next = runUntilNextActivity(splash, 60000);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void firstRunShowsAgreementThenLogin() throws Exception {
        Activity splash = launch();
        assertTrue(splash instanceof SplashScreenActivity);

        Intent next = firstRun(splash);
        // The extra must be present and true, because the default false makes a missing extra
        // fail.
        assertTrue(next.getBooleanExtra("isDravoNia", false));
        // The login is built from the splash's own intent so it sees the same extras, and it must
        // not finish at once.
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertFalse(login.isFinishing());
        System.out.println("Started " + splash.getClass().getName() + ", reached " + login.getClass().getName());
    }
}
