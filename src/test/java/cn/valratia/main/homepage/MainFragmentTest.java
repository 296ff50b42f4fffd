/*
 * Robolectric tests of the home fragment's tabs and the lists inside them, started with a stored
 * login whose token the server no longer accepts. setUp stores that login for a new account each
 * time; startHome builds MainActivity, runs half a second of looper time and returns the fragment
 * in its content container. Tests seed the tab config and the jump key through ACache, change the
 * channel or server switches where needed and restore them in finally. The later tests open rooms
 * for named accounts, wait on each tab's list until it holds the expected anchors, and check rows
 * and pinned slots as laid out on a phone screen.
 */
package cn.valratia.main.homepage;

import static cn.valratia.main.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.valratia.activity.SplashScreenActivity;
import cn.valratia.activity.LoggedInStart;
import cn.valratia.activity.Screen;
import cn.valratia.main.MainActivity;
import cn.valratia.main.homepage.tabcontent.AnchorAdatper;
import cn.valratia.main.homepage.tabcontent.VarListFragment;
import cn.valratia.zhiboactivity.LookRoomActivity;
import cn.valratia.zhiboactivity.SearchActivity;
import cn.valratia.zhiboactivity.ZhiboWebActivity;
import cn.valratia.zhiboui.GuestRegisterTipDialog;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.zhiboentity.PageTabEntityConfig;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.zhifu.live.R;
import example.server.Accounts;
import example.server.LoginHandler;
import example.server.Rooms;

