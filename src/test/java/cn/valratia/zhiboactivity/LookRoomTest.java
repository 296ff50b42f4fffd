package cn.valratia.zhiboactivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.brirovio.sina.libcommon.beibao.adapter.BeibaoEffectGridAdapter;
import com.seu.magicfilter.camera.CameraEngine;
import com.brirovio.sina.libcommon.beibao.adapter.BeibaoGiftGridAdapter;
import com.brirovio.sina.libcommon.adapter.GiftGridAdapter;
import com.brirovio.sina.libcommon.info.GiftBeans;
import com.brirovio.sina.libcommon.base.CustomizedMenuDialog;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.info.InfoMsg;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.RoomKernelThread;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.sroom.BaseProcess;
import com.brirovio.sina.libcommon.widget.GiftDialog;
import com.brirovio.sina.libcommon.widget.RoomChongWebDialog;
import com.brirovio.sina.libcommon.widget.TextViewEx;
import com.brirovio.sina.libcommon.zhiboentity.AnchorListInfo;
import com.brirovio.sina.libcommon.zhiboentity.AudioMicAnchorInfo;
import com.brirovio.sina.libcommon.zhiboentity.GiftBeibaoBean;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.zhifu.live.R;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import cn.valratia.activity.LoggedInStart;
import cn.valratia.activity.Screen;
import cn.valratia.main.MainActivity;
import cn.valratia.sgame.SGameLogicWrap;
import cn.valratia.zhiboactivity.connectmic.audiolib.AudioRecyclerAdapter;
import cn.valratia.zhiboactivity.connectmic.audiolib.logic.AudioMicUserList;
import cn.valratia.zhiboactivity.connectmic.videolib.logic.ConnectMicLogic;
import cn.valratia.zhiboactivity.connectmic.videolib.ui.MicOffDialog;
import cn.valratia.zhiboadapter.UserRecyclerAdapter;
import cn.valratia.zhiboui.ChatViewSend;
import cn.valratia.zhiboui.RedbagEndDialog;
import cn.valratia.zhiboui.RedbagMoneyHaveDialog;
import cn.valratia.zhiboui.RedShakeDialog;
import cn.valratia.zhiboui.ScrollerFrameLayout;
import cn.valratia.zhiboui.UserPopupWnd;
import example.server.Accounts;
import example.server.RoomHandler;
import example.server.Rooms;
import norvitec.info.UserLiveInRoom;
import norvitec.jroom.LiveRoom;
import norvitec.jroom.PkRound;
import norvitec.jroom.RoomManage;
import norvitec.jroom.RoomRequests;

