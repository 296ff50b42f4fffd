package cn.valratia.zhiboactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.brirovio.sina.libcommon.logic.LogicCenterTest;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.zhifu.live.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import example.server.Accounts;

/**
 * The login hub and the password, SMS, register and change-password screens: input the screens reject before any
 * request, and a registration the servers' stand-in refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    @Before
    public void setUp() throws Exception {
        LogicCenterTest.forgetUser();
    }

    @After
    public void tearDown() throws Exception {
        LogicCenterTest.forgetUser();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks, past the screens' 500 ms double-tap guard. */
    /** Clicks the view and returns the latest dialog as the click left it (before a late answer can open another). */
    private static Dialog click(Activity activity, int id) throws InterruptedException {
        Thread.sleep(510);
        activity.findViewById(id).performClick();
        Dialog opened = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    private static void assertToast(Activity activity, int id) {
        assertEquals(activity.getString(id), ShadowToast.getTextOfLatestToast());
    }

    /** Runs the main looper while the stand-in answers, until the progress dialog the request showed is closed. */
    private static void waitUntilDismissed(Dialog dialog) throws InterruptedException {
        assertTrue(dialog instanceof LiveProgressDialog);
        long end = System.currentTimeMillis() + 60000;
        while (dialog.isShowing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(shadowOf(dialog).hasBeenDismissed());
    }

    @Test
    public void hubOpensPhoneLoginAndHoldsSocialLoginUntilAgreed() throws Exception {
        Activity hub = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("isDravoNia", true)).setup().get();

        click(hub, R.id.wechatLogin);
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hub).getNextStartedActivity());

        click(hub, R.id.tv_phone);
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(OtherLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("islogin", false));
    }

    @Test
    public void passwordLoginRejectsBadInput() throws Exception {
        Activity screen = Robolectric.buildActivity(ZhiboLoginActivity.class).setup().get();

        type(screen, R.id.et_zhibo_name, "12345");
        type(screen, R.id.et_zhibo_pass, "12345678");
        click(screen, R.id.btn_zhibo_log);
        assertToast(screen, R.string.please_input_correct_phone);

        type(screen, R.id.et_zhibo_name, "13800138000");
        type(screen, R.id.et_zhibo_pass, "1234567");
        click(screen, R.id.btn_zhibo_log);
        assertToast(screen, R.string.password_length);
    }

    @Test
    public void smsLoginRejectsBadInput() throws Exception {
        Activity screen = Robolectric.buildActivity(OtherLoginActivity.class,
                new Intent().putExtra("islogin", true)).setup().get();

        type(screen, R.id.et_zhibo_phonenum, "23800138000");
        click(screen, R.id.btn_zhibo_register);
        assertToast(screen, R.string.please_input_correct_phone);

        type(screen, R.id.et_zhibo_phonenum, "13800138000");
        click(screen, R.id.btn_zhibo_register);
        assertToast(screen, R.string.yan_kong);
    }

    @Test
    public void registerRejectsMissingCodeLongPasswordAndAWrongCode() throws Exception {
        Activity screen = Robolectric.buildActivity(ZhiboLoginActivity.class,
                new Intent().putExtra("islogin", false)).setup().get();

        type(screen, R.id.et_zhibo_phonenum, "13800138000");
        type(screen, R.id.et_zhibo_r_pass, "12345678");
        click(screen, R.id.btn_zhibo_register);
        assertToast(screen, R.string.yan_kong);

        type(screen, R.id.et_zhibo_yanzheng, "1234");
        type(screen, R.id.et_zhibo_r_pass, "12345678901234567");
        click(screen, R.id.btn_zhibo_register);
        assertToast(screen, R.string.password_length);

        type(screen, R.id.et_zhibo_r_pass, "12345678");
        waitUntilDismissed(click(screen, R.id.btn_zhibo_register));
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(Accounts.byPhone("13800138000"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void changePasswordRejectsShortPassword() throws Exception {
        Activity screen = Robolectric.buildActivity(OtherLoginActivity.class,
                new Intent().putExtra("islogin", false)).setup().get();

        type(screen, R.id.et_zhibo_phonenum, "13800138000");
        type(screen, R.id.et_zhibo_yanzheng, "1234");
        type(screen, R.id.et_zhibo_r_pass, "1234567");
        click(screen, R.id.btn_zhibo_register);
        assertToast(screen, R.string.password_length);
    }

    @Test
    public void showLoginsForgottenPasswordPageHasTheTypedNumber() throws Exception {
        Activity hub = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("isDravoNia", true)).setup().get();
        click(hub, R.id.zhibo_show);
        Activity show = Robolectric.buildActivity(ZhiboShowActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        type(show, R.id.zhibo_login_edt_username, "13800138123");
        click(show, R.id.tv_find_pwd);
        Activity find = Robolectric.buildActivity(ShowFindPwdActivity.class, shadowOf(show).getNextStartedActivity()).setup().get();
        assertEquals("13800138123", ((EditText) find.findViewById(R.id.et_zhibo_phonenum)).getText().toString());
    }
}
