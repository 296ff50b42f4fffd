/*
 * Tests the main screen after a logged-in start. It covers the home tabs, the live-room list
 * served by the test server, opening a room from a row, a copied watchword, the bottom bar's pages
 * and a home banner. It also holds helpers that other tests use: await polls a condition while
 * pumping the looper, openFromMe and tapRow drive the "me" page, and hotPage finds the hot tab's
 * page. Rooms are opened before each start and closed in finally blocks, so each test sets which
 * anchors are live and leaves none behind.
 */
package cn.valratia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.valratia.activity.LoggedInStart;
import cn.valratia.activity.Screen;
import cn.valratia.main.homepage.MainFragment;
import cn.valratia.main.homepage.MainViewPagerAdapter;
import cn.valratia.main.homepage.WebFragment;
import cn.valratia.main.homepage.tabcontent.AnchorAdatper;
import cn.valratia.zhiboactivity.LookRoomActivity;
import cn.valratia.zhiboactivity.LookRoomTest;
import cn.valratia.zhiboactivity.ZhiboWebActivity;
import cn.valratia.zhibofragment.ZhiboMeFragment;
import cn.valratia.zhiboui.WatchwordPassedDialog;
import com.brirovio.sina.libcommon.zhiboentity.PageTabEntityConfig;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.zhifu.live.R;
import example.server.Accounts;
import example.server.Rooms;

