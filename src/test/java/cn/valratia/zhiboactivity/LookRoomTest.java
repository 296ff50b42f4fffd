package cn.valratia.zhiboactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.brirovio.sina.libcommon.info.InfoMsg;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.RoomKernelThread;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.sroom.BaseProcess;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.google.gson.Gson;
import com.zhifu.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.valratia.zhiboui.ChatViewSend;

/**
 * Watching a room (job 9): a logged-in viewer opens a room from a list, joins it through LogicCenter and
 * JNIAdapter on the room kernel, and a chat sent in the room comes back into the room's chat.
 */
@RunWith(RobolectricTestRunner.class)
public class LookRoomTest {

    /** Saves a login the way SignInOut's success does, and starts the room kernel service the login starts. */
    static void loginAndStartKernel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShowLoginInfo info = new Gson().fromJson("{\"code\":\"0\",\"data\":{\"token\":\"tok\",\"info\":"
                + "{\"user_id\":\"10086\",\"nick_nm\":\"viewer\",\"photo_num\":\"1\",\"user_birth\":\"1990-05-17\"}}}",
                ShowLoginInfo.class);
        LogicCenter.saveLoginInfo(app, "pw", info, false, 1);
        LogicCenter.startServices(app);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(RoomKernelThread.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(RoomKernelThread.class, service).create().startCommand(0, 1);
        waitFor(() -> AppKernelManager.roomKernel.isInited(), 5000);
    }

    /** An anchor as the home lists hand it on: its room and the room server's address. */
    static ZhuboInfo.AnchorInfo anchor() {
        return new Gson().fromJson("{\"id\":20001,\"name\":\"anchor\",\"roomid\":7,\"phid\":1,"
                + "\"url\":\"rtmp://live.example/20001\",\"ip\":[{\"ip\":\"127.0.0.1\",\"port\":9000}]}",
                ZhuboInfo.AnchorInfo.class);
    }

    /** Runs the main looper in virtual and real time until the condition holds. */
    static void waitFor(BooleanSupplier done, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    static LookRoomActivity enterRoom() throws Exception {
        // The lists start the room from their own screen; a plain activity stands for it.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        LookRoomActivity.start(list, list.getWindow().getDecorView(), anchor(), LookRoomActivity.SRC_HOT);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(LookRoomActivity.class.getName(), next.getComponent().getClassName());
        LookRoomActivity room = Robolectric.buildActivity(LookRoomActivity.class, next).setup().get();
        waitFor(room::isEnterRoom, 10000);
        return room;
    }

    @Test
    public void chatSentInRoomComesBackIntoRoomChat() throws Exception {
        loginAndStartKernel();
        LookRoomActivity room = enterRoom();

        room.findViewById(R.id.iv_zhibo_talk_zhu).performClick();
        ChatViewSend send = room.getLookFloat().getChatView().getSendView();
        assertTrue(send.isChatInputShown());
        send.inputEditText.setText("hello room");
        ViewGroup bar = (ViewGroup) send.inputEditText.getParent();
        ((Button) bar.getChildAt(bar.getChildCount() - 1)).performClick();

        waitFor(() -> {
            for (InfoMsg msg : room.getChatData()) {
                if ("hello room".equals(msg.getApszContent())) {
                    return true;
                }
            }
            return false;
        }, 10000);
        leave(room);
    }

    /**
     * The room's own listeners for users leaving (254), users entering (253), levels (5655) and the network
     * (250) are registered in startWatch, before LogicCenter.joinRoom binds the room connection; they must
     * still hear the room: a user who enters and then leaves is gone from the room's user map.
     */
    @Test
    public void roomListenersRegisteredBeforeBindHearTheRoom() throws Exception {
        loginAndStartKernel();
        LookRoomActivity room = enterRoom();

        BaseProcess.getInstance().onLiveShowCommonMsgJson(5653, "{\"uid\":30003,\"name\":\"guest\"}".getBytes());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppKernelManager.localUser.getInfoRoom().getUserLiveMap().containsKey(30003L));
        BaseProcess.getInstance().onLiveShowCommonMsgJson(5526, "{\"srcUid\":30003}".getBytes());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppKernelManager.localUser.getInfoRoom().getUserLiveMap().containsKey(30003L));
        leave(room);
    }

    /** Connect mic (job 10): the room server's answer to a viewer's mic request is told by its result code. */
    @Test
    public void micApplyAnswerIsToldByItsResultCode() throws Exception {
        loginAndStartKernel();
        LookRoomActivity room = enterRoom();

        BaseProcess.getInstance().onLiveShowCommonMsgJson(5485, "{\"res\":-3}".getBytes());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(room.getString(R.string.apply_mic_level_low), ShadowToast.getTextOfLatestToast());
        BaseProcess.getInstance().onLiveShowCommonMsgJson(5485, "{\"res\":0}".getBytes());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(room.getString(R.string.apply_mic_suc), ShadowToast.getTextOfLatestToast());
        leave(room);
    }

    /** Closes the room as its close button does, which stops the room connection. */
    static void leave(LookRoomActivity room) {
        room.findViewById(R.id.iv_zhibo_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.isFinishing());
    }
}
