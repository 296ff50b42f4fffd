/*
 * Drives the recharge flow from the "me" tab through the balance screen into the
 * ZhiboChongFragment page. It checks that tapping an amount opens the pay web page with the
 * expected query. It checks that the balance stays put until the example server's PayHandler marks
 * the order paid, and that a failed-pay message makes the page ask the server again. The helpers
 * are called in a fixed order: meRecharge, then openRecharge, then tapAmount, then orderOf. After
 * each step, returnTo or settle drives the main looper until the page's requests come back.
 */
package cn.valratia.zhibofragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.view.View;
import android.widget.TextView;

import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.valratia.activity.LoggedInStart;
import cn.valratia.activity.Screen;
import cn.valratia.activity.custom.MyApplication;
import cn.valratia.main.MainActivityTest;
import cn.valratia.zhiboactivity.ZhiboMoneyActivity;
import cn.valratia.zhiboactivity.ZhiboWebActivity;
import example.server.Accounts;
import example.server.PayHandler;

/**
 * Recharge (job 12) from "me": the balance comes from the stand-in, an amount opens the signed H5 pay page with
 * pay.json's pay type, the order stays unpaid until the test pays it, and then the page shows the new balance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screen.PHONE)
public class ZhiboChongFragmentTest {

    /**
     * Polls for up to sixty seconds of wall time. Each round advances the main looper by 100 ms of
     * virtual time, then sleeps 20 ms so background threads can deliver replies. The final assert
     * checks the condition once more, so a timeout fails the test instead of returning quietly.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** From a logged-in start: "me", then "recharge"; returns the balance screen's intent. */
    private static Intent meRecharge(Accounts.User user) throws Exception {
        Intent open = MainActivityTest.openFromMe(user, R.id.zhibo_rl_chong);
        assertEquals(ZhiboMoneyActivity.class.getName(), open.getComponent().getClassName());
        return open;
    }

    /** The balance screen, showing the stand-in's balance, then its recharge page. */
    private static ActivityController<ZhiboMoneyActivity> openRecharge(Intent open, Accounts.User user) throws Exception {
        // setup() runs the activity to resumed, which starts its balance request; the wait below
        // holds until the example server's coin count has reached the screen.
        ActivityController<ZhiboMoneyActivity> money = Robolectric.buildActivity(ZhiboMoneyActivity.class, open).setup();
        TextView balance = money.get().findViewById(R.id.tv_user_acount);
        waitFor(() -> String.valueOf(user.coins).equals(balance.getText().toString()));
        // Clicking this row puts the recharge page over the balance screen, and settle lets that
        // page's own balance request finish.
        money.get().findViewById(R.id.ll_pay_main).performClick();
        settle();
        return money;
    }

    /** Lets the page's balance requests come back (the app's pending requests are done). */
    private static void settle() throws Exception {
        // PENDING is a private static set of in-flight requests, read by reflection. It is empty
        // exactly when nothing is outstanding.
        java.lang.reflect.Field field = ZhiboContext.class.getDeclaredField("PENDING");
        field.setAccessible(true);
        java.util.Set<?> pending = (java.util.Set<?>) field.get(null);
        // Idling before the wait gives posted work a chance to add its request to the set;
        // otherwise the set could be empty before the request is even queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(pending::isEmpty);
    }

    private static ZhiboChongFragment page(ZhiboMoneyActivity activity) {
        // The recharge page is found by the tag "U" under which the activity adds it.
        return (ZhiboChongFragment) activity.getSupportFragmentManager().findFragmentByTag("U");
    }

    /** Taps the amount at the position where the page shows it and returns the pay page it opens (null when none). */
    private static Intent tapAmount(ZhiboMoneyActivity activity, int position) throws Exception {
        RecyclerView list = page(activity).getView().findViewById(R.id.recy_balance);
        // The rows must be laid out, or getChildAt would find no child at the tapped position.
        Screen.layOut(list);
        View row = list.getChildAt(position);
        // Guards against a row stretched to the list's full height; a tap on such a row would not
        // tell the amounts apart.
        assertTrue(row.getHeight() < list.getHeight()); // a row of its own height
        Screen.tap(row);
        // Waits at most three seconds. getNextStartedActivity removes the intent it returns, so a
        // tap that starts nothing leaves web null, and that null is how a refused tap is detected.
        long end = System.currentTimeMillis() + 3000;
        Intent web = null;
        while (web == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            web = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        return web;
    }

    /** Loads the pay page the way its WebView does and returns the order number it shows. */
    private static String orderOf(Intent web) throws Exception {
        // create() is enough, because the WebView loads the signed pay URL there. The page is then
        // fetched over HTTP, as the WebView would, from the example server.
        ZhiboWebActivity cashier = Robolectric.buildActivity(ZhiboWebActivity.class, web).create().get();
        String url = shadowOf((WebView) cashier.findViewById(R.id.banner_web)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            Matcher order = Pattern.compile("<p id=\"order\">(\\d+)</p>").matcher(out.toString("UTF-8"));
            // The assertion message is the whole page, so a page without an order paragraph shows
            // up in the failure.
            assertTrue(out.toString("UTF-8"), order.find());
            return order.group(1);
        }
    }

    /** Back on the recharge page from the pay page: the page asks the stand-in for the balance again. */
    private static void returnTo(ActivityController<ZhiboMoneyActivity> money) throws Exception {
        // Pausing and resuming stands for coming back from the pay page; resume triggers the
        // balance request that settle then waits for.
        money.pause().resume();
        settle();
    }

    @Test
    public void amountsOpenPayPageAndOnlyPaidOrdersRaiseBalance() throws Exception {
        Accounts.User user = LoggedInStart.account("13900170001", "pw170001", "payer");
        user.coins = 500;
        ActivityController<ZhiboMoneyActivity> money = openRecharge(meRecharge(user), user);
        // the recharge page lies over the balance page on its own ground
        assertEquals(PixelFormat.OPAQUE, page(money.get()).getView().getBackground().getOpacity());
        TextView balance = page(money.get()).getView().findViewById(R.id.tv_my_balance_num);

        Intent web = tapAmount(money.get(), 0);
        assertNotNull(web);
        assertEquals(ZhiboWebActivity.class.getName(), web.getComponent().getClassName());
        Uri href = Uri.parse(web.getStringExtra("href"));
        assertEquals("/userinfo/site/payh5.html", href.getPath());
        assertEquals("2", href.getQueryParameter("u"));
        // The first row carries point 10. Paid, it raises 500 to 20500, so each point is worth
        // 2000 coins (10 × 2000 = 20000).
        assertEquals("10", href.getQueryParameter("point"));
        assertEquals("3", href.getQueryParameter("pay_type"));
        assertEquals(String.valueOf(user.id), href.getQueryParameter("user_id"));
        // a second amount while the pay page is open is refused
        assertNull(tapAmount(money.get(), 1));
        String first = orderOf(web);

        returnTo(money);
        // An order that has not been paid leaves the balance at 500.
        assertEquals("500", balance.getText().toString());
        assertTrue(PayHandler.pay(first));
        returnTo(money);
        waitFor(() -> "20500".equals(balance.getText().toString()));

        web = tapAmount(money.get(), 1);
        // The second row carries point 100: 100 × 2000 = 200000, and 20500 + 200000 gives the
        // 220500 expected below.
        assertEquals("100", Uri.parse(web.getStringExtra("href")).getQueryParameter("point"));
        String second = orderOf(web);
        returnTo(money);
        assertEquals("20500", balance.getText().toString());
        assertTrue(PayHandler.pay(second));
        returnTo(money);
        waitFor(() -> "220500".equals(balance.getText().toString()));
        // The server-side account holds the same total as the page.
        assertEquals(220500, user.coins);
    }

    @Test
    public void failedPayIsCheckedWithServerBalance() throws Exception {
        Accounts.User user = LoggedInStart.account("13900170002", "pw170002", "checker");
        user.coins = 300;
        Intent open = meRecharge(user);
        ActivityController<ZhiboMoneyActivity> money = openRecharge(open, user);
        ZhiboChongFragment page = page(money.get());
        TextView balance = page.getView().findViewById(R.id.tv_my_balance_num);
        waitFor(() -> "300".equals(balance.getText().toString()));
        String order = orderOf(tapAmount(money.get(), 0));

        // A failed pay is checked with the server (virtual.html) until it gives up: still unpaid.
        Message.obtain(page.payHandler, 2).sendToTarget();
        String lost = MyApplication.application.getString(R.string.pay_lose) + "!";
        waitFor(() -> lost.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("300", balance.getText().toString());

        // On a new recharge page, once the server's balance is higher than the page's, the check shows it as paid.
        money = openRecharge(open, user);
        ZhiboChongFragment next = page(money.get());
        TextView nextBalance = next.getView().findViewById(R.id.tv_my_balance_num);
        waitFor(() -> "300".equals(nextBalance.getText().toString()));
        // The order is paid on the server first, so when code 2 arrives the server's balance of
        // 20300 (300 + 20000) is higher than the page's, and the check reports success.
        assertTrue(PayHandler.pay(order));
        Message.obtain(next.payHandler, 2).sendToTarget();
        waitFor(() -> "20300".equals(nextBalance.getText().toString()));
        assertEquals(MyApplication.application.getString(R.string.pay_ok) + "!", ShadowToast.getTextOfLatestToast());
    }
}
