package cn.valratia.zhiboactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirovio.sina.libcommon.logic.LogicCenterTest;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ActivityManagerEx;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.channel.SharedPreferencedUtils;
import com.brirovio.sina.libcommon.web.WebActivity;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lzy.okgo.OkGo;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;
import com.yanzhenjie.permission.PermissionActivity;
import com.zhifu.live.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.time.Year;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import cn.valratia.activity.AppStartTest;
import cn.valratia.activity.LoggedInStart;
import cn.valratia.activity.Screen;
import cn.valratia.main.MainActivity;
import cn.valratia.main.MainActivityTest;
import cn.valratia.zhiboshimingrz.RZActivity;
import example.server.Accounts;
import example.server.LoginHandler;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Phone accounts through the screens, answered by the servers' stand-in: from the first start's login hub, the SMS
 * login makes an account for an unknown number and asks for its profile (nick, sex, avatar), then the main screen
 * opens, and the next start logs in by token; a password set by change password serves the password login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screen.PHONE)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // uCrop crops the picked picture's real pixels
public class PhoneAccountTest {

    private final List<ActivityController<?>> screens = new ArrayList<>();
    /** The login screen the hub started for its result. */
    private ShadowActivity.IntentForResult loginRequest;

    @After
    public void tearDown() throws Exception {
        closeAll();
    }

    @Test
    @Config(qualifiers = Screen.PHONE)
    public void newNumbersGetAccountsBySmsThenTheNextStartLogsInByToken() throws Exception {
        Activity hub = firstStart();
        String[][] people = {{"13900000001", "Alice"}, {"13900000002", "Bob"}};
        for (String[] person : people) {
            if (person != people[0]) {
                hub = start(LoginActivity.class, new Intent().putExtra("isDravoNia", true));
            }
            OtherLoginActivity sms = open(hub);
            View screen = sms.findViewById(R.id.fl_zhibo_log);
            if (person == people[0]) {
                type(screen, R.id.et_zhibo_phonenum, person[0]);
                tap(screen, R.id.btn_zhibo_register);
                assertEquals(sms.getString(R.string.yan_kong), ShadowToast.getTextOfLatestToast());
            }
            View profile = smsLogin(sms, person[0], "PerfectInfo");
            type(profile, R.id.et_zhibo_nicheng, person[1]);
            tap(profile, R.id.rdobtn_female);
            if (person == people[0]) {
                pickAvatar(sms, profile);
                waitFor(() -> Accounts.byPhone(person[0]).photoNum == 1);
            }
            String born = Accounts.byPhone(person[0]).birth; // the day the account was made
            click(profile, R.id.btn_onle_set);

            Accounts.User user = Accounts.byPhone(person[0]);
            MainActivity main = reachMain(hub, sms, user);
            assertEquals(person[1], user.nick);
            assertEquals("1", user.sex);
            assertEquals(born, user.birth);
            assertFalse(SignInOut.getInstance().isSignTypeUnset());
            if (person == people[0]) { // edit info shows the age from the birthday, and a date picked there is kept
                Screen.tap(main.findViewById(R.id.iv_zhibo_me));
                main.getSupportFragmentManager().findFragmentByTag(MainActivity.FRAGMENT_ME).getView()
                        .findViewById(R.id.zhibo_rl_set).performClick(); // as openFromMe does
                ZhiboSetActivity set = start(ZhiboSetActivity.class, shadowOf(main).getNextStartedActivity());
                Screen.tap(set.findViewById(R.id.zhibo_set_main));
                assertEquals(String.valueOf(Year.now().getValue() - Integer.parseInt(born.substring(0, 4))),
                        ((TextView) set.findViewById(R.id.tv_main_age)).getText().toString());
                String month = born.startsWith("01", 5) ? "03" : "01"; // months of 31 days
                MeScreensTest.saveBirthday(set, Integer.parseInt(month));
                waitFor(() -> user.birth.equals(born.substring(0, 5) + month + born.substring(7)));
            }
            closeAll();
        }

        LogicCenterTest.forgetUser();
        // as the main screen's ClientInfoService leaves it after the first run
        SharedPreferencedUtils.putBoolean(RuntimeEnvironment.getApplication(), "is_first_open", false);
        Intent next = AppStartTest.runUntilNextActivity(AppStartTest.launch(), 60000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Accounts.byPhone(people[1][0]).id, AppKernelManager.localUser.getAiUserId());
        assertEquals(Accounts.byPhone(people[1][0]).token, AppKernelManager.localUser.getToken());
    }

