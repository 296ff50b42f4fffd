/*
 * Drives an anchor's whole path in Robolectric, from a logged-in main screen to a live room, then
 * exercises what the room offers: chat, mic links, PKs, queues, user management, stickers, games,
 * backgrounds, the lock and the end summary. The helpers chain in a fixed order: start logs in and
 * runs the room kernel service by hand, passRealName polls until the check reports "5", openRoom
 * picks a room kind, and titleAndStart sets the title and starts. The tests then act as other
 * users through the server classes (LiveRoom, Rooms, RoomManage, RoomHandler) and assert on views,
 * dialogs and the server's room records. State is shared through static singletons such as
 * LogicCenter, AudioMicUserList and the shadow dialog list, and through static settings that tests
 * change and restore in finally. The tests run in name order.
 */
package cn.valratia.zhiboactivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import org.robolectric.shadows.ShadowLog;
import java.io.File;
import cn.valratia.sgame.SGameLogicWrap;
import cn.valratia.sgame.select.DialogGameSelect;
import cn.valratia.zhiboactivity.connectmic.audiolib.beans.AudioBackgroundBeans;
import cn.valratia.zhiboactivity.connectmic.audiolib.ui.audiobackground.FragmentSelfBg;
import cn.valratia.zhiboactivity.connectmic.audiolib.ui.audiobackground.FragmentSystemBg;
import cn.valratia.zhiboactivity.connectmic.videolib.ui.MicAnchorVideoSettingDialog;
import cn.valratia.zhiboui.RoomHuoDongDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirovio.sina.libcommon.crs.CrsOperated;
import com.brirovio.sina.libcommon.crs.CrsPKEnd;
import com.brirovio.sina.libcommon.crs.audiomic.AudioConMicInfo;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.RoomKernelThread;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.sroom.BaseProcess;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.AuthenticateUtil;
import com.brirovio.sina.libcommon.widget.AuthenticateTipDialog;
import com.brirovio.sina.libcommon.widget.CustomDialog;
import com.brirovio.sina.libcommon.zhiboentity.AudioMicAnchorInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhifu.live.R;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import com.lzy.okgo.OkGo;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import cn.valratia.activity.LoggedInStart;
import cn.valratia.activity.Screen;
import cn.valratia.main.MainActivity;
import cn.valratia.main.MainActivityTest;
import cn.valratia.main.homepage.MainFragment;
import cn.valratia.main.homepage.tabcontent.AnchorAdatper;
import cn.valratia.zhiboactivity.PlayRoom.LiveStartChooseDialog;
import cn.valratia.zhiboactivity.PlayRoom.StikerManagerServer;
import cn.valratia.zhiboactivity.PlayRoom.stiker.MengyanDialog;
import cn.valratia.zhiboactivity.PlayRoom.stiker.StikerInfo;
import cn.valratia.zhiboactivity.connectmic.audiolib.AudioRecyclerAdapter;
import cn.valratia.zhiboactivity.connectmic.audiolib.logic.AudioMicUserList;
import cn.valratia.zhiboactivity.connectmic.videolib.ui.MicConfirmDialog;
import cn.valratia.zhiboactivity.connectmic.videolib.ui.ReciveConnectMicRQDialog;
import cn.valratia.zhibofragment.ZhiboEditInfoFragment;
import cn.valratia.zhiboui.ForbidTimeDialog;
import cn.valratia.zhiboui.PlayToolBarDialog;
import cn.valratia.zhiboui.QuitShareDialog;
import cn.valratia.zhiboui.TiRenDialog;
import cn.valratia.zhiboui.UserPopupWnd;
import example.server.Accounts;
import example.server.RoomHandler;
import example.server.Rooms;
import norvitec.info.UserLiveInRoom;
import norvitec.jroom.LiveRoom;
import norvitec.jroom.PkRound;
import norvitec.jroom.RoomManage;

