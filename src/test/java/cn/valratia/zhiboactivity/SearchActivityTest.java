package cn.valratia.zhiboactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.valratia.main.MainActivityTest;
import com.zhifu.live.R;

/** Search by user id: an empty keyword is refused, and an unreachable server ends in "not found". */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @After
    public void tearDown() {
        MainActivityTest.logOut();
    }

    @Test
    public void emptyKeywordIsRefusedAndFailedSearchSaysSo() throws Exception {
        Application app = MainActivityTest.logIn();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        search.findViewById(R.id.iv_search).performClick();
        assertEquals(app.getString(R.string.search_info), ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.et_search)).setText("10002000");
        search.findViewById(R.id.iv_search).performClick();
        String expected = app.getString(R.string.search_no);
        long end = System.currentTimeMillis() + 20000;
        while (!expected.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }
}