    @Test
    public void smsLoginOfAnAccountWithoutNickAsksForItThenGoesOn() throws Exception {
        Accounts.User user = Accounts.create();
        user.phone = "13900000004";
        user.nick = "";
        Activity hub = firstStart();
        OtherLoginActivity sms = open(hub);
        View profile = smsLogin(sms, user.phone, "perfectInfo");
        type(profile, R.id.et_zhibo_nicheng, "Dave");
        click(profile, R.id.btn_onle_set);
        reachMain(hub, sms, user);
        assertEquals("Dave", user.nick);
    }

    @Test
    public void passwordSetByChangePasswordLogsIn() throws Exception {
        Accounts.User user = Accounts.create();
        user.phone = "13900000003";
        user.nick = "Carol";
        OtherLoginActivity sms = open(firstStart());
        String shown = captcha(sms.findViewById(R.id.fl_zhibo_log), null);
        tap(sms.findViewById(R.id.fl_zhibo_log), R.id.zhibo_phone_login);
        click(sms.getWindow().getDecorView(), R.id.tv_zhibo_register);

        View screen = sms.findViewById(R.id.fl_zhibo_log);
        String code = smsCode(screen, user.phone, shown);
        type(screen, R.id.et_zhibo_r_pass, "secret-123");
        assertTrue(((EditText) screen.findViewById(R.id.et_zhibo_r_pass)).getTransformationMethod() instanceof PasswordTransformationMethod);
        tap(screen, R.id.iv_zhibo_mi_kong); // the new password shows as typed
        assertTrue(((EditText) screen.findViewById(R.id.et_zhibo_r_pass)).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        type(screen, R.id.et_zhibo_yanzheng, code.equals("111111") ? "222222" : "111111");
        click(screen, R.id.btn_zhibo_register);
        waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", user.password);
        type(screen, R.id.et_zhibo_yanzheng, code);
        click(screen, R.id.btn_zhibo_register);
        waitFor(() -> sms.getString(R.string.genggai_ok).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MD5.getMD5("secret-123"), user.password);

        View login = sms.findViewById(R.id.fl_zhibo_log);
        type(login, R.id.et_zhibo_name, user.phone);
        type(login, R.id.et_zhibo_pass, "secret-124");
        ((CheckBox) login.findViewById(R.id.chb_protocol)).setChecked(true);
        click(login, R.id.btn_zhibo_log);
        waitFor(() -> sms.getString(R.string.login_error1).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AppKernelManager.localUser);
        type(login, R.id.et_zhibo_pass, "secret-123");
        click(login, R.id.btn_zhibo_log);
        waitFor(sms::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(sms).getNextStartedActivity().getComponent().getClassName());
        assertEquals(user.id, AppKernelManager.localUser.getAiUserId());
        assertEquals(user.token, AppKernelManager.localUser.getToken());
    }

    /** A wrong SMS code at the SMS login: the server's refusal shows and the progress closes. */
    @Test
    public void smsLoginWithAWrongCodeSaysSoAndClosesItsProgress() throws Exception {
        OtherLoginActivity sms = open(firstStart());
        View screen = sms.findViewById(R.id.fl_zhibo_log);
        tap(screen, R.id.chb_protocol);
        String code = smsCode(screen, "13900000006", null);
        type(screen, R.id.et_zhibo_yanzheng, code.equals("111111") ? "222222" : "111111");
        Dialog progress = click(screen, R.id.btn_zhibo_register);
        waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        assertNull(AppKernelManager.localUser);
    }

    @Test
    public void theCodeButtonTurnsGreyWhileItCountsDown() throws Exception {
        View screen = open(firstStart()).findViewById(R.id.fl_zhibo_log);
        tap(screen, R.id.chb_protocol);
        smsCode(screen, "13900000005", null);
        assertEquals(0xff969696, ((TextView) screen.findViewById(R.id.tv_zhibo_r_yan)).getCurrentTextColor());
    }

    /** The first start: agreement and permission accepted, then the login hub. */
    private Activity firstStart() throws Exception {
        return start(LoginActivity.class, AppStartTest.firstRun(AppStartTest.launch()));
    }

    /** The hub's phone login. */
    private OtherLoginActivity open(Activity hub) throws Exception {
        tap(hub.getWindow().getDecorView(), R.id.tv_phone);
        loginRequest = startedForResult(hub);
        return start(OtherLoginActivity.class, loginRequest.intent);
    }

    /** Logs in by an SMS code and returns the profile the login then asks for (its dialog's tag). */
    private static View smsLogin(OtherLoginActivity sms, String phone, String tag) throws Exception {
        View screen = sms.findViewById(R.id.fl_zhibo_log);
        tap(screen, R.id.chb_protocol);
        type(screen, R.id.et_zhibo_yanzheng, smsCode(screen, phone, null));
        tap(screen, R.id.btn_zhibo_register);
        android.support.v4.app.FragmentManager dialogs =
                sms.getSupportFragmentManager().findFragmentById(R.id.fl_zhibo_log).getChildFragmentManager();
        waitFor(() -> dialogs.findFragmentByTag(tag) != null);
        return dialogs.findFragmentByTag(tag).getView();
    }

    /** The code of the captcha image the screen shows at a readable size, once it is a new one. */
    private static String captcha(View screen, String shown) throws Exception {
        ImageView picture = screen.findViewById(R.id.tv_net_code);
        Screen.layOut(picture);
        assertTrue("the captcha is " + picture.getWidth() + "x" + picture.getHeight() + " px", picture.isShown()
                && picture.getHeight() >= 48 * picture.getResources().getDisplayMetrics().density);
        // Robolectric keeps its windows GONE: Fresco loads an image only once it shows
        picture.onVisibilityAggregated(true);
        String mac = ZhiboContext.getMac();
        waitFor(() -> LoginHandler.captcha(mac) != null && !LoginHandler.captcha(mac).equals(shown));
        return LoginHandler.captcha(mac);
    }

    /** Types the captcha, asks for an SMS code and returns it as the phone receives it. */
    private static String smsCode(View screen, String phone, String shown) throws Exception {
        type(screen, R.id.et_zhibo_phonenum, phone);
        type(screen, R.id.et_net_code, captcha(screen, shown));
        tap(screen, R.id.tv_zhibo_r_yan);
        waitFor(() -> LoginHandler.smsCode(phone) != null);
        return LoginHandler.smsCode(phone);
    }

    /** The login screen closes with its result; the hub then opens the main screen as the user. */
    private MainActivity reachMain(Activity hub, Activity sms, Accounts.User user) throws Exception {
        waitFor(sms::isFinishing);
        shadowOf(hub).receiveResult(loginRequest.intent, shadowOf(sms).getResultCode(), shadowOf(sms).getResultIntent());
        Intent main = shadowOf(hub).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(user.id, AppKernelManager.localUser.getAiUserId());
        assertEquals(user.token, AppKernelManager.localUser.getToken());
        return start(MainActivity.class, main);
    }

    /** The avatar from the album, once the storage permission is allowed, square-cropped by uCrop. */
    private void pickAvatar(Activity sms, View profile) throws Exception {
        pickPicture(sms, tap(profile, R.id.iv_onle_tou));
    }

    /** A picture from the album, picked in the photo dialog as pickAvatar does. */
    private void pickPicture(Activity sms, Dialog photos) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", photo);
        click(photos.getWindow().getDecorView(), R.id.ll_dia_album);
        start(PermissionActivity.class, shadowOf(sms).getNextStartedActivity()); // no rationale needed: it asks
        Activity permission = start(PermissionActivity.class, shadowOf(sms).getNextStartedActivity());
        ShadowActivity.PermissionsRequest asked = shadowOf(permission).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        permission.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);