/** Home (job 7): the stand-in's tabs, its live rooms in the list, a row opens the room; the bottom bar's pages. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Runs the main looper, in virtual and real time, until the condition holds (the stand-in answers on real threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Allows up to 60 s of wall time, advancing the looper 100 ms per pass with a 20 ms real
        // sleep so server threads can post. The final assert checks the condition once more, so a
        // condition met on the last pass still passes.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Starts the app logged in as a new user, switches to "me" and taps the entry with the given id there. */
    public static Intent openFromMe(Accounts.User user, int id) throws Exception {
        MainActivity main = LoggedInStart.start(user);
        Screen.tap(main.findViewById(R.id.iv_zhibo_me));
        // The me page is found by its fragment tag after the tap, so the tap must have made it.
        Fragment me = main.getSupportFragmentManager().findFragmentByTag(MainActivity.FRAGMENT_ME);
        tapRow(me.getView().findViewById(id));
        // Returns the activity the row started, or null if it started none, and leaves the check
        // to the caller.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Scrolls a row into view as a user does and taps it where the screen shows it, once it shows a word. */
    public static void tapRow(View row) {
        // A row that shows no text fails here, before any tap.
        assertTrue(row + " shows no word", !word(row).isEmpty());
        Screen.layOut(row);
        // With immediate set to true, the scroll parent moves at once instead of animating, so the
        // tap that follows sees the final position.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        Screen.tap(row);
    }

    /** The first word a view shows (its own text or a shown child's). */
    private static String word(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().trim();
        }
        // Searches depth first: the first visible child with a non-empty word wins. Invisible or
        // gone children are skipped. A view that is neither text nor group gives the empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && !word(child).isEmpty()) {
                return word(child);
            }
        }
        return "";
    }

    /** The page of the home's "hot" tab (jumpto "a"), once it is made. */
    public static View hotPage(MainFragment home) throws InterruptedException {
        // A one-element array lets the lambda set the result. If several pages match, the last one
        // seen wins.
        View[] pages = new View[1];
        await(() -> {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                // Each tab page carries its tab config in the tab_config argument, and only a page
                // whose view already exists counts.
                PageTabEntityConfig tab = (PageTabEntityConfig) f.getArguments().getSerializable("tab_config");
                if (f.getView() != null && "a".equals(tab.getJumpto())) pages[0] = f.getView();
            }
            return pages[0] != null;
        });
        return pages[0];
    }

    private static Fragment shown(MainActivity main) {
        // Fails if two fragments are visible at once, and returns null when none is.
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertTrue("one page at a time", visible == null);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void homeListShowsTheLiveAnchorsAndOpensTheRoom() throws Exception {
        Accounts.User anna = LoggedInStart.account("13800001401", "pw1401", "Anna");
        Accounts.User bert = LoggedInStart.account("13800001402", "pw1402", "Bert");
        // Rooms are opened before the start, so the first list fetch already has both live
        // anchors.
        Rooms.Room annaRoom = Rooms.open(anna);
        Rooms.open(bert);
        try {
            MainActivity main = LoggedInStart.start(LoggedInStart.account("13800001400", "pw1400", "Viewer"));
            MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.MAIN_FRAGMENT);
            await(() -> home.getView().<android.support.v4.view.ViewPager>findViewById(R.id.vp).getAdapter() != null);
            MainViewPagerAdapter tabs = (MainViewPagerAdapter) home.getView().<android.support.v4.view.ViewPager>findViewById(R.id.vp).getAdapter();
            assertEquals(3, tabs.getCount()); // home_tabs.json, "热门" shown as "推荐"
            assertEquals("推荐", tabs.getPageTitle(0));
            assertEquals("关注", tabs.getPageTitle(1));

            View page = hotPage(home);
            RecyclerView list = page.findViewById(R.id.rlv_maincontent);
            AnchorAdatper adapter = (AnchorAdatper) list.getAdapter();
            // The list fills asynchronously, with one row per open room, in the order the rooms
            // were opened.
            await(() -> adapter.getData().size() == 2);
            assertEquals("Anna", ((ZhuboInfo.AnchorInfo) adapter.getData().get(0)).name);
            assertEquals("Bert", ((ZhuboInfo.AnchorInfo) adapter.getData().get(1)).name);
            await(() -> adapter.getHeaderLayoutCount() == 1); // the banner of the "hot" tab

            // Measuring and laying the list out by hand makes RecyclerView bind view holders,
            // which findViewHolderForAdapterPosition needs. Position getHeaderLayoutCount() is the
            // first anchor row after the headers: with one banner header, that is position 1.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
            list.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount()).itemView.performClick();
            Intent room = shadowOf(main).getNextStartedActivity();
            assertEquals(LookRoomActivity.class.getName(), room.getComponent().getClassName());
            ZhuboInfo.AnchorInfo opened = room.getExtras().getParcelable("roominfo");
            assertEquals(anna.id, opened.id);
            assertEquals(annaRoom.roomId, opened.roomid);

            // the anchors go off air: a refresh shows the empty view
            Rooms.close(anna.id);
            Rooms.close(bert.id);
            ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoRefresh(0);
            await(() -> adapter.getData().isEmpty());
            assertEquals(1365, adapter.getItemViewType(adapter.getHeaderLayoutCount())); // the empty view
        } finally {
            Rooms.close(anna.id);
            Rooms.close(bert.id);
        }
    }

    /** A watchword copied from a share (the anchor's id, "||", a token): the home asks, on its own ground, and enters her room. */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void copiedWatchwordOffersItsAnchorsRoom() throws Exception {
        Accounts.User ada = LoggedInStart.account("13800001480", "pw1480", "Ada");
        Rooms.Room room = Rooms.open(ada);
        try {
            ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            // a watchword's id has 8 or 9 digits: the stand-in's 6-digit id, padded
            clip.setPrimaryClip(ClipData.newPlainText("watchword", String.format("%08d", ada.id) + "||abcdefghij0123456789"));
            // The clip is set before the start, so it is already on the clipboard when the home
            // appears.
            MainActivity main = LoggedInStart.start(LoggedInStart.account("13800001481", "pw1481", "Viewer"));
            // The offer must be showing, not only created. Its text must name the anchor, and its
            // confirm button must start the anchor's room.
            await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof WatchwordPassedDialog && d.isShowing()));
            Dialog offer = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof WatchwordPassedDialog).findFirst().get();
            LookRoomTest.assertGround(offer);
            assertTrue(offer.<TextView>findViewById(R.id.tv_watchword_content).getText().toString().startsWith("Ada "));
            Screen.tap(offer.findViewById(R.id.btn_watchword_sure));
            Intent look = shadowOf(main).getNextStartedActivity();
            assertEquals(LookRoomActivity.class.getName(), look.getComponent().getClassName());
            assertEquals(room.roomId, ((ZhuboInfo.AnchorInfo) look.getExtras().getParcelable("roominfo")).roomid);
        } finally {
            Rooms.close(ada.id);
        }
    }

    @Test
    public void bottomBarShowsEachPageAndHomeComesBack() throws Exception {
        Accounts.User user = LoggedInStart.account("13800001410", "pw1410", "Tabs");
        MainActivity main = LoggedInStart.start(user);
        assertTrue(shown(main) instanceof MainFragment);

        // The two arrays are parallel: clicking tabs[i] must show a WebFragment whose last loaded
        // URL begins with urls[i]. startsWith allows further query parameters after it.
        int[] tabs = {R.id.rl_charts_info, R.id.ll_user_order, R.id.rl_disconver};
        String[] urls = {"https://pages.streamhost.example/weeklist/index.html?pid=201",
                "https://app.streamhost.example/frontend/web/index.php?r=giftrec/index&user_id=" + user.id + "&pid=201",
                "https://app.streamhost.example/frontend/web/index.php?r=discover/index&user_id=" + user.id};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = shown(main);
            assertTrue(page instanceof WebFragment);
            assertTrue(shadowOf((WebView) page.getView()).getLastLoadedUrl().startsWith(urls[i]));
        }
        // an anchor's link in the rank page opens the anchor's room
        Accounts.User rita = LoggedInStart.account("13800001411", "pw1411", "Rita");
        Rooms.Room ritaRoom = Rooms.open(rita);
        try {
            WebView rank = (WebView) main.getSupportFragmentManager().findFragmentByTag("anchor").getView();
            // A true return means the page's client handles the liveroom link itself. The room
            // opens asynchronously, so the start is awaited.
            assertTrue(shadowOf(rank).getWebViewClient().shouldOverrideUrlLoading(rank, "liveroom://id=" + rita.id));
            await(() -> shadowOf(main).peekNextStartedActivity() != null);
        } finally {
            Rooms.close(rita.id);
        }
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(LookRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(ritaRoom.roomId, ((ZhuboInfo.AnchorInfo) room.getExtras().getParcelable("roominfo")).roomid);

        main.findViewById(R.id.iv_zhibo_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof ZhiboMeFragment);
        main.findViewById(R.id.iv_zhibo_l).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof MainFragment);
        main.findViewById(R.id.rl_charts_info).performClick(); // shown again, not made anew
        shadowOf(Looper.getMainLooper()).idle();
        // The rank page keeps the fragment tag "anchor", the same tag used to find it for the link
        // above.
        assertEquals("anchor", shown(main).getTag());
    }

    @Test
    public void firstHomeBannerOpensItsPage() throws Exception {
        MainActivity main = LoggedInStart.start(LoggedInStart.account("13800001405", "pw1405", "Looker"));
        View page = hotPage((MainFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.MAIN_FRAGMENT));
        RecyclerView list = page.findViewById(R.id.rlv_maincontent);
        await(() -> ((AnchorAdatper) list.getAdapter()).getHeaderLayoutCount() == 1);
        Banner[] banner = new Banner[1];
        await(() -> { // the header's banner as the list shows it now (it may bind the header again), laid out
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
            banner[0] = find(list.findViewHolderForAdapterPosition(0).itemView, Banner.class);
            // Until the banner's pager has pages, the pass returns false, and the next pass lays
            // the list out again.
            if (banner[0].getViewPager().getAdapter() == null || banner[0].getViewPager().getAdapter().getCount() == 0) {
                return false;
            }
            banner[0].measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            // Laying the banner out at 480x200 makes its ViewPager add page views, and the first
            // child is clicked once one exists.
            banner[0].layout(0, 0, 480, 200);
            return banner[0].getViewPager().getChildCount() > 0;
        });
        banner[0].getViewPager().getChildAt(0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(ZhiboWebActivity.class.getName(), web.getComponent().getClassName());
        // The href is fetched over a real connection, and the page it returns must carry the title
        // checked below.
        try (java.io.InputStream in = new java.net.URL(web.getStringExtra("href")).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<title>Banner 11</title>"));
        }
    }

    /**
     * Depth-first search for the first view of the given type, checking the view itself first.
     * Returns null if none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
