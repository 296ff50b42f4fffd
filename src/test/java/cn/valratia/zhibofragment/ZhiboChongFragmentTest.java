package cn.valratia.zhibofragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.zhifu.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.zhiboactivity.ZhiboMoneyActivity;
import cn.valratia.zhiboactivity.ZhiboWebActivity;

/**
 * Recharge (job 12): the recharge page of ZhiboMoneyActivity opens the signed H5 cashier for the chosen amount
 * (pay type 1 when pay.json can't be had), and a payment answer that isn't "paid" never shows as paid.
 */
@RunWith(RobolectricTestRunner.class)
public class ZhiboChongFragmentTest {

    private static ZhiboChongFragment openRechargePage(ZhiboMoneyActivity activity) {
        activity.findViewById(R.id.ll_pay_main).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ZhiboChongFragment page = (ZhiboChongFragment) activity.getSupportFragmentManager().findFragmentByTag("U");
        assertNotNull(page);
        return page;
    }

    private static ZhiboMoneyActivity start() {
        AppKernelManager.localUser = new InfoLocalUser();
        AppKernelManager.localUser.setAiUserId(1001L);
        AppKernelManager.localUser.setToken("tok");
        AppKernelManager.localUser.setBindPhone("13800000000");
        return Robolectric.buildActivity(ZhiboMoneyActivity.class).setup().get();
    }

    @Test
    public void amountOpensSignedH5Cashier() throws Exception {
        ZhiboMoneyActivity activity = start();
        ZhiboChongFragment page = openRechargePage(activity);
        RecyclerView list = page.getView().findViewById(R.id.recy_balance);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();

        Intent web = null;
        long end = System.currentTimeMillis() + 20000;
        while (web == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            web = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(web);
        assertEquals(ZhiboWebActivity.class.getName(), web.getComponent().getClassName());
        Uri href = Uri.parse(web.getStringExtra("href"));
        assertEquals("/userinfo/site/payh5.html", href.getPath());
        assertEquals("2", href.getQueryParameter("u"));
        assertEquals("10", href.getQueryParameter("point"));
        assertEquals("1", href.getQueryParameter("pay_type"));
        byte[] md5 = MessageDigest.getInstance("MD5").digest(
                ("2" + "1" + "10" + "1001" + "SIGN_SALT_PLACEHOLDER").getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), href.getQueryParameter("sign"));

        ZhiboWebActivity cashier = Robolectric.buildActivity(ZhiboWebActivity.class, web).create().get();
        WebView page2 = cashier.findViewById(R.id.banner_web);
        assertEquals(href.getQueryParameter("sign"), Uri.parse(shadowOf(page2).getLastLoadedUrl()).getQueryParameter("sign"));
    }

    @Test
    public void unpaidAnswersAreNotShownAsPaid() throws Exception {
        ZhiboMoneyActivity activity = start();
        ZhiboChongFragment page = openRechargePage(activity);
        TextView balance = page.getView().findViewById(R.id.tv_my_balance_num);
        CharSequence before = balance.getText();

        // WeChat Pay's answer "failed" (errCode -1).
        Message.obtain(page.payHandler, 3, -1, 0).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyApplication.application.getString(R.string.pay_lose), ShadowToast.getTextOfLatestToast());

        // A failed pay re-checked with the server, which can't confirm it.
        Message.obtain(page.payHandler, 2).sendToTarget();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertNotEquals(MyApplication.application.getString(R.string.pay_ok) + "!", ShadowToast.getTextOfLatestToast());
        assertEquals(before.toString(), balance.getText().toString());
    }
}