/**
 * Watching a live room (jobs 8, 9, 10, 12, 21 on the viewer's side), from a logged-in start: the room of an anchor
 * who is live on the servers' stand-in opens as a home list row opens it, is joined on the room kernel's stand-in,
 * and each job's result comes from the stand-ins' state (coins, backpack, red packets, mic seats, games).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screen.PHONE) // the room's buttons are tapped where its overlay shows them
public class LookRoomTest {

    /** A viewer with coins, logged in, in the live room of a new anchor (an audio room if asked). */
    private static LookRoomActivity enterRoom(String phone, long coins, boolean audio) throws Exception {
        return enterRoom(phone, coins, audio, 0);
    }

    /** As {@link #enterRoom(String, long, boolean)}, the anchor in the family (0: none). */
    private static LookRoomActivity enterRoom(String phone, long coins, boolean audio, long family) throws Exception {
        Accounts.User viewer = LoggedInStart.account(phone, "pw" + phone, "viewer" + phone.substring(7));
        viewer.coins = coins;
        Accounts.User anchor = LoggedInStart.account(phone + "9", "pw", "anchor" + phone.substring(7));
        anchor.anchor = 1;
        anchor.familyId = family;
        Rooms.Room live = Rooms.open(anchor);
        live.audio = audio;
        MainActivity main = LoggedInStart.start(viewer);
        startServices();
        // as a home list row opens it (VarListFragment.openAnchor)
        ZhuboInfo.AnchorInfo row = AnchorListInfo.paresAnchor(live.ai());
        LookRoomActivity.start(main, main.getWindow().getDecorView(), row, LookRoomActivity.SRC_HOT, true);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LookRoomActivity.class.getName(), next.getComponent().getClassName());
        LookRoomActivity room = Robolectric.buildActivity(LookRoomActivity.class, next).setup().get();
        waitFor(room::isEnterRoom, 30000);
        return room;
    }

    /** Saves a login the way SignInOut's success does, and starts the room kernel service the login starts. */
    static void loginAndStartKernel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShowLoginInfo info = new Gson().fromJson("{\"code\":\"0\",\"data\":{\"token\":\"tok\",\"info\":"
                + "{\"user_id\":\"10086\",\"nick_nm\":\"viewer\",\"photo_num\":\"1\",\"user_birth\":\"1990-05-17\"}}}",
                ShowLoginInfo.class);
        LogicCenter.saveLoginInfo(app, "pw", info, false, 1);
        LogicCenter.startServices(app);
        startServices();
    }

    /** Runs the services the app started, as the system would (the room kernel's thread). */
    private static void startServices() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent service = shadowOf(app).getNextStartedService(); service != null;
             service = shadowOf(app).getNextStartedService()) {
            if (RoomKernelThread.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(RoomKernelThread.class, service).create().startCommand(0, 1);
            }
        }
        waitFor(() -> AppKernelManager.roomKernel.isInited(), 15000);
    }

    /** Runs the main looper in virtual and real time until the condition holds. */
    static void waitFor(BooleanSupplier done, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        while (!done.getAsBoolean()) {
            assertTrue("timed out; dialogs shown: " + ShadowDialog.getShownDialogs(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static Accounts.User me() {
        return Accounts.byId(AppKernelManager.localUser.getAiUserId());
    }

    private static long anchorOf(LookRoomActivity room) {
        return room.getmCurAnchordata().id;
    }

    /** The views of a type under a view, depth first. */
    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    private static RecyclerView grid(View root, Class<?> adapterType) {
        for (RecyclerView list : find(root, RecyclerView.class)) {
            if (adapterType.isInstance(list.getAdapter()) && list.isShown()) {
                return list;
            }
        }
        return null;
    }

    private static boolean chatHas(LookRoomActivity room, String content) {
        for (InfoMsg msg : room.getChatData()) {
            if (content.equals(msg.getApszContent())) {
                return true;
            }
        }
        return false;
    }

    private static void say(LookRoomActivity room, String text) {
        Screen.tap(room.findViewById(R.id.iv_zhibo_talk_zhu));
        ChatViewSend send = room.getLookFloat().getChatView().getSendView();
        assertTrue(send.isChatInputShown());
        send.inputEditText.setText(text);
        ViewGroup bar = (ViewGroup) send.inputEditText.getParent();
        Screen.tap(bar.getChildAt(bar.getChildCount() - 1));
    }

    /** Counts the gift lists that the panel's loads post (each show posts one, from another thread). */
    public static class GiftLoads {
        volatile int count;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onGiftsLoaded(GiftBeans beans) {
            count++;
        }
    }

    private static GiftDialog openGifts(LookRoomActivity room) throws InterruptedException {
        // the panel's list, reloaded on each show, lands before a gift is picked: it clears the pick
        GiftLoads loads = new GiftLoads();
        EventBus.getDefault().register(loads);
        Screen.tap(room.findViewById(R.id.iv_send_gift));
        try {
            waitFor(() -> loads.count > 0, 10000);
        } finally {
            EventBus.getDefault().unregister(loads);
        }
        shadowOf(Looper.getMainLooper()).idle();
        GiftDialog dialog = (GiftDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> grid(dialog.getWindow().getDecorView(), GiftGridAdapter.class) != null
                && grid(dialog.getWindow().getDecorView(), GiftGridAdapter.class).getChildCount() > 0, 10000);
        return dialog;
    }

    /** Taps the gift named in the shown category, then the panel's send. */
    private static void sendGift(GiftDialog dialog, String name) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        View panel = dialog.getWindow().getDecorView();
        Screen.tap(text(grid(panel, GiftGridAdapter.class), name));
        Screen.tap(text(panel, "赠送"));
    }

    /** The shown word given, in the view's tree. */
    public static TextView text(View root, String label) {
        for (TextView text : find(root, TextView.class)) {
            if (label.equals(text.getText().toString()) && text.isShown()) {
                return text;
            }
        }
        throw new AssertionError("no " + label);
    }

    /** The backpack's tab with the word given, in its one tab strip: the upper strip lies over the other. */
    private static TextView beibaoTab(View panel, String word) {
        View upper = panel.findViewById(R.id.slidingTabLayout_upper);
        View lower = panel.findViewById(R.id.slidingTabLayout);
        Screen.layOut(upper);
        int[] upperAt = new int[2];
        int[] lowerAt = new int[2];
        upper.getLocationInWindow(upperAt);
        lower.getLocationInWindow(lowerAt);
        assertArrayEquals("two tab strips show", lowerAt, upperAt);
        ViewGroup strips = (ViewGroup) upper.getParent();
        assertTrue(strips.indexOfChild(upper) > strips.indexOfChild(lower));
        return text(upper, word);
    }

    /** The panel lies on its own ground (an opaque background), not with its words over the room. */
    public static void assertGround(Dialog panel) {
        View view = ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(panel + " has no ground", view.getBackground() != null && view.getBackground().getOpacity() == PixelFormat.OPAQUE);
    }

    @Test
    public void anHourListPageGoingToAnAppThatIsNotInstalledStaysOpen() throws Exception {
        LookRoomActivity room = enterRoom("13810000015", 0, false);
        Screen.tap(room.findViewById(R.id.rl_hour_entry));
        Dialog page = ShadowDialog.getLatestDialog();
        WebView web = find(page.getWindow().getDecorView(), WebView.class).get(0);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // as a device does: no app takes them
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "gojek://gopay/payment?order=15"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=wx15"));
        assertTrue(page.isShowing());
        assertFalse(room.isFinishing());
    }

    @Test
    public void watchWithChatAndGifts() throws Exception {
        LookRoomActivity room = enterRoom("13810000001", 600, false);

        say(room, "hello room");
        say(room, "   ");
        say(room, "second line");
        waitFor(() -> chatHas(room, "hello room") && chatHas(room, "second line"), 30000);
        assertFalse(chatHas(room, "   "));
        assertFalse(room.isFinishing());
        Screen.tap(room.findViewById(R.id.tv_zhibo_zhu_name)); // a tap on the room closes the chat bar
        assertFalse(room.getLookFloat().getChatView().getSendView().isChatInputShown());

        // the anchor's tools, mic, background and audio link are not the viewer's; the rankings and hour lists open
        for (int id : new int[]{R.id.iv_zhibo_set, R.id.iv_zhibo_yuyin, R.id.iv_audio_background_set, R.id.iv_connect_mic}) {
            assertFalse(room.findViewById(id).isShown());
        }
        long anchor = anchorOf(room);
        int[] entries = {R.id.iv_zhibo_charts_in, R.id.ll_play_receive, R.id.ll_look_zhouxing, R.id.rl_hour_entry};
        String[] pages = {"r=list/contribution&user_id=" + anchor, "r=rankinglist/contribution&user_id=" + anchor,
                "/weeklist/", "anchor_id=" + anchor};
        for (int i = 0; i < entries.length; i++) {
            Screen.tap(room.findViewById(entries[i]));
            Dialog page = ShadowDialog.getLatestDialog();
            String url = shadowOf(find(page.getWindow().getDecorView(), WebView.class).get(0)).getLastLoadedUrl();
            assertTrue(url, url.contains(pages[i]));
            page.dismiss();
        }

        // the stand-in's gifts; sending spends the viewer's coins there (the anchor gets them), and the
        // room tells the app the balance left
        GiftDialog gifts = openGifts(room);
        sendGift(gifts, "玫瑰");
        waitFor(() -> me().coins == 590, 30000);
        sendGift(gifts, "跑车");
        // the picked gift alone shows its count
        assertEquals(1, find(gifts.getWindow().getDecorView(), TextView.class).stream()
                .filter(t -> t.getId() == R.id.tv_gift_count && t.isShown()).count());
        waitFor(() -> "90".equals(UserSet.instatnce().getCurUserAcount().getTotalVitualRemain(room, null, false)), 30000);
        assertEquals(90, me().coins);
        assertEquals(510, Accounts.byId(anchorOf(room)).points);
        // 5000 coins: the app refuses (recharge offer) and the coins stay
        text(gifts.getWindow().getDecorView(), "豪华").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sendGift(gifts, "城堡");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        assertEquals(90, me().coins);
        ShadowDialog.getLatestDialog().dismiss();
        gifts.dismiss();
        // swiped to the cleared screen, its close leaves the room
        android.support.v4.view.ViewPager pager = room.findViewById(R.id.cp_content);
        pager.setCurrentItem(0, false);
        leave(room, pager.getChildAt(pager.getChildAt(0) instanceof ScrollerFrameLayout ? 1 : 0).findViewById(R.id.iv_zhibo_close));
    }

    @Test
    @Config(qualifiers = Screen.PHONE)
    public void effectBoughtInShopIsUsedFromBackpack() throws Exception {
        LookRoomActivity room = enterRoom("13810000002", 1000, false);
        GiftDialog gifts = openGifts(room);
        View panel = gifts.getWindow().getDecorView();

        // a rose picked, then the backpack or the shop opened: the panel's 赠送 doesn't send it (coins stay 1000)
        TextView send = text(panel, "赠送");
        for (int tab : new int[]{R.id.rdobtn_beibao, R.id.rdobtn_gift_shop}) {
            Screen.tap(text(panel, "热门"));
            Screen.tap(text(grid(panel, GiftGridAdapter.class), "玫瑰"));
            Screen.tap(panel.findViewById(tab));
            Screen.tap(send);
        }

        // the shop lists the stand-in's effects; the sports car bought for 30 days (1000, not 7 days' 300) spends
        // the coins and puts it in the backpack
        Screen.tap(panel.findViewById(R.id.rdobtn_gift_shop));
        waitFor(() -> ((RecyclerView) panel.findViewById(R.id.tv_goods_list)).getChildCount() == 2, 30000);
        Screen.tap(panel.findViewById(R.id.fly_goumai));
        View detail = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screen.tap((View) text(detail, "1,000").getParent()); // the 30-day cell
        Screen.tap(detail.findViewById(R.id.tv_confirm));
        waitFor(() -> me().coins == 0, 30000);
        // the spaceship's 7 days cost 800, more than is left: the stand-in refuses (1104) and the app offers recharge
        Screen.tap(((RecyclerView) panel.findViewById(R.id.tv_goods_list)).getChildAt(1));
        Screen.tap(panel.findViewById(R.id.fly_goumai));
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog, 30000);
        assertEquals(0, me().coins);

        // the backpack's effects page shows the bought effect; using it sets it in use on the stand-in
        Screen.tap(panel.findViewById(R.id.rdobtn_beibao));
        Screen.tap(beibaoTab(panel, room.getString(R.string.beibao_effect)));
        waitFor(() -> grid(panel, BeibaoEffectGridAdapter.class) != null
                && grid(panel, BeibaoEffectGridAdapter.class).getAdapter().getItemCount() == 1, 10000);
        TextView use = panel.findViewById(R.id.tv_gift_send_btn);
        assertEquals(room.getString(R.string.beibao_use), use.getText().toString());
        Screen.tap(panel.findViewById(R.id.fly_send_gift));
        waitFor(() -> room.getString(R.string.set_suc).equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals(room.getString(R.string.un_using), use.getText().toString());
        leave(room);
    }

    @Test
    @Config(qualifiers = Screen.PHONE)
    public void redPacketSentInRoomIsGrabbed() throws Exception {
        LookRoomActivity room = enterRoom("13810000003", 1000, false);
        GiftDialog gifts = openGifts(room);
        sendGift(gifts, "红包");
        Dialog send = ShadowDialog.getLatestDialog();
        ((EditText) send.findViewById(R.id.et_redbag_u)).setText("100");
        ((EditText) send.findViewById(R.id.et_redbag_num)).setText("2");
        Screen.tap(send.findViewById(R.id.btn_red_send));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RedShakeDialog, 30000);
        assertEquals(900, me().coins);

        // the viewer grabs one share, the anchor the other; then the packet ends
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_red_shake));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RedbagMoneyHaveDialog, 30000);
        assertEquals(950, me().coins);
        assertEquals(room.getString(R.string.red_text_from, me().nick),
                ((TextViewEx) ShadowDialog.getLatestDialog().findViewById(R.id.tv_red_fromhave)).getText().toString());
        Accounts.User anchor = Accounts.byId(anchorOf(room));
        LiveRoom.request(anchor.id, 5683, new JSONObject().put("robRedPacketId", anchor.id)
                .put("redPacketSenderId", me().id).put("bigRedPacketId", 1).toString());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RedbagEndDialog, 30000);
        assertEquals(50, anchor.coins);

        // more than the viewer holds: the room refuses and the coins stay
        sendGift(openGifts(room), "红包");
        send = ShadowDialog.getLatestDialog();
        ((EditText) send.findViewById(R.id.et_redbag_u)).setText("5000");
        ((EditText) send.findViewById(R.id.et_redbag_num)).setText("2");
        send.findViewById(R.id.btn_red_send).performClick();
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals(950, me().coins);
        leave(room);
    }

    /** The danmu prices failed to load as the room opened: the red packet's danmu notice costs 70% of one all the same. */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void redPacketsDanmuNoticeLoadedByItsDialogCostsAsCached() throws Exception {
        OkHttpClient network = OkGo.getInstance().getOkHttpClient();
        LookRoomActivity room;
        try {
            OkGo.getInstance().setOkHttpClient(network.newBuilder().addInterceptor(chain -> {
                if (chain.request().url().encodedPath().endsWith("/gift_info.json")) {
                    throw new IOException("no network");
                }
                return chain.proceed(chain.request());
            }).build());
            room = enterRoom("13810000016", 1000, false);
        } finally {
            OkGo.getInstance().setOkHttpClient(network);
        }
        sendGift(openGifts(room), "红包");
        Dialog send = ShadowDialog.getLatestDialog();
        waitFor(() -> AppKernelManager.localUser.getDanmuList().size() > 0, 10000); // the dialog's own load: 弹幕 at 10
        Screen.tap(send.findViewById(R.id.iv_jdy));
        ((EditText) send.findViewById(R.id.et_redbag_u)).setText("100");
        ((EditText) send.findViewById(R.id.et_redbag_num)).setText("2");
        Screen.tap(send.findViewById(R.id.btn_red_send));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RedShakeDialog, 30000);
        assertEquals(1000 - 100 - 7, me().coins);
        leave(room);
    }

    @Test
    @Config(qualifiers = Screen.PHONE)
    public void viewerAsksForVideoSeatAndJoinsChannel() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo()); // the phone's camera
        LookRoomActivity room = enterRoom("13810000004", 0, false, 7); // a family anchor's room has the link entry
        waitFor(() -> room.findViewById(R.id.cly_con_mic).isShown(), 15000);

        Screen.tap(room.findViewById(R.id.cly_con_mic));
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_start_sort) != null, 5000);
        int camera = CameraEngine.cameraId;
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_switch_camera)); // the preview's camera flips
        assertNotEquals(camera, CameraEngine.cameraId);
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_switch_camera)); // and back: the process remembers it
        assertEquals(camera, CameraEngine.cameraId);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_start_sort).isEnabled(), 15000); // the camera is ready
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_start_sort));
        waitFor(() -> room.getString(R.string.apply_mic_suc).equals(ShadowToast.getTextOfLatestToast()), 30000);
        // asking again is refused by the room
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        room.findViewById(R.id.cly_con_mic).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_start_sort) != null, 15000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_start_sort).performClick();
        waitFor(() -> room.getString(R.string.apply_mic_add_error).equals(ShadowToast.getTextOfLatestToast()), 30000);

        // the anchor puts the viewer on seat 1: the viewer joins the room's channel and publishes
        LiveRoom.request(anchorOf(room), 5465, new JSONObject().put("opType", 2).put("anchor", anchorOf(room))
                .put("micIndex", 1).put("bOpUid", me().id).put("opUid", anchorOf(room)).toString());
        waitFor(() -> AppKernelManager.localUser.isMicState(), 30000);
        assertEquals(2, ((ConnectMicLogic) room.getmConnectMicLogic()).getMicState());
        waitFor(() -> String.valueOf(room.getmCurAnchordata().roomid).equals(agoraChannel()), 30000);

        // the viewer hangs up (taps within a second of the last one are dropped): the seat is freed in the room
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MicOffDialog
                || !room.findViewById(R.id.cly_con_mic).performClick(), 15000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_stop_mic).performClick();
        waitFor(() -> !AppKernelManager.localUser.isMicState(), 30000);
        assertFalse(LiveRoom.request(me().id, 5474, new JSONObject().put("uid", me().id).toString()));
        leave(room);
    }

    @Test
    @Config(qualifiers = Screen.PHONE)
    public void viewerAsksForAudioSeatAndJoinsChannel() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LookRoomActivity room = enterRoom("13810000005", 0, true);
        RecyclerView seats = room.findViewById(R.id.audio_mic_ui);
        waitFor(() -> seats.getChildCount() == 1, 15000);
        LiveRoom.request(anchorOf(room), 6000, new JSONObject().put("anchor", anchorOf(room)).put("micType", 11)
                .put("onMicMode", 1).toString());
        waitFor(() -> seats.getChildCount() == 4, 30000);

        // the left seat, where the room shows it (it lay under the activity column's hour list)
        Screen.tap(seats.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_audio_tou));
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply_mic) != null, 5000);
        assertGround(ShadowDialog.getLatestDialog());
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply_mic));
        waitFor(() -> room.getString(R.string.audio_sort_success).equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertNull(agoraChannel());

        LiveRoom.request(anchorOf(room), 6006, new JSONObject().put("opType", 2).put("anchor", anchorOf(room))
                .put("opUid", anchorOf(room)).put("micIndex", 1).put("bOpUid", me().id).toString());
        waitFor(() -> seats.getChildCount() == 4 && seatHolder(seats, 1) == me().id, 30000);
        waitFor(() -> String.valueOf(room.getmCurAnchordata().roomid).equals(agoraChannel()), 30000);

        Screen.tap(seats.getChildAt(0).findViewById(R.id.iv_audio_tou));
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_stop_mic).isShown(), 5000);
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_mute)); // the seat's own mic: the room hears it closed
        waitFor(() -> AudioMicUserList.getInstance().isMutedByUid(me().id), 30000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_stop_mic).performClick();
        waitFor(() -> seatHolder(seats, 1) == 0, 30000);
        assertFalse(LiveRoom.request(me().id, 6014, new JSONObject().put("uid", me().id).toString()));
        leave(room);
    }

    @Test
    public void gameTheAnchorRunsShowsInRoom() throws Exception {
        LookRoomActivity room = enterRoom("13810000006", 0, false);
        // the game page sits in the room's game area
        View gameArea = room.getLookFloat().getGameView();
        WebView game = find(gameArea, WebView.class).get(0);
        assertEquals("https://gamesite.live-platform.example//index.html", shadowOf(game).getLastLoadedUrl());

        LiveRoom.request(anchorOf(room), 5677, new JSONObject().put("gtype", 1).put("state", 1).toString());
        waitFor(() -> SGameLogicWrap.getInstance().getRoomId() == 1 && gameArea.isShown(), 30000);
        LiveRoom.request(anchorOf(room), 5677, new JSONObject().put("gtype", 4).put("state", 1).toString());
        waitFor(() -> SGameLogicWrap.getInstance().getRoomId() == 4, 30000);
        // a game state from a viewer is not the room's
        assertFalse(LiveRoom.request(me().id, 5677, new JSONObject().put("gtype", 1).put("state", 1).toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(4, SGameLogicWrap.getInstance().getRoomId());
        assertTrue(gameArea.isShown());

        LiveRoom.request(anchorOf(room), 5677, new JSONObject().put("gtype", 4).put("state", 0).toString());
        waitFor(() -> SGameLogicWrap.getInstance().getRoomId() == 0 && !gameArea.isShown(), 30000);
        leave(room);
    }

    @Test
    public void pkBetweenAnchorsShowsInRoom() throws Exception {
        LookRoomActivity room = enterRoom("13810000008", 100, false);
        long other = LoggedInStart.account("13810000018", "pw", "rival").id;

        LiveRoom.request(anchorOf(room), 5679, new JSONObject().put("anchor", anchorOf(room)).put("destAnchor", other)
                .put("res", 1).put("pkTime", 300).toString());
        waitFor(() -> room.findViewById(R.id.tv_pk_count_down) != null
                && "05:00".equals(((TextView) room.findViewById(R.id.tv_pk_count_down)).getText().toString()), 10000);
        assertFalse(room.findViewById(R.id.iv_end_pk).isShown()); // the PK's end is the anchor's
        LiveRoom.request(anchorOf(room), 5612, new JSONObject().put("anchorid", other).put("exp", 120).toString());
        LiveRoom.request(anchorOf(room), 5612, new JSONObject().put("anchorid", other).put("exp", 80).toString());
        waitFor(() -> "120".equals(((TextView) room.findViewById(R.id.tv_pk_othermoney)).getText().toString()), 30000);
        // the viewer's gift counts for the room's anchor
        sendGift(openGifts(room), "玫瑰");
        waitFor(() -> "10".equals(((TextView) room.findViewById(R.id.tv_pk_wemoney)).getText().toString()), 30000);
        LiveRoom.request(anchorOf(room), 5666, new JSONObject().put("anchor", anchorOf(room)).put("result", 2).toString());
        waitFor(() -> !room.findViewById(R.id.tv_pk_count_down).isShown()
                && !room.findViewById(R.id.tv_pk_othermoney).isShown(), 10000);
        leave(room);
    }

    /**
     * The room's own listeners for users leaving (254), users entering (253), levels (5655) and the network
     * (250) are registered in startWatch, before LogicCenter.joinRoom binds the room connection; they must
     * still hear the room: a user who enters and then leaves is gone from the room's user map.
     */
    @Test
    public void roomListenersRegisteredBeforeBindHearTheRoom() throws Exception {
        LookRoomActivity room = enterRoom("13810000007", 0, false);

        BaseProcess.getInstance().onLiveShowCommonMsgJson(5653, "{\"uid\":30003,\"name\":\"guest\"}".getBytes());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppKernelManager.localUser.getInfoRoom().getUserLiveMap().containsKey(30003L));
        BaseProcess.getInstance().onLiveShowCommonMsgJson(5526, "{\"srcUid\":30003}".getBytes());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppKernelManager.localUser.getInfoRoom().getUserLiveMap().containsKey(30003L));
        leave(room);
    }

    /** The user on an audio seat, 0 when it is free. */
    private static long seatHolder(RecyclerView seats, int index) {
        List<AudioMicAnchorInfo> infos = ((AudioRecyclerAdapter) seats.getAdapter()).getMicInfos();
        return infos != null && infos.size() > index && infos.get(index) != null ? infos.get(index).anchorId : 0;
    }

    /** The channel the Agora stand-in's engine has joined, or null. */
    private static String agoraChannel() {
        try {
            java.lang.reflect.Field instance = io.agora.rtc.RtcEngine.class.getDeclaredField("instance");
            instance.setAccessible(true);
            Object engine = instance.get(null);
            if (engine == null) {
                return null;
            }
            java.lang.reflect.Field channel = io.agora.rtc.RtcEngine.class.getDeclaredField("channel");
            channel.setAccessible(true);
            return (String) channel.get(engine);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Closes the room with its close button, which stops the room connection; answers still on the way land. */
    static void leave(LookRoomActivity room) throws InterruptedException {
        leave(room, room.findViewById(R.id.iv_zhibo_close));
    }

    /** Leaves the room by the close given. */
    static void leave(LookRoomActivity room, View close) throws InterruptedException {
        Screen.tap(close);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.isFinishing());
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void openGiftPanelShowsTheBalanceTheRoomTells() throws Exception {
        LookRoomActivity room = enterRoom("13810000231", 1234, false);
        GiftDialog gifts = openGifts(room);
        sendGift(gifts, "玫瑰");
        waitFor(() -> shows(gifts.getWindow().getDecorView(), "1224"), 30000);
        sendGift(gifts, "跑车");
        waitFor(() -> shows(gifts.getWindow().getDecorView(), "724"), 30000);
        assertEquals(724, me().coins);
        leave(room);
    }

    /** Another member's big gift plays with its banner; its lucky gift's award (the stand-in's luck table) shows. */
    @Test
    public void bigGiftAndAwardInTheRoomShow() throws Exception {
        LookRoomActivity room = enterRoom("13810000232", 0, false);
        Accounts.User fan = LoggedInStart.account("13810000242", "pw", "fan");
        fan.coins = 2000;
        String anchor = Accounts.byId(anchorOf(room)).nick;
        LiveRoom.request(fan.id, 5690, new JSONObject().put("destUid", anchorOf(room)).put("propid", 202).put("useCount", 1).toString());
        waitFor(() -> shows(room.getWindow().getDecorView(), "fan → " + anchor + ": 火箭"), 30000);
        LiveRoom.request(fan.id, 5690, new JSONObject().put("destUid", anchorOf(room)).put("propid", 104).put("useCount", 1).toString());
        waitFor(() -> shows(room.findViewById(R.id.lv_levelup), "fan 送出的 幸运星 获得 10 倍奖励"), 30000);
        assertEquals(2000 - 1000 - 20 + 200, fan.coins);
        leave(room);
    }

    @Test
    public void anchorEndingTheLiveShowsItsEnd() throws Exception {
        LookRoomActivity room = enterRoom("13810000233", 100, false);
        long anchor = anchorOf(room);
        sendGift(openGifts(room), "玫瑰");
        waitFor(() -> Accounts.byId(anchor).points == 10, 30000);
        assertTrue(LiveRoom.end(anchor));
        Intent[] next = {null};
        waitFor(() -> (next[0] = shadowOf(room).getNextStartedActivity()) != null, 30000);
        assertEquals(ZhiboQuitActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("10", next[0].getStringExtra("m"));
        assertTrue(room.isFinishing());
        assertNull(Rooms.byAnchor(anchor));
    }

    public static boolean shows(View root, String label) {
        return find(root, TextView.class).stream().anyMatch(t -> label.equals(t.getText().toString()) && t.isShown());
    }

    /** Another user of the room enters and speaks, and an agent offers a recharge: the stand-in relays them to the viewer. */
    @Test
    public void anotherUsersChatAndAgentOfferReachTheRoom() throws Exception {
        LookRoomActivity room = enterRoom("13810000009", 0, false);
        Accounts.User other = LoggedInStart.account("13810000019", "pw", "Dan");
        LiveRoom.join(other.id);
        LiveRoom.request(other.id, 5555, new JSONObject().put("chatmsg", "hi from Dan").toString());
        waitFor(() -> chatHas(room, "hi from Dan")
                && AppKernelManager.localUser.getInfoRoom().getUserLiveMap().containsKey(other.id), 30000);

        LiveRoom.request(other.id, 5299, new JSONObject().put("sign", "s1").put("agentSwitch", 1).toString());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RoomChongWebDialog, 30000);
        WebView page = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class).get(0);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("agent_id=" + other.id + "&"));
        leave(room);
    }

    /**
     * A gift sent from the backpack gives the anchor its price, as a bought one does; a bought rose leaves the roses
     * held in the backpack, with their count, when the backpack is opened as it goes.
     */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void backpackGiftCountsForTheAnchor() throws Exception {
        LookRoomActivity room = enterRoom("13810000010", 10, false);
        RoomHandler.grantGift(me().id, 102, 1);
        GiftDialog gifts = openGifts(room);
        View panel = gifts.getWindow().getDecorView();
        // the backpack's free gift (none held yet) comes first; the granted one is picked
        Screen.tap(panel.findViewById(R.id.rdobtn_beibao));
        waitFor(() -> grid(panel, BeibaoGiftGridAdapter.class) != null
                && grid(panel, BeibaoGiftGridAdapter.class).getAdapter().getItemCount() == 2, 30000);
        assertGround(gifts);
        Screen.tap(grid(panel, BeibaoGiftGridAdapter.class).getChildAt(1).findViewById(R.id.cly_gift));
        Screen.tap(panel.findViewById(R.id.fly_send_gift));
        waitFor(() -> Accounts.byId(anchorOf(room)).points == 500, 30000);
        assertEquals(10, me().coins);
        RoomHandler.grantGift(me().id, 101, 2);
        Screen.tap(text(panel, "热门"));
        Screen.tap(text(grid(panel, GiftGridAdapter.class), "玫瑰"));
        CompletableFuture<Void> late = new CompletableFuture<>(); // the room answers after the backpack's list
        RoomKernelThread.sServer.getHandler().post(late::join);
        Screen.tap(text(panel, "赠送")); // the panel's: the backpack's is hidden
        Screen.tap(panel.findViewById(R.id.rdobtn_beibao));
        waitFor(() -> shows(panel, "X\u00A02"), 30000);
        late.complete(null);
        waitFor(() -> Accounts.byId(anchorOf(room)).points == 510, 30000);
        for (int i = 0; i < 10; i++) { // its answer lands
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        Screen.layOut(panel);
        View rose = (View) text(grid(panel, BeibaoGiftGridAdapter.class), "X\u00A02").getParent();
        assertEquals("玫瑰", ((TextView) rose.findViewById(R.id.tv_gift_name)).getText().toString());
        Screen.tap(beibaoTab(panel, room.getString(R.string.beibao_card))); // the cards' help, closed again
        Screen.tap(panel.findViewById(R.id.tv_beibao_des));
        Dialog help = ShadowDialog.getLatestDialog();
        Screen.tap(help.findViewById(R.id.iv_close));
        assertFalse(help.isShowing());
        leave(room);
    }

    /** During the anchor's PK the room shows what each side took since it began, until the PK's time runs out. */
    @Test
    public void pkTakingsSinceItBeganShowUntilItsTimeRunsOut() throws Exception {
        LookRoomActivity room = enterRoom("13810000011", 100, false);
        long anchor = anchorOf(room);
        Accounts.User rival = LoggedInStart.account("13810000021", "pw", "rival");
        Accounts.User fan = LoggedInStart.account("13810000031", "pw", "fan");
        fan.coins = 1000;
        LiveRoom.request(fan.id, 5690, new JSONObject().put("destUid", anchor).put("propid", 102).put("useCount", 1).toString());
        GiftDialog gifts = openGifts(room);
        PkRound.seconds = 5;
        try {
            LiveRoom.request(anchor, 5679, new JSONObject().put("anchor", anchor).put("destAnchor", rival.id)
                    .put("res", 1).toString());
            waitFor(() -> room.findViewById(R.id.tv_pk_count_down) != null
                    && room.findViewById(R.id.tv_pk_count_down).isShown(), 10000);
            RoomHandler.sendGift(fan.id, rival.id, 101, 3, false); // the rival's room takes 30
            sendGift(gifts, "玫瑰");
            waitFor(() -> "10".equals(((TextView) room.findViewById(R.id.tv_pk_wemoney)).getText().toString())
                    && "30".equals(((TextView) room.findViewById(R.id.tv_pk_othermoney)).getText().toString()), 30000);
            waitFor(() -> !room.findViewById(R.id.tv_pk_count_down).isShown(), 30000);
        } finally {
            PkRound.seconds = 300;
        }
        leave(room);
    }

    /**
     * A locked room's home row opens the room, which asks for its password: a wrong one is refused at the room login,
     * the right one enters; opened again by its anchor, it lets a viewer in without one; made a VIP room, it refuses
     * a viewer without the level the app names.
     */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void lockedRoomAsksForItsPasswordAndVipRoomForItsLevel() throws Exception {
        for (Rooms.Room left : Rooms.live()) {
            Rooms.close(left.anchor.id); // other tests' rooms: the home list shows this one
        }
        Accounts.User anchor = LoggedInStart.account("13810002409", "pw", "anchor240");
        anchor.anchor = 1;
        Rooms.Room live = Rooms.open(anchor);
        live.password = "2468"; // as its anchor locked it
        MainActivity main = LoggedInStart.start(LoggedInStart.account("13810000240", "pw", "viewer240"));
        startServices();
        waitFor(() -> shows(main.getWindow().getDecorView(), "最新"), 30000);
        Screen.tap(text(main.getWindow().getDecorView(), "最新")); // the new anchors' tab
        waitFor(() -> row(main, "anchor240") != null, 30000);
        Screen.tap(row(main, "anchor240"));
        LookRoomActivity locked = Robolectric.buildActivity(LookRoomActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        answerPassword("1357");
        waitFor(() -> "房间密码错误".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertFalse(locked.isEnterRoom());
        answerPassword("2468");
        waitFor(locked::isEnterRoom, 30000);
        leave(locked);

        assertTrue(LiveRoom.request(anchor.id, 5480, new JSONObject().put("uid", anchor.id).put("isLock", 0).toString()));
        LookRoomActivity unlocked = open(main, live);
        waitFor(unlocked::isEnterRoom, 30000);
        leave(unlocked);

        assertTrue(LiveRoom.request(anchor.id, 5490, new JSONObject().put("uid", anchor.id).put("isNobility", 1).toString()));
        assertTrue(AnchorListInfo.paresAnchor(live.ai()).isGuiZuRoom());
        LookRoomActivity vip = open(main, live);
        waitFor(vip::isFinishing, 30000);
        assertEquals("贵族房间，等级不足", ShadowToast.getTextOfLatestToast());
    }

    /** The row of the anchor in the home list's tab in view, null until it shows. */
    private static View row(MainActivity main, String nick) {
        main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))); // a frame: the pager's scroll goes on
        for (TextView name : find(main.getWindow().getDecorView(), TextView.class)) {
            if (name.getId() == R.id.tv_niname && nick.contentEquals(name.getText()) && name.isShown()) {
                View row = name;
                while (!(row.getParent() instanceof RecyclerView)) {
                    row = (View) row.getParent();
                }
                int[] at = new int[2];
                ((View) row.getParent()).getLocationInWindow(at);
                if (at[0] == 0) { // the tab's page in view
                    return row;
                }
            }
        }
        return null;
    }

    /** Answers the room's password prompt, once it shows, with the password. */
    private static void answerPassword(String password) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.edt_room_lock_pwd) != null, 30000);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertGround(ask);
        ((EditText) ask.findViewById(R.id.edt_room_lock_pwd)).setText(password);
        Screen.tap(ask.findViewById(R.id.tv_open));
    }

    /** The room of an open room's home list row. */
    private static LookRoomActivity open(Activity main, Rooms.Room live) throws Exception {
        ZhuboInfo.AnchorInfo row = AnchorListInfo.paresAnchor(live.ai());
        LookRoomActivity.start(main, main.getWindow().getDecorView(), row, LookRoomActivity.SRC_HOT, true);
        return Robolectric.buildActivity(LookRoomActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The backpack's free gift counts down on its tile (the room's time, made short) and is then given to the viewer. */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void backpackCountsDownToAFreeGift() throws Exception {
        RoomRequests.freeGiftSeconds = 2;
        try {
            LookRoomActivity room = enterRoom("13810000241", 0, false);
            View panel = openGifts(room).getWindow().getDecorView();
            Screen.tap(panel.findViewById(R.id.rdobtn_beibao));
            waitFor(() -> grid(panel, BeibaoGiftGridAdapter.class) != null
                    && grid(panel, BeibaoGiftGridAdapter.class).getAdapter().getItemCount() == 1, 30000);
            RecyclerView grid = grid(panel, BeibaoGiftGridAdapter.class);
            GiftBeibaoBean free = ((BeibaoGiftGridAdapter) grid.getAdapter()).getItem(0);
            waitFor(() -> free.getCountDownTime() > 0 && grid.getChildCount() == 1
                    && grid.getChildAt(0).findViewById(R.id.tv_count_down).isShown(), 30000);
            Screen.layOut(grid);
            assertTrue(grid.getHeight() > 0 && grid.getChildAt(0).getHeight() < grid.getHeight());
            waitFor(() -> free.getGift_num() == 1, 30000);
            assertEquals("X\u00A01", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_gift_value)).getText().toString());
            assertEquals(1, RoomHandler.held(me().id, 105));
            // no effects held: the send's word shows on the cards and gifts pages, after the effects page too
            TextView word = panel.findViewById(R.id.tv_gift_send_btn);
            Screen.tap(beibaoTab(panel, room.getString(R.string.beibao_card)));
            assertTrue(word.isShown() && room.getString(R.string.beibao_use).equals(word.getText().toString()));
            Screen.tap(beibaoTab(panel, room.getString(R.string.beibao_effect)));
            Screen.tap(beibaoTab(panel, room.getString(R.string.beibao_gift)));
            assertTrue(word.isShown() && room.getString(R.string.gift_send_btn).equals(word.getText().toString()));
            leave(room);
        } finally {
            RoomRequests.freeGiftSeconds = 300;
        }
    }

    /**
     * The anchor's audio link as a viewer sees it: its start and mode, the viewer leaving its queue and taken out of it
     * by the anchor's clear, the background, the stop.
     */
    @Test
    public void audioLinkOfTheAnchorReachesTheViewer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LookRoomActivity room = enterRoom("13810000242", 0, true);
        long anchor = anchorOf(room);
        RecyclerView seats = room.findViewById(R.id.audio_mic_ui);
        LiveRoom.request(anchor, 6000, new JSONObject().put("anchor", anchor).put("micType", 11).put("onMicMode", 1).toString());
        waitFor(() -> seats.getAdapter().getItemCount() == 4, 30000);

        for (int apply = 0; apply < 2; apply++) {
            seats.getChildAt(0).findViewById(R.id.iv_audio_tou).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply_mic) != null
                    && ShadowDialog.getLatestDialog().isShowing(), 5000);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply_mic).performClick();
            String tip = room.getString(apply == 0 ? R.string.audio_sort_success : R.string.audio_sort_success_cancel);
            waitFor(() -> tip.equals(ShadowToast.getTextOfLatestToast()), 30000);
        }
        assertFalse(LiveRoom.request(me().id, 6015, new JSONObject().put("opUid", me().id).put("bOpUid", me().id).toString()));
        // queued again, the anchor clears the queue: the viewer hears it was taken out
        LiveRoom.request(me().id, 6003, new JSONObject().put("uid", me().id).toString());
        waitFor(() -> room.getString(R.string.audio_sort_success).equals(ShadowToast.getTextOfLatestToast()), 30000);
        LiveRoom.request(anchor, 6006, new JSONObject().put("opType", 1).put("bOpUid", 0).toString());
        waitFor(() -> room.getString(R.string.audio_sort_success_becancel).equals(ShadowToast.getTextOfLatestToast()), 30000);

        LiveRoom.request(anchor, 6000, new JSONObject().put("anchor", anchor).put("micType", 12).put("onMicMode", 2).toString());
        waitFor(() -> seats.getAdapter().getItemCount() == 6, 30000);
        LiveRoom.request(anchor, 6018, new JSONObject().put("type", 2).put("url", "http://img.primary.example/bg/rain.mp4").toString());
        waitFor(() -> room.findViewById(R.id.ijk_audio_bg).isShown(), 30000);
        LiveRoom.request(anchor, 6012, new JSONObject().put("anchor", anchor).toString());
        waitFor(() -> seats.getAdapter().getItemCount() == 1, 30000);
        leave(room);
    }

    /** A viewer entering an audio room after its anchor changed the link's mode and set a background sees both. */
    @Test
    public void laterViewerOfAnAudioRoomSeesItsLinkAndBackground() throws Exception {
        LookRoomActivity first = enterRoom("13810000244", 0, true);
        Rooms.Room live = Rooms.byAnchor(anchorOf(first));
        leave(first);
        long anchor = live.anchor.id;
        assertTrue(LiveRoom.request(anchor, 6000, new JSONObject().put("anchor", anchor).put("micType", 12).put("onMicMode", 2).toString()));
        assertTrue(LiveRoom.request(anchor, 6018, new JSONObject().put("type", 2).put("url", "http://img.primary.example/bg/rain.mp4").toString()));
        LookRoomActivity room = open(first, live);
        RecyclerView seats = room.findViewById(R.id.audio_mic_ui);
        waitFor(() -> seats.getAdapter().getItemCount() == 6 && room.findViewById(R.id.ijk_audio_bg).isShown(), 30000);
        leave(room);
    }

    /**
     * Without a manage level "more" on a user's card refuses; appointed by the anchor, the viewer hears it and enters
     * again with level 80, then mutes a user from its card (the room shows the line, the user's chat is dropped) and
     * unmutes it, and kicks it; muting another manager is refused.
     */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void appointedViewerMutesUnmutesAndKicksAUser() throws Exception {
        LookRoomActivity room = enterRoom("13810000011", 0, false);
        Accounts.User eve = LoggedInStart.account("13810000021", "pw", "Eve");
        Accounts.User fay = LoggedInStart.account("13810000031", "pw", "Fay");
        LiveRoom.join(eve.id);
        UserPopupWnd card = card(room.findViewById(R.id.recyclerview_tou), eve.id);
        card.findViewById(R.id.ll_more).performClick();
        assertEquals("权限不够，无法操作", ShadowToast.getTextOfLatestToast());
        Screen.tap(card.findViewById(R.id.pop_content)); // a tap on the card keeps it, one around it closes it
        assertTrue(card.isShowing());
        Screen.tap(card.findViewById(R.id.root_view));
        assertFalse(card.isShowing());

        assertTrue(RoomManage.manage(anchorOf(room), fay.id, 10, 0, ""));
        assertTrue(RoomManage.manage(anchorOf(room), me().id, 10, 0, ""));
        waitFor(() -> ShadowToast.showedToast(room.getString(R.string.beirenming)), 30000);
        leave(room);
        LookRoomActivity again = Robolectric.buildActivity(LookRoomActivity.class, room.getIntent()).setup().get();
        waitFor(again::isEnterRoom, 30000);
        assertEquals(80, GuizuUtil.getInstance(again).getRoomManageLevelValue(me().id));
        LiveRoom.join(eve.id);
        LiveRoom.join(fay.id);
        RecyclerView strip = again.findViewById(R.id.recyclerview_tou);
        manage(card(strip, eve.id), again.getString(R.string.userpop_forbid));
        waitFor(() -> chatHas(again, again.getString(R.string.talk_forother, "Eve")), 30000);
        LiveRoom.request(eve.id, 5555, new JSONObject().put("chatmsg", "muted words").toString());
        manage(card(strip, eve.id), again.getString(R.string.userpop_unforbid));
        waitFor(() -> chatHas(again, again.getString(R.string.talk_back, "Eve")), 30000);
        LiveRoom.request(eve.id, 5555, new JSONObject().put("chatmsg", "free again").toString());
        waitFor(() -> chatHas(again, "free again"), 30000);
        assertFalse(chatHas(again, "muted words"));

        manage(card(strip, fay.id), again.getString(R.string.userpop_forbid));
        waitFor(() -> ShadowToast.showedToast(again.getString(R.string.talk_no2)), 30000);

        // the manager's kick (for a chosen time): the room shows the line, the user leaves its list
        manage(card(strip, eve.id), again.getString(R.string.userpop_tiren_time));
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "10分钟").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_report_view).performClick();
        waitFor(() -> ShadowToast.showedToast("Eve 已被踢出房间"), 30000);
        waitFor(() -> chatHas(again, "Eve" + again.getString(R.string.beiti1)) && !inStrip(strip, eve.id), 30000);
        leave(again);
    }

    /** The anchor's card reports the anchor: the form, on its own ground, reads its reasons; the one picked is sent. */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void viewerReportsTheAnchorForAPickedReason() throws Exception {
        LookRoomActivity room = enterRoom("13810000013", 0, false);
        Screen.tap(room.findViewById(R.id.iv_mtou));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UserPopupWnd
                && UserSet.instatnce().getUserInfoById(anchorOf(room)) != null, 30000);
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_report));
        Dialog report = ShadowDialog.getLatestDialog();
        assertGround(report);
        Screen.tap((View) text(report.getWindow().getDecorView(), room.getString(R.string.jubao3)).getParent()); // its row
        assertTrue(report.findViewById(R.id.imageView13).isSelected());
        Screen.tap(report.findViewById(R.id.tv_report_view));
        waitFor(() -> room.getString(R.string.livingmain_str_jubao_suc).equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertFalse(report.isShowing());
        leave(room);
    }

    /** Muted by the anchor, the viewer can't speak; kicked, its room closes with the reason and won't let it in again. */
    @Test
    public void kickedViewersRoomClosesAndRefusesItsEntry() throws Exception {
        LookRoomActivity room = enterRoom("13810000012", 0, false);
        assertTrue(RoomManage.manage(anchorOf(room), me().id, 12, 0, ""));
        waitFor(() -> AppKernelManager.localUser.isGad(), 30000);
        Screen.tap(room.findViewById(R.id.iv_zhibo_talk_zhu));
        assertEquals(room.getString(R.string.talk_no), ShadowToast.getTextOfLatestToast());

        assertTrue(RoomManage.manage(anchorOf(room), me().id, 15, 0, "spam"));
        waitFor(room::isFinishing, 30000);
        assertTrue(ShadowToast.showedToast(room.getString(R.string.beiti) + "spam"));
        LookRoomActivity again = Robolectric.buildActivity(LookRoomActivity.class, room.getIntent()).setup().get();
        waitFor(again::isFinishing, 30000);
        assertFalse(again.isEnterRoom());
        assertTrue(IntStream.rangeClosed(1, 600)
                .anyMatch(left -> ShadowToast.showedToast("你已被踢出该房间，" + left + "秒后可再进入")));
    }

    /** Whether the room's audience strip shows the user. */
    static boolean inStrip(RecyclerView strip, long uid) {
        return users(strip).stream().anyMatch(user -> user.getUserId() == uid);
    }

    /** The strip's users as its adapter holds them now (it changes them on the main thread only). */
    @SuppressWarnings("unchecked")
    private static List<UserLiveInRoom> users(RecyclerView strip) {
        try {
            java.lang.reflect.Field users = UserRecyclerAdapter.class.getDeclaredField("users");
            users.setAccessible(true);
            return (List<UserLiveInRoom>) users.get(strip.getAdapter());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the user's avatar in the room's audience strip: the user's card, once its profile has come. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static UserPopupWnd card(RecyclerView strip, long uid) throws InterruptedException {
        waitFor(() -> inStrip(strip, uid), 30000);
        List<UserLiveInRoom> users = users(strip);
        RecyclerView.Adapter adapter = strip.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(strip, 0);
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getUserId() == uid) {
                adapter.onBindViewHolder(holder, i);
            }
        }
        holder.itemView.findViewById(R.id.circle_tou).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the card's profile is loaded once per user; a late answer would bind the card to that user again
        waitFor(() -> UserSet.instatnce().getUserInfoById(uid) != null, 30000);
        UserPopupWnd card = (UserPopupWnd) ShadowDialog.getLatestDialog();
        assertEquals(String.valueOf(uid), ((TextView) card.findViewById(R.id.geren_id)).getText().toString());
        return card;
    }

    /** The card's "more", then the manager menu's item; the card closes. */
    static void manage(UserPopupWnd card, String item) {
        card.findViewById(R.id.ll_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof CustomizedMenuDialog);
        text(menu.getWindow().getDecorView(), item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        card.dismiss();
    }

    /**
     * In a running video link the viewer queues and leaves the queue from its room (5476); the anchor closes a
     * seated user's mic, which the room hears (5471); the anchor's own mute reaches the room.
     */
    @Test
    public void viewerLeavesTheLinksQueueAndAnchorMutesASeat() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        LookRoomActivity room = enterRoom("13810000243", 0, false);
        long anchor = anchorOf(room);
        Accounts.User ned = LoggedInStart.account("13810000253", "pw", "Ned");
        LiveRoom.request(ned.id, 5484, new JSONObject().put("uid", ned.id).toString());
        LiveRoom.request(anchor, 5465, new JSONObject().put("opType", 2).put("micIndex", 1).put("bOpUid", ned.id).toString());
        ConnectMicLogic link = (ConnectMicLogic) room.getmConnectMicLogic();
        waitFor(() -> AudioMicUserList.getInstance().isUserOnMic(ned.id), 30000);
        room.findViewById(R.id.cly_con_mic).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_start_sort) != null, 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_start_sort).performClick();
        waitFor(() -> link.getMicState() == 1, 30000);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MicOffDialog
                || !room.findViewById(R.id.cly_con_mic).performClick(), 15000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_stop_mic).performClick();
        waitFor(() -> link.getMicState() == 0, 30000);
        assertFalse(LiveRoom.request(me().id, 5476, new JSONObject().put("opUid", me().id).put("bOpUid", me().id).toString()));

        assertTrue(LiveRoom.request(anchor, 5470, new JSONObject().put("opUid", anchor).put("bOpedUid", ned.id)
                .put("bState", true).put("index", 1).toString()));
        waitFor(() -> AudioMicUserList.getInstance().isMutedByUid(ned.id), 30000);
        assertTrue(LiveRoom.request(anchor, 5499, new JSONObject().put("uid", anchor).put("state", false).toString()));
        assertFalse(LiveRoom.request(me().id, 5499, new JSONObject().put("uid", me().id).put("state", false).toString()));
        // the anchor ends the link: the room's video fills the screen again, with no link's tap areas over it
        assertTrue(LiveRoom.request(anchor, 5472, new JSONObject().put("anchor", anchor).toString()));
        waitFor(() -> !AudioMicUserList.getInstance().isUserOnMic(ned.id), 30000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(room.findViewById(R.id.ll_mic_click).isShown());
        leave(room);
    }
}
