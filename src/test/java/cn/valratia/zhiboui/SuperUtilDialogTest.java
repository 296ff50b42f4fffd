/*
 * Logs in a super manager, starts the room kernel service by hand, and enters a room opened by
 * another account. From there it walks through her viewer card and the manager menu to
 * SuperUtilDialog. The dialog's list is filled asynchronously, so rows are read through the
 * adapter and polled with await. shown finds the top dialog of a type, and clickText finds a menu
 * entry by its visible text.
 */
package cn.valratia.zhiboui;

import static cn.valratia.main.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovio.sina.libcommon.base.CustomizedMenuDialog;
import com.brirovio.sina.libcommon.logic.RoomKernelThread;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.google.gson.Gson;
import com.zhifu.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.valratia.activity.LoggedInStart;
import cn.valratia.activity.Screen;
import cn.valratia.main.MainActivity;
import cn.valratia.zhiboactivity.LookRoomActivity;
import cn.valratia.zhiboactivity.LookRoomTest;
import example.server.Accounts;
import example.server.Rooms;

/**
 * The admin tool in a room (job 25), which a super manager opens from the manager menu of her own card: the anchor's
 * answers come through the room kernel, then the stream's statistics and the ISP lookup of its address from the
 * stand-in fill the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperUtilDialogTest {

    private static SuperUtilDialog.Item row(SuperUtilDialog dialog, int position) {
        ListAdapter adapter = ((ListView) dialog.findViewById(R.id.super_lv)).getAdapter();
        // Returns null while the adapter is unset or has fewer rows than asked for, so await can
        // poll before the list is filled.
        return adapter == null || adapter.getCount() <= position ? null : (SuperUtilDialog.Item) adapter.getItem(position);
    }

    @Test
    @Config(qualifiers = Screen.PHONE)
    public void roomAdminToolShowsTheAnchorsStreamAndWhereItComesFrom() throws Exception {
        Accounts.User anchor = LoggedInStart.account("13800190041", "secret41", "Anchor Al");
        Rooms.Room live = Rooms.open(anchor);
        Accounts.User admin = LoggedInStart.account("13800190042", "secret42", "Admin Ada");
        // superManager is set on the server-side account, so the login reply marks her as one.
        admin.superManager = true; // as an operator makes one
        MainActivity main = LoggedInStart.start(admin);
        Intent kernel;
        // Each call removes one started service from the queue; services started ahead of
        // RoomKernelThread are skipped until its intent turns up.
        do {
            kernel = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!RoomKernelThread.class.getName().equals(kernel.getComponent().getClassName()));
        // Robolectric does not run started services itself, so the kernel is created and started
        // here, and await holds until it reports itself inited.
        Robolectric.buildService(RoomKernelThread.class, kernel).create().startCommand(0, 1);
        await(() -> AppKernelManager.roomKernel.isInited());

        // The room's anchor info is converted from its JSON form into the type
        // LookRoomActivity.start takes.
        ZhuboInfo.AnchorInfo info = new Gson().fromJson(live.ai().toString(), ZhuboInfo.AnchorInfo.class);
        LookRoomActivity.start(main, main.getWindow().getDecorView(), info, LookRoomActivity.SRC_HOT);
        LookRoomActivity room = Robolectric.buildActivity(LookRoomActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        await(room::isEnterRoom);

        // Her own card in the room's viewer strip, its manager menu, and the menu's admin tool.
        RecyclerView strip = room.findViewById(R.id.recyclerview_tou);
        // She is the room's only viewer, so her own card is the strip's single child.
        await(() -> strip.getChildCount() == 1);
        strip.getChildAt(0).findViewById(R.id.circle_tou).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shown(UserPopupWnd.class).findViewById(R.id.ll_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickText(shown(CustomizedMenuDialog.class).getWindow().getDecorView(), room.getString(R.string.super_util));
        SuperUtilDialog tool = shown(SuperUtilDialog.class);
        String place = "中国 广东 深圳 " + room.getString(R.string.super_util_net1);
        // Row 4 is the ISP lookup and comes last, so once it holds the place followed by the net1
        // label, the rows read below are filled too.
        await(() -> row(tool, 4) != null && place.equals(row(tool, 4).content));
        // Row 1 is the push path ending in the anchor's id and the room id joined by an
        // underscore. Rows 3 and 11 are the host, and the host with its port.
        assertEquals("push.live.example/live/" + anchor.id + "_" + live.roomId, row(tool, 1).content);
        assertEquals("room.live.example", row(tool, 3).content);
        assertEquals("room.live.example:7001", row(tool, 11).content);
        LookRoomTest.assertGround(tool);
        Screen.tap(tool.findViewById(R.id.iv_back));
        assertFalse(tool.isShowing());
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        T dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // Keeps the last showing dialog of the type in the shown order. It returns null when
            // none is showing, and dialogs already dismissed are passed over.
            if (type.isInstance(shown) && shown.isShowing()) {
                dialog = type.cast(shown);
            }
        }
        return dialog;
    }

    /**
     * Walks the view tree depth first and clicks every TextView whose whole text matches. It does
     * not stop at the first match, so duplicates are clicked too.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            clickText(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
