/*
 * Drives AbroadRechargeActivity in two ways: started directly from a room with a product id, and
 * reached from the wallet web page opened through "me". Billing answers unpaid, so the direct
 * start finishes at once with RESULT_CANCELED and the pay_lose toast. The wallet test reads the
 * page the WebView loaded and follows its first link through the WebViewClient. It then builds the
 * recharge activity from the requested intent, fills its product list by hand and taps a row.
 * Finally it backs out and hands the result to the page, which must not reload.
 */
package cn.valratia.zhiboactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebView;


import com.zhifu.live.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.valratia.activity.LoggedInStart;
import cn.valratia.activity.Screen;
import cn.valratia.main.MainActivityTest;
import cn.valratia.zhiboadapter.I18NRechargeAdapter;
import com.brirovio.sina.libcommon.utils.billing.SkuDetails;
import example.server.Accounts;

/**
 * Recharge through Google Play (job 12) for a logged-in user, whose billing stand-in answers unpaid: a room purchase
 * ends as unpaid; the wallet page of "me" shows the user's balance, its link opens the recharge, and the page takes the
 * unpaid answer without reloading as after a payment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screen.PHONE)
public class AbroadRechargeTest {

    @Test
    public void roomPurchaseAnswersUnpaid() throws Exception {
        Activity room = LoggedInStart.start(LoggedInStart.account("13900170011", "pw170011", "abroad"));
        // Asks for product coin_100; the intent this start produces is then built into a real
        // activity so its billing answer runs.
        AbroadRechargeActivity.startPayActivity(room, "{\"productId\":\"coin_100\"}", 7L);
        Intent buy = shadowOf(room).getNextStartedActivity();
        Activity pay = Robolectric.buildActivity(AbroadRechargeActivity.class, buy).setup().get();
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        assertEquals(pay.getString(R.string.pay_lose), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void walletPageLinksToTheRechargeAndIsNotReloadedOnUnpaidAnswer() throws Exception {
        Accounts.User user = LoggedInStart.account("13900170012", "pw170012", "wallet");
        user.coins = 2500;
        Intent open = MainActivityTest.openFromMe(user, R.id.zhibo_rl_chong_ex);
        ZhiboWebActivity page = Robolectric.buildActivity(ZhiboWebActivity.class, open).setup().get();
        WebView web = page.findViewById(R.id.banner_web);
        String wallet;
        // Fetches the loaded URL to read the wallet HTML, whose balance paragraph must show the
        // 2500 coins set on the account.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            wallet = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(wallet.contains("<p id=\"balance\">2500</p>"));
        // The first href in the page is taken as the recharge link and passed to the
        // WebViewClient, the way a click in the page would be.
        Matcher link = Pattern.compile("href=\"([^\"]*)\"").matcher(wallet);
        assertTrue(link.find());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(AbroadRechargeActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The recharge is started for a result with request code 110, so the outcome comes back to
        // the page.
        assertEquals(110, asked.requestCode);

        Activity pay = Robolectric.buildActivity(AbroadRechargeActivity.class, asked.intent).setup().get();
        // the store's products (billing lists none here) show as rows of their own height; a tap picks one
        RecyclerView list = (RecyclerView) ((ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0);
        I18NRechargeAdapter products = (I18NRechargeAdapter) list.getAdapter();
        // Billing lists no products, so two SkuDetails are added directly. The second row's title
        // "60000U coin" must show its amount as "60,000".
        products.addData(new SkuDetails("{\"title\":\"12000U coin\",\"price\":\"$1.99\"}"));
        products.addData(new SkuDetails("{\"title\":\"60000U coin\",\"price\":\"$8.99\"}"));
        Screen.layOut(list);
        View second = list.getChildAt(1);
        // A row shorter than the list shows that rows size to their content rather than fill the
        // list.
        assertTrue(second.getHeight() < list.getHeight());
        assertEquals("60,000", ((TextView) second.findViewById(R.id.tv_u)).getText().toString());
        Screen.tap(second);
        Screen.layOut(list);
        // After the tap and a new layout, the adapter's selection is the second product, priced
        // "$8.99".
        assertEquals("$8.99", products.getSelectedDetails().getPrice());
        pay.onBackPressed();
        // The result left by the back press is handed to the page by hand, then the looper runs so
        // that any reload would already have happened.
        shadowOf(page).receiveResult(asked.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(web).getReloadInvocations());
    }
}
