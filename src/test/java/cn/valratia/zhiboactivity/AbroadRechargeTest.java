package cn.valratia.zhiboactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import android.support.v4.app.Fragment;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.valratia.activity.LoggedInStart;
import cn.valratia.main.MainActivity;
import example.server.Accounts;

/**
 * Recharge through Google Play (job 12) for a logged-in user, whose billing stand-in answers unpaid: a room purchase
 * ends as unpaid; the wallet page of "me" shows the user's balance, its link opens the recharge, and the page takes the
 * unpaid answer without reloading as after a payment.
 */
@RunWith(RobolectricTestRunner.class)
public class AbroadRechargeTest {

    @Test
    public void roomPurchaseAnswersUnpaid() throws Exception {
        Activity room = LoggedInStart.start(LoggedInStart.account("13900170011", "pw170011", "abroad"));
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
        MainActivity main = LoggedInStart.start(user);
        main.findViewById(R.id.iv_zhibo_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment me = main.getSupportFragmentManager().findFragmentByTag(MainActivity.FRAGMENT_ME);
        me.getView().findViewById(R.id.zhibo_rl_chong_ex).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        ZhiboWebActivity page = Robolectric.buildActivity(ZhiboWebActivity.class, open).setup().get();
        WebView web = page.findViewById(R.id.banner_web);
        String wallet;
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            wallet = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(wallet.contains("<p id=\"balance\">2500</p>"));
        Matcher link = Pattern.compile("href=\"([^\"]*)\"").matcher(wallet);
        assertTrue(link.find());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(AbroadRechargeActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(110, asked.requestCode);

        Activity pay = Robolectric.buildActivity(AbroadRechargeActivity.class, asked.intent).setup().get();
        pay.onBackPressed();
        shadowOf(page).receiveResult(asked.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(web).getReloadInvocations());
    }
}
