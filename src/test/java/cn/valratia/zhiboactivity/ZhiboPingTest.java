/*
 * Walks from a logged-in main page through the me tab, settings and the first network tool to the
 * ping page, then checks the page's user line, the refusal of an empty host and the self test.
 * results joins the text of every row in showLayout, one row per line, so the whole output can be
 * searched at once. The self test runs on other threads; the test alternates looper idling and
 * short sleeps until two stop markers appear or 60 seconds pass.
 */
package cn.valratia.zhiboactivity;

import static cn.valratia.main.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhifu.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.valratia.activity.LoggedInStart;
import cn.valratia.activity.Screen;
import cn.valratia.main.MainActivity;

/**
 * Network test (job 25) from a logged-in start: settings → network tools → the test page; the self test pings the
 * hosts of the stand-in's network.json one after the other, showing ping's lines, their first two labels masked; an
 * empty host is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screen.PHONE)
public class ZhiboPingTest {

    /**
     * Every child of the layout must be a TextView, or the cast fails.
     */
    private static String results(LinearLayout layout) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < layout.getChildCount(); i++) {
            all.append(((TextView) layout.getChildAt(i)).getText()).append('\n');
        }
        return all.toString();
    }

    @Test
    public void selfTestPingsTheServersHostsInTurnAndAnEmptyHostIsRefused() throws Exception {
        MainActivity main = LoggedInStart.start(LoggedInStart.account("13800190031", "secret31", "Ping Pat"));
        main.findViewById(R.id.iv_zhibo_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().findFragmentByTag(MainActivity.FRAGMENT_ME).getView()
                .findViewById(R.id.zhibo_rl_set).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ZhiboSetActivity set = Robolectric.buildActivity(ZhiboSetActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        set.findViewById(R.id.zhibo_set_netutil).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tools = (ViewGroup) set.getSupportFragmentManager().findFragmentById(R.id.fl_zhibo_set).getView();
        ((Button) tools.getChildAt(0)).performClick();
        Intent open = shadowOf(set).getNextStartedActivity();
        assertEquals(ZhiboPingActivity.class.getName(), open.getComponent().getClassName());
        ZhiboPingActivity ping = Robolectric.buildActivity(ZhiboPingActivity.class, open).setup().get();
        LinearLayout layout = ping.findViewById(R.id.showLayout);
        TextView user = ping.findViewById(R.id.currUserInfo); // the user line: id, then the address the lookup saw
        String ip = java.net.InetAddress.getLoopbackAddress().getHostAddress(); // the stand-in's callers are this machine
        // The user line ends with the loopback address, since the server sees this machine as the
        // caller.
        await(() -> user.getText().toString().endsWith("User IP: " + ip));

        // With no host typed, start shows net_inputed_tip and adds no rows.
        ping.findViewById(R.id.bt_start).performClick();
        assertEquals(ping.getString(R.string.net_inputed_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(0, layout.getChildCount());

        ping.findViewById(R.id.self_test).performClick();
        String stop = ping.getString(R.string.net_stop_urltest);
        long end = System.currentTimeMillis() + 60000;
        // Splitting with limit -1 keeps trailing empty pieces, so n markers give n + 1 pieces;
        // fewer than 3 means both hosts have not finished yet.
        while (results(layout).split(stop, -1).length < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        String shown = results(layout); // network.json: 127.0.0.1 and 127.0.0.2, this machine
        // Every label of the address but the last is masked in the output, so each host is found
        // by its last number.
        int first = shown.indexOf("bytes from ***.***.***.1");
        int second = shown.indexOf("bytes from ***.***.***.2");
        // The first host's reply comes first, then a stop marker, then the second host's reply, so
        // the hosts are pinged in turn.
        assertTrue(shown, first >= 0 && second > first && shown.indexOf(stop) > first && shown.indexOf(stop) < second);
        assertEquals(3, shown.split(stop, -1).length);
        // No unmasked address appears anywhere in the output.
        assertFalse(shown.contains("127."));
        // The self test button is enabled again once both hosts are done.
        assertTrue(ping.findViewById(R.id.self_test).isEnabled());
        Screen.tap(ping.findViewById(R.id.iv_zhibo_ping_back));
        assertTrue(ping.isFinishing());
    }
}
