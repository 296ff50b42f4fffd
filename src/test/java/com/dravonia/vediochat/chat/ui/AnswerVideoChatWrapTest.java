/*
 * OtherApp acts as the caller on a raw socket that speaks one JSON frame per line. A daemon thread
 * queues every line it reads, send wraps a body in a head object, and expect polls the queue while
 * idling the main looper. The test logs the anchor in and opens the one-on-one tab. It then gets
 * the caller a chat token and coins over HTTP, connects, and sends call invites. answerScreen
 * takes the intent the main screen starts and builds the activity from it. Each step depends on
 * the one before, since connect sends chatToken and expect throws away frames it is not waiting
 * for.
 */
package com.dravonia.vediochat.chat.ui;

import static com.dravonia.vediochat.chat.logic.ChatLogicTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravonia.vediochat.R;
import com.dravonia.vediochat.settting.wallet.ui.MyWalletActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import cn.valratia.activity.LoggedInStart;
import cn.valratia.main.MainActivity;
import example.server.Accounts;

/**
 * A chat anchor answers calls: another user's app calls her through the proxy, the answer screen opens from the
 * one-on-one tab, the call connects over the media channel and she hangs up; the answer screen's end clears the busy
 * state, so the next call rings again, and she refuses that one. The stand-in credits her the minute and a gift.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerVideoChatWrapTest {

    /** The caller's app, as the proxy and the media channel see it. */
    static final class OtherApp {
        /**
         * The user whose id goes into every frame and whose id and token go on every HTTP query.
         */
        final Accounts.User user;
        /**
         * Written by the reader thread and drained by expect on the test thread. The blocking
         * queue is what makes this handoff across threads work.
         */
        final BlockingQueue<JSONObject> heard = new LinkedBlockingQueue<>();
        Socket proxy;
        /**
         * Must be set before connect, because the first frame carries it.
         */
        String chatToken;

        OtherApp(Accounts.User user) {
            this.user = user;
        }

        JSONObject get(String url) throws Exception {
            // Query parameters are appended with '&', so the URL must already hold a '?'. For
            // example, "...thr.html?x=1" becomes "...thr.html?x=1&user_id=<id>&token=<token>".
            HttpURLConnection connection = (HttpURLConnection) new URL(url + "&user_id=" + user.id + "&token=" + user.token)
                    .openConnection();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                // Only the first line of the response is read, so the answer must be a single-line
                // JSON object.
                return new JSONObject(in.readLine());
            }
        }

        void connect() throws Exception {
            proxy = new Socket("proxy.chatapp.example", 7301);
            Thread reader = new Thread(() -> {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(proxy.getInputStream(), StandardCharsets.UTF_8));
                    // readLine returns null when the socket closes, which ends the loop. An
                    // exception, including one from closing the socket, ends the thread silently.
                    for (String line = in.readLine(); line != null; line = in.readLine()) {
                        heard.add(new JSONObject(line));
                    }
                } catch (Exception e) {
                    // closed
                }
            });
            // As a daemon, the reader does not keep the JVM alive after the test.
            reader.setDaemon(true);
            reader.start();
            // Frame 1001 carries the chat token. connect then blocks until a 1002 frame arrives
            // and asserts that its body's res is 0.
            send(1001, new JSONObject().put("token", chatToken));
            assertEquals(0, new JSONObject(expect(1002).getString("body")).getInt("res"));
        }

        void send(int id, JSONObject body) throws Exception {
            send(id, 1, body);
        }

        void send(int id, int scmd, JSONObject body) throws Exception {
            OutputStream out = proxy.getOutputStream();
            // The body goes into the frame as a string, so readers parse twice, as callers do with
            // new JSONObject(getString("body")). The trailing newline is the frame boundary that
            // the reader's readLine depends on.
            out.write((new JSONObject().put("nId", id).put("scmd", scmd).put("stype", 2).put("mtype", 3).put("uid", user.id)
                    .put("sid", "").put("rid", 0).put("reserve", 5).put("body", body.toString()) + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            out.flush();
        }

        JSONObject expect(int id) throws Exception {
            long end = System.currentTimeMillis() + 60000;
            // Any frame whose id does not match is dropped, not requeued. Frames must therefore be
            // expected in the order they arrive, or a later wanted frame that came first is lost.
            while (System.currentTimeMillis() < end) {
                JSONObject message = heard.poll();
                if (message == null) {
                    // While the queue is empty, the main looper gets 100 ms of virtual time so the
                    // app can react, and the real sleep lets the reader thread catch up.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(20);
                } else if (message.getInt("nId") == id) {
                    return message;
                }
            }
            throw new AssertionError("the proxy's " + id);
        }
    }

    private static VideoChatActivity answerScreen(MainActivity main) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it found.
        Intent[] ring = new Intent[1];
        // getNextStartedActivity consumes the intent, so the assignment inside the condition keeps
        // the one taken on the successful poll.
        waitFor("the ringing", () -> (ring[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(VideoChatActivity.class.getName(), ring[0].getComponent().getClassName());
        // setup drives the activity through create, start and resume.
        return Robolectric.buildActivity(VideoChatActivity.class, ring[0]).setup().get();
    }

    @Test
    public void anchorAnswersHangsUpThenRefusesTheNextCall() throws Exception {
        Accounts.User zoe = LoggedInStart.account("13900184001", "pw184001", "Zoe");
        zoe.anchor = 1;
        Accounts.User bob = LoggedInStart.account("13900184002", "pw184002", "Bob");
        bob.coins = 10;
        MainActivity main = LoggedInStart.start(zoe);
        // The camera and microphone permissions are granted before any call screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        main.findViewById(R.id.rl_one_on_one).performClick();
        // The pager having an adapter is the sign, for this test, that the anchor's chat login has
        // finished.
        waitFor("the chat login", () -> main.findViewById(R.id.vp_video_chat) != null
                && ((ViewPager) main.findViewById(R.id.vp_video_chat)).getAdapter() != null);

        OtherApp bobApp = new OtherApp(bob);
        // A new token is issued before the HTTP calls, since get sends user.token with each
        // request.
        Accounts.newToken(bob);
        bobApp.chatToken = bobApp.get("http://webapi.chatapp.example/user/login/thr.html?x=1").getJSONObject("data")
                .getString("token");
        assertEquals(100, bobApp.get("http://webapi.videochat.example/coin/default/exchange.html?coin=100")
                .getJSONObject("data").getInt("coin"));
        // Twenty rounds give 2 s of virtual time and at least 1 s of real time before the caller
        // connects.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        bobApp.connect();
        // Frame 1009 is the invite, and its aid names the anchor being called.
        bobApp.send(1009, new JSONObject().put("aid", zoe.id).put("nick", "Bob").put("pnum", 0));

        VideoChatActivity answer = answerScreen(main);
        TextView tip = answer.findViewById(R.id.tv_vc_tip);
        assertEquals(answer.getString(R.string.vc_answer_tip, "Bob"), tip.getText().toString());
        // On the answer screen, this click on iv_vc_mute is what the caller sees as a 1010 with
        // inviteState 1, followed by a 1006 naming the media channel.
        answer.findViewById(R.id.iv_vc_mute).performClick();
        assertEquals(1, new JSONObject(bobApp.expect(1010).getString("body")).getInt("inviteState"));
        String channel = new JSONObject(bobApp.expect(1006).getString("body")).getString("agoraid");
        Socket bobMedia = new Socket("ap.agora.example", 9700);
        // A single text line, "JOIN channel uid", puts the caller into the media channel.
        bobMedia.getOutputStream().write(("JOIN " + channel + " " + bob.id + "\n").getBytes(StandardCharsets.UTF_8));
        bobMedia.getOutputStream().flush();
        // The remote container gains its one child once the caller's video arrives.
        waitFor("Bob's video", () -> ((ViewGroup) answer.findViewById(R.id.fly_remote_video_view_container)).getChildCount() == 1);
        assertEquals(answer.getString(R.string.vc_cancel), ((TextView) answer.findViewById(R.id.tv_vc_cancel)).getText().toString());
        // Bob sends her a rose in the call (1202, passed through as 1016): 10 of the 80 beans the minute left.
        bobApp.send(1016, 1202, new JSONObject().put("uid", bob.id).put("destUid", zoe.id).put("propid", 101)
                .put("propName", "玫瑰").put("useCount", 1));
        assertEquals(70, new JSONObject(bobApp.expect(1203).getString("body")).getLong("chatBeans"));

        // A second click on the same control ends the call, and the caller waits for the 1024
        // frame that follows.
        answer.findViewById(R.id.iv_vc_mute).performClick();
        bobApp.expect(1024);
        bobMedia.close();
        // With the media socket closed, one second of virtual time lets the screen finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(answer.isFinishing());

        // The answer screen is gone, so the next call rings again; Zoe refuses it.
        bobApp.send(1009, new JSONObject().put("aid", zoe.id).put("nick", "Bob").put("pnum", 0));
        VideoChatActivity second = answerScreen(main);
        second.findViewById(R.id.iv_vc_cancel).performClick();
        // Refusing with iv_vc_cancel reports inviteState 2, where answering reported 1.
        assertEquals(2, new JSONObject(bobApp.expect(1010).getString("body")).getInt("inviteState"));

        // Her wallet shows the minute and the rose the stand-in credited her.
        main.findViewById(R.id.imageview_head).performClick();
        main.findViewById(R.id.drawer_content_view).findViewById(R.id.rela_mywallet).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertNotNull(open);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, open).setup().get();
        // The wallet's figure is polled because it fills in after the page is set up.
        waitFor("Zoe's wallet", () -> "30".equals(((TextView) wallet.findViewById(R.id.tv_user_chat_in)).getText().toString()));
        // Closing the socket ends the reader thread through readLine or an exception.
        bobApp.proxy.close();
    }
}