        ShadowActivity.IntentForResult album = startedForResult(sms);
        shadowOf(sms).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult crop = startedForResult(sms);
        Activity cropper = start(UCropActivity.class, crop.intent);
        UCropView picture = cropper.findViewById(com.yalantis.ucrop.R.id.ucrop);
        waitFor(() -> picture.getCropImageView().getDrawable() != null);
        cropper.onOptionsItemSelected(new RoboMenuItem(com.yalantis.ucrop.R.id.menu_crop));
        waitFor(cropper::isFinishing);
        shadowOf(sms).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** The screen an activity started for a result (taken off both of Robolectric's lists). */
    private static ShadowActivity.IntentForResult startedForResult(Activity from) {
        shadowOf(from).getNextStartedActivity();
        return shadowOf(from).getNextStartedActivityForResult();
    }

    /** Builds the screen the app starts (the system starts only those of the manifest) and runs it up to the user. */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        assertNotNull(type + " in the manifest", RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(new Intent(intent).setClass(RuntimeEnvironment.getApplication(), type), 0));
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /**
     * Closes the screens, as the system destroys finished ones. Fresco's fetches never end on this host (its buffers
     * are native memory) and it would join a later fetch of the same captcha to the pending one: a new pipeline.
     */
    private void closeAll() throws Exception {
        // the answers on their way reach their screens first
        waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        ActivityManagerEx.finishAll();
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the closed screens' starts
        }
        Fresco.shutDown();
        FrescoUtil.init(RuntimeEnvironment.getApplication(), R.string.app_name);
    }

