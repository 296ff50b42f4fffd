/*
 * Robolectric tests that drive the splash screen's less common start paths against the
 * example.server handlers and check where each path leads. Each test launches the splash through
 * AppStartTest.launch, taps through Screen as a finger would, and reads the outcome from the next
 * started activity, the latest dialog or popup, scheduled alarms and ACache entries. Singleton
 * state is cleared before and after every test, and each test that edits the static
 * LoginHandler.switches or HomeHandler.startAds undoes the change in finally. Several waits poll
 * the main looper against a wall-clock deadline, because answers arrive from other threads while
 * the looper is paused.
 */
package cn.valratia.activity;

import static cn.valratia.main.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.LogicCenterTest;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.channel.SharedPreferencedUtils;
import com.brirovio.sina.libcommon.web.WebActivity;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.google.gson.Gson;
import com.zhifu.live.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import cn.valratia.main.MainActivity;
import cn.valratia.zhiboactivity.LoginActivity;
import cn.valratia.zhiboactivity.LookRoomActivity;
import cn.valratia.zhiboactivity.LookRoomTest;
import cn.valratia.zhiboui.Agreement2Dialog;
import cn.valratia.zhiboui.AgreementDialog;
import cn.valratia.zhiboui.JiGuangNoMsgDialog;
import cn.valratia.zhiboui.VisitorCoinDialog;
import example.server.Accounts;
import example.server.HomeHandler;
import example.server.LoginHandler;
import example.server.Rooms;

