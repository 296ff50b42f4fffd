/*
 * Tests the small-game pages. lobbySwitchOn makes the StandIn server's switch.json turn
 * showSmallGame on, so discover opens XyxGameWebviewActivity. openLobby takes the started intent,
 * builds the lobby and fetches the same URL with OkHttp, because the test reads the page's HTML
 * from that fetch. tap finds a link by id in that HTML and hands its href to the WebView client's
 * shouldOverrideUrlLoading, as a user's tap would. The lobby answers the page with javascript:
 * URLs, which are read back as the WebView's last loaded URL. Accounts.newToken replaces the
 * user's session to check how old pages behave.
 */
package cn.valratia.zhiboactivity.xiaoyouxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;

import com.zhifu.live.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.valratia.activity.LoggedInStart;
import cn.valratia.activity.Screen;
import cn.valratia.main.MainActivity;
import cn.valratia.zhiboactivity.ZhiboWebLandActivity;
import cn.valratia.zhibofragment.ZhiboGameFragment;
import example.server.Accounts;
import example.server.StandIn;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Games (job 22) from a logged-in start: discover opens the H5 lobby, signed with the user's session, on the
 * stand-in; the lobby's pages (a third page, the date picker) answer back to it; the game tab shows the user's
 * game center page, whose landscape game opens in the landscape page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screen.PHONE)
public class XyxGameLobbyTest {

    /** The server's switches for this test: discover is the small-game lobby. */
    private static void lobbySwitchOn() {
        // Serves the stored switch.json with showSmallGame set to 1; it must run before the main
        // page starts so discover opens the lobby.
        StandIn.start().on("live.primary.example", "/list/json/switch.json", req -> StandIn.Reply.text(
                new JSONObject(StandIn.data("switch.json")).put("showSmallGame", 1).toString(), "application/json"));
    }

