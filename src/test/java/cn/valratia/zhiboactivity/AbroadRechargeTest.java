package cn.valratia.zhiboactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.zhifu.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Recharge through Google Play (job 12), whose billing stand-in answers unpaid: a room purchase ends as unpaid,
 * and the web page that asked for "googlepay://" takes the unpaid answer without reloading as after a payment.
 */
@RunWith(RobolectricTestRunner.class)
public class AbroadRechargeTest {

    @Test
    public void roomPurchaseAnswersUnpaid() {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        AbroadRechargeActivity.startPayActivity(room, "{\"productId\":\"coin_100\"}", 7L);
        Intent buy = shadowOf(room).getNextStartedActivity();
        Activity pay = Robolectric.buildActivity(AbroadRechargeActivity.class, buy).setup().get();
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        assertEquals(pay.getString(R.string.pay_lose), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webPageIsNotReloadedOnUnpaidAnswer() {
        AppKernelManager.localUser = new InfoLocalUser();
        AppKernelManager.localUser.setAiUserId(1001L);
        Intent open = new Intent().putExtra("href", "https://web.example/pay/index.html");
        ZhiboWebActivity page = Robolectric.buildActivity(ZhiboWebActivity.class, open).setup().get();
        WebView web = page.findViewById(R.id.banner_web);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "googlepay://buy");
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