/**
 * The home tabs: built from the cached tab config, or MainFragment's fallback when the stand-in refuses the tab
 * request. The main screen is opened with a stored login whose token the stand-in no longer takes (a token that
 * went stale since the splash checked it).
 */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    /**
     * A counter over all tests in the run, so each setUp makes a new account: the first number is
     * 13800001420, the next 13800001421.
     */
    private static int next;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = org.robolectric.RuntimeEnvironment.getApplication();
        Accounts.User user = LoggedInStart.account("138000014" + (20 + next++), "pw", "Tabs");
        // The token is fixed as "stale", so the server refuses it when the main screen checks it.
        ShowLoginInfo info = GsonTools.fromJson(new org.json.JSONObject().put("code", "200").put("data",
                new org.json.JSONObject().put("token", "stale").put("info", user.info())).toString(), ShowLoginInfo.class);
        // Clearing the in-memory user makes the app load the login just saved.
        AppKernelManager.localUser = null;
        LogicCenter.saveLoginInfo(app, "", info, false, 0);
        // Sign type 0 lets search and rank open their screens; the search test later sets -1,
        // after which a tap shows the guest register tip instead.
        SignInOut.getInstance().saveSignType(app, 0);
    }

    @After
    public void tearDown() {
        // Resetting the user keeps this test's login from reaching the next test.
        AppKernelManager.localUser = null;
    }

    private MainFragment startHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Half a second of looper time lets the fragment build its tabs from the cache before it
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_zhibo_content);
    }

    @Test
    public void cachedTabsAreSortedByOrderIdIntoVarLists() {
        // The cached tabs are out of order on purpose; order_id 1, 2, 3 gives jumpto c, a, b.
        ACache.get(app).put(MainFragment.getTabCacheKey(), "["
                + "{\"tab_name\":\"关注\",\"order_id\":3,\"jumpto\":\"b\",\"default\":\"0\"},"
                + "{\"tab_name\":\"最新\",\"order_id\":1,\"jumpto\":\"c\",\"default\":\"0\"},"
                + "{\"tab_name\":\"热门\",\"order_id\":2,\"jumpto\":\"a\",\"default\":\"1\"}]");
        MainFragment home = startHome();

        MainViewPagerAdapter adapter = (MainViewPagerAdapter) home.viewPager.getAdapter();
        assertEquals(3, adapter.getCount());
        assertEquals("最新", adapter.getPageTitle(0));
        assertEquals("推荐", adapter.getPageTitle(1)); // "热门" is shown as "推荐" while ads may show
        assertEquals("关注", adapter.getPageTitle(2));
        // The tab with default "1" is the one with jumpto a, which sorts to position 1.
        assertEquals(1, home.viewPager.getCurrentItem()); // the tab flagged "default"
        assertTrue(adapter.getItem(2) instanceof VarListFragment);
    }

    /** Sets the build's channel as the manifest's meta-data gives it (ChannelUtil reads it once). */
    private void setChannel(String name, int type) throws Exception {
        // ChannelUtil reads the channel from the application's meta-data, which this replaces.
        Bundle meta = new Bundle();
        meta.putString("CHANNEL", name);
        meta.putInt("CHANNEL_TYPE", type);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        // Setting the cached static field to null makes ChannelUtil read the new meta-data on its
        // next use.
        Field channel = ChannelUtil.class.getDeclaredField("channel");
        channel.setAccessible(true);
        channel.set(null, null);
    }

    @Test
    public void voiceRestrictedChannelDropsVoiceTabs() throws Exception {
        // Channel type 8 drops the jumpto d and e tabs, so four cached tabs leave two.
        setChannel("feng25016", 8);
        try {
            ACache.get(app).put(MainFragment.getTabCacheKey(), "["
                    + "{\"tab_name\":\"语聊\",\"order_id\":1,\"jumpto\":\"d\",\"default\":\"0\"},"
                    + "{\"tab_name\":\"最新\",\"order_id\":2,\"jumpto\":\"c\",\"default\":\"0\"},"
                    + "{\"tab_name\":\"语音\",\"order_id\":3,\"jumpto\":\"e\",\"default\":\"0\"},"
                    + "{\"tab_name\":\"关注\",\"order_id\":4,\"jumpto\":\"b\",\"default\":\"0\"}]");
            MainFragment home = startHome();
            MainViewPagerAdapter adapter = (MainViewPagerAdapter) home.viewPager.getAdapter();
            assertEquals(2, adapter.getCount());
            assertEquals("最新", adapter.getPageTitle(0));
            assertEquals("关注", adapter.getPageTitle(1));
        } finally {
            // Restores a channel so later tests do not run under the restricted one.
            setChannel("feng25000", 0);
        }
    }

    @Test
    public void adTabJumpSelectsThatTab() {
        ACache.get(app).put(MainFragment.getTabCacheKey(), "["
                + "{\"tab_name\":\"最新\",\"order_id\":1,\"jumpto\":\"c\",\"default\":\"1\"},"
                + "{\"tab_name\":\"关注\",\"order_id\":2,\"jumpto\":\"b\",\"default\":\"0\"}]");
        // "B" names the tab with jumpto b; sorted by order_id, tabs c and b sit at 0 and 1, so the
        // jump selects position 1 over the default at 0.
        ACache.get(app).put(SplashScreenActivity.JUMP_TAB_CACHE, "B");
        MainFragment home = startHome();
        shadowOf(Looper.getMainLooper()).idle();

        // The fragment consumes the jump key, so it does not act again on a later start.
        assertNull(ACache.get(app).getAsString(SplashScreenActivity.JUMP_TAB_CACHE));
        assertEquals(1, home.viewPager.getCurrentItem());
    }

    @Test
    public void adTabJumpSelectsThatTabBehindTheHotTabWhileTheDefaultSwitchIsOn() throws Exception {
        // The switch is set both in the server's answer and in the live UtilSwitch JSON, so the
        // instance already built sees it without fetching again.
        LoginHandler.switches.put("defaultSwitch", 1);
        Field switches = UtilSwitch.class.getDeclaredField("switches");
        switches.setAccessible(true);
        ((JSONObject) switches.get(UtilSwitch.getInstance())).put("defaultSwitch", 1);
        try {
            ACache.get(app).put(MainFragment.getTabCacheKey(), "["
                    + "{\"tab_name\":\"热门\",\"order_id\":1,\"jumpto\":\"a\",\"default\":\"0\"},"
                    + "{\"tab_name\":\"最新\",\"order_id\":2,\"jumpto\":\"c\",\"default\":\"1\"},"
                    + "{\"tab_name\":\"关注\",\"order_id\":3,\"jumpto\":\"b\",\"default\":\"0\"}]");
            ACache.get(app).put(SplashScreenActivity.JUMP_TAB_CACHE, "B");
            MainFragment home = startHome();
            shadowOf(Looper.getMainLooper()).idle();

            // The selected page is checked by its title, so the assertion does not depend on the
            // position the tab ends up at.
            assertEquals("关注", home.viewPager.getAdapter().getPageTitle(home.viewPager.getCurrentItem()));
        } finally {
            LoginHandler.switches.remove("defaultSwitch");
        }
    }

    /** The word shown over a control with a picture: the label its bar lays out on the control's place. */
    private static String word(View control) {
        // The label is a sibling in the same bar with exactly the control's bounds; an empty
        // string means no shown TextView covers it.
        ViewGroup bar = (ViewGroup) control.getParent();
        for (int i = 0; i < bar.getChildCount(); i++) {
            View label = bar.getChildAt(i);
            if (label instanceof TextView && label.isShown() && label.getLeft() == control.getLeft()
                    && label.getTop() == control.getTop() && label.getRight() == control.getRight()
                    && label.getBottom() == control.getBottom()) {
                return ((TextView) label).getText().toString();
            }
        }
        return "";
    }

    @Test
    @Config(qualifiers = Screen.PHONE)
    public void searchAndRankOpenTheirScreensButGuestsAreAskedToRegister() {
        MainFragment home = startHome();
        // A sign type of 0 lets the search tap start SearchActivity directly.
        Screen.tap(home.getView().findViewById(R.id.iv_search_main));
        Intent next = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        Screen.tap(home.getView().findViewById(R.id.iv_rank));
        next = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(ZhiboWebActivity.class.getName(), next.getComponent().getClassName());
        // The rank page address ends in the app's PID.
        assertEquals("https://live.showhost.example/weeklist/index.html?pid=" + ZhiboContext.PID,
                next.getStringExtra("href"));

        // Each icon must have its word shown over it, not only a picture.
        assertEquals("搜索", word(home.getView().findViewById(R.id.iv_search_main)));
        assertEquals("排行", word(home.getView().findViewById(R.id.iv_rank)));

        SignInOut.getInstance().saveSignType(app, -1);
        Screen.tap(home.getView().findViewById(R.id.iv_search_main));
        // null means no activity was started: the guest is stopped before search opens.
        assertNull(shadowOf(home.getActivity()).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof GuestRegisterTipDialog);
    }

    @Test
    public void refusedTabRequestFallsBackToGameCenterJump() throws Exception {
        // With no cached config the fragment has to request its tabs, and the server refuses that
        // request.
        ACache.get(app).remove(MainFragment.getTabCacheKey());
        // "D" is the game center jumpto, which the fallback sends as a broadcast instead of
        // selecting a tab.
        ACache.get(app).put(SplashScreenActivity.JUMP_TAB_CACHE, "D");
        MainFragment home = startHome();
        // Polls up to 60 s, 200 ms of looper time at a time, until the fragment has consumed the
        // jump key.
        long end = System.currentTimeMillis() + 60000;
        while (ACache.get(app).getAsString(SplashScreenActivity.JUMP_TAB_CACHE) != null
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertNull(ACache.get(app).getAsString(SplashScreenActivity.JUMP_TAB_CACHE));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The newest broadcast is the one the fallback sent.
        Intent jump = sent.get(sent.size() - 1);
        assertEquals("game.center.jump", jump.getAction());
        assertEquals("jumpto=D", jump.getStringExtra("jump"));
        // No tab pages are built when the request is refused, so the pager has no adapter.
        assertNull(home.viewPager.getAdapter());
    }

    /** The carousel's two pinned slots, left and right, once the list has laid them out. */
    private static View[] pinned(RecyclerView list) throws InterruptedException {
        View[] pinned = new View[2];
        // Each round lays the list out again, because the carousel row appears only after the
        // list's data and layout arrive; it ends once the left slot exists.
        await(() -> {
            Screen.layOut(list);
            pinned[0] = list.findViewById(R.id.anchor_left);
            pinned[1] = list.findViewById(R.id.anchor_right);
            return pinned[0] != null;
        });
        return pinned;
    }

    /** The list of the home tab at the position (of the given jumpto), laid out as shown once it holds the anchors. */
    private static RecyclerView list(MainFragment home, int position, String jumpto, int anchors) throws InterruptedException {
        // The pager gets its adapter only once tabs are known, so the page cannot be selected
        // before then.
        await(() -> home.viewPager.getAdapter() != null);
        home.viewPager.setCurrentItem(position);
        View[] page = new View[1];
        await(() -> {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                // Each tab page carries its PageTabEntityConfig in its arguments, which is how the
                // page for this jumpto is found among the child fragments.
                PageTabEntityConfig tab = (PageTabEntityConfig) f.getArguments().getSerializable("tab_config");
                if (f.getView() != null && jumpto.equals(tab.getJumpto())) page[0] = f.getView();
            }
            return page[0] != null;
        });
        RecyclerView list = page[0].findViewById(R.id.rlv_maincontent);
        // Waits until the adapter holds exactly the given count, so rows from a partial load are
        // not read.
        await(() -> ((AnchorAdatper) list.getAdapter()).getData().size() == anchors);
        Screen.layOut(list);
        return list;
    }

    @Test
    @Config(qualifiers = Screen.PHONE)
    public void hotAndNewListsShowEachLiveAnchorsNameAndAudience() throws Exception {
        Accounts.User cora = LoggedInStart.account("13800001431", "pw", "Cora");
        Accounts.User dirk = LoggedInStart.account("13800001432", "pw", "Dirk");
        // Distinct audience counts let each row's number be matched to its own anchor.
        Rooms.open(cora).audience = 321;
        Rooms.open(dirk).audience = 45;
        try {
            MainActivity main = LoggedInStart.start(LoggedInStart.account("13800001433", "pw", "Watcher"));
            MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.MAIN_FRAGMENT);
            for (String tab : new String[]{"a", "c"}) { // home_tabs.json: hot first, new third
                RecyclerView list = list(home, tab.equals("a") ? 0 : 2, tab, 2);
                // Header rows come before the anchors, so the first anchor's adapter position is
                // the header count.
                int first = ((AnchorAdatper) list.getAdapter()).getHeaderLayoutCount();
                List<String> rows = new ArrayList<>();
                for (int i = first; i < first + 2; i++) {
                    View row = list.findViewHolderForAdapterPosition(i).itemView;
                    // each row its own height (its cover and words, not the list's); the new list shows both on one screen
                    assertTrue(row.getHeight() < 2 * row.findViewById(R.id.fl_main).getHeight());
                    // Only the new list ("c") must show both rows within the list's height; the
                    // hot list may run longer.
                    assertTrue(tab.equals("a") || row.getBottom() <= list.getHeight());
                    rows.add(((TextView) row.findViewById(R.id.tv_niname)).getText() + " "
                            + ((TextView) row.findViewById(R.id.tv_people)).getText());
                }
                // Each row shows the nickname and then the audience, in the order the rooms were
                // opened.
                assertEquals(List.of("Cora 321", "Dirk 45"), rows);
            }
        } finally {
            Rooms.close(cora.id);
            Rooms.close(dirk.id);
        }
    }

    @Test
    @Config(qualifiers = Screen.PHONE)
    public void hotTabShowsPinnedLiveAnchorsAndATapOpensTheRoom() throws Exception {
        Accounts.User eve = LoggedInStart.account("13800001434", "pw", "Eve");
        Accounts.User finn = LoggedInStart.account("13800001435", "pw", "Finn");
        Rooms.Room eveRoom = Rooms.open(eve);
        Rooms.open(finn);
        try {
            MainActivity main = LoggedInStart.start(LoggedInStart.account("13800001436", "pw", "Watcher"));
            MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.MAIN_FRAGMENT);
            // Position 0 is the hot tab; it holds the two anchors opened above.
            RecyclerView list = list(home, 0, "a", 2);
            View[] pinned = pinned(list);
            assertEquals("Eve", ((TextView) pinned[0].findViewById(R.id.tv_niname)).getText().toString());
            assertEquals("Finn", ((TextView) pinned[1].findViewById(R.id.tv_niname)).getText().toString());
            // A tap on the left slot opens the room of the first anchor shown there.
            Screen.tap(pinned[0]);
            Intent room = shadowOf(main).getNextStartedActivity();
            assertEquals(LookRoomActivity.class.getName(), room.getComponent().getClassName());
            ZhuboInfo.AnchorInfo opened = room.getExtras().getParcelable("roominfo");
            // The opened room is the first anchor's room, not the second one's.
            assertEquals(eveRoom.roomId, opened.roomid);
        } finally {
            Rooms.close(eve.id);
            Rooms.close(finn.id);
        }
    }

    @Test
    @Config(qualifiers = Screen.PHONE)
    public void pinnedAnchorsMoveOnToTheNextLiveAnchorsInTurn() throws Exception {
        Accounts.User[] anchors = {LoggedInStart.account("13800001491", "pw", "Gail"),
                LoggedInStart.account("13800001492", "pw", "Hugo"), LoggedInStart.account("13800001493", "pw", "Ida")};
        for (Accounts.User anchor : anchors) Rooms.open(anchor);
        try {
            MainActivity main = LoggedInStart.start(LoggedInStart.account("13800001494", "pw", "Watcher"));
            MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.MAIN_FRAGMENT);
            RecyclerView list = list(home, 0, "a", 3);
            View[] pinned = pinned(list);
            assertEquals("Gail", ((TextView) pinned[0].findViewById(R.id.tv_niname)).getText().toString());
            assertEquals("Hugo", ((TextView) pinned[1].findViewById(R.id.tv_niname)).getText().toString());
            // Ten seconds of looper time lets the carousel move once: the left slot goes from the
            // first anchor to the third, the right slot from the second to the first.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertEquals("Ida", ((TextView) pinned[0].findViewById(R.id.tv_niname)).getText().toString());
            assertEquals("Gail", ((TextView) pinned[1].findViewById(R.id.tv_niname)).getText().toString());
        } finally {
            // Every room opened here is closed, so later tests see only their own anchors.
            for (Accounts.User anchor : anchors) Rooms.close(anchor.id);
        }
    }
}