    /** A page as the WebView would load it from the stand-in: the status and the body. */
    private static String[] fetch(String url) throws Exception {
        // try-with-resources closes the response after the body, which can be read only once, has
        // been taken.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return new String[]{String.valueOf(response.code()), response.body().string()};
        }
    }

    /** The link with the id on the page, followed as the WebView does when the user taps it. */
    private static Dialog tap(XyxGameWebviewActivity lobby, String page, String id) {
        // The id attribute must be followed directly by href in this exact quoting; any other form
        // fails the assertTrue below.
        Matcher link = Pattern.compile("id=\"" + id + "\" href=\"([^\"]*)\"").matcher(page);
        assertTrue(link.find());
        WebView web = lobby.findViewById(R.id.webView1);
        // true means the app handled the link instead of letting the WebView load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        Dialog opened = ShadowDialog.getLatestDialog(); // as the tap left it, before a late answer can open another
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    /** Discover opens the lobby; its page is fetched from the stand-in as the lobby's WebView loads it. */
    private static XyxGameWebviewActivity openLobby(MainActivity main, String[] page) throws Exception {
        main.findViewById(R.id.rl_disconver).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(XyxGameWebviewActivity.class.getName(), open.getComponent().getClassName());
        XyxGameWebviewActivity lobby = Robolectric.buildActivity(XyxGameWebviewActivity.class, open).create().get();
        String url = open.getStringExtra("webviewurl");
        // The WebView's last loaded URL equals the intent's webviewurl extra unchanged.
        assertEquals(url, loaded(lobby, R.id.webView1));
        // Status and body go into the caller's two-slot array, so one array can be reused for a
        // second lobby.
        System.arraycopy(fetch(url), 0, page, 0, 2);
        return lobby;
    }

    private static String loaded(Activity activity, int webViewId) {
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }

    @Test
    public void discoverOpensTheUsersLobbyWhosePagesAnswerBackAndAStaleSessionClosesIt() throws Exception {
        lobbySwitchOn();
        // Granting these permissions up front means the lobby's permission checks pass without
        // prompting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.CAMERA");
        Accounts.User user = LoggedInStart.account("13800190011", "secret11", "Lobby Lu");
        MainActivity main = LoggedInStart.start(user);

        String[] page = new String[2];
        XyxGameWebviewActivity lobby = openLobby(main, page);
        assertEquals("200", page[0]);
        // The page fetched with the user's session shows that user's nick.
        assertTrue(page[1].contains("Lobby Lu"));

        // a third page, left with the system Back key: the lobby hears that it closed
        tap(lobby, page[1], "rules");
        Intent third = shadowOf(lobby).getNextStartedActivity();
        assertEquals(ThirdWebviewActivity.class.getName(), third.getComponent().getClassName());
        Activity rules = Robolectric.buildActivity(ThirdWebviewActivity.class, third).setup().get();
        // The third page is signed with the same session, so it shows the user too.
        assertTrue(fetch(loaded(rules, R.id.webView))[1].contains("Lobby Lu"));
        rules.onBackPressed();
        // Robolectric does not deliver results by itself; receiveResult hands the third page's
        // result code and intent to the lobby.
        shadowOf(lobby).receiveResult(third, shadowOf(rules).getResultCode(), shadowOf(rules).getResultIntent());
        // The lobby tells the page the third page closed by calling onRulesClosed with a JSON
        // argument.
        assertEquals("javascript:onRulesClosed('{\"webViewClose\":1}')", loaded(lobby, R.id.webView1));

        // the date picker hands the chosen birthday to the lobby: last year, tapped where the year wheel shows it above
        // this year; the wheel turns as the screen draws it frame by frame
        Dialog date = tap(lobby, page[1], "birthday");
        DatePicker picker = date.findViewById(R.id.dp_datePicker);
        int year = picker.getYear();
        // The expected date is built before the wheel turns: the year before the shown one, the
        // zero-based month plus 1 and the day, padded; month index 2 and day 5 give "-03-05".
        String birthday = String.format("%d-%02d-%02d", year - 1, picker.getMonth() + 1, picker.getDayOfMonth());
        // The tap lands at half the year wheel's width and a sixth of its height.
        Screen.tap(picker.findViewById(Resources.getSystem().getIdentifier("year", "id", "android")), 1 / 2f, 1 / 6f);
        View window = date.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // Each pass draws the dialog and advances one frame, up to 60 frames, until the shown year
        // changes; if it never changes, the check after confirming fails.
        for (int i = 0; i < 60 && picker.getYear() == year; i++) {
            window.draw(frame);
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }
        // Confirming the picker sends the date to the page through onBirthday.
        Screen.tap(date.findViewById(R.id.btn_succes));
        assertEquals("javascript:onBirthday('" + birthday + "')", loaded(lobby, R.id.webView1));

        // signed in elsewhere: the lobby page of the old session closes the lobby
        Accounts.newToken(user);
        // The lobby reopened after the new token serves a page whose close link shuts the lobby
        // and shows xiaoyouxi_token_other.
        XyxGameWebviewActivity stale = openLobby(main, page);
        tap(stale, page[1], "close");
        assertTrue(stale.isFinishing());
        assertEquals(stale.getString(R.string.xiaoyouxi_token_other), ShadowToast.getTextOfLatestToast());
    }

    /** A photo for the lobby's page: the user cancels the camera, and the page gets no file; the lobby stays. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the empty photo is decoded as a device decodes it
    public void cancelledLobbyPhotoGivesThePageNoFile() throws Exception {
        lobbySwitchOn();
        // The storage directory must exist so the camera's output file can be created in it.
        Environment.getExternalStorageDirectory().mkdirs(); // the device's storage, where the camera's photo goes
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.CAMERA");
        XyxGameWebviewActivity lobby = openLobby(LoggedInStart.start(
                LoggedInStart.account("13800190013", "secret13", "Photo Po")), new String[2]);
        WebView web = lobby.findViewById(R.id.webView1);
        Uri[][] chosen = {null};
        // The callback keeps whatever the page would be given in chosen[0].
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, files -> chosen[0] = files, null);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0); // "photo"
        Intent camera = shadowOf(lobby).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A cancelled camera result gives the page an empty array, not null, and leaves the lobby
        // open.
        shadowOf(lobby).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertEquals(0, chosen[0].length);
        assertFalse(lobby.isFinishing());
    }

    @Test
    public void gameTabShowsTheUsersGameCenterPage() throws Exception {
        Accounts.User user = LoggedInStart.account("13800190012", "secret12", "Center Cy");
        MainActivity main = LoggedInStart.start(user);
        main.findViewById(R.id.iv_zhibo_game).performClick();
        // Advances simulated time by 200 ms so the game tab can attach and load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The game tab is the fragment tagged TAG4; its root view is the WebView read below.
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("TAG4");
        assertTrue(tab instanceof ZhiboGameFragment && tab.isVisible());
        assertTrue(main.findViewById(R.id.iv_zhibo_game).isSelected());
        String url = shadowOf((WebView) tab.getView()).getLastLoadedUrl();
        String[] page = fetch(url);
        assertEquals("200", page[0]);
        assertTrue(page[1].contains("Center Cy"));

        // its landscape game opens in the landscape page, not in the tab; a portrait one loads in the tab
        Matcher fishing = Pattern.compile("id=\"game1\" href=\"([^\"]*)\"").matcher(page[1]);
        assertTrue(fishing.find());
        Matcher racing = Pattern.compile("id=\"game7\" href=\"([^\"]*)\"").matcher(page[1]);
        assertTrue(racing.find());
        WebView web = (WebView) tab.getView();
        // The landscape game's link is handled by the app: it starts ZhiboWebLandActivity with the
        // link as landurl.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, racing.group(1)));
        Intent land = shadowOf(main).getNextStartedActivity();
        assertEquals(ZhiboWebLandActivity.class.getName(), land.getComponent().getClassName());
        assertEquals(racing.group(1), land.getStringExtra("landurl"));
        // The portrait game's link returns false, so the tab's WebView loads it and no activity
        // starts.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, fishing.group(1)));
        assertNull(shadowOf(main).getNextStartedActivity());

        Accounts.newToken(user);
        // After the new token the same URL answers 403, so the tab's URL is tied to the old
        // session.
        assertEquals("403", fetch(url)[0]);
    }
}
