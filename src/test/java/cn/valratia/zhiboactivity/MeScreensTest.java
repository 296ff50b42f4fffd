/*
 * Drives the profile, settings, follows, fans, favourites and web screens reached from the "me"
 * tab under Robolectric, and checks both what the screens show and what the server's account
 * records hold afterwards. Each test creates accounts with LoggedInStart.account, opens a screen
 * from an intent (often the one openFromMe returns) and clicks its views. Because answers arrive
 * asynchronously, it then polls with await until the Accounts.User fields or the views change.
 * Static state carries over between steps: users, LoginHandler.switches, MeHandler.entrance,
 * Rooms, AppKernelManager.localUser and the main looper. For that reason some tests restore it in
 * finally blocks or call settle before they end.
 */
package cn.valratia.zhiboactivity;

import static cn.valratia.main.MainActivityTest.await;
import static cn.valratia.main.MainActivityTest.openFromMe;
import static cn.valratia.main.MainActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.valratia.activity.LoggedInStart;
import cn.valratia.activity.Screen;
import cn.valratia.main.MainActivity;
import cn.valratia.me.setting.PrivacySettingActivity;
import cn.valratia.zhiboactivity.xiaoyouxi.XyxGameWebviewActivity;
import cn.valratia.zhibofragment.SetLanguageFragment;
import cn.valratia.zhiboui.MyPullListView;
import cn.valratia.zhiboui.GenderDialog;
import cn.valratia.zhibofragment.SetTextSizeFragment;
import cn.valratia.zhibofragment.ToolBoxFragment;
import cn.valratia.zhibofragment.ZhiboEditInfoFragment;
import cn.valratia.zhibofragment.ZhiboSetFragment;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.UtilSharedP;
import com.brirovio.sina.libcommon.utils.channel.SharedPreferencedUtils;
import com.brirovio.sina.libcommon.utils.zhibodateselector.LoopView;
import com.brirovio.sina.libcommon.widget.PhotoDialog;
import com.brirovio.sina.libcommon.zhiboentity.UserInfoFans;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.dravonia.vediochat.settting.help.HelperActivity;
import com.lzy.okgo.OkGo;
import com.zalveren.kid.view.EnterKidFragment;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.zhifu.live.R;
import example.server.Accounts;
import example.server.HomeHandler;
import example.server.LoginHandler;
import example.server.MeHandler;
import example.server.Rooms;

