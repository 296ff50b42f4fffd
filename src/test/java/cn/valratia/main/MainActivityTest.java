package cn.valratia.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.valratia.main.homepage.MainFragment;
import cn.valratia.zhibofragment.ZhiboMeFragment;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.zhifu.live.R;

/** The main screen of a logged-in user: home first, "me" from the bar. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Stores a phone login the way the splash's auto-login saves it, and returns the app. */
    public static Application logIn() {
        Application app = RuntimeEnvironment.getApplication();
        ShowLoginInfo info = GsonTools.fromJson("{\"code\":\"200\",\"data\":{\"token\":\"tok123\",\"info\":"
                + "{\"user_id\":\"10001234\",\"nick_nm\":\"Tester\",\"user_sex\":\"1\",\"user_birth\":\"1990-05-17\"}}}",
                ShowLoginInfo.class);
        AppKernelManager.localUser = null;
        LogicCenter.saveLoginInfo(app, "secret", info, false, 0);
        SignInOut.getInstance().saveSignType(app, 0);
        return app;
    }

    /** Drops the process-wide user that logIn left, so later tests start with no login. */
    public static void logOut() {
        AppKernelManager.localUser = null;
    }

    static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return main;
    }

    /** Logs in, starts the main screen, switches to "me" and clicks the entry with the given id there. */
    public static Intent openFromMe(int id) {
        logIn();
        MainActivity main = start();
        main.findViewById(R.id.iv_zhibo_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment me = main.getSupportFragmentManager().findFragmentByTag(MainActivity.FRAGMENT_ME);
        me.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Before
    public void setUp() {
        logIn();
    }

    @After
    public void tearDown() {
        logOut();
    }

    @Test
    public void loggedInUserSeesHomeAndSwitchesToMe() {
        MainActivity main = start();
        assertFalse(main.isFinishing());
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fl_zhibo_content);
        assertTrue(home instanceof MainFragment);

        main.findViewById(R.id.iv_zhibo_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        boolean meShown = false;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ZhiboMeFragment && f.isVisible()) meShown = true;
        }
        assertTrue(meShown);
    }
}
