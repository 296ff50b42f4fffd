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
import cn.valratia.main.MainActivity;
import cn.valratia.main.MainActivityTest;
import cn.valratia.main.homepage.tabcontent.VarListFragment;
import cn.valratia.zhiboactivity.SearchActivity;
import cn.valratia.zhiboactivity.ZhiboWebActivity;
import cn.valratia.zhiboui.GuestRegisterTipDialog;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.zhifu.live.R;

/** The home tabs: built from the cached tab config, or MainFragment's fallback when there is none. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    private Application app;

    @Before
    public void setUp() {
        app = MainActivityTest.logIn();
    }

    @After
    public void tearDown() {
        MainActivityTest.logOut();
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
    public void noCacheAndNoServerFallsBackToGameCenterJump() throws Exception {
        ACache.get(app).remove(MainFragment.getTabCacheKey());
        ACache.get(app).put(SplashScreenActivity.JUMP_TAB_CACHE, "D");
        MainFragment home = startHome();
        long end = System.currentTimeMillis() + 20000;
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
