/*
 * Tests the cashier as a host app would start it. A logged-in host activity starts CashierActivity
 * with an order extra, and each test builds the cashier from that recorded intent. The channel
 * test taps each listed channel, follows the pay URL it opens and fetches that page over HTTP to
 * see the order still unpaid. The refusal test sends an amount of 0 and expects the server's
 * message in an alert whose button closes the cashier.
 */
package com.nordetia.jubaosdk.shell;

import static cn.valratia.main.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import cn.valratia.activity.LoggedInStart;
import cn.valratia.activity.Screen;
import com.nordetia.jubaosdk.common.entity.OrderEntity;

/**
 * The cashier SDK as a host app starts it (the README's example), with its payment server on the stand-in: the
 * channels come from the stand-in, each submits the order and opens its pay page, the order stays unpaid, and an
 * order the server refuses shows its message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screen.PHONE)
public class CashierExampleTest {
    /**
     * The logged-in activity that starts each cashier; a new one is created before every test.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        host = LoggedInStart.start(LoggedInStart.account("13900170021", "pw170021", "buyer"));
        // The permissions are granted on the application before any cashier is built, so the
        // cashier finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The README's example: a host app fills in its order and starts the cashier. */
    private static void startCashier(Activity activity, String payId, String amount) {
        OrderEntity order = new OrderEntity();
        order.setAppId("demo-app");
        order.setPayId(payId);
        order.setPlayerId("42");
        order.setGoodsName("100 coins");
        order.setAmount(amount);
        activity.startActivity(new Intent(activity, CashierActivity.class).putExtra("orderEntity", order));
    }

    /**
     * The helper starts the cashier from the host, then builds it from the recorded intent with a
     * full setup, so each call gives a new cashier for its own order.
     */
    private ActivityController<CashierActivity> cashier(String payId, String amount) {
        startCashier(host, payId, amount);
        return Robolectric.buildActivity(CashierActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    /**
     * Reads the whole response body and decodes it as UTF-8. The stream is closed by
     * try-with-resources even when reading fails.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }

    @Test
    public void channelsFromServerOpenUnpaidPayPages() throws Exception {
        CashierActivity cashier = cashier("order-170021", "10.00").get();
        ListView channels = cashier.findViewById(R.id.pay_method_list);
        // The channel list arrives from the server after setup, so the test waits until the
        // adapter reports both channels.
        await(() -> channels.getAdapter().getCount() == 2);
        Screen.layOut(channels);
        // The ListView only has child views after layout, so two children means both rows fit in
        // the phone window.
        assertEquals(2, channels.getChildCount()); // both channels show in the cashier's window
        assertEquals("WAP", ((TextView) channels.getChildAt(0)).getText().toString());

        // WAP: the order goes to the server, whose pay page opens and stays unpaid.
        Screen.tap(channels.getChildAt(0));
        // Peeking leaves the intent in place, so the next line still gets the same one.
        await(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        Intent wap = shadowOf(cashier).getNextStartedActivity();
        // Starting the WAP page also finishes the cashier.
        assertTrue(cashier.isFinishing());
        Uri payUrl = Uri.parse(wap.getStringExtra("payurl"));
        assertEquals("order-170021", payUrl.getQueryParameter("payId"));
        ActivityController<WapPayActivity> page = Robolectric.buildActivity(WapPayActivity.class, wap).setup();
        assertEquals(payUrl.toString(), shadowOf((WebView) page.get().findViewById(R.id.yeewap_webview)).getLastLoadedUrl());
        page.pause().stop();
        // Fetching the loaded URL directly shows that the server's page for this order still says
        // it awaits payment.
        assertTrue(fetch(payUrl.toString()).contains("awaiting payment"));

        // Tonglian's direct pay: the cashier opens the pay info the server gave for the next order.
        CashierActivity next = cashier("order-170022", "25.50").get();
        ListView list = next.findViewById(R.id.pay_method_list);
        await(() -> list.getAdapter().getCount() == 2);
        Screen.layOut(list);
        // Index 1 is the second channel, the direct pay one; it loads its page in the cashier's
        // own WebView instead of starting an activity.
        Screen.tap(list.getChildAt(1));
        WebView web = next.findViewById(R.id.webView);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        String page2 = fetch(shadowOf(web).getLastLoadedUrl());
        // The page text must name the new order id and its amount, 25.50, so this is the page for
        // the second order and not the first.
        assertTrue(page2, page2.contains("order-170022") && page2.contains("25.50") && page2.contains("awaiting payment"));
    }

    @Test
    public void refusedOrderShowsServerMessage() throws Exception {
        // An amount of "0" is the order the server refuses, and it answers with "invalid amount".
        CashierActivity cashier = cashier("order-170023", "0").get();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("invalid amount", shadowOf(message).getMessage().toString());
        message.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's click is processed on the main looper, so the looper is run before checking
        // that the cashier finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cashier.isFinishing());
    }
}
