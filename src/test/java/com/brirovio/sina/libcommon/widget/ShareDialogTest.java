/*
 * Covers two ways of sharing. The first test builds the room's ShareDialog for local user 1001 and
 * checks its three texts and the share URL. The URL takes its uid from AppKernelManager.localUser
 * and its user_id from the argument. Showing the dialog hides Facebook and shows WeChat, and with
 * WeChat absent a WeChat tap only toasts the install hint and posts exactly one RoomTipsEvent. The
 * second test starts ZhiboQuitActivity with its end-of-show extras and taps its share button. That
 * must show a QuitShareDialog and write the share picture under external storage, which has to
 * resolve inside the JVM's temp directory.
 */
package com.brirovio.sina.libcommon.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.event.RoomTipsEvent;
import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.valratia.activity.Screen;

import java.util.ArrayList;
import java.util.List;

/**
 * Share (job 18): the room's share dialog, built as the anchor's room builds it, shares the user's page with one
 * of its three texts; with WeChat absent a WeChat tap only asks to install it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    public static class Tips {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void on(RoomTipsEvent e) {
            types.add(e.getTipType());
        }
    }

    @Test
    @Config(qualifiers = Screen.PHONE)
    public void roomShareDialogBuildsContentAndNeedsWeChat() {
        // localUser is static and read by the share URL for its uid, so it is set before the
        // dialog and URL are built.
        AppKernelManager.localUser = new InfoLocalUser();
        AppKernelManager.localUser.setAiUserId(1001L);
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        ShareDialog dialog = new ShareDialog(room, com.zhifu.live.R.style.TransDialog, true, "Anna", "https://img.example/pic/1001_1.jpg", "Anna",
                "summary", null);
        assertEquals(3, dialog.shareTexts.length);
        assertTrue(dialog.shareTexts[0].startsWith("Anna"));
        assertTrue(dialog.shareTexts[2].contains("Anna"));

        // The arguments give 2002 as the user_id query parameter, while the 1001 uid comes from
        // the local user set above.
        Uri url = Uri.parse(ShareDialog.buildShareUrl(2002L, true, "Anna"));
        assertEquals("share/index", url.getQueryParameter("r"));
        assertEquals("1001", url.getQueryParameter("uid"));
        assertEquals("2002", url.getQueryParameter("user_id"));

        dialog.showShareDialog(7L, 2002L, true, "tag");
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_share_facebook).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_share_weixin).getVisibility());

        Tips tips = new Tips();
        // Registering only around the tap limits the count below to events that the tap itself
        // posted.
        EventBus.getDefault().register(tips);
        Screen.tap(dialog.findViewById(R.id.ll_share_weixin));
        EventBus.getDefault().unregister(tips);
        assertEquals(room.getString(R.string.install_wx_first), ShadowToast.getTextOfLatestToast());
        assertEquals(1, tips.types.size());
        assertEquals(10, (int) tips.types.get(0));
    }

    @Test
    public void quitPageShareSavesItsPictureInsideTheAppsFolders() throws Exception {
        // Marking storage as mounted lets the quit page write its picture to external storage.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        AppKernelManager.localUser = new InfoLocalUser();
        AppKernelManager.localUser.setAiUserId(1002L);
        // These are the extras ZhiboQuitActivity reads; t is put as an int and the others as
        // strings or a boolean.
        android.content.Intent end = new android.content.Intent().putExtra("m", "12").putExtra("a", "34").putExtra("f", "5")
                .putExtra("t", 3725).putExtra("s", "1").putExtra("l", "6").putExtra("self", true);
        Activity quit = Robolectric.buildActivity(cn.valratia.zhiboactivity.ZhiboQuitActivity.class, end).setup().get();
        quit.findViewById(com.zhifu.live.R.id.btn_endshare).performClick();
        // Idling 100 ms of looper time runs the work the click posted, including the picture save.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream() // shown by the click, whatever came later
                .anyMatch(d -> d instanceof cn.valratia.zhiboui.QuitShareDialog));
        java.io.File picture = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "picture/data/VIDEOQUITBITMAP.jpg");
        assertTrue(picture.length() > 0);
        // Canonical paths resolve links and relative parts before the prefix comparison, so the
        // file can't sit outside the temp directory by path tricks.
        assertTrue(picture.getCanonicalPath().startsWith(new java.io.File(System.getProperty("java.io.tmpdir")).getCanonicalPath()));
    }
}