/**
 * Going live as an anchor (jobs 10 and 11), from a logged-in start: the start-live button, the real-name check on
 * the servers' stand-in, the room choice, allocation (allocate_room.fcgi / audio_allocate_room.fcgi) and the owner
 * login on the room kernel's stand-in; then the room's chat, a mic request, and the end of the live.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the mic test last: its room's tips outlive it in the looper
public class PlayRoomTest {

    /**
     * One account goes live twice from the same main screen. The first time it is a video room,
     * ended by finishing the activity and waiting until the server record is gone. The second time
     * it is an audio room whose first title is refused and whose second passes, all on the same
     * activity.
     */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void goingLiveInVideoAndAudioRoomsWithTitles() throws Exception {
        Accounts.User anchor = LoggedInStart.account("13800016001", "pw16001", "Lin");
        // start also runs the room kernel service and waits until it is initialised, so the
        // start-live button has a kernel to talk to.
        MainActivity main = start(anchor);
        // Not yet through the real-name check: the stand-in refuses, and the app asks for it.
        main.findViewById(R.id.iv_zhibo_icon).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("AuthenticateTipDialog") instanceof AuthenticateTipDialog);
        passRealName();

        // openRoom returns a new PlayRoomActivity built from the intent that the choice started.
        // The label must equal a button text of the choice dialog exactly.
        PlayRoomActivity video = openRoom(main, "视频直播");
        titleAndStart(video, "Morning tea");
        // isEnterRoom turns true only after allocation and the owner login have answered on other
        // threads, so a single idle would not be enough.
        waitFor(video::isEnterRoom);
        Rooms.Room room = Rooms.byAnchor(anchor.id);
        assertEquals("Morning tea", room.title);
        assertFalse(room.audio);
        assertTrue(video.mIsNewFilter);
        // The push address joins the anchor id and the allocated room id with an underscore. For
        // example, anchor 7 in room 12 gives .../live/7_12.
        assertEquals("rtmp://push.live.example/live/" + anchor.id + "_" + room.roomId, video.getRtmpAddress());
        assertEquals("ID:" + anchor.id, ((TextView) video.findViewById(R.id.tv_user_id)).getText().toString());
        // The room's tools: a video room started from the room choice has the sticker and Mengyan tools.
        Dialog tools = tools(video);
        assertEquals(View.VISIBLE, tools.findViewById(R.id.item_mengyan).getVisibility());
        assertEquals(View.VISIBLE, tools.findViewById(R.id.item_tiezhi).getVisibility());
        // Dismissed so that later shown() lookups do not find this bar first.
        tools.dismiss();
        // the viewers' gift button and the audio room's link settings and background are not the video anchor's
        for (int id : new int[]{R.id.iv_send_gift, R.id.iv_connect_mic, R.id.iv_audio_background_set}) {
            // isShown is false when the view or any of its ancestors is not visible, so this holds
            // whether each id is hidden itself or sits in a hidden group.
            assertFalse(video.getmPlayRoom().getRootFrame().findViewById(id).isShown());
        }
        video.finish();
        // The wait lets the close reach the server, so the assertNull after the refused title
        // below cannot be spoiled by a leftover record of this room.
        waitFor(() -> Rooms.byAnchor(anchor.id) == null);

        // A title with a word the filter refuses stays on the start screen and allocates nothing.
        PlayRoomActivity refused = openRoom(main, "语音直播");
        titleAndStart(refused, "admin night");
        // waitFor idles until the latest toast carries the filter's message resource; a toast from
        // an earlier step would not match.
        waitFor(() -> refused.getString(R.string.msg_guolv1).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isEnterRoom());
        // A refusal must leave both sides untouched: the activity has not entered a room and the
        // server holds no record.
        assertNull(Rooms.byAnchor(anchor.id));

        // The same activity gets a new title, so the start screen takes another try after a
        // refusal.
        titleAndStart(refused, "Night songs");
        waitFor(refused::isEnterRoom);
        room = Rooms.byAnchor(anchor.id);
        assertEquals("Night songs", room.title);
        assertTrue(room.audio);
        // Only the audio path creates an audio connect logic, so its presence confirms the room
        // kind on the client.
        assertNotNull(refused.getAudioConnectLogic());
        tools = tools(refused);
        assertEquals(View.GONE, tools.findViewById(R.id.ll_video_bar).getVisibility());
        // The tool bar's mic item offers to close the mic, which shows that the mic starts open in
        // an audio room.
        assertEquals(refused.getString(R.string.close_mic), ((TextView) tools.findViewById(R.id.tv_mic_text)).getText().toString());
        // The home list, refreshed, shows the room while it is live.
        View page = MainActivityTest.hotPage((MainFragment) main.getSupportFragmentManager()
                .findFragmentByTag(MainActivity.MAIN_FRAGMENT));
        // This is the hot page's list adapter. Its getData list is polled after the refresh below
        // re-queries the live rooms.
        AnchorAdatper list = (AnchorAdatper) page.<RecyclerView>findViewById(R.id.rlv_maincontent).getAdapter();
        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoRefresh(0);
        // The id is copied into a local because room is reassigned above and so cannot be captured
        // by the lambda.
        int roomId = room.roomId;
        // An entry matches only if it has both this anchor's id and this room id, so an entry left
        // from the earlier video room does not count.
        MainActivityTest.await(() -> list.getData().stream().anyMatch(
                a -> ((ZhuboInfo.AnchorInfo) a).id == anchor.id && ((ZhuboInfo.AnchorInfo) a).roomid == roomId));
    }

    /**
     * The anchor sends three inputs from its own talk field: a blank one and two real ones.
     * Exactly two lines must appear, so the blank input adds none.
     */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void chatIsShownInTheAnchorsRoom() throws Exception {
        PlayRoomActivity room = live("13800016002", "Mei", "Tea talk");
        Screen.tap(room.getmPlayRoom().getRootFrame().findViewById(R.id.iv_zhibo_talk_zhu));
        idle();
        // findView returns the first visible EditText in a depth-first walk of the frame, so the
        // talk input must be the first such field once the talk button is tapped.
        EditText input = findView(room.getmPlayRoom().getRootFrame(), EditText.class);
        // The button is searched for only under the input's parent, which keeps the frame's other
        // buttons out of reach.
        Button send = findView((ViewGroup) input.getParent(), Button.class);
        input.setText("   ");
        Screen.tap(send);
        input.setText("hello everyone");
        Screen.tap(send);
        input.setText("second line");
        Screen.tap(send);
        // chat() binds every adapter item, so its size is the adapter's item count, not the number
        // of rows on screen.
        waitFor(() -> chat(room).size() == 2);
        // Lines show the sender's name as the room knows it; their order is the order their text is laid out.
        String lines = String.join("\n", chat(room));
        // (?s) lets . match newlines, so each pattern can match anywhere in the joined text. \\W*
        // allows spaces or punctuation between the name and the text, as in "Mei: hello everyone".
        assertTrue(lines, lines.matches("(?s).*Mei\\W*hello everyone.*") && lines.matches("(?s).*Mei\\W*second line.*"));
        // another user of the room enters and speaks: the room relays it to the anchor
        Accounts.User guest = LoggedInStart.account("13800016011", "pw", "Eve");
        LiveRoom.join(guest.id);
        // After join has put the guest in the room, request 5555 carries the guest's chat text as
        // JSON. The wait below expects it to show in the anchor's chat with the guest's name.
        LiveRoom.request(guest.id, 5555, new JSONObject().put("chatmsg", "hello Mei").toString());
        waitFor(() -> String.join("\n", chat(room)).matches("(?s).*Eve\\W*hello Mei.*"));
        // the room's share button opens its share panel
        Screen.tap(room.getmPlayRoom().getRootFrame().findViewById(R.id.iv_zhibo_share_zhu));
        // There is no idle between the tap and this check, so the share panel must already be
        // showing when the click returns.
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.brirovio.sina.libcommon.widget.ShareDialog);
    }

    /**
     * Another anchor's mic request arrives twice: the first is refused and the second accepted.
     * After each, the server records of both rooms are checked, then the link's cards and a PK are
     * exercised.
     */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void micRequestAcceptedLinksTheRoomsAndRefusedDoesNot() throws Exception {
        Accounts.User other = LoggedInStart.account("13800016004", "pw16004", "Bo");
        // Rooms.open gives the other anchor a live record, whose roomId askForMic sends as
        // destRoom.
        Rooms.open(other).title = "Other room";
        PlayRoomActivity room = live("13800016003", "Ana", "Mic time");
        // The asserts below look up rooms by anchor with this value, so here getRoomId holds the
        // live anchor's id.
        long anchorId = LogicCenter.getInstance().getRoomId();

        askForMic(other);
        Dialog ask = shown(ReciveConnectMicRQDialog.class);
        ask.findViewById(R.id.tv_cancel).performClick();
        idle();
        assertEquals(0, Rooms.byAnchor(anchorId).linkedAnchor);
        // After the refusal, micstate in the other room's ai() JSON is still 0.
        assertEquals(0, Rooms.byAnchor(other.id).ai().getInt("micstate"));

        askForMic(other);
        ask = shown(ReciveConnectMicRQDialog.class);
        ask.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> Rooms.byAnchor(anchorId).linkedAnchor == other.id);
        assertEquals(anchorId, Rooms.byAnchor(other.id).linkedAnchor);
        // Once accepted, each record names the other as its linked anchor, and the other room's
        // micstate reads 3.
        assertEquals(3, Rooms.byAnchor(other.id).ai().getInt("micstate"));
        assertEquals(View.VISIBLE, room.findViewById(R.id.ll_pk_video).getVisibility());
        assertEquals(View.VISIBLE, room.getmPlayRoom().getRootFrame().findViewById(R.id.ll_mic_click).getVisibility());
        assertNotNull(room.getmPlayRoom().getRootFrame().findViewById(R.id.rl_result_pk));
        // the anchor's own side of the link opens its card
        Screen.tap(room.getmPlayRoom().getRootFrame().findViewById(R.id.iv_mic_left));
        // The card's nickname is filled only after the card loads its user, so the wait is on the
        // text and not only on the card being shown.
        waitFor(() -> shown(UserPopupWnd.class) != null
                && "Ana".equals(((TextView) shown(UserPopupWnd.class).findViewById(R.id.tv_nickname)).getText().toString()));
        shown(UserPopupWnd.class).dismiss();
        // and the linked anchor's side, its card
        Screen.tap(room.getmPlayRoom().getRootFrame().findViewById(R.id.iv_mic_right));
        waitFor(() -> shown(UserPopupWnd.class) != null
                && "Bo".equals(((TextView) shown(UserPopupWnd.class).findViewById(R.id.tv_nickname)).getText().toString()));
        shown(UserPopupWnd.class).dismiss();

        // A PK asked of the linked anchor, which the room server starts while the rooms are linked.
        Screen.tap(room.getmPlayRoom().getRootFrame().findViewById(R.id.iv_anchor_pk));
        idle();
        shown(MicConfirmDialog.class).findViewById(R.id.tv_confirm).performClick();
        TextView countDown = room.getmPlayRoom().getRootFrame().findViewById(R.id.tv_pk_count_down);
        // The pattern accepts 04:xx or 05:xx. With PkRound.seconds at 300, a fresh round reads
        // 05:00 and then drops to 04:59 and below.
        waitFor(() -> countDown.getText().toString().matches("0[45]:\\d\\d"));
        // the cards' loads are answered here, not in the next test
        waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    /**
     * A live that ran over a second, two distinct viewers, three likes and one follow must all
     * show on the summary.
     */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void endingShowsTheLiveSummaryAndClosesTheRoom() throws Exception {
        PlayRoomActivity room = live("13800016005", "Kai", "Last show");
        long anchorId = LogicCenter.getInstance().getRoomId();
        // indexOf counts from 0, so +1 gives a 1-based rank; a room third in the live list gives
        // "3". It is read before the viewers act.
        String rank = String.valueOf(Rooms.live().indexOf(Rooms.byAnchor(anchorId)) + 1);
        // Two viewers join (one comes back), send three likes, and one follows the anchor.
        Accounts.User one = LoggedInStart.account("13800016015", "pw", "Uma");
        Accounts.User two = LoggedInStart.account("13800016016", "pw", "Vic");
        // One viewer joins twice, so three joins and three likes give two distinct viewers and
        // three likes.
        for (Accounts.User viewer : new Accounts.User[]{one, two, one}) {
            LiveRoom.join(viewer.id);
            LiveRoom.like(viewer.id);
        }
        // The follow goes over HTTP to the follow endpoint with a new token for the follower. It
        // counts as the anchor's one new fan.
        new URL("https://external.live.example/cgi-bin/add_follow.fcgi?isJump=1&type=f&user_id=" + one.id + "&uid="
                + anchorId + "&token=" + Accounts.newToken(one)).openStream().close();
        // Sleeping past a second makes the live last at least one whole second, which the assert
        // on extra "t" below needs.
        Thread.sleep(1100);
        Screen.tap(room.getmPlayRoom().getRootFrame().findViewById(R.id.iv_zhibo_close));
        idle();
        // Closing first asks for confirmation; clickButton finds the confirm button by its text.
        clickButton(shown(CustomDialog.class), room.getString(R.string.confirm));
        Intent next = next(room);
        assertEquals(ZhiboQuitActivity.class.getName(), next.getComponent().getClassName());
        assertNull(Rooms.byAnchor(anchorId));
        assertTrue(next.getIntExtra("t", 0) >= 1);
        // "t" carries the live's length in seconds and "s" the rank string. Both ride on the
        // intent that starts ZhiboQuitActivity.
        assertEquals(rank, next.getStringExtra("s"));

        // Built from that intent, the end activity shows what the intent carried plus what it
        // loads for the anchor.
        ZhiboQuitActivity quit = Robolectric.buildActivity(ZhiboQuitActivity.class, next).setup().get();
        assertEquals("Kai", ((TextView) quit.findViewById(R.id.tv_end_niname)).getText().toString());
        assertEquals("2", ((TextView) quit.findViewById(R.id.tv_guankan_num_over)).getText().toString());
        assertEquals("1", ((TextView) quit.findViewById(R.id.tv_fans_num_over)).getText().toString());
        assertEquals("3", ((TextView) quit.findViewById(R.id.tv_end_zan)).getText().toString());
        // The expected play time fills the user_count5 format with t followed by the seconds unit
        // string. For example, t = 2 gives the format filled with "2" and the unit.
        assertEquals(quit.getString(R.string.user_count5, next.getIntExtra("t", 0) + quit.getString(R.string.miao)),
                ((TextView) quit.findViewById(R.id.tv_playTime)).getText().toString());
        quit.findViewById(R.id.btn_endshare).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof QuitShareDialog);
        Dialog share = ShadowDialog.getLatestDialog();
        Screen.tap(share.findViewById(R.id.iv_btn_close));
        // The close icon must dismiss the share dialog when tapped.
        assertFalse(share.isShowing());
    }

    /**
     * Viewers (the stand-in's other users) enter and ask for the mic in a running one-seat link; the anchor drops one
     * from its queue (two rows), puts the other on the seat (whose cell opens its card), who then hangs up: the seat is
     * free on both sides.
     */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void anchorSeatsOneViewerAndDropsAnother() throws Exception {
        Accounts.User yu = LoggedInStart.account("13800016006", "pw13800016006", "Yu");
        yu.familyId = 6; // a family's anchor: its room shows the audience link's entry
        PlayRoomActivity room = live(yu, "Seats", "视频直播");
        long anchorId = LogicCenter.getInstance().getRoomId();
        View root = room.getmPlayRoom().getRootFrame();
        // cly_con_mic opens a choice list whose second item (index 1) opens the audience link's
        // settings.
        Screen.tap(root.findViewById(R.id.cly_con_mic));
        idle();
        shadowOf((AlertDialog) shown(AlertDialog.class)).clickOnItem(1);
        idle();
        Dialog settings = shown(Dialog.class);
        LookRoomTest.assertGround(settings);
        Screen.tap(settings.findViewById(R.id.rb_mic_single)); // before the start: kept for it
        Screen.tap(settings.findViewById(R.id.tv_start_end));
        // One free mic after the start shows that the link runs with the single seat chosen before
        // it.
        waitFor(() -> AudioMicUserList.getInstance().countFreeMics() == 1);

        Accounts.User ann = LoggedInStart.account("13800016007", "pw", "Ann");
        Accounts.User ben = LoggedInStart.account("13800016008", "pw", "Ben");
        LiveRoom.join(ann.id);
        LiveRoom.join(ben.id);
        // Ann applies with 5484 and Ben with 5461. Both end up as queue rows, as the wait for two
        // entries shows.
        LiveRoom.request(ann.id, 5484, new JSONObject().put("uid", ann.id).put("anchor", anchorId).toString());
        LiveRoom.request(ben.id, 5461, new JSONObject().put("uid", ben.id).put("micIndex", 0).toString());
        // The chat line made from apply_mic_notify and Ann's name shows that the application
        // reached the anchor before the queue opens.
        waitFor(() -> chat(room).stream().anyMatch(line -> line.contains(room.getString(R.string.apply_mic_notify, "Ann"))));
        root.findViewById(R.id.cly_con_mic).performClick();
        idle();
        // queued is the adapter's data list. The waits below read this same object, so they see
        // later changes only while the adapter updates it in place.
        RecyclerView queue = shown(Dialog.class).findViewById(R.id.rv_sort_list);
        List<?> queued = ((BaseQuickAdapter<?, ?>) queue.getAdapter()).getData();
        waitFor(() -> queued.size() == 2);
        Screen.layOut(queue);
        assertEquals(2, queue.getChildCount());
        // Both rows must be laid out, each under half the list's height, so a row never stretches
        // to fill the list.
        assertTrue(queue.getChildAt(0).getHeight() < queue.getHeight() / 2);
        // row scrolls to each position until a child shows the name, so rows are found whatever
        // their order.
        Screen.tap(row(queue, "Ann").findViewById(R.id.tv_remove_mic));
        waitFor(() -> queued.size() == 1);
        Screen.tap(row(queue, "Ben").findViewById(R.id.tv_put_on_mic));
        idle();
        clickButton(shown(CustomDialog.class), room.getString(R.string.confirm));
        // After the confirm, Ben must sit at mic index 1 and the queue must be empty.
        waitFor(() -> AudioMicUserList.getInstance().getUidByMicIndex(1) == ben.id && queued.isEmpty());
        Dialog queueDialog = shown(Dialog.class);
        // The queue dialog is closed so that the seat tap below reaches the room frame.
        Screen.tap(queueDialog.findViewById(R.id.iv_close));
        assertFalse(queueDialog.isShowing());
        // the seat over the viewer's video, tapped where it shows, opens the viewer's card
        Screen.tap(root.findViewById(R.id.mic1));
        waitFor(() -> shown(UserPopupWnd.class) != null
                && "Ben".equals(((TextView) shown(UserPopupWnd.class).findViewById(R.id.tv_nickname)).getText().toString()));
        shown(UserPopupWnd.class).dismiss();
        // the dropped viewer may ask again
        LiveRoom.request(ann.id, 5484, new JSONObject().put("uid", ann.id).toString());
        waitFor(() -> queued.size() == 1);

        // 5474 is Ben's hang-up with micIndex 1; it succeeds and seat 1 empties. The repeat,
        // without micIndex and with the seat already free, returns false.
        assertTrue(LiveRoom.request(ben.id, 5474, new JSONObject().put("uid", ben.id).put("micIndex", 1).toString()));
        waitFor(() -> AudioMicUserList.getInstance().getUidByMicIndex(1) == 0);
        assertFalse(LiveRoom.request(ben.id, 5474, new JSONObject().put("uid", ben.id).toString()));
    }

    /** In an audio room the anchor starts the link and puts a queued viewer on a seat, whose tap opens the viewer's card and which its hang-up frees. */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void anchorSeatsAViewerOfTheAudioRoom() throws Exception {
        PlayRoomActivity room = live("13800016009", "Zoe", "Songs", "语音直播");
        Accounts.User cat = LoggedInStart.account("13800016010", "pw", "Cat");
        // the anchor starts its audio link from the link's settings
        Screen.tap(room.getmPlayRoom().getRootFrame().findViewById(R.id.iv_connect_mic));
        idle();
        Screen.tap(shown(Dialog.class).findViewById(R.id.rb_mic3));
        Screen.tap(shown(Dialog.class).findViewById(R.id.tv_start_end));
        RecyclerView shownSeats = room.getmPlayRoom().getRootFrame().findViewById(R.id.audio_mic_ui_wind);
        // The overlay's seat adapter reaching mode 2 is what the test takes as the running link.
        waitFor(() -> ((AudioRecyclerAdapter) shownSeats.getAdapter()).getMode() == 2);
        LiveRoom.join(cat.id);
        // 6003 puts the viewer in the audio room's queue, which the settings dialog opened next
        // shows as one row.
        LiveRoom.request(cat.id, 6003, new JSONObject().put("uid", cat.id).toString());
        Screen.tap(room.getmPlayRoom().getRootFrame().findViewById(R.id.iv_connect_mic));
        idle();
        RecyclerView queue = shown(Dialog.class).findViewById(R.id.rv_sort_list);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) queue.getAdapter()).getData().size() == 1);
        row(queue, "Cat").findViewById(R.id.tv_put_on_mic).performClick();
        idle();
        clickButton(shown(CustomDialog.class), room.getString(R.string.confirm));
        // seats comes from the room's own seat list (audio_mic_ui), not the overlay's
        // (audio_mic_ui_wind). It must hold four entries with the seated viewer at index 1.
        List<AudioMicAnchorInfo> seats = ((AudioRecyclerAdapter) room.<RecyclerView>findViewById(R.id.audio_mic_ui).getAdapter()).getMicInfos();
        waitFor(() -> seats.size() == 4 && seats.get(1) != null && seats.get(1).anchorId == cat.id);

        // the room's seats as shown: each its own height, not the list's
        Screen.layOut(shownSeats);
        // Position 1 is the viewer's seat; a height under half the list's shows that seats keep
        // their own height.
        assertTrue(shownSeats.getLayoutManager().findViewByPosition(1).getHeight() < shownSeats.getHeight() / 2);
        // the room draws them once: its own list, under the overlay's, which takes their taps
        RecyclerView drawn = room.findViewById(R.id.audio_mic_ui);
        Screen.layOut(drawn);
        int[] at = new int[2], under = new int[2];
        shownSeats.getLayoutManager().findViewByPosition(1).getLocationOnScreen(at);
        drawn.getLayoutManager().findViewByPosition(1).getLocationOnScreen(under);
        // Equal screen positions mean the overlay's seat lies exactly over the drawn one, so a tap
        // lands where the seat is seen.
        assertArrayEquals(at, under);
        // The settings dialog is dismissed so that the taps below reach the room.
        shown(Dialog.class).dismiss();
        // no video link's seat box in an audio room; the anchor's tap on the seated viewer opens its card
        assertFalse(room.getmPlayRoom().getRootFrame().findViewById(R.id.lly_mic).isShown());
        Screen.tap(shownSeats.getLayoutManager().findViewByPosition(1));
        waitFor(() -> shown(UserPopupWnd.class) != null
                && "Cat".equals(((TextView) shown(UserPopupWnd.class).findViewById(R.id.tv_nickname)).getText().toString()));
        shown(UserPopupWnd.class).dismiss();

        // 6014 with micIndex 1 is the viewer's hang-up in the audio room. It is accepted, and the
        // seat entry becomes null.
        assertTrue(LiveRoom.request(cat.id, 6014, new JSONObject().put("uid", cat.id).put("micIndex", 1).toString()));
        waitFor(() -> seats.get(1) == null);
    }

    /** A user who passed the real-name check, logged in, live in a video room with the title. */
    private static PlayRoomActivity live(String phone, String nick, String title) throws Exception {
        return live(phone, nick, title, "视频直播");
    }

    /** A new user goes live, as {@link #live(String, String, String)}, in the room of the choice (video or voice). */
    private static PlayRoomActivity live(String phone, String nick, String title, String choice) throws Exception {
        // The password is "pw" followed by the phone, so each account from this helper has its
        // own.
        return live(LoggedInStart.account(phone, "pw" + phone, nick), title, choice);
    }

    /** The user, passed the real-name check and logged in, live in the room of the choice with the title. */
    private static PlayRoomActivity live(Accounts.User user, String title, String choice) throws Exception {
        MainActivity main = start(user);
        passRealName();
        PlayRoomActivity room = openRoom(main, choice);
        titleAndStart(room, title);
        // Returns only once isEnterRoom holds, so callers may read LogicCenter's room id right
        // after.
        waitFor(room::isEnterRoom);
        return room;
    }

    /** The logged-in start, with the room kernel's service the start asks for. */
    private static MainActivity start(Accounts.User user) throws Exception {
        // Robolectric records the services that the start asks for instead of running them, so
        // they are drained below.
        MainActivity main = LoggedInStart.start(user);
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedService removes each record as it reads it, so the loop ends once none is
        // left. Only the RoomKernelThread start is run.
        for (Intent service = shadowOf(app).getNextStartedService(); service != null;
             service = shadowOf(app).getNextStartedService()) {
            if (RoomKernelThread.class.getName().equals(service.getComponent().getClassName())) {
                // create, then startCommand with flags 0 and start id 1, runs the service's
                // lifecycle as the system would.
                Robolectric.buildService(RoomKernelThread.class, service).create().startCommand(0, 1);
            }
        }
        // The kernel is assigned and initialised on other threads, so both conditions are polled.
        waitFor(() -> AppKernelManager.roomKernel != null && AppKernelManager.roomKernel.isInited());
        return main;
    }

    /** The user comes back from the real-name service (its return path), which the stand-in then reports as passed. */
    private static void passRealName() throws Exception {
        // notifyZmopReturn reports that the user came back from the check. The status is then
        // asked for until the server reports it passed.
        ZhiboEditInfoFragment.notifyZmopReturn();
        // A one-element array lets the anonymous listener store the answer that the loop reads.
        String[] status = {""};
        long end = System.currentTimeMillis() + 60000;
        // The loop runs until the status is "5" or a minute has passed. Each round clears the
        // status first, so waitFor sees only the new answer.
        while (!"5".equals(status[0]) && System.currentTimeMillis() < end) {
            status[0] = "";
            AuthenticateUtil.checkStatus(RuntimeEnvironment.getApplication(), new AuthenticateUtil.CheckStatusListener() {
                @Override
                public void onStatus(String s) {
                    status[0] = s;
                }
            });
            // An empty status means no answer yet, so this waits for the listener's call.
            waitFor(() -> !status[0].isEmpty());
        }
        // If the minute ran out, this fails and shows the last status received.
        assertEquals("5", status[0]);
    }

    /** The start-live button, then the room choice. */
    private static PlayRoomActivity openRoom(MainActivity main, String choice) throws Exception {
        main.findViewById(R.id.iv_zhibo_icon).performClick();
        waitFor(() -> shown(LiveStartChooseDialog.class) != null);
        // Buttons are matched by their text, so choice must be the label exactly as the dialog
        // shows it.
        clickButton(shown(LiveStartChooseDialog.class), choice);
        // next waits for the activity that the choice started, and setup runs it through create,
        // start, resume and visible.
        return Robolectric.buildActivity(PlayRoomActivity.class, next(main)).setup().get();
    }

    private static void titleAndStart(PlayRoomActivity room, String title) {
        EditText titleEdit = room.findViewById(R.id.et_showtitle);
        titleEdit.requestFocus(); // as a tap on the field: its hint is put aside while it is typed in
        titleEdit.setText(title);
        // bt_start runs the title filter and, when the title passes, asks for allocation. idle
        // runs only 100 ms of looper time, so callers wait for the outcome themselves.
        room.findViewById(R.id.bt_start).performClick();
        idle();
    }

    /** The room's tool bar (its settings button). */
    private static Dialog tools(PlayRoomActivity room) {
        Screen.tap(room.getmPlayRoom().getRootFrame().findViewById(R.id.iv_zhibo_set));
        idle();
        // shown returns null when the bar is not up, and the assert turns that into a clear
        // failure.
        Dialog tools = shown(PlayToolBarDialog.class);
        assertNotNull(tools);
        return tools;
    }

    /** Another user's mic request as the room server delivers it to the anchor. */
    private static void askForMic(Accounts.User other) throws Exception {
        // The request looks as the room server sends it: the asker as anchor, this room's id as
        // destAnchor, the asker's room id as destRoom, and micType 2.
        JSONObject rq = new JSONObject().put("anchor", other.id).put("micType", 2)
                .put("destAnchor", LogicCenter.getInstance().getRoomId()).put("destRoom", Rooms.byAnchor(other.id).roomId)
                .put("name", other.nick).put("photo", 0).put("commonId", "c" + other.id)
                .put("pushUrl", "rtmp://push.live.example/mic/" + other.id);
        // The bytes go straight into BaseProcess as message 5656, UTF-8 encoded, and the request
        // dialog they raise is awaited.
        BaseProcess.getInstance().onLiveShowCommonMsgJson(5656, rq.toString().getBytes("UTF-8"));
        waitFor(() -> shown(ReciveConnectMicRQDialog.class) != null);
    }

    /** The lines of the anchor's room chat. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<String> chat(PlayRoomActivity room) {
        RecyclerView list = room.getmPlayRoom().getRootFrame().findViewById(R.id.zhibo_listview_chatmsg);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> lines = new ArrayList<>();
        // Each item is bound into a new holder of view type 0, so lines scrolled out of view are
        // included. Every item's view is read as a TextView.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
            adapter.onBindViewHolder(holder, i);
            lines.add(((TextView) holder.itemView).getText().toString());
        }
        return lines;
    }

    /** The row of a list that shows the text, scrolled to. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // scrollToPosition plus idle lays out rows around position i, since only laid-out
            // children can be searched. This reaches items past the first screen.
            list.scrollToPosition(i);
            idle();
            for (int j = 0; j < list.getChildCount(); j++) {
                if (findText(list.getChildAt(j), text) != null) {
                    return list.getChildAt(j);
                }
            }
        }
        // Reached only when no position's rows showed the text.
        throw new AssertionError("no row " + text);
    }

    /** The last dialog of the type that is showing; null when none. */
    private static Dialog shown(Class<? extends Dialog> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The walk goes from the newest dialog back and skips dismissed ones, so it returns the
        // most recent showing dialog of the type.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private static void clickButton(Dialog dialog, String text) {
        // The search starts at the window's decor view, which covers the dialog's title, body and
        // buttons alike.
        View button = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, button);
        button.performClick();
    }

    private static View findText(View view, String text) {
        // The whole text must match exactly. Buttons are TextViews, so this also finds buttons by
        // their label.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The search is depth-first in child order, and the first match is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T findView(View view, Class<T> type) {
        // Only the view's own visibility is checked, so a visible child inside a hidden parent can
        // still be returned.
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Intent next(Activity from) throws Exception {
        Intent[] next = {null};
        // The assignment inside the lambda keeps each polled intent. getNextStartedActivity
        // removes it, so the same intent is not returned twice.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void idle() {
        // The main looper's clock moves 100 ms ahead, and everything due by then runs, delayed
        // posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper in virtual and real time until the condition holds (the stand-ins answer on their threads). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round checks the condition, runs 100 ms of looper time, then sleeps 20 ms of real
        // time so server threads can answer. After 60 real seconds it fails with "timed out".
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
    }

    /**
     * The start screen's controls, tapped where they show: the camera flips, beauty opens the effects panel, a share
     * choice is marked and unmarked, the VIP box and start button; live, the start screen is hidden, and the room's
     * overlay lies over the anchor's picture without dimming it.
     */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void goingLiveHidesTheTitleAndStart() throws Exception {
        MainActivity main = start(LoggedInStart.account("13800016231", "pw13800016231", "Zoe"));
        passRealName();
        PlayRoomActivity room = openRoom(main, "视频直播");
        Screen.tap(room.findViewById(R.id.iv_camera));
        // One tap gives false, so the start screen opens on the front camera.
        assertFalse(room.isFontCamera());
        Screen.tap(room.findViewById(R.id.iv_camera)); // back to the front camera, which the process remembers
        assertTrue(room.isFontCamera());
        Screen.tap(room.findViewById(R.id.iv_beauty));
        // field reads private fields by reflection: the activity's stikerFilter, then its panel
        // view.
        assertTrue(((View) field(field(room, "stikerFilter"), "panel")).isShown());
        Screen.tap(room.findViewById(R.id.iv_share_weibo));
        // The mark shows on act_show_create_weibo, not on the tapped icon.
        assertTrue(room.findViewById(R.id.act_show_create_weibo).isSelected());
        Screen.tap(room.findViewById(R.id.iv_share_weibo)); // unchosen: the start shares nothing
        assertFalse(room.findViewById(R.id.iv_share_weibo).isSelected());
        Screen.tap(room.mChkVipRoom);
        assertTrue(room.mChkVipRoom.isChecked());
        room.<EditText>findViewById(R.id.et_showtitle).setText("Quick start");
        Screen.tap(room.findViewById(R.id.bt_start));
        waitFor(room::isEnterRoom);
        assertFalse(room.findViewById(R.id.et_showtitle).isShown());
        assertFalse(room.findViewById(R.id.bt_start).isShown());
        for (int id : new int[]{R.id.iv_close, R.id.iv_camera, R.id.iv_beauty, R.id.iv_share_weibo, R.id.chk_vip_room}) {
            assertFalse(room.findViewById(id).isShown());
        }
        // getRootView of the room frame is the decor view of the window holding it. Finding a
        // shown dialog with that decor view places the overlay in a dialog window.
        View overlay = room.getmPlayRoom().getRootFrame().getRootView();
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.getWindow().getDecorView() == overlay
                && (d.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) == 0));
    }

    @Test
    @Config(qualifiers = Screen.PHONE)
    public void anchorPicksFromTheStickerAndMengyanPanels() throws Exception {
        PlayRoomActivity room = live("13800016030", "Ivy", "Sticker show");
        // stikerServer is read by reflection. Its stikerMap fills from three fetches started when
        // the room opened.
        Object stickers = field(room, "stikerServer"); // its three lists, fetched as the room opened
        // The instanceof check keeps the size call from running while the map is still null.
        waitFor(() -> field(stickers, "stikerMap") instanceof Map && ((Map<?, ?>) field(stickers, "stikerMap")).size() == 3);
        Dialog tools = tools(room);
        Screen.tap(tools.findViewById(R.id.item_tiezhi));
        // The sticker item opens a MengyanDialog whose list has two entries.
        assertEquals(2, ((RecyclerView) shown(MengyanDialog.class).findViewById(R.id.rv_mengyan)).getAdapter().getItemCount());
        shown(MengyanDialog.class).dismiss();
        Screen.tap(tools.findViewById(R.id.item_mengyan));
        RecyclerView faces = shown(MengyanDialog.class).findViewById(R.id.rv_mengyan);
        // Item 1 of the face panel is taken from the adapter, and its name is compared with the
        // name the server gives it.
        StikerInfo.StikerBean ears = (StikerInfo.StikerBean) ((BaseQuickAdapter<?, ?>) faces.getAdapter()).getItem(1);
        assertEquals("兔耳朵", ears.getE_name());
        // The first pick downloads the sticker; once saved, a pick applies it.
        faces.getChildAt(1).performClick();
        waitFor(ears::isSave);
        faces.getChildAt(1).performClick();
        idle();
        assertTrue(ears.isSelected());
        // The saved file holds exactly what the server serves for this sticker, and the filter's
        // sticker field holds the same path, so the pick reached the filter.
        assertEquals("sticker 101: bunny ears\n", new String(Files.readAllBytes(Paths.get(ears.getLocalSavePath(room)))));
        assertEquals(ears.getLocalSavePath(room), field(field(room, "stikerFilter"), "sticker"));
    }

    /** Each video room's start fetches its three sticker lists on their own threads: every start keeps all three. */
    @Test
    public void stickerListsAreAllKeptOverRepeatedStarts() throws Exception {
        // Six rounds repeat the concurrent fetch. Each round first removes the three cached lists
        // so that init must fetch all three.
        for (int start = 0; start < 6; start++) {
            for (int type = 0; type < 3; type++) {
                ACache.get(RuntimeEnvironment.getApplication(), "stiker").remove("stiker_" + type); // as on a first start
            }
            StikerManagerServer stickers = new StikerManagerServer(); // as PlayRoomActivity.onCreate starts it
            stickers.init();
            long end = System.currentTimeMillis() + 10000;
            // Every type must have a list within ten seconds; on failure the message shows the map
            // as it stands.
            while (IntStream.range(0, 3).anyMatch(type -> stickers.getStiker(type) == null)) {
                assertTrue("lists kept: " + field(stickers, "stikerMap"), System.currentTimeMillis() < end);
                idle();
                Thread.sleep(20);
            }
        }
    }

    /**
     * The room's mic button, then the tool bar as laid out, tapped where its items show: the light works on the back
     * camera only (a toast on the front one, where the room starts), the camera flip resets the light, the mirror and
     * the mic switch, and the beauty item closes the bar for the sticker panel on the room.
     */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void toolBarItemsWorkWhereTheyShow() throws Exception {
        PlayRoomActivity room = live("13800016070", "Tia", "Tools");
        // the bar's mic button mutes the room's sound and opens it again, its picture telling which
        ImageView mic = room.getmPlayRoom().getRootFrame().findViewById(R.id.iv_zhibo_yuyin);
        Screen.tap(mic);
        // The icon's drawable resource tells the state: off after one tap, on after the second.
        assertEquals(R.drawable.room_mic_off, shadowOf(mic.getDrawable()).getCreatedFromResId());
        Screen.tap(mic);
        assertEquals(R.drawable.room_mic_on, shadowOf(mic.getDrawable()).getCreatedFromResId());
        Dialog tools = tools(room);
        TextView light = tools.findViewById(R.id.tv_zhibo_flash);
        Screen.tap(tools.findViewById(R.id.item_ligth));
        // On the front camera, where the room starts, the light item only shows the invalid-flash
        // toast.
        assertEquals(room.getString(R.string.room_set_flash_invalid), ShadowToast.getTextOfLatestToast());
        Screen.tap(tools.findViewById(R.id.item_camera));
        assertFalse(room.isFontCamera());
        Screen.tap(tools.findViewById(R.id.item_ligth));
        // After flipping to the back camera, the light item turns the light on and its text then
        // offers to turn it off.
        assertEquals(room.getString(R.string.room_set_flash_off), light.getText().toString());
        Screen.tap(tools.findViewById(R.id.item_camera));
        assertTrue(room.isFontCamera());
        // Flipping back to the front resets the light, so the text again offers to turn it on.
        assertEquals(room.getString(R.string.room_set_flash_on), light.getText().toString());
        Screen.tap(tools.findViewById(R.id.item_mirror));
        assertEquals(room.getString(R.string.room_set_mirror_open),
                ((TextView) tools.findViewById(R.id.tv_zhibo_mirror)).getText().toString());
        Screen.tap(tools.findViewById(R.id.item_audio));
        // Tapping the audio item mutes the mic, so its text now offers to open it.
        assertEquals(room.getString(R.string.open_mic), ((TextView) tools.findViewById(R.id.tv_mic_text)).getText().toString());
        Screen.tap(tools.findViewById(R.id.item_beauty));
        // The beauty item dismisses the bar and shows the sticker filter's panel on the room.
        assertFalse(tools.isShowing());
        assertTrue(((View) field(field(room, "stikerFilter"), "panel")).isShown());
    }

    /** A PK button of the anchor, confirmed. */
    private static void confirmPk(View frame, int button) {
        Screen.tap(frame.findViewById(button));
        idle();
        // The button opens a MicConfirmDialog, whose confirm sends the request; callers wait for
        // its effect.
        shown(MicConfirmDialog.class).findViewById(R.id.tv_confirm).performClick();
    }

    /** A gift of the fan to the anchor in the anchor's room, as the room server takes it. */
    private static void gift(Accounts.User fan, long anchorId, int giftId) throws Exception {
        // Sent as the fan: destUid is the anchor, propid the gift and useCount 1. The server's
        // boolean answer must be true.
        assertTrue(LiveRoom.request(fan.id, 5690, new JSONObject().put("destUid", anchorId).put("propid", giftId)
                .put("useCount", 1).toString()));
    }

    /** What the anchor's room hears of the messages, in order, ahead of the room's own listeners. */
    @SuppressWarnings("unchecked")
    private static List<Object> hear(int... msgIds) throws Exception {
        JNICallBackManager manager = LogicCenter.getInstance().getCallbackManager();
        // The callback manager's private listeners map is read by reflection.
        Map<Integer, JNICallBackManager.IJNIListner> listeners =
                (Map<Integer, JNICallBackManager.IJNIListner>) field(manager, "listeners");
        List<Object> heard = new ArrayList<>();
        for (int msgId : msgIds) {
            // The room's own listener is taken before it is replaced. The wrapper records the data
            // and then forwards it, so each id must already have a listener.
            JNICallBackManager.IJNIListner room = listeners.get(msgId);
            manager.putListener(msgId, (success, data) -> {
                heard.add(data);
                room.onResult(success, data);
            });
        }
        // The list is filled later on whichever thread delivers callbacks, so callers poll its
        // size.
        return heard;
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the runtime class itself, not its superclasses. A
            // field it cannot find ends as an IllegalStateException.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A user whose profile says anchor goes live in a video and a voice room; its competition button sits below the status bar. */
    @Test
    public void flaggedAnchorGoesLiveInVideoAndVoiceRooms() throws Exception {
        Accounts.User anchor = LoggedInStart.account("13800016320", "pw16320", "Ada");
        // A profile flag of 1 makes the user an anchor.
        anchor.anchor = 1;
        MainActivity main = start(anchor);
        passRealName();
        for (String choice : new String[]{"视频直播", "语音直播"}) {
            PlayRoomActivity room = openRoom(main, choice);
            titleAndStart(room, "Ada live");
            waitFor(room::isEnterRoom);
            View button = room.getmPlayRoom().getRootFrame().findViewById(R.id.iv_competition_btn);
            // The margin is set once the room knows the status bar's height; a positive value
            // shows it was applied.
            waitFor(() -> ((android.widget.RelativeLayout.LayoutParams) button.getLayoutParams()).topMargin > 0);
            // The record's audio flag must be true exactly for the voice label.
            assertEquals(choice.equals("语音直播"), Rooms.byAnchor(anchor.id).audio);
            room.finish();
            waitFor(() -> Rooms.byAnchor(anchor.id) == null);
        }
    }

    /** A voice room's title with an "&" reaches the room whole. */
    @Test
    public void voiceRoomTitleWithAnAmpersandIsKeptWhole() throws Exception {
        Accounts.User anchor = LoggedInStart.account("13800016321", "pw16321", "Rue");
        PlayRoomActivity room = live(anchor, "Rock & roll", "语音直播");
        // The title passes through allocation's request. Equality shows that the text after the
        // ampersand was not cut off.
        assertEquals("Rock & roll", Rooms.byAnchor(anchor.id).title);
        room.finish();
        waitFor(() -> Rooms.byAnchor(anchor.id) == null);
    }

    /**
     * A viewer who asked before the audience link starts is in the queue the room sends when it starts, and is seated;
     * the anchor ends the link, and another anchor's link request is then put to it.
     */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void audienceLinkSeatsAnEarlierApplicantAndEnds() throws Exception {
        Accounts.User other = LoggedInStart.account("13800016041", "pw16041", "Oak");
        // The other anchor's live room is the one whose link request comes at the end.
        Rooms.open(other);
        Accounts.User ada = LoggedInStart.account("13800016040", "pw13800016040", "Ada");
        ada.familyId = 40; // a family's anchor: its room shows the link button and the audience link's entry
        PlayRoomActivity room = live(ada, "Early ask", "视频直播");
        long anchorId = LogicCenter.getInstance().getRoomId();
        View root = room.getmPlayRoom().getRootFrame();
        Accounts.User dee = LoggedInStart.account("13800016042", "pw", "Dee");
        LiveRoom.join(dee.id);
        // Dee applies before any link runs, so Dee's entry must come from the queue the room sends
        // when the link starts.
        LiveRoom.request(dee.id, 5484, new JSONObject().put("uid", dee.id).put("anchor", anchorId).toString());
        waitFor(() -> chat(room).stream().anyMatch(line -> line.contains(room.getString(R.string.apply_mic_notify, "Dee"))));
        Screen.tap(root.findViewById(R.id.iv_anchor_connect_mic));
        idle();
        // Item 1 of the link button's choice is the audience link, and its begin button starts it.
        shadowOf((AlertDialog) shown(AlertDialog.class)).clickOnItem(1);
        idle();
        clickButton(shown(Dialog.class), room.getString(R.string.begin));
        // isConnected holds while the audience link runs.
        waitFor(() -> room.getAnchorConnectMicLogic().isConnected());
        Screen.tap(root.findViewById(R.id.cly_con_mic));
        idle();
        RecyclerView queue = shown(Dialog.class).findViewById(R.id.rv_sort_list);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) queue.getAdapter()).getData().size() == 1);
        row(queue, "Dee").findViewById(R.id.tv_put_on_mic).performClick();
        idle();
        clickButton(shown(CustomDialog.class), room.getString(R.string.confirm));
        waitFor(() -> AudioMicUserList.getInstance().getUidByMicIndex(1) == dee.id);

        Screen.tap(root.findViewById(R.id.iv_anchor_connect_mic));
        idle();
        // The same entry ends the link with its end button. Only after isConnected turns false is
        // the other anchor's request put to the room.
        clickButton(shown(Dialog.class), room.getString(R.string.end));
        waitFor(() -> !room.getAnchorConnectMicLogic().isConnected());
        askForMic(other);
        shown(ReciveConnectMicRQDialog.class).findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> Rooms.byAnchor(anchorId).linkedAnchor == other.id);
    }

    /**
     * In an audio room the anchor removes one of two queued viewers: its queue and the room's hold the other; then
     * "Clear queue", on the queue's page, empties both.
     */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void anchorRemovesAViewerFromTheAudioQueue() throws Exception {
        PlayRoomActivity room = live("13800016043", "Gil", "Queue", "语音直播");
        Accounts.User kim = LoggedInStart.account("13800016044", "pw", "Kim");
        Accounts.User lou = LoggedInStart.account("13800016045", "pw", "Lou");
        for (Accounts.User viewer : new Accounts.User[]{kim, lou}) {
            LiveRoom.join(viewer.id);
            // 6003 puts each viewer in the audio queue.
            LiveRoom.request(viewer.id, 6003, new JSONObject().put("uid", viewer.id).toString());
        }
        Screen.tap(room.getmPlayRoom().getRootFrame().findViewById(R.id.iv_connect_mic));
        idle();
        RecyclerView queue = shown(Dialog.class).findViewById(R.id.rv_sort_list);
        List<?> queued = ((BaseQuickAdapter<?, ?>) queue.getAdapter()).getData();
        waitFor(() -> queued.size() == 2);
        row(queue, "Kim").findViewById(R.id.tv_remove_mic).performClick();
        waitFor(() -> queued.size() == 1);
        // row throws if Lou's row is gone, so this checks that Lou stayed.
        row(queue, "Lou");
        // the room let Kim go: Kim may queue again
        LiveRoom.request(kim.id, 6003, new JSONObject().put("uid", kim.id).toString());
        waitFor(() -> queued.size() == 2);
        Dialog settings = shown(Dialog.class);
        // The sort_mic tab is found by its text and tapped to turn the settings pager.
        Screen.tap(findText(settings.getWindow().getDecorView(), room.getString(R.string.sort_mic)));
        View clear = settings.findViewById(R.id.tv_clear_sort_list);
        int[] at = new int[2];
        waitFor(() -> { // the pager turns to the queue's page, frame by frame
            // Drawing the root into a 1080x1920 bitmap moves the pager's scroll on. An x of 0 in
            // the window means the queue's page has arrived.
            clear.getRootView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920,
                    android.graphics.Bitmap.Config.ARGB_8888)));
            clear.getLocationInWindow(at);
            return at[0] == 0;
        });
        Screen.tap(clear);
        waitFor(queued::isEmpty);
        for (Accounts.User viewer : new Accounts.User[]{kim, lou}) { // the room holds neither
            // 6015 with bOpUid returns false for both viewers, so neither is still held by the
            // room.
            assertFalse(LiveRoom.request(viewer.id, 6015, new JSONObject().put("bOpUid", viewer.id).toString()));
        }
    }

    /**
     * During a PK the anchor's bar shows what each side took since it began; the side that took more wins: a PK the
     * anchor ends is lost, the next, which ends when its time runs out, is won, and the result shows it; then the
     * anchor ends the link.
     */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void aPkShowsBothSidesTakingsAndEndsWhenItsTimeRunsOut() throws Exception {
        Accounts.User other = LoggedInStart.account("13800016051", "pw16051", "Jin");
        Rooms.open(other);
        PlayRoomActivity room = live("13800016050", "Lea", "PK time");
        long anchorId = LogicCenter.getInstance().getRoomId();
        Accounts.User fan = LoggedInStart.account("13800016052", "pw16052", "Ray");
        fan.coins = 1000;
        askForMic(other);
        shown(ReciveConnectMicRQDialog.class).findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> Rooms.byAnchor(anchorId).linkedAnchor == other.id);
        View frame = room.getmPlayRoom().getRootFrame();
        // Both ids are wrapped before the PK. The pk list gets each PK message in order: index 1
        // is the first round's end and index 3 the second's.
        List<Object> pk = hear(5679, 5666);
        gift(fan, anchorId, 102); // before the PK: not its takings
        try {
            confirmPk(frame, R.id.iv_anchor_pk);
            waitFor(() -> pk.size() == 1);
            TextView we = frame.findViewById(R.id.tv_pk_wemoney);
            TextView they = frame.findViewById(R.id.tv_pk_othermoney);
            gift(fan, anchorId, 101);
            RoomHandler.sendGift(fan.id, other.id, 101, 2, false); // the other room's takings
            // One gift 101 to this anchor and two to the other room read 10 and 20. The gift
            // counts 10 per unit on the bar.
            waitFor(() -> "10".equals(we.getText().toString()) && "20".equals(they.getText().toString()));
            View hours = frame.findViewById(R.id.rl_hour_entry); // the top line's lowest
            int[] takings = new int[2];
            int[] top = new int[2];
            Screen.layOut(we);
            we.getLocationInWindow(takings);
            hours.getLocationInWindow(top);
            // The takings' top must be at or below the hour entry's bottom, so the two never
            // overlap.
            assertTrue(we.isShown() && takings[1] >= top[1] + hours.getHeight()); // the takings show clear of it
            confirmPk(frame, R.id.iv_end_pk);
            ImageView result = frame.findViewById(R.id.iv_pk_res_we);
            // Ended by the anchor while behind by 10 to 20, the round shows the lose picture.
            waitFor(() -> result.isShown() && shadowOf(result.getDrawable()).getCreatedFromResId() == R.drawable.pk_result_lose);
            assertFalse(((CrsPKEnd) pk.get(1)).isWinner());

            // Five-second rounds let the next PK end on its own.
            PkRound.seconds = 5;
            confirmPk(frame, R.id.iv_anchor_pk);
            // A size of 3 marks the new round's start, and the old result hides when it starts.
            waitFor(() -> pk.size() == 3 && !result.isShown());
            gift(fan, anchorId, 101);
            // One gift gives this side 10 against nothing for the other, so the round ends won.
            waitFor(() -> result.isShown() && shadowOf(result.getDrawable()).getCreatedFromResId() == R.drawable.pk_result_win);
            assertTrue(((CrsPKEnd) pk.get(3)).isWinner());
            confirmPk(frame, R.id.iv_anchor_end_connect_mic); // then the link ends
            waitFor(() -> Rooms.byAnchor(anchorId).linkedAnchor == 0);
        } finally {
            // Restored in finally, so later tests' PKs run 300 seconds even if this one fails.
            PkRound.seconds = 300;
        }
    }

    /** The anchor mutes a user whose nick has a percent sign: the room's line names it. */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void anchorMutesAUserWithAPercentInItsNick() throws Exception {
        PlayRoomActivity room = live("13800016090", "Mia", "Quiet please");
        Accounts.User fan = LoggedInStart.account("13800016091", "pw16091", "100% Fan");
        LiveRoom.join(fan.id);
        RecyclerView strip = room.getmPlayRoom().getRootFrame().findViewById(R.id.recyclerview_tou);
        // The fan's card is opened from the viewers' strip, and the forbid action is picked from
        // its "more".
        LookRoomTest.manage(LookRoomTest.card(strip, fan.id), room.getString(R.string.userpop_forbid));
        // The line is talk_forother filled with the nick. The percent sign must come through as
        // plain text.
        waitFor(() -> String.join("\n", chat(room)).contains(room.getString(R.string.talk_forother, "100% Fan")));
        long anchorId = LogicCenter.getInstance().getRoomId();
        room.finish(); // the home list pages twenty live rooms
        waitFor(() -> Rooms.byAnchor(anchorId) == null);
    }

    /**
     * The anchor manages its room's users from their cards' "more": appoints one and revokes another (appointed earlier,
     * its entry carried level 80); kicks one (the card's kick), whose line shows and who leaves the list, and another
     * for a chosen time, whose chat no longer reaches the room: the first may enter again once the room's kick time is
     * over, not the second. A kick's reason can't be left empty.
     */
    @Test
    @Config(qualifiers = Screen.PHONE) // the viewers' strip, as wide as the top leaves it, loads as many as it shows
    public void anchorManagesTheRoomsUsersFromTheirCards() throws Exception {
        PlayRoomActivity room = live("13800016040", "Max", "House rules");
        long anchorId = LogicCenter.getInstance().getRoomId();
        Accounts.User amy = LoggedInStart.account("13800016041", "pw", "Amy");
        Accounts.User bob = LoggedInStart.account("13800016042", "pw", "Bob");
        Accounts.User cyd = LoggedInStart.account("13800016043", "pw", "Cyd");
        Accounts.User dee = LoggedInStart.account("13800016044", "pw", "Dee");
        // Bob's rights are set before he joins. The wait below expects his room entry to carry
        // level 80.
        assertTrue(RoomManage.manage(anchorId, bob.id, 10, 0, ""));
        for (Accounts.User user : new Accounts.User[]{amy, bob, cyd, dee}) {
            LiveRoom.join(user.id);
        }
        RecyclerView strip = room.getmPlayRoom().getRootFrame().findViewById(R.id.recyclerview_tou);
        // level reads the local user's room map, so it tracks what the anchor's client knows.
        waitFor(() -> level(bob) == 80 && LookRoomTest.inStrip(strip, dee.id));

        LookRoomTest.manage(LookRoomTest.card(strip, amy.id), room.getString(R.string.userpop_renming));
        waitFor(() -> level(amy) == 80);
        LookRoomTest.manage(LookRoomTest.card(strip, bob.id), room.getString(R.string.userpop_unrenming));
        waitFor(() -> level(bob) == 0);

        // A one-second kick lets a kicked user come back after a short sleep.
        RoomManage.kickSeconds = 1;
        try {
            UserPopupWnd card = LookRoomTest.card(strip, cyd.id);
            card.findViewById(R.id.tiren).performClick();
            // The kick line is the name followed by beiti1, and the user must also be gone from
            // the strip.
            waitFor(() -> String.join("\n", chat(room)).contains("Cyd" + room.getString(R.string.beiti1))
                    && !LookRoomTest.inStrip(strip, cyd.id));
            card.dismiss();

            LookRoomTest.manage(LookRoomTest.card(strip, dee.id), room.getString(R.string.userpop_tiren_time));
            clickButton(shown(ForbidTimeDialog.class), "10分钟");
            Dialog reasons = shown(TiRenDialog.class);
            reasons.findViewById(R.id.et_report).performClick(); // a reason of one's own, left empty
            reasons.findViewById(R.id.tv_report_view).performClick();
            // Sending with the own-reason field chosen and left empty gives the jubao7 toast.
            assertEquals(room.getString(R.string.jubao7), ShadowToast.getTextOfLatestToast());
            // rl_2 picks a listed reason instead, and the send then goes through.
            reasons.findViewById(R.id.rl_2).performClick();
            reasons.findViewById(R.id.tv_report_view).performClick();
            waitFor(() -> !LookRoomTest.inStrip(strip, dee.id));
            LiveRoom.request(dee.id, 5555, new JSONObject().put("chatmsg", "still here").toString());
            // Sleeping past kickSeconds ends Cyd's kick. Dee's kick, for the ten-minute choice,
            // still holds.
            Thread.sleep(1100);
            LiveRoom.join(cyd.id);
            LiveRoom.join(dee.id);
            waitFor(() -> LookRoomTest.inStrip(strip, cyd.id));
            idle();
            assertFalse(LookRoomTest.inStrip(strip, dee.id));
            // Dee's chat sent after the kick must not appear.
            assertFalse(String.join("\n", chat(room)).contains("still here"));
        } finally {
            // Restored so later kicks last the usual time.
            RoomManage.kickSeconds = 600;
        }
    }

    /** A kick's reason typed into the field, without tapping it first, is the one the room hears. */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void aTypedKickReasonIsTheOneSent() throws Exception {
        PlayRoomActivity room = live("13800016080", "Mia", "Typed reasons");
        long anchorId = LogicCenter.getInstance().getRoomId();
        Accounts.User eve = LoggedInStart.account("13800016081", "pw", "Eve");
        LiveRoom.join(eve.id);
        RecyclerView strip = room.getmPlayRoom().getRootFrame().findViewById(R.id.recyclerview_tou);
        waitFor(() -> LookRoomTest.inStrip(strip, eve.id));
        // 249 is wrapped before the kick is sent, so the kick's message is caught.
        List<Object> kicks = hear(249);
        LookRoomTest.manage(LookRoomTest.card(strip, eve.id), room.getString(R.string.userpop_tiren_time));
        clickButton(shown(ForbidTimeDialog.class), "10分钟");
        Dialog reasons = shown(TiRenDialog.class);
        ((EditText) reasons.findViewById(R.id.et_report)).setText("spam links");
        reasons.findViewById(R.id.tv_report_view).performClick();
        waitFor(() -> kicks.size() == 1);
        // The kick's message carries the typed text as its describe field.
        assertEquals("spam links", ((CrsOperated) kicks.get(0)).getDescribe());
        room.finish(); // the home list pages twenty live rooms
        waitFor(() -> Rooms.byAnchor(anchorId) == null);
    }

    /** A user's manage level as the anchor's room knows it. */
    private static int level(Accounts.User user) {
        UserLiveInRoom entry = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(user.id);
        // -1 stands for a user absent from the room map, so the waits can tell absence from level
        // 0.
        return entry == null ? -1 : entry.getMiManageLevel();
    }

    /**
     * A whitelisted anchor (the profile says anchor) starts a game from the picker: the game area shows, the camera's
     * preview beside it; the hour list shows its room, the game center a landscape game.
     */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void whitelistedAnchorStartsAGameAndTheRoomsPagesOpen() throws Exception {
        Accounts.User gus = LoggedInStart.account("13800016060", "pw16060", "Gus");
        gus.anchor = 1;
        MainActivity main = start(gus);
        passRealName();
        PlayRoomActivity room = openRoom(main, "视频直播");
        titleAndStart(room, "Game night");
        waitFor(room::isEnterRoom);
        View frame = room.getmPlayRoom().getRootFrame();
        // The game button shows only after the anchor flag has loaded, so it is awaited.
        waitFor(() -> frame.findViewById(R.id.iv_sgame).getVisibility() == View.VISIBLE);
        Screen.tap(frame.findViewById(R.id.iv_sgame));
        idle();
        // The game is picked by its label in the picker.
        clickButton(shown(DialogGameSelect.class), "Draw and guess");
        // The game logic must report room id 4 and the game view must be shown.
        waitFor(() -> SGameLogicWrap.getInstance().getRoomId() == 4 && room.getmPlayRoom().getGameView().isShown());
        View preview = room.findViewById(R.id.fl_cameraView_contianer);
        Screen.layOut(preview);
        // The preview keeps a height yet is narrower than the main content, so it sits beside the
        // game.
        assertTrue(preview.getHeight() > 0 && preview.getWidth() < room.findViewById(R.id.rl_main_content).getWidth());

        Screen.tap(frame.findViewById(R.id.rl_hour_entry));
        idle();
        WebView hours = shown(RoomHuoDongDialog.class).findViewById(R.id.banner_web);
        // The page at the hour list's URL is fetched directly, and it must list this anchor's
        // entry marked mine with zero.
        String page = new String(readAll(new URL(shadowOf(hours).getLastLoadedUrl())), "UTF-8");
        assertTrue(page, page.contains("<li id=\"a" + gus.id + "\" class=\"mine\">Gus 0</li>"));
        shown(RoomHuoDongDialog.class).dismiss();
        Screen.tap(frame.findViewById(R.id.iv_zhibo_charts_in)); // the room's contribution ranking
        idle();
        WebView ranking = shown(RoomHuoDongDialog.class).findViewById(R.id.banner_web);
        assertTrue(shadowOf(ranking).getLastLoadedUrl(), shadowOf(ranking).getLastLoadedUrl().contains("r=list/contribution&user_id=" + gus.id));
        shown(RoomHuoDongDialog.class).dismiss();

        // the game center's landscape game opens in a landscape page
        assertEquals(View.VISIBLE, frame.findViewById(R.id.iv_game_center).getVisibility());
        Screen.tap(frame.findViewById(R.id.iv_game_center));
        idle();
        WebView center = shown(Dialog.class).findViewById(R.id.wb_main);
        String games = new String(readAll(new URL(shadowOf(center).getLastLoadedUrl())), "UTF-8");
        // The pattern captures the href of the entry with id game7.
        Matcher racing = Pattern.compile("id=\"game7\" href=\"([^\"]*)\"").matcher(games);
        assertTrue(games, racing.find());
        // Calling the web client's URL override does what a link tap would. It starts
        // ZhiboWebLandActivity, which is built from that intent.
        shadowOf(center).getWebViewClient().shouldOverrideUrlLoading(center, racing.group(1));
        ZhiboWebLandActivity land = Robolectric.buildActivity(ZhiboWebLandActivity.class, next(room)).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, land.getRequestedOrientation());
        WebView game = land.findViewById(R.id.banner_web);
        assertTrue(new String(readAll(new URL(shadowOf(game).getLastLoadedUrl())), "UTF-8").contains("Racing"));
    }

    /** An audio anchor uploads a picture and sets it as the room's background, then sets one of the site's. */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void audioAnchorSetsAnOwnAndASiteBackground() throws Exception {
        PlayRoomActivity room = live("13800016061", "Bea", "Tunes", "语音直播");
        // The log is cleared so that sent() sees only requests made from here on.
        ShadowLog.clear();
        File picture = new File(room.getFilesDir(), "bg.png");
        // A small file in the app's files dir is handed over as the picked picture.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        FragmentSelfBg own = backgrounds(room, FragmentSelfBg.class);
        // Result code OK with request code 2 and the file's URI, as the picker returns it, starts
        // the upload.
        own.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        RecyclerView tiles = own.getView().findViewById(R.id.rv_main_content);
        waitFor(() -> tiles.getAdapter().getItemCount() == 2); // the upload and the add tile
        // No tile is marked before one is picked.
        assertEquals(View.INVISIBLE, tile(tiles, 0).findViewById(R.id.iv_selected).getVisibility());
        assertTrue(tile(tiles, 0).getHeight() < tiles.getHeight() / 2); // tiles of a grid, not the whole list
        tile(tiles, 0).findViewById(R.id.sdv_bg_thunder).performClick();
        assertEquals(View.VISIBLE, tile(tiles, 0).findViewById(R.id.iv_selected).getVisibility());
        own.getView().findViewById(R.id.tv_set_background).performClick();
        waitFor(() -> sent(6018).contains("speech"));
        // The bodies of the logged 6018 requests must name speech and carry type 1 for an own
        // background.
        assertTrue(sent(6018), sent(6018).contains("\"type\":1"));

        ShadowLog.clear();
        FragmentSystemBg site = backgrounds(room, FragmentSystemBg.class);
        RecyclerView siteTiles = site.getView().findViewById(R.id.rv_main_content);
        waitFor(() -> siteTiles.getAdapter().getItemCount() == 2);
        tile(siteTiles, 1).findViewById(R.id.sdv_bg_thunder).performClick();
        site.getView().findViewById(R.id.tv_set_background).performClick();
        waitFor(() -> !sent(6018).isEmpty());
        // genrateTrueUrl builds the URL expected for the site tile that was picked.
        assertTrue(sent(6018), sent(6018).contains(
                AudioBackgroundBeans.genrateTrueUrl(true, 1, 0, "speech/system_sea")));
    }

    /** An anchor refused by one anchor invites another from the link choice, and the rooms link. */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void anchorRefusedByOneAnchorInvitesAnother() throws Exception {
        Accounts.User busy = LoggedInStart.account("13800016063", "pw16063", "Busy");
        // micOpen false makes this anchor refuse link requests.
        Rooms.open(busy).micOpen = false;
        Accounts.User free = LoggedInStart.account("13800016064", "pw16064", "Free");
        Rooms.open(free);
        Accounts.User ora = LoggedInStart.account("13800016062", "pw13800016062", "Ora");
        ora.familyId = 62; // a family's anchor: its room shows the link button
        PlayRoomActivity room = live(ora, "Links", "视频直播");
        long anchorId = LogicCenter.getInstance().getRoomId();
        invite(room, "Busy");
        // The refused invite must leave the link down before the second invite.
        waitFor(() -> !room.getAnchorConnectMicLogic().isConnected());
        invite(room, "Free");
        waitFor(() -> Rooms.byAnchor(anchorId).linkedAnchor == free.id);
    }

    /**
     * An anchor with a family goes live: its family list shows the family's anchors, a row each, and its link entry
     * opens the anchors to link with, whose video-link setting goes refuse, then accept (5658 sends 0, then 1); its back
     * closes it, and opened again its lists load anew; linked to another anchor, its PK entry asks to confirm (each
     * tapped where the room shows it).
     */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void familyAnchorGoesLiveAndReachesTheLinkAndPkEntries() throws Exception {
        Accounts.User mate = LoggedInStart.account("13800016071", "pw16071", "Mate");
        mate.familyId = 36;
        Rooms.open(mate);
        Accounts.User anchor = LoggedInStart.account("13800016070", "pw16070", "Fam");
        anchor.familyId = 36;
        MainActivity main = start(anchor);
        passRealName();
        PlayRoomActivity room = openRoom(main, "视频直播");
        titleAndStart(room, "Family night");
        waitFor(room::isEnterRoom);
        View frame = room.getmPlayRoom().getRootFrame();
        android.widget.ListView family = frame.findViewById(R.id.recy_people_tj);
        // Two entries load while the room opens.
        waitFor(() -> family.getAdapter() != null && family.getAdapter().getCount() == 2);
        Screen.tap(frame.findViewById(R.id.rela_tj)); // "Family" opens its panel and loads the list anew
        waitFor(() -> family.getAdapter().getCount() == 2);
        Screen.layOut(family);
        assertEquals(2, family.getChildCount());
        for (int i = 0; i < 2; i++) { // each row seen whole, not clipped by the panel
            android.graphics.Rect seen = new android.graphics.Rect();
            // getGlobalVisibleRect returning true with the full row height means no row is
            // clipped.
            assertTrue(family.getChildAt(i).getGlobalVisibleRect(seen) && seen.height() == family.getChildAt(i).getHeight());
        }
        assertTrue(family.getChildAt(0).getHeight() < family.getHeight() / 2);
        assertNotNull(findText(family.getChildAt(0), "Mate"));

        View link = frame.findViewById(R.id.iv_anchor_connect_mic);
        Screen.tap(link);
        idle();
        // Item 0 of the link choice is the link with another anchor; its setting dialog is found
        // by tag.
        shadowOf((AlertDialog) shown(AlertDialog.class)).clickOnItem(0);
        idle();
        MicAnchorVideoSettingDialog setting = (MicAnchorVideoSettingDialog) room.getSupportFragmentManager()
                .findFragmentByTag("mic_setting");
        LookRoomTest.assertGround(setting.getDialog());
        // The log is cleared so the two 5658 bodies below are the only ones.
        ShadowLog.clear();
        Screen.tap(setting.getView().findViewById(R.id.rdobtn_refuse));
        Screen.tap(setting.getView().findViewById(R.id.rdobtn_accept));
        // The pattern needs a state 0 body before a state 1 body in the order they were logged.
        assertTrue(sent(5658), sent(5658).matches(".*\"state\":0.*\"state\":1.*"));

        RecyclerView anchors = setting.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_anchor_list);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) anchors.getAdapter()).getData().stream()
                .anyMatch(a -> "Mate".equals(((ZhuboInfo.AnchorInfo) a).name)));
        boolean[] reloaded = {false};
        // The observer flags any onChanged, which is how reopening is shown to reload the list.
        anchors.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloaded[0] = true;
            }
        });
        Screen.tap(setting.getView().findViewById(R.id.iv_back));
        assertFalse(setting.getDialog().isShowing());
        link.performClick(); // open again: the lists load anew
        idle();
        shadowOf((AlertDialog) shown(AlertDialog.class)).clickOnItem(0);
        waitFor(() -> reloaded[0]);
        Screen.tap(row(anchors, "Mate").findViewById(R.id.tv_connect_mic));
        // Linking through the row's button must make the server record name the other family
        // anchor.
        waitFor(() -> Rooms.byAnchor(anchor.id).linkedAnchor == mate.id);
        View pk = frame.findViewById(R.id.iv_anchor_pk);
        Screen.tap(pk);
        idle();
        assertNotNull(shown(MicConfirmDialog.class));
    }

    /** The anchor's link button, the choice "with an anchor", and the invite of the anchor of that name. */
    private static void invite(PlayRoomActivity room, String nick) throws Exception {
        View link = room.getmPlayRoom().getRootFrame().findViewById(R.id.iv_anchor_connect_mic);
        waitFor(link::isShown); // once the anchor's card, whose family shows it, has loaded
        Screen.tap(link);
        idle();
        shadowOf((AlertDialog) shown(AlertDialog.class)).clickOnItem(0);
        idle();
        // The anchor list is the setting dialog's first child page.
        Fragment anchors = ((MicAnchorVideoSettingDialog) room.getSupportFragmentManager().findFragmentByTag(
                "mic_setting")).getChildFragmentManager().getFragments().get(0);
        RecyclerView list = anchors.getView().findViewById(R.id.rv_anchor_list);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().stream()
                .anyMatch(a -> nick.equals(((ZhuboInfo.AnchorInfo) a).name)));
        row(list, nick).findViewById(R.id.tv_connect_mic).performClick();
    }

    /** The page of the type in the room's background picker, opened anew. */
    private static <T extends Fragment> T backgrounds(PlayRoomActivity room, Class<T> type) {
        Screen.tap(room.getmPlayRoom().getRootFrame().findViewById(R.id.iv_audio_background_set));
        idle();
        // The picker is a DialogFragment found by the tag "background"; its pages are its child
        // fragments.
        Fragment dialog = room.getSupportFragmentManager().findFragmentByTag("background");
        LookRoomTest.assertGround(((android.support.v4.app.DialogFragment) dialog).getDialog());
        for (Fragment page : dialog.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return type.cast(page);
            }
        }
        // Reached only when no page is of the requested type.
        throw new AssertionError("no page " + type);
    }

    /** The list's tile at the position, laid out. */
    private static View tile(RecyclerView list, int position) {
        // The list is measured at exactly 480x800 and laid out at the origin so that holders
        // exist. findViewHolderForAdapterPosition gives null for positions not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The bodies of the room requests of the id that the app sent, as it logs them. */
    private static String sent(int msgId) {
        StringBuilder sent = new StringBuilder();
        // Messages logged under "crs rq" are joined when they start with "id: " plus the id and a
        // space. The space keeps, for example, id 601 from matching 6018.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("crs rq")) {
            if (item.msg.startsWith("id: " + msgId + " ")) {
                sent.append(item.msg);
            }
        }
        return sent.toString();
    }

    private static byte[] readAll(URL url) throws Exception {
        try (java.io.InputStream in = url.openStream()) {
            // try-with-resources closes the stream even when the read fails.
            return in.readAllBytes();
        }
    }

    /**
     * The tool bar's password request (5481) opens the room's lock (5482); set, the home list shows the room locked;
     * opened again, the lock shows its password, whose close opens the room.
     */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void anchorLocksTheRoomAndOpensItAgain() throws Exception {
        MainActivity main = start(LoggedInStart.account("13800016040", "pw16040", "Lou"));
        passRealName();
        PlayRoomActivity room = openRoom(main, "视频直播");
        titleAndStart(room, "Locked talk");
        waitFor(room::isEnterRoom);
        long anchorId = LogicCenter.getInstance().getRoomId();
        EditText password = lock(room);
        // A room with no password shows "00000" in the lock's field.
        assertEquals("00000", password.getText().toString());
        password.setText("2468");
        ((View) password.getParent()).findViewById(R.id.tv_open).performClick();
        // tv_open sends the typed password, and the server record must then hold it.
        waitFor(() -> "2468".equals(Rooms.byAnchor(anchorId).password));
        EditText locked = lock(room);
        assertEquals("2468", locked.getText().toString());
        View page = MainActivityTest.hotPage((MainFragment) main.getSupportFragmentManager()
                .findFragmentByTag(MainActivity.MAIN_FRAGMENT));
        AnchorAdatper list = (AnchorAdatper) page.<RecyclerView>findViewById(R.id.rlv_maincontent).getAdapter();
        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoRefresh(0);
        // The refreshed home list must mark this anchor's room as locked.
        MainActivityTest.await(() -> list.getData().stream().anyMatch(
                a -> ((ZhuboInfo.AnchorInfo) a).id == anchorId && ((ZhuboInfo.AnchorInfo) a).isRoomLocked()));

        ((View) locked.getParent()).findViewById(R.id.tv_back).performClick();
        // tv_back on the reopened lock clears the password, leaving an empty string on the server.
        waitFor(() -> Rooms.byAnchor(anchorId).password.isEmpty());
    }

    /**
     * The room's lock as the tool bar's password item asks the room for it (5481); this build's tool bar hides the
     * item and leaves it unwired, so its request is made as the item's handler makes it.
     */
    private static EditText lock(PlayRoomActivity room) throws Exception {
        Dialog tools = tools(room);
        // requestPassword is private, so it is invoked on the bar by reflection.
        java.lang.reflect.Method request = PlayToolBarDialog.class.getDeclaredMethod("requestPassword");
        request.setAccessible(true);
        request.invoke(tools);
        tools.dismiss();
        Dialog[] lock = {null};
        // lock[0] is taken again on each poll; it must be a dialog other than the bar and hold the
        // password field.
        waitFor(() -> (lock[0] = shown(Dialog.class)) != tools && lock[0].findViewById(R.id.edt_room_lock_pwd) != null);
        LookRoomTest.assertGround(lock[0]);
        return lock[0].findViewById(R.id.edt_room_lock_pwd);
    }

    /** The tool bar's VIP switch, confirmed, makes the room a VIP room, which the room server answers (5490). */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void vipSwitchMakesAVipRoom() throws Exception {
        PlayRoomActivity room = live("13800016041", "Vic", "VIP night");
        long anchorId = LogicCenter.getInstance().getRoomId();
        // A new room starts out of VIP.
        assertFalse(room.mChkVipRoom.isChecked());
        Dialog tools = tools(room);
        assertEquals(room.getString(R.string.room_set_vip_room_on),
                ((TextView) tools.findViewById(R.id.tv_set_vip_room)).getText().toString());
        Screen.tap(tools.findViewById(R.id.item_vip_room_switch));
        idle();
        clickButton(shown(CustomDialog.class), room.getString(R.string.confirm));
        // The confirm sends the switch, and the start screen's check box turns on once the room
        // server answers.
        waitFor(() -> room.mChkVipRoom.isChecked());
        assertTrue(Rooms.byAnchor(anchorId).vip);
    }

    /** The audio room's link from its settings page: started, its mic count changed, stopped. */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void anchorStartsChangesAndStopsTheAudioLink() throws Exception {
        PlayRoomActivity room = live("13800016042", "Aya", "Duets", "语音直播");
        Accounts.User cat = LoggedInStart.account("13800016043", "pw", "Kit");
        LiveRoom.join(cat.id);
        Screen.tap(room.getmPlayRoom().getRootFrame().findViewById(R.id.iv_connect_mic));
        idle();
        Dialog settings = shown(Dialog.class);
        LookRoomTest.assertGround(settings);
        TextView startEnd = settings.findViewById(R.id.tv_start_end);
        assertEquals(room.getString(R.string.begin), startEnd.getText().toString());
        startEnd.performClick();
        // The button's text turns from begin to end once the link runs.
        waitFor(() -> room.getString(R.string.end).equals(startEnd.getText().toString()));
        settings.findViewById(R.id.rb_mic5).performClick();
        idle();
        // Changing to five seats while the link runs asks to confirm first.
        clickButton(shown(CustomDialog.class), room.getString(R.string.confirm));
        // a viewer queued then hears the link's five seats in its state (6017)
        List<Object> heard = hear(6017);
        LiveRoom.request(cat.id, 6003, new JSONObject().put("uid", cat.id).toString());
        waitFor(() -> heard.size() == 1);
        // The state heard after the viewer queues must report a mic type of 12.
        assertEquals(12, ((AudioConMicInfo) heard.get(0)).getMicType());
        startEnd.performClick();
        // The same button stops the link, and its text turns back to begin.
        waitFor(() -> room.getString(R.string.begin).equals(startEnd.getText().toString()));
    }
}