/** Profile and settings (job 14), follows, fans and favourites (job 15), web pages (job 16), reached from "me". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screen.PHONE)
public class MeScreensTest {

    /**
     * Takes the intent openFromMe returns for the settings row, checks that it targets
     * ZhiboSetActivity, and builds that activity through setup. It then idles the main looper so
     * posted work, such as the first fragment transaction, runs before the caller reads any views.
     */
    private static ZhiboSetActivity openSettings(Accounts.User user) throws Exception {
        Intent open = openFromMe(user, R.id.zhibo_rl_set);
        assertEquals(ZhiboSetActivity.class.getName(), open.getComponent().getClassName());
        ZhiboSetActivity set = Robolectric.buildActivity(ZhiboSetActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return set;
    }

    /**
     * The settings activity swaps each of its pages (settings list, edit info, text size,
     * language, toolbox) into this container, so tests compare the type of the fragment found here
     * to learn which page is showing.
     */
    private static Fragment page(ZhiboSetActivity set) {
        return set.getSupportFragmentManager().findFragmentById(R.id.fl_zhibo_set);
    }

    /** The dialog of that kind that is showing (other dialogs, such as a late answer's, may have opened after it). */
    private static Dialog shown(Class<? extends Dialog> kind) {
        // Walks the dialogs Robolectric recorded as shown, in the order they were shown, and
        // returns the first one that is of the requested class and still showing. A dismissed
        // earlier instance is passed over. It returns null when none matches, which lets the
        // photo-dialog await keep polling.
        return ShadowDialog.getShownDialogs().stream().filter(d -> kind.isInstance(d) && d.isShowing())
                .findFirst().orElse(null);
    }

    /**
     * Reads the settings title bar, which each page changes when it is shown.
     */
    private static String title(ZhiboSetActivity set) {
        return ((TextView) set.findViewById(R.id.tv_zhibo_set_title)).getText().toString();
    }

    @Test
    public void profileEditsAreSavedOnTheStandInAndShownOnMe() throws Exception {
        // Sex and birth are set on the account before settings open, so the edit-info page loads
        // these values rather than empty ones.
        Accounts.User ella = LoggedInStart.account("13800001440", "pw1440", "Ella");
        ella.sex = "1";
        ella.birth = "1995-03-07";
        ZhiboSetActivity set = openSettings(ella);
        // The main row of the settings list swaps in the edit-info page; idling lets that fragment
        // transaction finish.
        tapRow(set.findViewById(R.id.zhibo_set_main));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(set) instanceof ZhiboEditInfoFragment);
        assertNull(page(set).getView().findViewById(R.id.tv_gender_nan)); // the dialogs' views are the dialogs'
        assertNull(page(set).getView().findViewById(R.id.ll_dia_camera));
        assertEquals("Ella", ((TextView) set.findViewById(R.id.tv_main_name)).getText().toString());

        // The nickname row replaces edit info with a page holding et_name, iv_cancel and
        // tv_baocun, all looked up on the activity.
        tapRow(set.findViewById(R.id.rl_niname));
        EditText name = set.findViewById(R.id.et_name);
        Screen.tap(set.findViewById(R.id.iv_cancel)); // clears the name; then it hides, its word with it
        assertEquals("", name.getText().toString());
        assertFalse(set.findViewById(R.id.home_cancel_label).isShown());
        // A name made only of blanks is refused with the niname1 toast, so the account's nick is
        // still the original when the valid name is saved next.
        name.setText("  ");
        Screen.tap(set.findViewById(R.id.tv_baocun));
        assertEquals(set.getString(R.string.niname1), ShadowToast.getTextOfLatestToast());
        name.setText("Ella Stone");
        Screen.tap(set.findViewById(R.id.tv_baocun));
        // The save goes over HTTP, so the test polls the server record instead of asserting at
        // once.
        await(() -> "Ella Stone".equals(ella.nick));
        // After a successful save the name page leaves and edit info is back; a null et_name is
        // how the test knows the name page has gone.
        await(() -> page(set) instanceof ZhiboEditInfoFragment && set.findViewById(R.id.et_name) == null); // page gone

        tapRow(set.findViewById(R.id.rl_gender));
        Dialog gender = shown(GenderDialog.class);
        Screen.tap(gender.findViewById(R.id.tv_gender_nan));
        // Ella starts with sex "1", so seeing "0" proves the male option sent a save. The gender
        // line on the page then shows the male string.
        await(() -> "0".equals(ella.sex));
        assertEquals(set.getString(R.string.male), ((TextView) set.findViewById(R.id.tv_main_gender)).getText().toString());

        // the avatar's photo dialog opens from its row (once the profile has loaded) and closes at its close
        await(() -> {
            tapRow(set.findViewById(R.id.rl_my_tou));
            return shown(PhotoDialog.class) != null;
        });
        Dialog photo = shown(PhotoDialog.class);
        assertTrue(photo.isShowing() && photo.findViewById(R.id.user_photo_big).isShown());
        // The storage permission is granted first, so choosing the album starts the content picker
        // instead of asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapRow(photo.findViewById(R.id.ll_dia_album));
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(set).getNextStartedActivity().getAction());
        Screen.tap(photo.findViewById(R.id.close_photo_set));
        assertFalse(photo.isShowing());

        // The signature row starts ZhiboQianActivity. The test builds that activity itself from
        // the next started intent, because Robolectric records starts without running them.
        tapRow(set.findViewById(R.id.rl_qian));
        Intent sign = shadowOf(set).getNextStartedActivity();
        ZhiboQianActivity qian = Robolectric.buildActivity(ZhiboQianActivity.class, sign).setup().get();
        ((EditText) qian.findViewById(R.id.et_qian)).setText("Singing nightly");
        qian.findViewById(R.id.tv_qian_commit).performClick();
        await(() -> "Singing nightly".equals(ella.intro));
        assertEquals("Ella Stone", ella.nick); // each save sends the other fields as they were
        assertEquals("0", ella.sex);

        // a new start shows the stored profile on "me"
        MainActivity main = LoggedInStart.start(ella);
        // Switching to the me tab is a fragment transaction, so the looper is idled before the
        // fragment is looked up by its tag.
        main.findViewById(R.id.iv_zhibo_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View me = main.getSupportFragmentManager().findFragmentByTag(MainActivity.FRAGMENT_ME).getView();
        assertEquals("Ella Stone", ((TextView) me.findViewById(R.id.tv_zhibo_me_name)).getText().toString());
        // The name is asserted at once, but the signature arrives with a later profile load, hence
        // the await.
        await(() -> "Singing nightly".equals(((TextView) me.findViewById(R.id.tv_qianming)).getText().toString()));
    }

    /** Opens the birthday picker of the profile page, turns the month wheel to the month (0 leaves it) and saves. */
    static void saveBirthday(ZhiboSetActivity set, int month) {
        // The age row shows a PopupWindow; the content view of the latest popup holds the date
        // wheels and the OK button.
        set.findViewById(R.id.rl_age).performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // A month of 0 leaves the wheels as loaded, so OK saves the stored date. Any other value
        // is a calendar month, 1 to 12.
        if (month > 0) {
            LoopView wheel = picker.findViewById(R.id.loopView2);
            // The month wheel counts items from 0, so month 9 selects index 8 (September).
            wheel.setCurrentItem(month - 1);
            // After the item is set, a touch down and up at one spot, 50 ms apart, takes the wheel
            // through its touch handling. Idling 500 ms then lets its posted work run before OK
            // reads the selection.
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0)); // it stops there
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        picker.findViewById(R.id.btnOK).performClick();
    }

    @Test
    public void birthdaySavedUnchangedStaysAndAChangedOneIsSavedAsChosen() throws Exception {
        Accounts.User gail = LoggedInStart.account("13800001443", "pw1443", "Gail");
        gail.birth = "1992-08-19 00:00:00"; // kept with a time on the server; a save sends the date alone
        ZhiboSetActivity set = openSettings(gail);
        set.findViewById(R.id.zhibo_set_main).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An unchanged save turns the stored "1992-08-19 00:00:00" into "1992-08-19". Turning the
        // month wheel to 9 then keeps day 19 and the year, giving "1992-09-19".
        saveBirthday(set, 0);
        await(() -> "1992-08-19".equals(gail.birth));
        saveBirthday(set, 9);
        await(() -> "1992-09-19".equals(gail.birth));
    }

    @Test
    public void theLastDayOfAMonthTurnedToAShorterMonthIsSavedAsThatMonthsLastDay() throws Exception {
        Accounts.User hana = LoggedInStart.account("13800001444", "pw1444", "Hana");
        hana.birth = "1990-01-31";
        ZhiboSetActivity set = openSettings(hana);
        set.findViewById(R.id.zhibo_set_main).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        saveBirthday(set, 4); // April has no 31st
        // The stored day 31 does not exist in April, so the saved date is clamped to "1990-04-30",
        // not rolled over into May.
        await(() -> "1990-04-30".equals(hana.birth));
        settle(); // the save's answer reaches the app before the next test logs in
    }

    @Test
    public void settingsPagesLanguageTextSizeAndLogout() throws Exception {
        Accounts.User user = LoggedInStart.account("13800001441", "pw1441", "Setter");
        ZhiboSetActivity set = openSettings(user);
        // A fresh settings screen starts on the settings list, titled with R.string.set.
        assertTrue(page(set) instanceof ZhiboSetFragment);
        assertEquals(set.getString(R.string.set), title(set));

        tapRow(set.findViewById(R.id.zhibo_set_text_size));
        assertTrue(page(set) instanceof SetTextSizeFragment);
        // The text-size page sets a fixed literal title, not a string resource, so the literal is
        // compared.
        assertEquals("字体大小", title(set));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a layout pass gives the track its width
        View selector = set.findViewById(R.id.textSizeBar);
        // A touch released at x equal to the selector's full width lands at the right end of the
        // track. The expected ChatSize is computed the same way the assertion writes it,
        // dp2px(4.5f) + 8, so it follows the test screen's density.
        selector.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, selector.getWidth(), 0, 0));
        assertEquals(DensityUtil.dp2px(4.5f) + 8, SharedPreferencedUtils.getInt(set, "ChatSize", 0));
        int[] back = new int[2], content = new int[2]; // the title bar is above the page
        set.findViewById(R.id.iv_zhibo_set_back).getLocationInWindow(back);
        set.findViewById(R.id.fl_zhibo_set).getLocationInWindow(content);
        // The top of the back button must be higher in the window than the top of the page
        // container.
        assertTrue(back[1] < content[1]);
        TextView backWord = set.findViewById(R.id.home_set_back_label); // the back's word, on its picture
        assertEquals(set.getString(R.string.home_back), backWord.getText().toString());
        // The back label must be showing and exactly as tall as the back image it sits on.
        assertTrue(backWord.isShown() && backWord.getHeight() == set.findViewById(R.id.iv_zhibo_set_back).getHeight());
        // Back returns from the text-size page to the settings list and restores its title.
        Screen.tap(set.findViewById(R.id.iv_zhibo_set_back));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(set) instanceof ZhiboSetFragment);
        assertEquals(set.getString(R.string.set), title(set));

        // The language page shows the confirm button, which the settings list keeps hidden.
        tapRow(set.findViewById(R.id.rly_multi_language));
        assertTrue(page(set) instanceof SetLanguageFragment);
        assertEquals(set.getString(R.string.set_language), title(set));
        TextView confirm = set.findViewById(R.id.tv_baocun);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        RecyclerView languages = set.findViewById(R.id.recyclerview);
        // The list is measured and laid out by hand at 480 by 800, so its view holders exist.
        // Without this, findViewHolderForAdapterPosition returns null.
        languages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        languages.layout(0, 0, 480, 800);
        languages.findViewHolderForAdapterPosition(2).itemView.performClick(); // English
        Screen.tap(confirm);
        // Adapter position 2 is stored as language select 3, so the stored value is one more than
        // the row's position.
        assertEquals(3, new UtilSharedP(set).getLanguageSelect());
        Screen.tap(set.findViewById(R.id.iv_zhibo_set_back));
        shadowOf(Looper.getMainLooper()).idle();

        // A second account opens a new settings screen, so the password, help and logout steps act
        // on Leaver, not on Setter.
        set = openSettings(LoggedInStart.account("13800001442", "pw1442", "Leaver"));
        tapRow(set.findViewById(R.id.rl_privacy_setting));
        Intent privacy = shadowOf(set).getNextStartedActivity();
        assertEquals(PrivacySettingActivity.class.getName(), privacy.getComponent().getClassName());
        PrivacySettingActivity permissions = Robolectric.buildActivity(PrivacySettingActivity.class, privacy).setup().get();
        // The privacy screen shows its permission rows in a dialog, so the list is taken from the
        // latest dialog, not from the activity.
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_permission);
        Screen.layOut(rows);
        assertEquals(3, rows.getChildCount()); // notifications, camera, mic: each row its own height
        // over the settings, the page and each row are read on their own ground
        assertEquals(PixelFormat.OPAQUE, ((View) rows.getParent()).getBackground().getOpacity());
        // In each of the three rows, the background view must be exactly as tall as its row, even
        // though the rows differ in height.
        for (int i = 0; i < 3; i++) {
            assertEquals(rows.getChildAt(i).getHeight(), rows.getChildAt(i).findViewById(R.id.v_permssion_bg).getHeight());
        }
        Screen.tap(rows.getChildAt(1)); // the camera, not granted: asked for, and the page closes
        assertTrue(permissions.isFinishing());
        // Each of the next rows starts another screen, so each is checked through the next started
        // intent.
        tapRow(set.findViewById(R.id.zhibo_set_pwd));
        assertEquals(ZhiboModifyPwdActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        tapRow(set.findViewById(R.id.zhibo_delte_acount));
        // The account deletion row opens the web screen with a logout href that carries
        // login_type=1.
        assertEquals("https://web.example/logout/index.html?login_type=1",
                shadowOf(set).getNextStartedActivity().getStringExtra("href"));
        tapRow(set.findViewById(R.id.rl_setting));
        assertEquals(HelperActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        tapRow(set.findViewById(R.id.zhibo_set_netutil));
        assertTrue(page(set) instanceof ToolBoxFragment);
        Screen.tap(set.findViewById(R.id.iv_zhibo_set_back));
        shadowOf(Looper.getMainLooper()).idle();
        tapRow(set.findViewById(R.id.zhibo_set_qsn));
        // The kid-mode row puts EnterKidFragment over android.R.id.content, not into the settings
        // container. Popping it right away uncovers the logout row again.
        assertTrue(set.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof EnterKidFragment);
        set.getSupportFragmentManager().popBackStackImmediate();

        // logout drops the stored login and restarts the app
        tapRow(set.findViewById(R.id.zhibo_set_tui));
        // After logout the local user has id 0 and an empty token, and ACache holds "1" under
        // "restart".
        assertEquals(0, AppKernelManager.localUser.getAiUserId());
        assertEquals("", AppKernelManager.localUser.getToken());
        assertEquals("1", ACache.get(set).getAsString("restart"));
    }

    /** The users a follows or fans list shows. */
    private static List<String> nicks(ListView list) {
        // A list with header views wraps its adapter in HeaderViewListAdapter. Unwrapping it makes
        // position 0 the first user. Items that are not UserInfoFans are skipped, and an empty
        // adapter gives an empty list.
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<String> nicks = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof UserInfoFans) {
                nicks.add(((UserInfoFans) item).getInfo().data.nick_nm);
            }
        }
        return nicks;
    }

    @Test
    public void followMadeInSearchShowsInFollowsAndFansAndFavouritesList() throws Exception {
        // Fan favourites both anchors' rooms before any screen opens, so the favourites tab later
        // expects exactly two rooms, Fay's first.
        Accounts.User fay = LoggedInStart.account("13800001450", "pw1450", "Fay Moon");
        Accounts.User gus = LoggedInStart.account("13800001451", "pw1451", "Gus Moon");
        Accounts.User fan = LoggedInStart.account("13800001452", "pw1452", "Fan");
        Rooms.Room fayRoom = Rooms.open(fay);
        fayRoom.title = "Night songs";
        HomeHandler.favourite(fan, fayRoom);
        HomeHandler.favourite(fan, Rooms.open(gus));
        // Opened rooms are shared server state, so the finally block closes both rooms even when
        // an assertion fails midway.
        try {
            // follow Fay from her card in search
            SearchActivity search = SearchActivityTest.openSearch(fan);
            // The search is by Fay's numeric id, so a single row, her nick, is expected from
            // SearchIDFragment.
            SearchActivityTest.search(search, String.valueOf(fay.id));
            await(() -> SearchActivityTest.rows(search, "SearchIDFragment").equals(List.of("Fay Moon")));
            ((ListView) search.getSupportFragmentManager().findFragmentByTag("SearchIDFragment").getView()
                    .findViewById(R.id.lv_main_search)).performItemClick(null, 1, 0);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog card = SearchActivityTest.card();
            TextView fans = card.findViewById(R.id.tv_fensi);
            // Fay has no fans yet, so the card shows 0. After the follow click the same view is
            // polled until it reads 1.
            await(() -> "0".equals(fans.getText().toString()));
            card.findViewById(R.id.ll_follow).performClick();
            await(() -> "1".equals(fans.getText().toString()));

            // my follows list shows her; the favourites page lists both rooms
            ZhiboGuanzhuActivity follows = Robolectric.buildActivity(ZhiboGuanzhuActivity.class,
                    openFromMe(fan, R.id.ll_zhibo_me_guanzhu)).setup().get();
            // The follows fragment's root view is itself the ListView, hence the cast of getView.
            ListView followList = (ListView) follows.getSupportFragmentManager().getFragments().get(0).getView();
            await(() -> nicks(followList).equals(List.of("Fay Moon")));
            // The favourites tab moves the ViewPager to page 1 and marks the tab selected.
            follows.findViewById(R.id.tv_tab_shoucang).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, ((ViewPager) follows.findViewById(R.id.viewpager_guanzhu)).getCurrentItem());
            assertTrue(follows.findViewById(R.id.tv_tab_shoucang).isSelected());
            ListView favList = follows.findViewById(R.id.list_sp);
            // Waits until the unwrapped adapter holds two rooms, then checks their order and the
            // title Fay's room was given.
            await(() -> favList.getAdapter().getCount() >= 2 && ((HeaderViewListAdapter) favList.getAdapter())
                    .getWrappedAdapter().getCount() == 2);
            ListAdapter favs = ((HeaderViewListAdapter) favList.getAdapter()).getWrappedAdapter();
            assertEquals(fay.id, ((ZhuboInfo.AnchorInfo) favs.getItem(0)).id);
            assertEquals(gus.id, ((ZhuboInfo.AnchorInfo) favs.getItem(1)).id);
            // The row view is built straight from the adapter, to read the room name without
            // laying out the list.
            TextView title = favs.getView(0, null, favList).findViewById(R.id.tv_favroom_name);
            assertEquals("Night songs", title.getText().toString());

            // Fay's fans list shows the follower; following back from the card marks the row
            ZhiboFansActivity fansPage = Robolectric.buildActivity(ZhiboFansActivity.class,
                    openFromMe(fay, R.id.ll_fans)).setup().get();
            ListView fanList = fansPage.findViewById(R.id.lv_guanzhu);
            await(() -> nicks(fanList).equals(List.of("Fan")));
            // Fay's fans list opens Fan's card from position 1. Fan has no fans, so the card
            // starts at 0 before Fay follows back.
            fanList.performItemClick(null, 1, 0);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog fanCard = SearchActivityTest.card();
            TextView fanFans = fanCard.findViewById(R.id.tv_fensi);
            await(() -> "0".equals(fanFans.getText().toString()));
            fanCard.findViewById(R.id.ll_follow).performClick();
            // Following back updates the row's own item: isGuanzhu turns true on the first item of
            // the unwrapped adapter.
            await(() -> ((UserInfoFans) ((HeaderViewListAdapter) fanList.getAdapter()).getWrappedAdapter().getItem(0)).isGuanzhu());

            // the follower unfollows from the follows list: Fay's fans list is empty again
            ZhiboGuanzhuActivity again = Robolectric.buildActivity(ZhiboGuanzhuActivity.class,
                    openFromMe(fan, R.id.ll_zhibo_me_guanzhu)).setup().get();
            ListView againList = (ListView) again.getSupportFragmentManager().getFragments().get(0).getView();
            await(() -> nicks(againList).size() == 1);
            // The unfollow control is clicked on a row view built from the adapter. It shows a
            // popup, and tv_cancle_commit in that popup confirms the unfollow.
            againList.getAdapter().getView(0, null, againList).findViewById(R.id.ll_search_fen_s).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cancle_commit).performClick();
            // Once the unfollow answer arrives, Fan's follows list drops Fay, and a new fans page
            // for Fay shows its empty state.
            await(() -> nicks(againList).isEmpty());
            Screen.tap(again.findViewById(R.id.iv_zhibo_back));
            assertTrue(again.isFinishing());
            ZhiboFansActivity none = Robolectric.buildActivity(ZhiboFansActivity.class,
                    openFromMe(fay, R.id.ll_fans)).setup().get();
            ListView noneList = none.findViewById(R.id.lv_guanzhu);
            await(() -> ((MyPullListView) noneList).isEmptyShown());
            Screen.tap(none.findViewById(R.id.iv_zhibo_back));
            assertTrue(none.isFinishing());
        } finally {
            Rooms.close(fay.id);
            Rooms.close(gus.id);
        }
    }

    @Test
    public void rankAndContributionPagesOpenTheirUrlsAndPageLinksWork() throws Exception {
        Accounts.User user = LoggedInStart.account("13800001460", "pw1460", "Reader");
        Intent open = openFromMe(user, R.id.zhibo_rl_gongxianbang);
        assertEquals(ZhiboGongxianbangActivity.class.getName(), open.getComponent().getClassName());
        // The contribution screen has to stay open after loading; only its back button finishes
        // it.
        ZhiboGongxianbangActivity ranks = Robolectric.buildActivity(ZhiboGongxianbangActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ranks.isFinishing());
        Screen.tap(ranks.findViewById(R.id.iv_zhibo_back));
        assertTrue(ranks.isFinishing());

        // The href is plain http with port 2080, but the page loads it as https without the port
        // and keeps path and query as they were.
        Intent intent = new Intent().putExtra("href", "http://app.showhost.example:2080/frontend/web/index.php?r=discover");
        ZhiboWebActivity web = Robolectric.buildActivity(ZhiboWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView view = web.findViewById(R.id.banner_web);
        assertEquals("https://app.showhost.example/frontend/web/index.php?r=discover", shadowOf(view).getLastLoadedUrl());
        WebViewClient client = shadowOf(view).getWebViewClient();
        // An opentab link is taken over (true returned), and the screen sends a broadcast whose
        // "jump" extra is the text after the scheme.
        assertTrue(client.shouldOverrideUrlLoading(view, "opentab://jumpto=b"));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("jumpto=b", sent.get(sent.size() - 1).getStringExtra("jump"));
        Screen.tap(web.findViewById(R.id.iv_zhibo_back));
        assertTrue(web.isFinishing());
    }

    @Test
    public void continuingPastACertificateErrorStillCancelsThePage() throws Exception {
        Intent intent = new Intent().putExtra("href", "https://pay.example/userinfo/site/payh5.html?user_id=7");
        ZhiboWebActivity web = Robolectric.buildActivity(ZhiboWebActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.banner_web);
        // The list returned for a certificate error must be exactly one "cancel", even though the
        // helper continues past the error.
        assertEquals(List.of("cancel"), Screen.continuePastCertificateError(view));
    }

    @Test
    public void aPageClosingItselfThroughTheBridgeClosesTheScreen() throws Exception {
        Intent intent = new Intent().putExtra("href", "https://app.showhost.example/frontend/web/index.php?r=discover");
        ZhiboWebActivity web = Robolectric.buildActivity(ZhiboWebActivity.class, intent).setup().get();
        // The page's bridge object is the one registered on the WebView under the name
        // local_kingkr_obj.
        ZhiboWebActivity.JavaScriptInterface bridge = (ZhiboWebActivity.JavaScriptInterface)
                shadowOf((WebView) web.findViewById(R.id.banner_web)).getJavascriptInterface("local_kingkr_obj");
        Throwable[] thrown = new Throwable[1];
        // closeWeb runs on a thread of its own. A throwable is kept in a one-slot array because a
        // lambda cannot assign a local. Joining and then idling the looper lets anything the call
        // posted to the main thread run before the asserts.
        Thread js = new Thread(() -> { // the page's calls come on the bridge's own thread
            try {
                bridge.closeWeb();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        js.start();
        js.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(thrown[0]);
        assertTrue(web.isFinishing());
    }

    @Test
    public void aPageGoingToAnAppThatIsNotInstalledStaysOpen() throws Exception {
        // With activity checking on, Robolectric throws ActivityNotFoundException for intents no
        // activity resolves, which is what both scheme links below meet.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // as a device does: no app takes them
        Intent intent = new Intent().putExtra("href", "https://app.showhost.example/frontend/web/index.php?r=discover");
        ZhiboWebActivity web = Robolectric.buildActivity(ZhiboWebActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.banner_web);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Both links to other apps are taken over, and the failed starts must not finish the
        // screen.
        assertTrue(client.shouldOverrideUrlLoading(view, "gojek://gopay/payment?order=12"));
        assertTrue(client.shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=wx12"));
        assertFalse(web.isFinishing());
    }

    /** The page the web screen that the click on "me" started loads, as the stand-in serves it. */
    private static String pageOf(MainActivity main, View me, int row) throws Exception {
        // Taps the row, takes the intent it started, and loads its class by name. asSubclass
        // throws unless that class is ZhiboWebActivity or a subclass. The screen is built, and the
        // URL its WebView last loaded is read in full as UTF-8.
        tapRow(me.findViewById(row));
        Intent open = shadowOf(main).getNextStartedActivity();
        Class<? extends ZhiboWebActivity> type = Class.forName(open.getComponent().getClassName()).asSubclass(ZhiboWebActivity.class);
        ZhiboWebActivity web = Robolectric.buildActivity(type, open).setup().get();
        try (InputStream in = new URL(shadowOf((WebView) web.findViewById(R.id.banner_web))
                .getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void meRowsOpenTheUsersOwnPagesAndTheOperatorsSwitchesShowGameAndFamily() throws Exception {
        Accounts.User ann = LoggedInStart.account("13800001470", "pw1470", "Ann");
        Accounts.User ben = LoggedInStart.account("13800001471", "pw1471", "Ben");
        // Ann's 700 coins are below the 800-coin spaceship price and Ben's 9000 are not; the mall
        // assertion below depends on this.
        ann.points = 2500;
        ann.coins = 700;
        ben.points = 300;
        ben.coins = 9000;
        ben.leader = true;
        ben.familyId = 77;
        ben.anchor = 1;
        // These switches are set to 1 only for Ben's run, and the finally block removes them and
        // empties the channels again, so Ann, who runs first, and later tests see them unset.
        String[] switches = {"familyAdmin", "showZhuboShenqingEnabled", "anchorAdminAndroid", "showSmallGame"};
        for (Accounts.User user : new Accounts.User[]{ann, ben}) {
            boolean on = user == ben; // the operator opens the game entrance, family admin and the rest before Ben's start
            if (on) {
                // Putting 0 into the entrance channels is what the me page needs to show the game
                // row for Ben.
                MeHandler.entrance.getJSONArray("channels").put(0);
                for (String name : switches) {
                    LoginHandler.switches.put(name, 1);
                }
            }
            try {
                MainActivity main = LoggedInStart.start(user);
                Screen.tap(main.findViewById(R.id.iv_zhibo_me));
                Fragment page = main.getSupportFragmentManager().findFragmentByTag(MainActivity.FRAGMENT_ME);
                View me = page.getView();
                // The same rows are expected visible for Ben and gone for Ann. Visibility changes
                // after loads, so the first three rows are polled.
                int shown = on ? View.VISIBLE : View.GONE;
                await(() -> me.findViewById(R.id.zhibo_rl_game).getVisibility() == shown
                        && me.findViewById(R.id.rly_jiazu_manager).getVisibility() == shown
                        && me.findViewById(R.id.rly_anchor_info).getVisibility() == shown);
                assertEquals(shown, me.findViewById(R.id.rly_join_in).getVisibility());
                assertEquals(shown, me.findViewById(R.id.zhibo_rl_game_friends).getVisibility());
                // the head's edit opens edit info; the head itself, once the profile has loaded, the photo dialog
                Screen.tap(me.findViewById(R.id.iv_change_info));
                Intent edit = shadowOf(main).getNextStartedActivity();
                assertEquals(ZhiboSetActivity.class.getName(), edit.getComponent().getClassName());
                // The default of 1 makes a missing extra fail; the edit button must pass setTpye
                // 0.
                assertEquals(0, edit.getIntExtra("setTpye", 1));
                // As on the profile page, the head opens the photo dialog only after the profile
                // loads, so it is tapped again on each poll.
                await(() -> {
                    Screen.tap(me.findViewById(R.id.iv_zhibo_me_tou));
                    return ShadowDialog.getLatestDialog() instanceof PhotoDialog && ShadowDialog.getLatestDialog().isShowing();
                });
                Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.close_photo_set));

                // Each web page is fetched and searched for the user's own figures; the expected
                // consume value is 1 for Ben and 3 for Ann.
                assertTrue(pageOf(main, me, R.id.zhibo_rl_ti).contains("<span id=\"points\">" + user.points + "<"));
                assertTrue(pageOf(main, me, R.id.zhibo_rl_grade).contains("<span id=\"consume\">" + (on ? 1 : 3) + "<"));
                assertTrue(pageOf(main, me, R.id.zhibo_rl_safe_box).contains("<span id=\"coins\">" + user.coins + "<"));
                String mall = pageOf(main, me, R.id.rl_shopping);
                assertTrue(mall.contains("<span id=\"coins\">" + user.coins + "<"));
                // The not-enough-coins line appears only for Ann: 700 is below 800, while Ben's
                // 9000 is not.
                assertEquals(!on, mall.contains("Spaceship: 800 coins for 7 days (not enough coins)"));
                tapRow(me.findViewById(R.id.zhibo_rl_huiyuan));
                // The trailing & stops a longer id that begins with the user's id from matching.
                assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("href")
                        .contains("r=showmembers/index&user_id=" + user.id + "&"));
                if (on) {
                    assertTrue(pageOf(main, me, R.id.zhibo_rl_game).contains("href=\"https://gamesite.live-platform.example/index.html\">Fishing</a>"));
                    assertTrue(pageOf(main, me, R.id.rly_join_in).contains("<title>Become an anchor</title>"));
                    assertTrue(pageOf(main, me, R.id.rly_anchor_info).contains("<title>Anchors</title>"));
                    assertTrue(pageOf(main, me, R.id.rly_jiazu_manager).contains("<h2>Family 77</h2><p>Ben (leader)</p>"));
                    // These permissions are granted so that the games row starts
                    // XyxGameWebviewActivity rather than asking for them.
                    shadowOf(main.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                            "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.CAMERA");
                    tapRow(me.findViewById(R.id.zhibo_rl_game_friends)); // the discover tab's games, once allowed
                    Intent games = shadowOf(main).getNextStartedActivity();
                    // The intent's text is the failure message, so a wrong target is visible in
                    // the report.
                    assertEquals(String.valueOf(games), XyxGameWebviewActivity.class.getName(), games.getComponent().getClassName());
                }
            } finally {
                MeHandler.entrance.put("channels", new JSONArray());
                for (String name : switches) {
                    LoginHandler.switches.remove(name);
                }
            }
        }
    }

    @Test
    public void aProfileSavedTwiceWithoutASignatureKeepsTheDefaultPlain() throws Exception {
        Accounts.User ivy = LoggedInStart.account("13800001447", "pw1447", "Ivy");
        ZhiboSetActivity set = openSettings(ivy);
        set.findViewById(R.id.zhibo_set_main).performClick();
        settle(); // the page's profile loads, whose empty signature would overwrite the one the save stores
        set.findViewById(R.id.rl_gender).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gender_nan).performClick();
        await(() -> !android.text.TextUtils.isEmpty(AppKernelManager.localUser.getQianMing())); // the answer's signature is stored ...
        set.findViewById(R.id.rl_gender).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gender_nv).performClick();
        await(() -> "1".equals(ivy.sex)); // ... and the next save sends it
        // Neither save sent a signature typed by the user, yet the account ends with the default
        // signature string as plain text, the same text the local user holds.
        assertEquals(set.getString(R.string.defualt_signature), ivy.intro);
        assertEquals(ivy.intro, AppKernelManager.localUser.getQianMing());
    }

    /** Waits for the answers on their way, then lets them reach the screens. */
    private static void settle() throws InterruptedException {
        // Polls OkGo's OkHttp dispatcher until no call is running, then idles the main looper so
        // the callbacks those answers posted reach the screens. Calls still queued and not yet
        // running are not counted.
        await(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSignatureWithSignsReadsTheSameAfterItIsLoadedAndSavedAgain() throws Exception {
        Accounts.User moss = LoggedInStart.account("13800001449", "pw1449", "Moss");
        // The ampersand, spaces and exclamation mark are the signs whose text must come back
        // unchanged after loading and saving.
        String sign = "moss & stone 42!";
        ZhiboSetActivity set = openSettings(moss);
        Screen.tap(set.findViewById(R.id.zhibo_set_main));
        Screen.tap(set.findViewById(R.id.rl_qian));
        ZhiboQianActivity qian = Robolectric.buildActivity(ZhiboQianActivity.class,
                shadowOf(set).getNextStartedActivity()).setup().get();
        EditText signEdit = qian.findViewById(R.id.et_qian);
        signEdit.setText("draft");
        Screen.tap(qian.findViewById(R.id.iv_kong)); // clears the signature; then it hides, its word with it
        assertEquals("", signEdit.getText().toString());
        assertFalse(qian.findViewById(R.id.home_kong_label).isShown());
        signEdit.setText(sign);
        Screen.tap(qian.findViewById(R.id.tv_qian_commit));
        await(() -> sign.equals(moss.intro));
        Screen.tap(set.findViewById(R.id.iv_zhibo_set_back));
        Screen.tap(set.findViewById(R.id.zhibo_set_main)); // edit info loads the profile each time it shows
        for (String nick : new String[]{"Moss A", "Moss B"}) {
            // Settling before each edit lets the last profile load finish first, so its answer
            // cannot overwrite the nick typed next.
            settle();
            Screen.tap(set.findViewById(R.id.rl_niname));
            ((EditText) set.findViewById(R.id.et_name)).setText(nick);
            Screen.tap(set.findViewById(R.id.tv_baocun)); // sends the signature as loaded
            // Both conditions are needed: the server has the new nick, and the name page has given
            // way to edit info again.
            await(() -> nick.equals(moss.nick) && page(set) instanceof ZhiboEditInfoFragment);
            assertEquals(sign, moss.intro);
        }
        settle();
        Screen.tap(set.findViewById(R.id.iv_zhibo_set_back));
        Screen.tap(set.findViewById(R.id.zhibo_set_main));
        // Reopening edit info reloads the profile, and the mood line must show the signature
        // exactly as typed.
        assertEquals(sign, ((TextView) set.findViewById(R.id.tv_mood)).getText().toString());

        MainActivity main = LoggedInStart.start(moss);
        Screen.tap(main.findViewById(R.id.iv_zhibo_me));
        View me = main.getSupportFragmentManager().findFragmentByTag(MainActivity.FRAGMENT_ME).getView();
        await(() -> sign.equals(((TextView) me.findViewById(R.id.tv_qianming)).getText().toString()));
        SearchActivity search = SearchActivityTest.openSearch(LoggedInStart.account("13800001446", "pw1446", "Finder"));
        SearchActivityTest.search(search, String.valueOf(moss.id));
        await(() -> SearchActivityTest.rows(search, "SearchIDFragment").equals(List.of("Moss B")));
        ListView found = search.getSupportFragmentManager().findFragmentByTag("SearchIDFragment").getView()
                .findViewById(R.id.lv_main_search);
        Screen.layOut(found);
        // getChildAt counts visible children, so the first data row is the header count minus the
        // first visible position. For example, with one header and position 0 first visible, child
        // 1 is tapped.
        Screen.tap(found.getChildAt(found.getHeaderViewsCount() - found.getFirstVisiblePosition()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the list clicks after its press shows
        TextView cardSign = SearchActivityTest.card().findViewById(R.id.tv_qianming_dia);
        await(() -> sign.equals(cardSign.getText().toString()));
    }

    @Test
    public void aboutPagesShowTheConventionAndTheQualifications() throws Exception {
        ZhiboSetActivity set = openSettings(LoggedInStart.account("13800001472", "pw1472", "Reader"));
        tapRow(set.findViewById(R.id.zhibo_set_huan)); // clearing the cache shows its size after
        TextView cache = set.findViewById(R.id.tv_zhibo_set_m);
        // Once the cache is cleared, its size line reads "0.0MB".
        await(() -> "0.0MB".equals(cache.getText().toString()));
        // The about row opens the page holding the culture, agreement, privacy and convention
        // entries used below.
        tapRow(set.findViewById(R.id.zhibo_set_us));
        tapRow(set.findViewById(R.id.ly_about_culture));
        String culture = shadowOf(set).getNextStartedActivity().getStringExtra("href");
        assertTrue(fetch(culture).contains("culture qualification"));
        // the agreement and privacy links read as links (underlined) and open their pages
        int[] links = {R.id.tv_user_protecal, R.id.tv_user_protecal2};
        String[] pages = {"agreement/user", "agreement/privacy"};
        for (int i = 0; i < links.length; i++) {
            Spanned words = (Spanned) ((TextView) set.findViewById(links[i])).getText();
            // Each link text must carry exactly one UnderlineSpan over its whole length.
            assertEquals(1, words.getSpans(0, words.length(), UnderlineSpan.class).length);
            tapRow(set.findViewById(links[i]));
            String href = shadowOf(set).getNextStartedActivity().getStringExtra("href");
            assertTrue(fetch(href).contains("<title>" + pages[i] + "</title>"));
        }
        tapRow(set.findViewById(R.id.zhibo_convention));
        // The convention opens inside the settings screen's own webView_content, so its URL is
        // read from that WebView.
        assertTrue(fetch(shadowOf((WebView) set.findViewById(R.id.webView_content)).getLastLoadedUrl()).contains("Live convention"));
    }

    /** A page as the stand-in serves it. */
    private static String fetch(String url) throws Exception {
        // Opens the URL, reads the whole body and decodes it as UTF-8. Any failure to connect or
        // read surfaces as the declared Exception.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }
}
