/*
 * Drives the login screens in Robolectric on a phone-sized configuration. Each activity is built
 * either directly or from the intent the previous screen queued. Fields are filled through type,
 * and controls are pressed through click, tap or Screen.tap after a 510 ms real-time sleep, so
 * each press gets past the screens' 500 ms repeat guard. Outcomes are read from the latest toast,
 * the next started intent, the latest dialog, a log tag or a field's transformation method. setUp
 * and tearDown both call LogicCenterTest.forgetUser, so a login left by one test never carries
 * into the next.
 */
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
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brirovio.sina.libcommon.logic.LogicCenterTest;
import com.brirovio.sina.libcommon.web.WebActivity;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.zhifu.live.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.valratia.activity.AppStartTest;
import cn.valratia.activity.Screen;
import cn.valratia.main.MainActivity;
import cn.valratia.zhibofragment.ZhiboLogFragment;
import cn.valratia.zhibofragment.ZhiboVerifLoginFragment;
import example.server.Accounts;
import example.server.LoginHandler;

/**
 * The login hub from the launcher, each login and link tapped where the screen shows it, and the password, SMS,
 * register and change-password screens: input the screens reject before any request, and a registration the servers'
 * stand-in refuses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screen.PHONE)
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
        // This is real time, not looper time: the 510 ms must truly pass for this press to clear
        // the 500 ms guard measured from the previous press.
        Thread.sleep(510);
        activity.findViewById(id).performClick();
        // The dialog is read before the looper runs, so the progress dialog the click opened is
        // returned even if a quick answer then opens another dialog over it.
        Dialog opened = ShadowDialog.getLatestDialog();
        // Idling delivers the work the click posted, such as the validation toast the tests check
        // next.
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    private static void assertToast(Activity activity, int id) {
        // Compares against the resource text, so the check follows the app's strings instead of a
        // copied literal.
        assertEquals(activity.getString(id), ShadowToast.getTextOfLatestToast());
    }

    /** Runs the main looper while the stand-in answers, until the progress dialog the request showed is closed. */
    private static void waitUntilDismissed(Dialog dialog) throws InterruptedException {
        // Only a progress dialog is accepted, which makes the caller prove the click really sent a
        // request rather than failing a local check.
        assertTrue(dialog instanceof LiveProgressDialog);
        // The loop gives up after 60 s of real time. Each round advances the looper 100 ms and
        // sleeps 20 ms so the request thread can answer. If time runs out with the dialog still
        // up, the assertion below fails.
        long end = System.currentTimeMillis() + 60000;
        while (dialog.isShowing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(shadowOf(dialog).hasBeenDismissed());
    }

    /** The words a control shows: its own, or those of the texts it holds. */
    private static String words(View view) {
        // A TextView gives its own text, which ends the recursion.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder words = new StringBuilder();
        // For a group holding an icon and a TextView showing QQ, only the TextView adds letters,
        // so the result is QQ. A view that is neither a TextView nor a group yields an empty
        // string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            words.append(words(((ViewGroup) view).getChildAt(i)));
        }
        return words.toString();
    }

    /** Taps the control where the hub shows it, after checking its word, past the 500 ms double-tap guard. */
    private static void tap(Activity activity, int id, String word) throws InterruptedException {
        Thread.sleep(510);
        View control = activity.findViewById(id);
        // Checking the word first fails the test if the id points at a control other than the one
        // the label names.
        assertEquals(word, words(control));
        // Screen.tap rather than performClick, so the tap lands where the control is drawn on the
        // hub.
        Screen.tap(control);
    }

    /** A sign-in service this host lacks: the hub's wait shows, the service's failure comes, the user backs out. */
    private static void socialLogin(Activity hub, int id, String word) throws InterruptedException {
        // Toasts and logs are cleared so that what the caller reads afterwards can only come from
        // this sign-in.
        ShadowToast.reset();
        ShadowLog.clear();
        tap(hub, id, word);
        Dialog waiting = ShadowDialog.getLatestDialog();
        // The wait dialog must already be showing straight after the tap, before any looper run.
        assertTrue(waiting instanceof LiveProgressDialog && waiting.isShowing());
        // Backing out closes the wait so the next sign-in starts from a bare hub. The caller then
        // checks the toast or log the failed sign-in left.
        waiting.onBackPressed();
    }

    private static Intent opens(Activity hub, int id, String word, Class<?> screen) throws InterruptedException {
        tap(hub, id, word);
        // getNextStartedActivity removes the intent it returns, so each call sees only what its
        // own tap started. A tap that started nothing gives null, and the next line then throws.
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String tappedLink(Activity activity, int id) throws InterruptedException {
        TextView link = activity.findViewById(id);
        // Exactly one underline span and the blue text colour are what mark the text as a link.
        assertEquals(1, ((Spanned) link.getText()).getSpans(0, link.length(), UnderlineSpan.class).length);
        assertEquals(activity.getResources().getColor(R.color.blue), link.getCurrentTextColor());
        tap(activity, id, link.getText().toString());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The page address travels in the href extra of the WebActivity intent.
        return page.getStringExtra("href");
    }

    @Test
    public void hubFromTheLauncherStartsEachLoginWhereItShows() throws Exception {
        // The two switches must be in place while the hub is set up; the finally block removes
        // them so no other test sees them.
        LoginHandler.switches.put("showRegister", 1);
        LoginHandler.switches.put("showClose", 1);
        Activity hub;
        try {
            // The hub is built from the launcher's first-run intent, as the app opens it.
            hub = Robolectric.buildActivity(LoginActivity.class, AppStartTest.firstRun(AppStartTest.launch())).setup().get();
        } finally {
            LoginHandler.switches.remove("showRegister");
            LoginHandler.switches.remove("showClose");
        }

        // Before the agreement box is ticked, a login only shows the agreement toast and starts
        // nothing.
        tap(hub, R.id.wechatLogin, "微信登录");
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hub).getNextStartedActivity());
        CheckBox agree = hub.findViewById(R.id.chb_protocol);
        // The box is tapped through its own label, so the checked state below proves the tap
        // reached it.
        tap(hub, R.id.chb_protocol, "我已阅读并同意用户协议和隐私政策");
        assertTrue(agree.isChecked());

        // Each sign-in service fails on this host: the WeChat entries show weixin_no, QQ shows
        // login_failed, and Weibo only logs under weiboLog.
        socialLogin(hub, R.id.wechatLogin, "微信登录");
        assertToast(hub, R.string.weixin_no);
        socialLogin(hub, R.id.zhibo_wei_log, "微信");
        assertToast(hub, R.string.weixin_no);
        socialLogin(hub, R.id.zhibo_qq_log, "QQ");
        assertToast(hub, R.string.login_failed);
        socialLogin(hub, R.id.zhibo_weibo_log, "微博");
        assertEquals("Weibo sign-in is not available", ShadowLog.getLogsForTag("weiboLog").get(0).msg);

        // the one-click service can't be reached from here: its failure opens the phone login
        assertTrue(opens(hub, R.id.oneLogin, "本机号码一键登录", OtherLoginActivity.class).getBooleanExtra("islogin", false));
        // The phone, number and other-ways entries all open OtherLoginActivity in login mode
        // (islogin true).
        assertTrue(opens(hub, R.id.zhibo_phone_login, "手机登录", OtherLoginActivity.class).getBooleanExtra("islogin", false));
        assertTrue(opens(hub, R.id.tv_phone, "手机号登录", OtherLoginActivity.class).getBooleanExtra("islogin", false));
        assertTrue(opens(hub, R.id.tv_content, "其他方式登录", OtherLoginActivity.class).getBooleanExtra("islogin", false));
        // The account login opens ZhiboShowActivity, whose intent carries no mode to check.
        opens(hub, R.id.zhibo_show, "账号登录", ZhiboShowActivity.class);

        // Both pages end with the package name, so the page served depends on the app's package.
        assertTrue(tappedLink(hub, R.id.tv_user_protecal).endsWith("r=agreement/user&pkg=" + hub.getPackageName()));
        assertTrue(tappedLink(hub, R.id.tv_user_protecal2).endsWith("r=agreement/privacy&pkg=" + hub.getPackageName()));
        // the operator's close switch: the hub closes onto the home
        opens(hub, R.id.iv_close, "关闭", MainActivity.class);
        // Closing both starts the home screen and finishes the hub.
        assertTrue(hub.isFinishing());
    }

    /** Taps the password field's show button where the form shows it: the password, hidden till then, shows as typed. */
    private static void showPassword(Activity screen, int field) throws InterruptedException {
        // The field starts masked; after the eye is tapped it shows plain text, read from the
        // transformation method set on the EditText.
        assertTrue(((EditText) screen.findViewById(field)).getTransformationMethod() instanceof PasswordTransformationMethod);
        Thread.sleep(510);
        Screen.tap(screen.findViewById(R.id.iv_zhibo_mi_kong));
        assertTrue(((EditText) screen.findViewById(field)).getTransformationMethod() instanceof HideReturnsTransformationMethod);
    }

    @Test
    public void passwordLoginRejectsBadInput() throws Exception {
        Activity screen = Robolectric.buildActivity(ZhiboLoginActivity.class).setup().get();

        // A five-digit number fails the phone check before the password length is looked at.
        type(screen, R.id.et_zhibo_name, "12345");
        type(screen, R.id.et_zhibo_pass, "12345678");
        click(screen, R.id.btn_zhibo_log);
        assertToast(screen, R.string.please_input_correct_phone);

        type(screen, R.id.et_zhibo_name, "13800138000");
        // Seven characters fail the length check; the valid phone shows the number check comes
        // first.
        type(screen, R.id.et_zhibo_pass, "1234567");
        click(screen, R.id.btn_zhibo_log);
        assertToast(screen, R.string.password_length);
    }

    @Test
    public void smsLoginRejectsBadInput() throws Exception {
        Activity screen = Robolectric.buildActivity(OtherLoginActivity.class,
                new Intent().putExtra("islogin", true)).setup().get();

        // An eleven-digit number that starts with 2 is still rejected as a phone number.
        type(screen, R.id.et_zhibo_phonenum, "23800138000");
        click(screen, R.id.btn_zhibo_register);
        assertToast(screen, R.string.please_input_correct_phone);

        type(screen, R.id.et_zhibo_phonenum, "13800138000");
        click(screen, R.id.btn_zhibo_register);
        // With a valid number and no code typed, the code's emptiness is reported.
        assertToast(screen, R.string.yan_kong);
    }

    @Test
    public void smsLoginsPasswordLinkOpensThePasswordLoginWhoseCodeLinkLeadsBack() throws Exception {
        OtherLoginActivity screen = Robolectric.buildActivity(OtherLoginActivity.class,
                new Intent().putExtra("islogin", true)).setup().get();

        tap(screen, R.id.zhibo_phone_login, "密码登录");
        // The password link swaps the form fragment inside fl_zhibo_log rather than starting an
        // activity, and the code link swaps it back.
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fl_zhibo_log) instanceof ZhiboLogFragment);
        showPassword(screen, R.id.et_zhibo_pass);
        tap(screen, R.id.codeLogin, "验证码登录");
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fl_zhibo_log) instanceof ZhiboVerifLoginFragment);
        Thread.sleep(510);
        Screen.tap(screen.findViewById(R.id.iv_zhibo_back)); // the first form: back leaves the screen
        // After returning to the first form, back finishes the screen instead of swapping
        // fragments again.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void registerRejectsMissingCodeLongPasswordAndAWrongCode() throws Exception {
        Activity screen = Robolectric.buildActivity(ZhiboLoginActivity.class,
                new Intent().putExtra("islogin", false)).setup().get();

        type(screen, R.id.et_zhibo_phonenum, "13800138000");
        type(screen, R.id.et_zhibo_r_pass, "12345678");
        showPassword(screen, R.id.et_zhibo_r_pass);
        click(screen, R.id.btn_zhibo_register);
        // The code is checked before the password: an eight-character password with no code gets
        // yan_kong.
        assertToast(screen, R.string.yan_kong);

        type(screen, R.id.et_zhibo_yanzheng, "1234");
        type(screen, R.id.et_zhibo_r_pass, "12345678901234567");
        click(screen, R.id.btn_zhibo_register);
        // Seventeen characters fail the length check, while eight (the last step) pass it.
        assertToast(screen, R.string.password_length);

        type(screen, R.id.et_zhibo_r_pass, "12345678");
        Screen.tap(screen.findViewById(R.id.chb_protocol)); // registering asks for the agreement
        // Only here does input pass every local check, so click returns the progress dialog of a
        // real request, and the wait runs until the server's answer closes it.
        waitUntilDismissed(click(screen, R.id.btn_zhibo_register));
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        // The refused code leaves no account for the number and keeps the screen open for another
        // try.
        assertNull(Accounts.byPhone("13800138000"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void changePasswordRejectsShortPassword() throws Exception {
        Activity screen = Robolectric.buildActivity(OtherLoginActivity.class,
                new Intent().putExtra("islogin", false)).setup().get();

        type(screen, R.id.et_zhibo_phonenum, "13800138000");
        type(screen, R.id.et_zhibo_yanzheng, "1234");
        // In change-password mode (islogin false) seven characters are rejected even with a number
        // and code filled in.
        type(screen, R.id.et_zhibo_r_pass, "1234567");
        click(screen, R.id.btn_zhibo_register);
        assertToast(screen, R.string.password_length);
    }

    @Test
    public void showLoginsForgottenPasswordPageHasTheTypedNumber() throws Exception {
        // isDravoNia makes the hub offer zhibo_show, which opens ZhiboShowActivity.
        Activity hub = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("isDravoNia", true)).setup().get();
        click(hub, R.id.zhibo_show);
        // The show screen is built from the intent the hub queued, as the system would start it.
        Activity show = Robolectric.buildActivity(ZhiboShowActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        type(show, R.id.zhibo_login_edt_username, "13800138123");
        EditText password = show.findViewById(R.id.zhibo_login_edt_password);
        // The hints come from the string resources, so both fields are labelled as the app names
        // them.
        assertEquals(show.getString(R.string.username), ((EditText) show.findViewById(R.id.zhibo_login_edt_username)).getHint().toString());
        assertEquals(show.getString(R.string.pwd), password.getHint().toString());
        password.setText("secret-1"); // hidden until the eye shows it
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The eye is a control whose label is home_show_password; tapping it unmasks the password.
        tap(show, R.id.chkbox_eye, show.getString(R.string.home_show_password));
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertTrue(tappedLink(show, R.id.tv_user_protecal2).contains("r=agreement/privacy"));
        click(show, R.id.tv_find_pwd);
        // The find-password screen receives the typed number through its intent and shows it
        // already filled in.
        Activity find = Robolectric.buildActivity(ShowFindPwdActivity.class, shadowOf(show).getNextStartedActivity()).setup().get();
        assertEquals("13800138123", ((EditText) find.findViewById(R.id.et_zhibo_phonenum)).getText().toString());
        // Back on the show screen finishes it.
        Screen.tap(show.findViewById(R.id.iv_zhibo_back));
        assertTrue(show.isFinishing());
    }
}
