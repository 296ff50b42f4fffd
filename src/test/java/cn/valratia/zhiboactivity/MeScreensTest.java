package cn.valratia.zhiboactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.valratia.main.MainActivityTest;
import cn.valratia.zhibofragment.SetTextSizeFragment;
import cn.valratia.zhibofragment.ZhiboSetFragment;
import com.brirovio.sina.libcommon.utils.channel.SharedPreferencedUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.zhifu.live.R;

/** The screens reached from "me": settings and a sub-screen, follows and fans, a web page. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    @After
    public void tearDown() {
        MainActivityTest.logOut();
    }

    @Test
    public void settingsOpenTextSizeAndBackReturns() {
        Intent open = MainActivityTest.openFromMe(R.id.zhibo_rl_set);
        assertEquals(ZhiboSetActivity.class.getName(), open.getComponent().getClassName());
        ZhiboSetActivity set = Robolectric.buildActivity(ZhiboSetActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = set.getSupportFragmentManager().findFragmentById(R.id.fl_zhibo_set);
        assertTrue(shown instanceof ZhiboSetFragment);

        set.findViewById(R.id.zhibo_set_text_size).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(set.getSupportFragmentManager().findFragmentById(R.id.fl_zhibo_set) instanceof SetTextSizeFragment);
        assertEquals("字体大小", ((TextView) set.findViewById(R.id.tv_zhibo_set_title)).getText().toString());
        // picking the largest of the five sizes stores the base size plus two per step
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a layout pass gives the track its width
        View selector = set.findViewById(R.id.textSizeBar);
        assertTrue(selector.getWidth() > 0);
        selector.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, selector.getWidth(), 0, 0));
        assertEquals(DensityUtil.dp2px(4.5f) + 8, SharedPreferencedUtils.getInt(set, "ChatSize", 0));

        set.findViewById(R.id.iv_zhibo_set_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(set.getSupportFragmentManager().findFragmentById(R.id.fl_zhibo_set) instanceof ZhiboSetFragment);
        assertFalse(set.isFinishing());
    }

    @Test
    public void followsAndFansOpen() {
        Intent open = MainActivityTest.openFromMe(R.id.ll_zhibo_me_guanzhu);
        assertEquals(ZhiboGuanzhuActivity.class.getName(), open.getComponent().getClassName());
        ZhiboGuanzhuActivity follows = Robolectric.buildActivity(ZhiboGuanzhuActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(follows.isFinishing());
        open = MainActivityTest.openFromMe(R.id.ll_fans);
        assertEquals(ZhiboFansActivity.class.getName(), open.getComponent().getClassName());
        ZhiboFansActivity fans = Robolectric.buildActivity(ZhiboFansActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fans.isFinishing());
    }

    @Test
    public void webPageLoadsItsUrlOverHttps() {
        Intent intent = new Intent().putExtra("href", "http://app.showhost.example:2080/index.php?r=discover");
        ZhiboWebActivity web = Robolectric.buildActivity(ZhiboWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView view = web.findViewById(R.id.banner_web);
        assertEquals("https://app.showhost.example/index.php?r=discover", shadowOf(view).getLastLoadedUrl());
    }
}
