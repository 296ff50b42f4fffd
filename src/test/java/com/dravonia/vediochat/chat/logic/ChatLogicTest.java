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
import com.dravonia.vediochat.settting.userinfo.event.EventUserExInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Video chat signalling (job 20): once connected, ChatLogic logs the user in through the game kernel, decodes the
 * proxy's answer into its message class and posts it, and takes the room id from the answer's head.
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

    @Test
    public void connectLogsInAndDecodesTheProxyAnswer() {
        UserEx self = new UserEx();
        self.setUser_id(1001L);
        self.setToken("tok");
        self.setNick_name("nick");
        self.setPhoto_num("0");
        self.setAnchor_status(-1);
        VideoChatUserExS.getInstance();
        EventBus.getDefault().post(new EventUserExInfo(true, true, self, 0));
        Received received = new Received();
        EventBus.getDefault().register(received);

        ChatLogic.instance().init();
        ChatLogic.instance().connect("chat.example", 7000);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.data.size());
        EventReciveData answer = received.data.get(0);
        assertEquals(1002, answer.getHead().getnId());
        assertEquals(1001L, answer.getHead().getUid());
        assertTrue(answer.getProtecal() instanceof ChatUserLoginProxyRS);
        assertEquals(0, ((ChatUserLoginProxyRS) answer.getProtecal()).getRes());
        assertEquals(4, ChatLogic.instance().getRoomId());

        // A second login on the same connection is not sent.
        ChatLogic.instance().send(new ProtecalHead(1001, 1, ProtecalHead.STYPE_CHAT, 3, 1001L, "0", 4, 5L),
                new ChatUserLoginProxyRQ(
                        BaseProtecal.CHAT_PROXY_PLAMID, 201, "tok", "nick", 0, "", "", 0, 0L, "", 0f, 0f, "zh", "CN"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.data.size());
        assertNull(BaseProtecal.parse(4242, "{}"));
        EventBus.getDefault().unregister(received);
    }
}