/**
 * The splash's other branches: a declined agreement, a stored login whose token the server refuses,
 * the guest login under tourist control (the coin offer, then the register tip), the start ad, and the token age rule.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screen.PHONE)
public class SplashBranchesTest {

    /**
     * The application context, shared by ACache, SharedPreferencedUtils and the launched
     * activities, so values seeded here are the ones the splash reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Clearing in both setUp and tearDown keeps a test from seeing another test's user or
        // switches, whatever order the tests run in.
        clearSingletons();
    }

    @After
    public void tearDown() throws Exception {
        clearSingletons();
    }

    /** The user, database handle and switches a former test left in the app's singletons. */
    private static void clearSingletons() throws Exception {
        LogicCenterTest.forgetUser();
        // Reflection sets the static UtilSwitch instance to null, so the switches loaded during a
        // former test are not reused here.
        Field instance = UtilSwitch.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** What an earlier run leaves: the agreement accepted and the first-run rationale seen. */
    private void seedAgreed() {
        // Together these three entries make the splash skip the agreement dialog and the first-run
        // rationale and go straight to its login checks.
        ACache.get(context).put("AGREEMENT_SHOWED", "true");
        ACache.get(context).put("AGREEMENT_USER_AGREE", "true");
        SharedPreferencedUtils.putBoolean(context, "is_first_open", false);
    }

    @Test
    public void declinedAgreementShowsSecondDialogThenAgreementAgain() throws Exception {
        // Without seedAgreed the launch shows the agreement dialog, whose decline button is tapped
        // here.
        AppStartTest.launch();
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_no));
        Dialog second = ShadowDialog.getLatestDialog(); // each click's dialog, before a late answer can open another
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second instanceof Agreement2Dialog);
        Screen.tap(second.findViewById(R.id.tv_think));
        // Thinking again from the second dialog returns to the first agreement dialog rather than
        // leaving the splash.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AgreementDialog);
        shadowOf(Looper.getMainLooper()).idle();
        // Neither dialog stored an acceptance, so the agree key is still absent.
        assertNull(ACache.get(context).getAsString("AGREEMENT_USER_AGREE"));
    }

    /** The agreement's two links, as a finger taps their words where the dialog lays them out, open their pages. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the words are measured as drawn, so a touch lands on the link it shows
    public void agreementLinksOpenTheUserAgreementAndThePrivacyPolicy() throws Exception {
        Activity splash = AppStartTest.launch();
        // The links sit in this one TextView, whose text is the three strings joined in order:
        // content5 is the user agreement link and content6 the privacy link.
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content4);
        // Offsets into the joined text: with lengths 10, 6 and 8, start is 10, middle 16 and end
        // 24, so the taps land on characters 13 and 20, each inside its link.
        int start = context.getString(R.string.agreement_content4).length();
        int middle = start + context.getString(R.string.agreement_content5).length();
        int end = middle + context.getString(R.string.agreement_content6).length();
        // The page address must name the app's own package after the agreement route.
        assertTrue(tappedLink(splash, text, (start + middle) / 2).endsWith("r=agreement/user&pkg=" + splash.getPackageName()));
        assertTrue(tappedLink(splash, text, (middle + end) / 2).endsWith("r=agreement/privacy&pkg=" + splash.getPackageName()));
    }

    /** Touches the middle of the given character where the text lays it out and returns the web page it starts. */
    private static String tappedLink(Activity splash, TextView text, int offset) {
        // Laying out first gives the TextView a Layout and settled positions, which the
        // coordinates below depend on.
        Screen.layOut(text);
        Layout layout = text.getLayout();
        int line = layout.getLineForOffset(offset);
        int[] at = new int[2];
        text.getLocationInWindow(at);
        // The character's horizontal middle is halfway between its own left edge and the next
        // character's, shifted by the padding and by the view's place in its window.
        float x = at[0] + text.getTotalPaddingLeft() + (layout.getPrimaryHorizontal(offset) + layout.getPrimaryHorizontal(offset + 1)) / 2;
        // The vertical middle of the line holding the character, shifted the same way.
        float y = at[1] + text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long now = SystemClock.uptimeMillis();
        // The events go to the dialog's root view, so they reach the link only through normal
        // touch dispatch.
        text.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        text.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent, so the second call for the second link sees
        // only that link's page.
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        return page.getStringExtra("href");
    }

    @Test
    public void storedLoginWhoseTokenIsRefusedIsDroppedAndTheAppRestarts() throws Exception {
        seedAgreed();
        // A saved login with a token and user info, parsed from the same JSON shape a login answer
        // has.
        ShowLoginInfo info = new Gson().fromJson("{\"code\":\"200\",\"data\":{\"token\":\"tok-1\",\"info\":"
                + "{\"user_id\":\"123456\",\"nick_nm\":\"Nick\",\"user_birth\":\"1990-05-17\"}}}", ShowLoginInfo.class);
        LogicCenter.saveLoginInfo(context, "secret", info, false, 0);
        // The in-memory user is cleared so the splash has to read the stored login and send its
        // token to the server.
        AppKernelManager.localUser = null;

        Activity splash = AppStartTest.launch();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Polls for up to 60 s of wall time: each round runs 200 ms of looper time, then sleeps 20
        // ms so background requests can answer, and stops once an alarm is scheduled.
        long end = System.currentTimeMillis() + 60000;
        while (shadowOf(alarms).peekNextScheduledAlarm() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();

        ShadowAlarmManager.ScheduledAlarm restart = shadowOf(alarms).peekNextScheduledAlarm();
        assertNotNull(restart);
        // The alarm's pending intent reopens the splash, which is how the restart is scheduled.
        assertEquals(SplashScreenActivity.class.getName(),
                shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // forgetUser clears only the in-memory user, so loadLocalUser returning false shows the
        // stored login was removed as well.
        LogicCenterTest.forgetUser();
        assertFalse(LogicCenter.getInstance().loadLocalUser(context));
    }

    @Test
    public void guestLoginUnderTouristControlLogsInTheDevicesGuestWhoIsOfferedCoinsThenAskedToRegister() throws Exception {
        seedAgreed();
        // touristControl makes the server answer with the guest login path; showClose gives the
        // login screen the close button tapped below.
        LoginHandler.switches.put("touristControl", 1);
        LoginHandler.switches.put("showClose", 1);
        try {
            Activity splash = AppStartTest.launch();
            // Runs the splash until it starts another activity, for at most 60000 ms.
            Intent next = AppStartTest.runUntilNextActivity(splash, 60000);

            assertTrue(UtilSwitch.getInstance().isTouristControl());
            assertNotNull(next);
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            // the login opens once the guest is logged in, so closing it at once reaches the home as the guest
            assertNotNull(AppKernelManager.localUser);
            // The guest is the account the server keeps for this device's MAC address.
            assertEquals(Accounts.guestByMac(ZhiboContext.getMac()).id, AppKernelManager.localUser.getAiUserId());
            assertTrue(SignInOut.getInstance().isGuest());

            // closing the login, the guest reaches the home screen, which offers it coins while the pool has some
            Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
            Screen.tap(login.findViewById(R.id.iv_close));
            Intent home = shadowOf(login).getNextStartedActivity();
            Robolectric.buildActivity(MainActivity.class, home).setup();
            long end = System.currentTimeMillis() + 60000;
            // The coin offer is shown only after the home's own requests answer, hence the same
            // polling loop as above.
            while (!(ShadowDialog.getLatestDialog() instanceof VisitorCoinDialog) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(20);
            }
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(offer instanceof VisitorCoinDialog);
            // The offer dialog must pass the shared ground check that LookRoomTest applies to
            // dialogs.
            LookRoomTest.assertGround(offer);
            Screen.tap(offer.findViewById(R.id.visitor_iv_close));
            assertFalse(offer.isShowing());

            // back on the home in the same run, the guest is asked to register instead: a tap on the tip opens the login
            MainActivity again = Robolectric.buildActivity(MainActivity.class, home).setup().get();
            // The register tip is a PopupWindow, not a Dialog, so it is found through the
            // application's latest popup.
            await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            TextView text = tip.getContentView().findViewById(R.id.tv_register_tip);
            assertEquals(again.getString(R.string.guest_register_tip), text.getText().toString());
            Screen.tap(text);
            // Tapping the tip both closes it and starts the login.
            assertFalse(tip.isShowing());
            assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Removed even when an assertion fails, so later tests see the default server
            // switches.
            LoginHandler.switches.remove("touristControl");
            LoginHandler.switches.remove("showClose");
        }
    }

    @Test
    public void startAdShowsAndLeadsToItsAnchorsRoomAndWithoutAnAdTheStartGoesOn() throws Exception {
        // An anchor account with an open room; the ad below points at its user id.
        Accounts.User ada = LoggedInStart.account("13800001470", "pw1470", "Ada");
        Rooms.Room room = Rooms.open(ada);
        // Type 4 with to_address set to the anchor's id is the ad kind that leads to that anchor's
        // room.
        HomeHandler.startAds.put(new JSONObject().put("ad_id", "7").put("client", "2").put("type", "4")
                .put("to_address", String.valueOf(ada.id)).put("materical", "ad/start.png"));
        try {
            LoggedInStart.start(LoggedInStart.account("13800001471", "pw1471", "Viewer")); // fetches the ad
            // The viewer's start has fetched the ad once its JSON is in the cache; the next launch
            // shows it from there.
            await(() -> !TextUtils.isEmpty(ACache.get(context).getAsString(SplashScreenActivity.AD_INFO_CACHE)));

            Activity splash = AppStartTest.launch();
            TextView skip = splash.findViewById(R.id.tv_ad_time);
            await(() -> skip.getText().toString().endsWith(splash.getString(R.string.skip))); // its picture shows
            // A click on the picture opens the home, which then opens the ad's target room.
            splash.findViewById(R.id.iv_main_splash).performClick();
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // The room is opened by the home after it starts, so the test waits for that start.
            await(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent look = shadowOf(main).getNextStartedActivity();
            assertEquals(LookRoomActivity.class.getName(), look.getComponent().getClassName());
            // The room extra must carry the id of the room opened above.
            assertEquals(room.roomId, ((ZhuboInfo.AnchorInfo) look.getExtras().getParcelable("roominfo")).roomid);

            // her live over, the kept ad leads to the home's notice, on its own ground, its message above its button
            HomeHandler.startAds.remove(0);
            Rooms.close(ada.id);
            Activity later = AppStartTest.launch();
            await(() -> later.<TextView>findViewById(R.id.tv_ad_time).getText().toString().endsWith(later.getString(R.string.skip)));
            Screen.tap(later.findViewById(R.id.iv_main_splash));
            Robolectric.buildActivity(MainActivity.class, shadowOf(later).getNextStartedActivity()).setup();
            await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof JiGuangNoMsgDialog));
            Dialog notice = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof JiGuangNoMsgDialog).findFirst().get();
            LookRoomTest.assertGround(notice);
            TextView message = notice.findViewById(R.id.tv_content);
            // The notice names the anchor: it opens with the anchor's nickname and a space.
            assertTrue(message.getText().toString().startsWith("Ada "));
            Screen.layOut(message);
            // Laid out first so the bounds are real; the message must end at or above the button's
            // top.
            assertTrue(message.getBottom() <= notice.findViewById(R.id.btn_watchword_sure).getTop());
            Screen.tap(notice.findViewById(R.id.btn_watchword_sure));
            assertFalse(notice.isShowing());

            // the stand-in has no ad now ("-200"): the kept one is dropped, and the next start goes on
            await(() -> TextUtils.isEmpty(ACache.get(context).getAsString(SplashScreenActivity.AD_INFO_CACHE)));
            Activity again = AppStartTest.launch();
            assertEquals(MainActivity.class.getName(), AppStartTest.runUntilNextActivity(again, 60000).getComponent().getClassName());
            // No cached ad means the splash picture stays hidden while the start goes on to the
            // home.
            assertEquals(View.GONE, again.findViewById(R.id.iv_main_splash).getVisibility());
        } finally {
            HomeHandler.startAds.remove(0);
            Rooms.close(ada.id);
        }
    }

    @Test
    public void startAdTappedUnderTouristControlWithoutAStoredLoginLeadsToTheLogin() throws Exception {
        seedAgreed();
        // The ad is put in the cache directly, so no server fetch is needed: type 5 with an empty
        // address.
        ACache.get(context).put(SplashScreenActivity.AD_INFO_CACHE, new JSONObject().put("code", 200).put("data",
                new JSONArray().put(new JSONObject().put("ad_id", "8").put("client", "2").put("type", "5")
                        .put("to_address", "").put("materical", "ad/start.png"))).toString());
        // Under tourist control with no stored login, the ad tap leads to the login instead of its
        // target.
        LoginHandler.switches.put("touristControl", 1);
        try {
            Activity splash = AppStartTest.launch();
            TextView skip = splash.findViewById(R.id.tv_ad_time);
            await(() -> skip.getText().toString().endsWith(splash.getString(R.string.skip))); // its picture shows
            splash.findViewById(R.id.iv_main_splash).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            LoginHandler.switches.remove("touristControl");
        }
    }

    @Test
    public void tokenIsOutOfDateAfterTwoDays() {
        // Built with new rather than through Robolectric; only IsTokenOutofDate is called, on a
        // user with a set login time.
        SplashScreenActivity splash = new SplashScreenActivity();
        InfoLocalUser user = new InfoLocalUser();
        // One day is 86,400,000 ms, so the limit tested is 172,800,000 ms.
        long day = 24L * 60 * 60 * 1000;
        // A login two days minus a minute old is still valid.
        user.setLoginTime(System.currentTimeMillis() - 2 * day + 60000);
        assertFalse(splash.IsTokenOutofDate(user));
        // Two days plus a minute old is out of date, so the limit lies within a minute either side
        // of two days.
        user.setLoginTime(System.currentTimeMillis() - 2 * day - 60000);
        assertTrue(splash.IsTokenOutofDate(user));
    }
}
