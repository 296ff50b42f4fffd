package cn.valratia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
public class AppStartTest {

    /** Starts the launcher activity of the manifest and returns it. */
    public static Activity launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch);
        return controller.setup().get();
    }

    /** Runs the main looper, in virtual and real time, until the activity starts another one. */
    public static Intent runUntilNextActivity(Activity activity, long maxMillis) throws InterruptedException {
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
        agreement.findViewById(R.id.tv_yes).performClick();
        Dialog permission = ShadowDialog.getLatestDialog(); // the click's dialog, before a late answer can open another
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(permission.findViewById(R.id.btn_allow));
        permission.findViewById(R.id.btn_allow).performClick();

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
        assertTrue(next.getBooleanExtra("isDravoNia", false));
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertFalse(login.isFinishing());
        System.out.println("Started " + splash.getClass().getName() + ", reached " + login.getClass().getName());
    }
}
