package cn.valratia.main.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import cn.valratia.activity.SplashScreenActivity;
import cn.valratia.activity.LoggedInStart;
import cn.valratia.main.MainActivity;
import cn.valratia.main.homepage.tabcontent.VarListFragment;
import cn.valratia.zhiboactivity.SearchActivity;
import cn.valratia.zhiboactivity.ZhiboWebActivity;
import cn.valratia.zhiboui.GuestRegisterTipDialog;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.zhifu.live.R;
import example.server.Accounts;

/**
 * The home tabs: built from the cached tab config, or MainFragment's fallback when the stand-in refuses the tab
 * request. The main screen is opened with a stored login whose token the stand-in no longer takes (a token that
 * went stale since the splash checked it).
 */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    private static int next;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = org.robolectric.RuntimeEnvironment.getApplication();
        Accounts.User user = LoggedInStart.account("138000014" + (20 + next++), "pw", "Tabs");
        ShowLoginInfo info = GsonTools.fromJson(new org.json.JSONObject().put("code", "200").put("data",
                new org.json.JSONObject().put("token", "stale").put("info", user.info())).toString(), ShowLoginInfo.class);
        AppKernelManager.localUser = null;
        LogicCenter.saveLoginInfo(app, "", info, false, 0);
        SignInOut.getInstance().saveSignType(app, 0);
    }

    @After
    public void tearDown() {
        AppKernelManager.localUser = null;
    }

    private MainFragment startHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_zhibo_content);
    }

    @Test
    public void cachedTabsAreSortedByOrderIdIntoVarLists() {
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
        assertEquals(1, home.viewPager.getCurrentItem()); // the tab flagged "default"
        assertTrue(adapter.getItem(2) instanceof VarListFragment);
    }

    /** Sets the build's channel as the manifest's meta-data gives it (ChannelUtil reads it once). */
    private void setChannel(String name, int type) throws Exception {
        Bundle meta = new Bundle();
        meta.putString("CHANNEL", name);
        meta.putInt("CHANNEL_TYPE", type);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        Field channel = ChannelUtil.class.getDeclaredField("channel");
        channel.setAccessible(true);
        channel.set(null, null);
    }

    @Test
    public void voiceRestrictedChannelDropsVoiceTabs() throws Exception {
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
            setChannel("feng25000", 0);
        }
    }

    @Test
    public void adTabJumpSelectsThatTab() {
        ACache.get(app).put(MainFragment.getTabCacheKey(), "["
                + "{\"tab_name\":\"最新\",\"order_id\":1,\"jumpto\":\"c\",\"default\":\"1\"},"
                + "{\"tab_name\":\"关注\",\"order_id\":2,\"jumpto\":\"b\",\"default\":\"0\"}]");
        ACache.get(app).put(SplashScreenActivity.JUMP_TAB_CACHE, "B");
        MainFragment home = startHome();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(ACache.get(app).getAsString(SplashScreenActivity.JUMP_TAB_CACHE));
        assertEquals(1, home.viewPager.getCurrentItem());
    }

    @Test
    public void searchAndRankOpenTheirScreensButGuestsAreAskedToRegister() {
        MainFragment home = startHome();
        home.getView().findViewById(R.id.iv_search_main).performClick();
        Intent next = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        home.getView().findViewById(R.id.iv_rank).performClick();
        next = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(ZhiboWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://live.showhost.example/weeklist/index.html?pid=" + ZhiboContext.PID,
                next.getStringExtra("href"));

        SignInOut.getInstance().saveSignType(app, -1);
        home.getView().findViewById(R.id.iv_search_main).performClick();
        assertNull(shadowOf(home.getActivity()).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof GuestRegisterTipDialog);
    }

    @Test
    public void refusedTabRequestFallsBackToGameCenterJump() throws Exception {
        ACache.get(app).remove(MainFragment.getTabCacheKey());
        ACache.get(app).put(SplashScreenActivity.JUMP_TAB_CACHE, "D");
        MainFragment home = startHome();
        long end = System.currentTimeMillis() + 60000;
        while (ACache.get(app).getAsString(SplashScreenActivity.JUMP_TAB_CACHE) != null
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertNull(ACache.get(app).getAsString(SplashScreenActivity.JUMP_TAB_CACHE));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent jump = sent.get(sent.size() - 1);
        assertEquals("game.center.jump", jump.getAction());
        assertEquals("jumpto=D", jump.getStringExtra("jump"));
        assertNull(home.viewPager.getAdapter());
    }
}