    /** Taps the field where its screen shows it, its hint telling what it takes, and types the text. */
    private static void type(View root, int id, String text) {
        EditText field = root.findViewById(id);
        Screen.tap(field);
        assertTrue(root.getResources().getResourceEntryName(id) + " has no hint", field.getHint() != null && field.getHint().length() > 0);
        field.setText(text);
    }

    /** Clicks, past the screens' 500 ms double-tap guard. */
    /** Clicks the view and returns the latest dialog as the click left it (before a late answer can open another). */
    private static Dialog click(View root, int id) throws InterruptedException {
        Thread.sleep(510);
        root.findViewById(id).performClick();
        Dialog opened = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    /** Taps the view where its screen shows it, past the 500 ms double-tap guard, and returns the latest dialog. */
    private static Dialog tap(View root, int id) throws InterruptedException {
        Thread.sleep(510);
        Screen.tap(root.findViewById(id));
        return ShadowDialog.getLatestDialog();
    }

    /** Runs the main looper, in virtual and real time, while the stand-in answers, until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Submits the page's n-th form as the WebView would, its hidden fields with the typed ones; the answer's Location
     * where it sends the page on, else the page it answers.
     */
    private static String submit(String url, String page, int n, String... typed) throws Exception {
        String form = page.split("<form")[n + 1].split("</form>")[0];
        FormBody.Builder body = new FormBody.Builder();
        Matcher hidden = Pattern.compile("type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(form);
        while (hidden.find()) {
            body.add(hidden.group(1), hidden.group(2));
        }
        for (int i = 0; i < typed.length; i += 2) {
            body.add(typed[i], typed[i + 1]);
        }
        Matcher action = Pattern.compile("action=\"([^\"]*)\"").matcher(form);
        assertTrue(action.find());
        Request post = new Request.Builder().url(HttpUrl.get(url).resolve(action.group(1))).post(body.build()).build();
        try (Response answer = new OkHttpClient.Builder().followRedirects(false).build().newCall(post).execute()) {
            return answer.isRedirect() ? answer.header("Location") : answer.body().string();
        }
    }

    private static String fetch(String url) throws Exception {
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return answer.body().string();
        }
    }

    /** The phone binding page: a code for the phone, then the code typed; the page ends on the dialog's link. */
    private static void bindPhone(Dialog bind, String phone, boolean right) throws Exception {
        WebView web = bind.findViewById(R.id.banner_web);
        String url = shadowOf(web).getLastLoadedUrl();
        String sent = submit(url, fetch(url), 0, "phone", phone);
        String code = LoginHandler.smsCode(phone);
        String end = submit(url, sent, 1, "code", right ? code : code.equals("111111") ? "222222" : "111111");
        assertTrue(end.startsWith("http://gouserinfo/?param="));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, end));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = Screen.PHONE)
    public void aUserBindsAPhoneThenPassesTheRealNameCheckInEditInfo() throws Exception {
        Accounts.User user = Accounts.create();
        user.nick = "Nora";
        Intent settings = MainActivityTest.openFromMe(user, R.id.zhibo_rl_set);
        ZhiboSetActivity set = start(ZhiboSetActivity.class, settings);
        ActivityController<?> setScreen = screens.get(screens.size() - 1);
        click(set.getWindow().getDecorView(), R.id.zhibo_set_main);
        TextView status = set.findViewById(R.id.tv_auth_status);
        waitFor(() -> set.getString(R.string.real_name_unauthenticated).equals(status.getText().toString()));

        Dialog bind = click(set.getWindow().getDecorView(), R.id.rl_user_phone);
        Screen.tap(bind.findViewById(R.id.iv_zhibo_back)); // the binding page's back closes it, bound to nothing
        assertFalse(bind.isShowing());
        assertEquals("", user.phone);
        bind = click(set.getWindow().getDecorView(), R.id.rl_user_phone);
        bindPhone(bind, "13900000031", false);
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isShowing());
        assertEquals("", user.phone);
        Screen.tap(set.findViewById(R.id.zhibo_set_auth)); // asks for a phone first, bound by the screen's own binding
        Screen.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        bindPhone(ShadowDialog.getLatestDialog(), "13900000031", true);
        assertEquals("13900000031", user.phone);
        assertEquals("139****0031", ((TextView) set.findViewById(R.id.tv_phone_num)).getText().toString());

        Screen.tap(set.findViewById(R.id.zhibo_set_auth));
        RZActivity rz = start(RZActivity.class, shadowOf(set).getNextStartedActivity());
        DialogFragment shown = (DialogFragment) rz.getSupportFragmentManager().findFragmentByTag("AUTHENTICATE.DIALOG");
        WebView web = shown.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.webview_auth);
        String url = shadowOf(web).getLastLoadedUrl();
        String form = fetch(url);
        assertTrue(submit(url, form, 0).contains("id=\"error\""));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "photo://"));
        pickPicture(rz, ShadowDialog.getLatestDialog());
        waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:onPhotoSuc(1,"));
        String photo = shadowOf(web).getLastLoadedUrl().replaceAll("\\D", "").substring(1);
        assertTrue(submit(url, form, 0, "name", "", "id_number", "110101199003071234", "photo", photo).contains("id=\"error\""));
        String end = submit(url, form, 0, "name", "Nora Lin", "id_number", "110101199003071234", "photo", photo);
        assertEquals("onauthsuc://", end);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, end));
        waitFor(rz::isFinishing);

        setScreen.pause().resume();
        waitFor(() -> set.getString(R.string.real_name_authenticated).equals(status.getText().toString()));
    }

    /** The real-name form in the web screen (a message's detail page): its ID photo's answer comes as the screen is left. */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void anIdPhotoAnsweredAsTheWebScreenIsLeftEndsQuietly() throws Exception {
        LoggedInStart.start(LoggedInStart.account("13900000033", "pw000033", "Ida"));
        WebActivity web = start(WebActivity.class, new Intent().putExtra("href",
                "https://app.showhost.example/frontend/web/index.php?r=examine/index"));
        ActivityController<?> screen = screens.remove(screens.size() - 1);
        WebView view = web.findViewById(R.id.banner_web);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "photo://"));
        pickPicture(web, ShadowDialog.getLatestDialog()); // its upload starts
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(20); // until the upload's answer is posted to the screen
        }
        screen.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
