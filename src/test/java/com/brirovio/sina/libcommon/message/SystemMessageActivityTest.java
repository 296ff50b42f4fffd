package com.brirovio.sina.libcommon.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import cn.valratia.main.MainActivityTest;
import com.brirovio.sina.libcommon.dao.SystemMessageDao;
import com.brirovio.sina.libcommon.info.SystemMessage;
import com.brirovio.sina.libcommon.web.WebActivity;
import com.zhifu.live.R;

/** System messages: the screen lists the user's stored messages from the local DAO, marks them read and opens a detail page. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {

    @After
    public void tearDown() {
        MainActivityTest.logOut();
    }

    private static SystemMessage message(String id, long time, String content) {
        SystemMessage m = new SystemMessage();
        m.setSys_msg_id(id);
        m.setSys_msg_type("1");
        m.setSys_msg_content(content);
        m.setSys_msg_time(String.valueOf(time));
        return m;
    }

    @Test
    public void storedMessagesOfTheUserAreListedAndMarkedRead() throws Exception {
        Application app = MainActivityTest.logIn();
        SystemMessageDao dao = new SystemMessageDao(app);
        long t0 = 1_700_000_000_000L;
        dao.insertMessage(message("m1", t0, "Welcome"), 10001234L);
        dao.insertMessage(message("m2", t0 + 60_000, "One minute later"), 10001234L);
        SystemMessage link = message("m3", t0 + 600_000, "Ten minutes later");
        link.setSys_msg_type("2");
        link.setSys_msg_detail_url("http://app.showhost.example/index.php?r=notice");
        dao.insertMessage(link, 10001234L);
        dao.insertMessage(message("x1", t0, "For someone else"), 42L);

        Intent open = MainActivityTest.openFromMe(R.id.rly_sys_msg);
        assertEquals(SystemMessageActivity.class.getName(), open.getComponent().getClassName());
        SystemMessageActivity screen = Robolectric.buildActivity(SystemMessageActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        SysMsgAdapter adapter = (SysMsgAdapter) list.getAdapter();
        long end = System.currentTimeMillis() + 10000;
        while ((adapter.getData().size() < 3 || dao.countMessages(10001234L, false) > 0)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        List<SystemMessage> shown = adapter.getData();
        assertEquals(3, shown.size());
        assertEquals("Welcome", shown.get(0).getSys_msg_content());
        // a time label starts the list and a gap of five minutes or more; one minute later gets none
        assertTrue(adapter.isRead(shown.get(0)));
        assertFalse(adapter.isRead(shown.get(1)));
        assertTrue(adapter.isRead(shown.get(2)));

        assertEquals(0, dao.countMessages(10001234L, false));
        assertEquals(3, dao.countMessages(10001234L, true));
        assertEquals(1, dao.countMessages(42L, false));

        // a message with a detail page opens it in the web screen
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.banner_web);
        assertEquals("https://app.showhost.example/index.php?r=notice", shadowOf(view).getLastLoadedUrl());
    }
}
