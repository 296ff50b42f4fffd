/*
 * Checks system messages end to end under Robolectric. Messages sent through PushServer before
 * login arrive with the offline fetch, and one sent after the push service connects raises a
 * notification and the new-message badge. The messages screen then lists all three, marks them
 * read, and opens a detail page in WebActivity. The message helper builds the JSON each message
 * carries, and the first test starts the requested services by hand, since Robolectric only
 * records service starts. The two shorter tests hand links straight to WebActivity's WebViewClient
 * and check that the screen stays open.
 */
package com.brirovio.sina.libcommon.message;

import static cn.valratia.main.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import cn.valratia.activity.LoggedInStart;
import cn.valratia.activity.Screen;
import cn.valratia.main.MainActivity;
import com.brirovio.sina.libcommon.dao.SystemMessageDao;
import com.brirovio.sina.libcommon.info.SystemMessage;
import com.brirovio.sina.libcommon.logic.RoomKernelThread;
import com.brirovio.sina.libcommon.service.MPSService;
import com.brirovio.sina.libcommon.web.WebActivity;
import com.zhifu.live.R;
import example.server.Accounts;
import example.server.PushServer;

/**
 * Messages and push (job 17): a message kept while the user was away comes with the offline fetch, one sent while
 * the app holds its push connection shows as a notification and the badge; the messages screen lists both, marks
 * them read and opens a detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {

    /**
     * Type 1 marks a message without a detail page and type 2 one with it; the content is the
     * title plus "!", the time goes as a string, and a null url becomes an empty detail url.
     */
    private static JSONObject message(String id, long time, String title, String url) throws Exception {
        return new JSONObject().put("sys_msg_id", id).put("sys_msg_type", url == null ? "1" : "2")
                .put("sys_msg_title", title).put("sys_msg_content", title + "!").put("sys_msg_time", String.valueOf(time))
                .put("sys_msg_detail_url", url == null ? "" : url);
    }

    @Test
    @Config(qualifiers = Screen.PHONE)
    public void offlineAndPushedMessagesAreListedAndMarkedRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Accounts.User user = LoggedInStart.account("13800001470", "pw1470", "Reader");
        // The second message comes one minute after t0 and the third ten minutes after, and the
        // list's time labels depend on these gaps.
        long t0 = 1_700_000_000_000L;
        // Both messages are sent before the user logs in, so they are meant for the offline fetch
        // rather than the live connection.
        PushServer.send(user.id, message("m1", t0, "Welcome", null));
        PushServer.send(user.id, message("m2", t0 + 60_000, "One minute later", null));

        MainActivity main = LoggedInStart.start(user);
        // the services the app started: the room kernel (which registers the push callbacks) and the push service
        ServiceController<MPSService> push = null;
        // Drains every recorded service start; each room kernel start is built and started, but
        // only the first MPSService start is, so one controller is kept for the destroy at the
        // end.
        for (Intent service = shadowOf(app).getNextStartedService(); service != null; service = shadowOf(app).getNextStartedService()) {
            if (RoomKernelThread.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(RoomKernelThread.class, service).create().startCommand(0, 1);
            } else if (MPSService.class.getName().equals(service.getComponent().getClassName()) && push == null) {
                push = Robolectric.buildService(MPSService.class, service).create().startCommand(0, 1);
            }
        }
        assertTrue(push != null);
        SystemMessageDao dao = new SystemMessageDao(app);
        // Both offline messages must be stored unread and the user connected to the push server
        // before the live send.
        await(() -> dao.countMessages(user.id, false) == 2 && PushServer.isOnline(user.id));
        await(() -> main.findViewById(R.id.view_new_msg_tag).getVisibility() == View.VISIBLE);

        // Only this send's boolean result is asserted, once the user is online.
        assertTrue(PushServer.send(user.id, message("m3", t0 + 600_000, "Ten minutes later",
                "http://app.showhost.example/index.php?r=notice")));
        await(() -> dao.countMessages(user.id, false) == 3);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the pushed message raises a notification, and its content text is the message
        // title, not its content.
        await(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        assertEquals("Ten minutes later", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());

        // The me tab is opened and idled so its fragment's view exists before the system-message
        // row is clicked.
        main.findViewById(R.id.iv_zhibo_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment me = main.getSupportFragmentManager().findFragmentByTag(MainActivity.FRAGMENT_ME);
        me.getView().findViewById(R.id.rly_sys_msg).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SystemMessageActivity.class.getName(), open.getComponent().getClassName());
        SystemMessageActivity screen = Robolectric.buildActivity(SystemMessageActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        SysMsgAdapter adapter = (SysMsgAdapter) list.getAdapter();
        // Opening the list marks the stored messages read, so the unread count reaches zero once
        // all three are shown.
        await(() -> adapter.getData().size() == 3 && dao.countMessages(user.id, false) == 0);
        List<SystemMessage> shown = adapter.getData();
        // The list is oldest first: position 0 holds the first offline message's content.
        assertEquals("Welcome!", shown.get(0).getSys_msg_content());
        // a time label starts the list and a gap of five minutes or more; one minute later gets none
        assertTrue(adapter.isRead(shown.get(0)));
        assertFalse(adapter.isRead(shown.get(1)));
        assertTrue(adapter.isRead(shown.get(2)));

        // the message with a detail page opens it in the web screen
        Screen.layOut(list);
        // Position 2 is the pushed message, the only one with a detail url, so its tap starts
        // WebActivity.
        Screen.tap(list.findViewHolderForAdapterPosition(2).itemView);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.banner_web);
        // The page loads the message's url with its scheme changed from http to https.
        assertEquals("https://app.showhost.example/index.php?r=notice", shadowOf(view).getLastLoadedUrl());

        // the list's back, at the top left of its title bar, closes it
        Screen.tap(screen.findViewById(R.id.iv_back));
        assertTrue(screen.isFinishing());

        // the push service, stopped, closes its connection
        push.destroy();
        // Destroying the kept controller stops the service, and the server then sees the user
        // offline.
        await(() -> !PushServer.isOnline(user.id));
    }

    @Test
    @Config(qualifiers = Screen.PHONE)
    public void aDetailPageGoingToWeChatThatIsNotInstalledStaysOpen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // as a device does: no app takes it
        Intent page = new Intent().putExtra("href", "https://app.showhost.example/index.php?r=notice");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.banner_web);
        // The client returns true, claiming the link itself; with no activity able to take it, the
        // screen must not finish.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid=wx12"));
        assertFalse(web.isFinishing());
    }

    @Test
    @Config(qualifiers = Screen.PHONE)
    public void aDetailPageWhosePayLinkIsNotJsonStaysOpen() throws Exception {
        Intent page = new Intent().putExtra("href", "https://app.showhost.example/index.php?r=notice");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.banner_web);
        // A pay link is claimed by the client as well, and handling it leaves the screen open.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "pay://%7B%22pay_type%22%3A%22small%22%7D"));
        assertFalse(web.isFinishing());
    }
}
