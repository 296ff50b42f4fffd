/*
 * Checks that UtilSwitch falls back to its cached JSON when the switch file can't be loaded. The
 * singleton's switchUrl is pointed at a missing file, init is called, and the test polls the main
 * looper until the registered listener is told or 60 s pass. The switches are then read from the
 * cache, which holds one switch as a number, one as a string "true", one as a boolean and one as a
 * string "0". The finally block restores the static URL, empties the cache and runs init again so
 * later tests start from defaults.
 */
package com.brirovio.sina.libcommon.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The switches the main screen reads (its sign-in dialog): when the switch file can't be loaded (a path the
 * servers' stand-in doesn't serve), the last switch file the app cached is used, in each form a switch may take,
 * and the waiting listeners are still told.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilSwitchTest {

    @Test
    public void cachedSwitchesApplyWhenTheLoadFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The values 1, "true" and true must all read as on, and "0" as off; absent keys are
        // checked below.
        ACache.get(app).put("UTIL_SWITCH_CACHE",
                "{\"signInHome\":1,\"signedIn\":\"true\",\"touristControl\":true,\"defaultSwitch\":\"0\"}");
        final AtomicBoolean told = new AtomicBoolean();
        UtilSwitch switches = UtilSwitch.getInstance();
        UtilSwitch.OnDataGetedListener listener = new UtilSwitch.OnDataGetedListener() {
            @Override
            public void onDataGeted() {
                told.set(true);
            }
        };
        switches.addListener(listener);
        String served = UtilSwitch.switchUrl;
        // switchUrl is static, so the original is saved in served and put back in the finally
        // block.
        UtilSwitch.switchUrl = served.replace("switch.json", "missing.json");
        switches.init(app);
        long end = System.currentTimeMillis() + 60000;
        // Each pass advances the main looper by 200 ms of virtual time and sleeps 20 ms of real
        // time, so work from other threads can arrive between passes.
        while (!told.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        // The singleton keeps its listeners, so this one is removed before any assertion can
        // throw.
        switches.removeListener(listener);
        try {
            assertTrue(told.get());
            assertFalse(switches.isInitSuccess());
            assertTrue(switches.isSignInHome());
            assertTrue(switches.isSignedIn());
            assertTrue(switches.isTouristControl());
            assertFalse(switches.isDefaultSwitch());
            assertFalse(switches.isShowHourList()); // absent: off
            assertTrue(switches.isAnchor(app));     // absent: the real-name check stays on
        } finally {
            UtilSwitch.switchUrl = served;
            ACache.get(app).put("UTIL_SWITCH_CACHE", "{}");
            // Re-running init against the empty cache resets the singleton's switches for later
            // tests.
            switches.init(app);
        }
    }
}
