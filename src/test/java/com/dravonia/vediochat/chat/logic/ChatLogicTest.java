/*
 * Logs a user in with LoggedInStart and waits until the chat login yields a self UserEx, whose
 * token is reused later. It registers a Received subscriber on the default EventBus before
 * connect, so the answer posted after the connection is caught. waitFor is shared with other test
 * classes. It advances the main looper by virtual time and sleeps in real time on each round, so
 * tasks posted to the looper and answers arriving on other threads both progress. The subscriber
 * is unregistered at the end because the default EventBus outlives the test.
 */
package com.dravonia.vediochat.chat.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravonia.vediochat.chat.event.EventReciveData;
import com.dravonia.vediochat.chat.protecal.ChatUserLoginProxyRQ;
import com.dravonia.vediochat.chat.protecal.ChatUserLoginProxyRS;
import com.dravonia.vediochat.settting.userinfo.VideoChatUserExS;
import com.dravonia.vediochat.settting.userinfo.beans.UserEx;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.valratia.activity.LoggedInStart;
import example.server.Accounts;

/**
 * Video chat signalling (job 20): once connected to the stand-in's proxy, ChatLogic logs the chat user in through
 * the game kernel with the session token of the chat login, decodes the proxy's answer into its message class and
 * posts it, and takes the room id from the answer's head; a second login on the same connection is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatLogicTest {

    public static class Received {
        final List<EventReciveData> data = new ArrayList<>();

        @Subscribe
        public void on(EventReciveData e) {
            data.add(e);
        }
    }

    /** Runs the main looper, in virtual and real time, until the condition holds (the stand-ins answer on real threads). */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // The deadline is 60 seconds of wall-clock time, checked before each round. When it
        // passes, an AssertionError names what was awaited.
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited for " + what);
            }
            // idleFor moves the looper's clock 100 ms ahead and runs the tasks that fall due. The
            // 20 ms sleep lets real threads deliver their answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void connectLogsInAndDecodesTheProxyAnswer() throws Exception {
        Accounts.User user = LoggedInStart.account("13900181001", "pw181001", "Ann");
        LoggedInStart.start(user);
        VideoChatUserExS.getInstance().login(RuntimeEnvironment.getApplication(), 0, 0);
        waitFor("the chat login", () -> VideoChatUserExS.getInstance().getSelfUserEx() != null);
        UserEx self = VideoChatUserExS.getInstance().getSelfUserEx();
        Received received = new Received();
        EventBus.getDefault().register(received);

        ChatLogic.instance().init();
        ChatLogic.instance().connect("proxy.chatapp.example", 7301);
        // Exactly one event marks the proxy's login answer, and any later event would make the
        // later count check fail.
        waitFor("the proxy's answer", () -> received.data.size() == 1);

        EventReciveData answer = received.data.get(0);
        assertEquals(1002, answer.getHead().getnId());
        assertEquals(user.id, answer.getHead().getUid());
        assertTrue(answer.getProtecal() instanceof ChatUserLoginProxyRS);
        assertEquals(0, ((ChatUserLoginProxyRS) answer.getProtecal()).getRes());
        // The room id that ChatLogic keeps equals the rid in the answer's head.
        assertEquals(answer.getHead().getRid(), ChatLogic.instance().getRoomId());
        assertTrue(ChatLogic.instance().getRoomId() > 0);

        // A second login on the same connection is not sent.
        ChatLogic.instance().send(new ProtecalHead(1001, 1, ProtecalHead.STYPE_CHAT, 3, user.id, "0", 4, 5L),
                new ChatUserLoginProxyRQ(BaseProtecal.CHAT_PROXY_PLAMID, 201, self.getToken(), "Ann", 0, "", "", 0, 0L, "",
                        0f, 0f, "zh", "CN"));
        // Ten rounds give 1 s of virtual time and at least 200 ms of real time for a second answer
        // to show up. The count staying at 1 shows that none was posted.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(1, received.data.size());
        // An unknown message id parses to null, not to an empty message.
        assertNull(BaseProtecal.parse(4242, "{}"));
        EventBus.getDefault().unregister(received);
    }
}
