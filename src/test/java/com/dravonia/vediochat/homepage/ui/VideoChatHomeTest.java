/*
 * Drives the one-to-one video chat end to end under Robolectric, starting each test from a
 * logged-in MainActivity and answering requests with the example.server classes. Accounts come
 * from LoggedInStart. Screens are followed from activity to activity with next(), which builds
 * whichever activity was last recorded as started. Network timing and failures are shaped by
 * swapping OkGo's OkHttp client for one with an interceptor, restored in a finally block. Anchor
 * flags and server fields a test changes are also set back in finally blocks in several tests,
 * because list sizes in other tests depend on them.
 */
package com.dravonia.vediochat.homepage.ui;

import static com.dravonia.vediochat.chat.logic.ChatLogicTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dravonia.vediochat.R;
import com.dravonia.vediochat.chat.ui.ServiceEvaluateActivity;
import com.dravonia.vediochat.chat.ui.VideoChatActivity;
import com.dravonia.vediochat.settting.help.FunctionTipActivity;
import com.dravonia.vediochat.settting.help.HelperActivity;
import com.dravonia.vediochat.settting.help.PermissionDialog;
import com.dravonia.vediochat.settting.userinfo.VideoChatUserExS;
import com.dravonia.vediochat.settting.userinfo.beans.UserEx;
import com.dravonia.vediochat.settting.userinfo.ui.UserInfoActivity;
import com.dravonia.vediochat.settting.userinfo.ui.UserVideoShowActivity;
import com.dravonia.vediochat.settting.wallet.ui.ChatBeansExchangeActivity;
import com.dravonia.vediochat.settting.wallet.ui.MyWalletActivity;
import com.dravonia.vediochat.settting.wallet.ui.dialog.WalletTipDialog;
import com.dravonia.vediochat.share.BitmapCreateDialog;
import com.dravonia.vediochat.share.ShareDialog;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import cn.valratia.activity.LoggedInStart;
import cn.valratia.activity.Screen;
import cn.valratia.zhiboactivity.LookRoomTest;
import cn.valratia.main.MainActivity;
import example.server.Accounts;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The one-to-one video chat from the one-on-one tab of a logged-in user: the stand-in's anchors, an anchor's profile,
 * beans exchanged for the call, the call over the proxy and the media channel, its rating; follows from profiles;
 * comments and a like on a profile video.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoChatHomeTest {

    /**
     * Consumes the next started intent recorded for from, fails with the type's simple name when
     * there is none, checks the component class, then creates, starts and resumes that activity
     * through setup(). A second call for the same start finds nothing, since the intent is taken
     * off the queue.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Two anchors and a viewer with 100 coins: the viewer sees both anchors, buys beans, calls the
     * first anchor, sends a gift, rates the call and finds it in the call history.
     */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void anchorsProfileBeansCallAndRating() throws Exception {
        Accounts.User lily = LoggedInStart.account("13900180001", "pw180001", "Lily");
        lily.anchor = 1;
        Accounts.User mia = LoggedInStart.account("13900180002", "pw180002", "Mia");
        mia.anchor = 1;
        Accounts.User tom = LoggedInStart.account("13900180003", "pw180003", "Tom");
        tom.coins = 100;
        MainActivity main = LoggedInStart.start(tom);

        main.findViewById(R.id.rl_one_on_one).performClick();
        // Polls until the recommend page exists and its adapter holds exactly two anchors; any
        // anchor flag left on by another test would make the count differ.
        waitFor("the recommended anchors", () -> page(main) != null && page(main).getAnchorAdapter() != null
                && page(main).getAnchorAdapter().getData().size() == 2);
        RecyclerView list = page(main).getRecyclerView();
        // Idling lets the RecyclerView bind and lay out its rows before getChildAt reads them.
        shadowOf(Looper.getMainLooper()).idle();
        View first = list.getChildAt(0);
        assertEquals("Lily", text(first, R.id.tv_nickname));
        assertEquals("Mia", text(list.getChildAt(1), R.id.tv_nickname));

        first.performClick();
        UserInfoActivity profile = next(main, UserInfoActivity.class);
        waitFor("Lily's profile", () -> text(profile.getWindow().getDecorView(), R.id.tv_user_price_value).length() > 0);
        // The price line is the profile string's format filled with 0 and 20; the same 20 is what
        // the call-history row ends with after the call.
        assertEquals(String.format(profile.getString(R.string.anchor_recive_call_times), 0, 20),
                text(profile.getWindow().getDecorView(), R.id.tv_user_price_value));

        // The banner, the tabs and their page show below it, tapped where the 1080x1920 screen shows them.
        assertTrue(profile.findViewById(R.id.banner).getHeight() > 0);
        // Switching tabs swaps the page below, so the wait is for a view that only the chosen
        // tab's page contains.
        android.view.ViewGroup tabs = profile.findViewById(R.id.commonTabLayout);
        Screen.tap(tabs.getChildAt(1));
        waitFor("Lily's videos", () -> profile.findViewById(R.id.video_recycle) != null);
        Screen.tap(tabs.getChildAt(0));
        waitFor("Lily's details again", () -> profile.findViewById(R.id.tv_user_like) != null);
        assertTrue(profile.findViewById(R.id.user_info_frame_container).getHeight() > 0);

        // No beans yet: the call button offers the exchange instead.
        Screen.tap(profile.findViewById(R.id.video_button));
        // Idling shows the dialog the call button raised; every showing dialog is searched for the
        // exchange label, so no assumption is made about which one is latest.
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                clickText(dialog.getWindow().getDecorView(), profile.getString(R.string.to_change));
            }
        }
        ChatBeansExchangeActivity exchange = next(profile, ChatBeansExchangeActivity.class);
        RecyclerView ratios = exchange.findViewById(R.id.recyclerview);
        // The exchange offers three ratios; idling after the load lays out their rows so they can
        // be clicked.
        waitFor("the bean ratios", () -> ratios.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        exchange.findViewById(R.id.tv_submit).performClick();
        // Submitting with no ratio picked is refused with a toast, and the balance stays as it
        // was.
        assertEquals(exchange.getString(R.string.vc_beans_exchange_unchecked), ShadowToast.getTextOfLatestToast());
        ratios.getChildAt(0).performClick();
        exchange.findViewById(R.id.tv_submit).performClick();
        // The first ratio brings the balance to 100 beans, and the second one adds 500 more,
        // making 600.
        waitFor("100 beans", () -> "100".equals(text(exchange.getWindow().getDecorView(), R.id.tv_beans_balance)));
        ratios.getChildAt(1).performClick();
        exchange.findViewById(R.id.tv_submit).performClick();
        waitFor("600 beans", () -> "600".equals(text(exchange.getWindow().getDecorView(), R.id.tv_beans_balance)));
        // The two exchanges cost 10 and 45 coins, so 100 coins become 45.
        assertEquals(100 - 10 - 45, tom.coins);
        Screen.tap(exchange.findViewById(R.id.iv_back));
        assertTrue(exchange.isFinishing());

        // The call: the stand-in answers for Lily, who joins the media channel; a minute is charged.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // With camera and microphone granted, the same button now starts the call activity instead
        // of the exchange dialog.
        Screen.tap(profile.findViewById(R.id.video_button));
        VideoChatActivity call = next(profile, VideoChatActivity.class);
        // The remote container gains its one child once the anchor's video has joined the media
        // channel.
        waitFor("Lily's video", () -> ((android.view.ViewGroup) call.findViewById(R.id.fly_remote_video_view_container)).getChildCount() == 1);
        // Seventeen one-second steps let each per-second tick of the call timer run in turn, so
        // the duration reads 00:17.
        for (int i = 0; i < 17; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("00:17", text(call.getWindow().getDecorView(), R.id.tv_vc_duration));
        // The call's four controls show a word each over their square and take a tap where they show.
        for (int id : new int[]{R.id.iv_reversal, R.id.iv_filter, R.id.iv_video_control, R.id.iv_beauty}) {
            View control = call.findViewById(id);
            Screen.tap(control);
            // Each control's label is the second child of the control's parent and must have the
            // control's width.
            View word = ((ViewGroup) control.getParent()).getChildAt(1);
            assertTrue("a word over " + control, word instanceof TextView && ((TextView) word).length() > 0
                    && word.getWidth() == control.getWidth());
        }
        // The video control, tapped once, now offers to turn video on; the beauty control, tapped
        // last, left its dialog with the bsb_firt_bar seek bar showing.
        assertEquals(call.getString(R.string.vc_video_open), text(call.getWindow().getDecorView(), R.id.tv_video_control));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.bsb_firt_bar));
        ShadowDialog.getLatestDialog().dismiss();
        // Connected, the waiting screen's grey ground, name and tip are gone, also with the gift panel open, where
        // the controls stand above the panel.
        int[] waiting = {R.id.iv_vc_bg, R.id.tv_nickname, R.id.tv_vc_tip};
        // The resource entry name in the message tells which of the waiting screen's views is
        // still shown.
        for (int id : waiting) {
            assertFalse(call.getResources().getResourceEntryName(id), call.findViewById(id).isShown());
        }
        Screen.tap(call.findViewById(R.id.iv_gift));
        Dialog gifts = ShadowDialog.getLatestDialog();
        assertTrue(gifts.isShowing());
        for (int id : waiting) {
            assertFalse(call.getResources().getResourceEntryName(id) + " by the gift panel", call.findViewById(id).isShown());
        }
        Screen.layOut(gifts.getWindow().getDecorView());
        // On the 1920-pixel-high screen, the controls' bottom edge must lie at or above the top of
        // the gift panel.
        assertTrue(call.findViewById(R.id.ll_vc_controls).getBottom() <= 1920 - gifts.getWindow().getDecorView().getHeight());
        // The call's gifts, priced in beans: a rose picked and sent by taps takes its 10 of the 580 beans the minute left.
        View panel = gifts.getWindow().getDecorView();
        // The gift list loads asynchronously, so the wait polls for the rose's label; 580 is the
        // 600 beans less the minute's 20.
        waitFor("the call's gifts", () -> LookRoomTest.shows(panel, "玫瑰"));
        LookRoomTest.text(panel, "580");
        // The gift cell is the label's grandparent, so the tap goes to the whole cell, not to the
        // text alone.
        Screen.tap((View) LookRoomTest.text(panel, "玫瑰").getParent().getParent());
        Screen.tap(LookRoomTest.text(panel, "赠送"));
        // Sending the rose, which costs 10, leaves 570 beans.
        waitFor("570 beans", () -> LookRoomTest.shows(panel, "570"));
        gifts.dismiss();
        Screen.tap(call.findViewById(R.id.iv_vc_cancel));
        // A second of looper time lets the hang-up run through before finishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(call.isFinishing());

        // The rating after the call.
        ServiceEvaluateActivity rating = next(call, ServiceEvaluateActivity.class);
        RecyclerView virtues = rating.findViewById(R.id.rv_advantage);
        // Three rating marks load; the first and third are picked before the rating is submitted.
        waitFor("the rating marks", () -> virtues.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        virtues.getChildAt(0).findViewById(R.id.tv_tab_value).performClick();
        virtues.getChildAt(2).findViewById(R.id.tv_tab_value).performClick();
        rating.findViewById(R.id.tv_submit).performClick();
        waitFor("the rating sent", rating::isFinishing);
        // The page opened again: its close, tapped where it shows, leaves it.
        ServiceEvaluateActivity closed = Robolectric.buildActivity(ServiceEvaluateActivity.class, rating.getIntent()).setup().get();
        assertEquals(closed.getString(R.string.vc3_close), text(closed.getWindow().getDecorView(), R.id.tv_subtitle));
        Screen.tap(closed.findViewById(R.id.tv_subtitle));
        assertTrue(closed.isFinishing());
        String oneLike = String.format(profile.getString(R.string.user_comment_counts), 1);
        // The submitted rating updates the still-open profile to one like.
        waitFor("Lily's rating", () -> text(profile.getWindow().getDecorView(), R.id.tv_user_like).equals(oneLike));

        // The call history: the call with Lily and what it cost.
        Screen.tap(profile.findViewById(R.id.iv_user_back));
        assertTrue(profile.isFinishing());
        main.findViewById(R.id.iv_msg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The message button adds the call-history page to fly_video_chat_page; back removes it,
        // leaving no children.
        ViewGroup pages = main.findViewById(R.id.fly_video_chat_page);
        RecyclerView calls = pages.findViewById(R.id.recycler);
        waitFor("the call history", () -> calls.getAdapter().getItemCount() == 1 && calls.getChildCount() == 1);
        assertEquals("Lily", text(calls.getChildAt(0), R.id.tv_nickname));
        // The row's content ends with the call's price, 20.
        assertTrue(text(calls.getChildAt(0), R.id.tv_content).endsWith(" 20"));
        Screen.tap(pages.findViewById(R.id.iv_back));
        assertEquals(0, pages.getChildCount());
    }

    /** The call history pulled down again shows its call once; its call deleted, the page is left before the answer. */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void callHistoryPulledDownShowsItsCallOnceAndIsLeftMidDelete() throws Exception {
        // Kim is an anchor; Ned starts with 10 coins and exchanges 100 through a direct post
        // before logging in, so the call can be paid.
        Accounts.User kim = LoggedInStart.account("13900180004", "pw180004", "Kim");
        kim.anchor = 1;
        Accounts.User ned = LoggedInStart.account("13900180005", "pw180005", "Ned");
        ned.coins = 10;
        post(ned, "http://webapi.videochat.example/coin/default/exchange.html", "coin", "100");
        // The original client is kept here so the finally block can put it back after the
        // interceptor swap below.
        OkHttpClient network = OkGo.getInstance().getOkHttpClient();
        try {
            MainActivity main = LoggedInStart.start(ned);
            UserInfoActivity profile = profile(main, "Kim");
            waitFor("Kim's profile", () -> text(profile.getWindow().getDecorView(), R.id.tv_user_price_value).length() > 0);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            Screen.tap(profile.findViewById(R.id.video_button));
            VideoChatActivity call = next(profile, VideoChatActivity.class);
            waitFor("Kim's video", () -> ((ViewGroup) call.findViewById(R.id.fly_remote_video_view_container)).getChildCount() == 1);
            Screen.tap(call.findViewById(R.id.iv_vc_cancel));
            Screen.tap(profile.findViewById(R.id.iv_user_back));
            main.findViewById(R.id.iv_msg).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView calls = main.findViewById(R.id.fly_video_chat_page).findViewById(R.id.recycler);
            waitFor("the call history", () -> calls.getAdapter().getItemCount() == 1);
            // A one-element array lets the observer count reloads from inside the anonymous class.
            int[] loads = {0};
            calls.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    loads[0]++;
                }

                @Override
                public void onItemRangeInserted(int from, int count) {
                    loads[0]++;
                }
            });
            Screen.drag(calls, 50, 900); // a finger pulls the list down from its top, past the refresh header
            waitFor("the history loaded again", () -> loads[0] > 0);
            // After the reload the single call still appears once, not twice.
            assertEquals(1, calls.getAdapter().getItemCount());
            Screen.layOut(calls);
            // A long click puts the list in select mode; the layout passes around it let the rows
            // redraw before the tap.
            calls.getChildAt(0).findViewById(R.id.tv_content).performLongClick(); // select mode
            Screen.layOut(calls);
            // The tap lands at half the row's width and a tenth of its height, on the name line.
            Screen.tap(calls.getChildAt(0), 0.5f, 0.1f); // its name line checks it
            View page = main.findViewById(R.id.fly_video_chat_page);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the dustbin grows in
            Screen.tap(page.findViewById(R.id.iv_dustbin));
            Dialog menu = ShadowDialog.getLatestDialog();
            // With no permits, the interceptor blocks the delete request on OkHttp's thread until
            // release() below.
            Semaphore left = new Semaphore(0); // a slow network: the delete's answer comes once the page is gone
            OkGo.getInstance().setOkHttpClient(network.newBuilder().addInterceptor(chain -> {
                if (chain.request().url().encodedPath().endsWith("/delete_chat_history.fcgi")) {
                    left.acquireUninterruptibly();
                }
                return chain.proceed(chain.request());
            }).build());
            clickText(menu.getWindow().getDecorView(), main.getString(R.string.button_sure_default));
            // The menu's back and the two page backs run while the delete is still held, so the
            // page is gone before the answer.
            menu.onBackPressed(); // then back, back and back
            Screen.tap(page.findViewById(R.id.iv_back));
            Screen.tap(page.findViewById(R.id.iv_back));
            waitFor("the page closed", () -> ((ViewGroup) page).getChildCount() == 0);
            left.release();
            // Only after the page has closed is the held request let through; the wait ends when
            // OkHttp runs no calls, and the final idle delivers the answer to the closed page.
            waitFor("the delete answered", () -> network.dispatcher().runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            OkGo.getInstance().setOkHttpClient(network);
            // The anchor flag goes back to 0 even when the test fails, keeping other tests' anchor
            // counts.
            kim.anchor = 0; // out of the other tests' anchor lists
        }
    }

    /** Eleven calls in the history: pulled up, its second page's load fails on a lost network; the next pull shows it. */
    @Test
    @Config(qualifiers = Screen.PHONE)
    @SuppressWarnings("unchecked")
    public void callHistoryPageThatFailedLoadsOnTheNextPull() throws Exception {
        Accounts.User ivy = LoggedInStart.account("13900180051", "pw180051", "Ivy");
        Accounts.User joe = LoggedInStart.account("13900180052", "pw180052", "Joe");
        // The server's call history is a static list reached through reflection, and entries are
        // added under the class's lock.
        Class<?> chats = Class.forName("example.server.VideoChatHandler");
        java.lang.reflect.Field calls = chats.getDeclaredField("history");
        calls.setAccessible(true);
        // Begin and end times are in seconds, and each call lasts 60 seconds.
        long at = System.currentTimeMillis() / 1000;
        synchronized (chats) { // Joe's eleven calls with Ivy
            for (int i = 0; i < 11; i++) {
                ((List<JSONObject>) calls.get(null)).add(new JSONObject().put("reciveUid", ivy.id).put("sendUid", joe.id)
                        .put("sesid", "joe-ivy-" + i).put("totalPrice", 20).put("beginTime", at).put("endTime", at + 60)
                        .put("onlineTime", 60).put("deleted", new JSONArray()));
            }
        }
        MainActivity main = LoggedInStart.start(joe);
        main.findViewById(R.id.rl_one_on_one).performClick();
        waitFor("the chat login", () -> VideoChatUserExS.getInstance().getSelfUserEx() != null);
        main.findViewById(R.id.iv_msg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.fly_video_chat_page).findViewById(R.id.recycler);
        // The first page holds 10 of the 11 calls, so the eleventh is on the second page.
        waitFor("the history's first page", () -> list.getAdapter().getItemCount() == 10);
        OkHttpClient network = OkGo.getInstance().getOkHttpClient();
        AtomicBoolean lost = new AtomicBoolean(true);
        AtomicInteger tries = new AtomicInteger();
        OkGo.getInstance().setOkHttpClient(network.newBuilder().addInterceptor(chain -> {
            // While lost is true, every history request fails with an IOException before reaching
            // the network, and each attempt is counted.
            if (lost.get() && chain.request().url().encodedPath().endsWith("/get_chat_history.fcgi")) {
                tries.incrementAndGet();
                throw new java.io.IOException("network lost");
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            pullUp(list); // the network is lost for this load and its tries
            // One load makes its first try plus OkGo's retries, so the count settles at retry
            // count plus one.
            waitFor("the load's tries", () -> tries.get() == OkGo.getInstance().getRetryCount() + 1);
            lost.set(false);
            // pullUp always returns false, so each poll that does not yet see 11 items pulls the
            // list up again.
            waitFor("the second page", () -> list.getAdapter().getItemCount() == 11 || pullUp(list));
        } finally {
            OkGo.getInstance().setOkHttpClient(network);
        }
    }

    /** A finger pulls the list up from its end; false, as nothing has come yet. */
    private static boolean pullUp(RecyclerView list) {
        // Drags 900 pixels upward from the list, the gesture that loads the next page.
        Screen.drag(list, 50, -900);
        return false;
    }

    /** Another user's phone posts to the servers' stand-in in the user's session: the fields and a file. */
    private static JSONObject post(Accounts.User user, String url, String... fields) throws Exception {
        // The form always carries user_id, a fresh token for that user and a two-byte file part;
        // fields are read as name and value pairs, so an odd count throws at fields[i + 1].
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("user_id", String.valueOf(user.id)).addFormDataPart("token", Accounts.newToken(user))
                .addFormDataPart("file", "file", RequestBody.create(MediaType.parse("application/octet-stream"), new byte[]{1, 2}));
        for (int i = 0; i < fields.length; i += 2) {
            form.addFormDataPart(fields[i], fields[i + 1]);
        }
        // A new OkHttpClient is used rather than OkGo's, so interceptors a test installs do not
        // touch these posts; the response is closed by try-with-resources.
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            return new JSONObject(answer.body().string());
        }
    }

    /** Opens the named anchor's profile from the one-on-one tab's recommended list. */
    private static UserInfoActivity profile(MainActivity main, String name) throws Exception {
        // Polls until a row with the given nickname is laid out in the recommended list.
        main.findViewById(R.id.rl_one_on_one).performClick();
        View[] row = new View[1];
        waitFor(name + " in the list", () -> {
            RecyclerView list = page(main) == null ? null : page(main).getRecyclerView();
            // Measuring the list at 9000 pixels high gives every anchor a bound row, not just
            // those fitting the screen.
            if (list != null) { // tall enough for every row, also those of the other tests' anchors
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 9000);
            }
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                // The array holds the match for the lambda; when names repeat, the last matching
                // row wins.
                row[0] = name.equals(text(list.getChildAt(i), R.id.tv_nickname)) ? list.getChildAt(i) : row[0];
            }
            return row[0] != null;
        });
        row[0].performClick();
        return next(main, UserInfoActivity.class);
    }

    @Test
    @Config(qualifiers = Screen.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // words take their real widths, so the title bar lays out as the screen does
    public void followsAnchorsWithAndWithoutPhotos() throws Exception {
        // Both accounts become anchors, but only the second gets a photo, so profiles with and
        // without photos are followed.
        Accounts.User ada = LoggedInStart.account("13900180011", "pw180011", "Ada");
        Accounts.User bea = LoggedInStart.account("13900180012", "pw180012", "Bea");
        ada.anchor = bea.anchor = 1;
        post(bea, "http://webapi.chatapp.example/user/photo/add.html");
        try {
            MainActivity main = LoggedInStart.start(LoggedInStart.account("13900180013", "pw180013", "Fan"));
            for (String name : new String[]{"Ada", "Bea"}) {
                UserInfoActivity profile = profile(main, name);
                TextView follow = profile.findViewById(R.id.tv_follow);
                // The wait needs both the follow label and the price line, so the profile has
                // finished loading before the tap.
                waitFor(name + "'s profile", () -> follow.getText().toString().equals(profile.getString(R.string.add_follows))
                        && text(profile.getWindow().getDecorView(), R.id.tv_user_price_value).length() > 0);
                follow.performClick();
                waitFor(name + " followed", () -> follow.getText().toString().equals(profile.getString(R.string.delete_follows)));
                Screen.tap(profile.findViewById(R.id.iv_user_back));
                assertTrue(profile.isFinishing());
            }
            // The Newest tab opens the newest list from its word's left, middle and right (its right half lay under
            // the follow button); the follow button beside it opens the followed anchors.
            ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_video_chat)).getChildAt(0);
            ViewPager pager = main.findViewById(R.id.vp_video_chat);
            // Each round first returns to the first tab, then taps the second tab at one sixth,
            // one half and five sixths of its width.
            for (float part : new float[]{1 / 6f, 1 / 2f, 5 / 6f}) {
                Screen.tap(tabs.getChildAt(0));
                assertEquals(0, pager.getCurrentItem());
                Screen.tap(tabs.getChildAt(1), part, 1 / 2f);
                assertEquals(1, pager.getCurrentItem());
            }
            Screen.tap(main.findViewById(R.id.iv_follow));
            ViewGroup pages = main.findViewById(R.id.fly_video_chat_page);
            RecyclerView followed = pages.findViewById(R.id.recycler);
            // The followed page lists both anchors in the order they were followed.
            waitFor("the followed anchors", () -> followed.getChildCount() == 2);
            assertEquals("Ada", text(followed.getChildAt(0), R.id.tv_nickname));
            assertEquals("Bea", text(followed.getChildAt(1), R.id.tv_nickname));
            // The followed page's calls open the call history over it; back leaves each in turn.
            Screen.tap(pages.getChildAt(0).findViewById(R.id.iv_msg));
            assertEquals(2, pages.getChildCount());
            Screen.tap(pages.getChildAt(1).findViewById(R.id.iv_back));
            assertEquals(1, pages.getChildCount());
            Screen.tap(pages.findViewById(R.id.iv_back));
            assertEquals(0, pages.getChildCount());
        } finally {
            // Both anchor flags are reset even on failure.
            ada.anchor = bea.anchor = 0; // out of the other tests' anchor lists
        }
    }

    @Test
    @Config(qualifiers = Screen.PHONE)
    public void profileVideoTakesCommentsAndALike() throws Exception {
        Accounts.User eve = LoggedInStart.account("13900180021", "pw180021", "Eve");
        eve.anchor = 1;
        // The video is added first, and its ws_token is then sent with the upload post so the
        // server stores the file.
        JSONObject added = post(eve, "http://webapi.videochat.example/user/video/add.html", "video_name", "Sunset");
        post(eve, "http://show.up34.v1.wcsapi.com/file/upload", "token", added.getJSONObject("data").getString("ws_token"));
        // the comments get ids past the int range, as the servers' sample 2222222222
        java.lang.reflect.Field nextComment = example.server.ShortVideoHandler.class.getDeclaredField("nextComment");
        nextComment.setAccessible(true);
        long was = nextComment.getLong(null);
        // 2222222222 is above Integer.MAX_VALUE, 2147483647, so comment ids must be handled as
        // longs; the old value comes back in finally.
        nextComment.setLong(null, 2222222222L);
        try {
            UserInfoActivity profile = profile(LoggedInStart.start(LoggedInStart.account("13900180023", "pw180023", "Sam")), "Eve");
            // The profile is ready once both tabs exist and the price line is filled.
            waitFor("Eve's profile", () -> ((ViewGroup) profile.findViewById(R.id.commonTabLayout)).getChildCount() == 2
                    && text(profile.getWindow().getDecorView(), R.id.tv_user_price_value).length() > 0);
            Screen.tap(profile.findViewById(R.id.iv_user_share));
            DialogFragment share = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("ShareDialog");
            assertTrue(share.isAdded());
            Screen.tap(share.getView().findViewById(R.id.iv_close)); // its close, where the dialog shows it
            assertTrue(!share.isAdded());
            ((ViewGroup) profile.findViewById(R.id.commonTabLayout)).getChildAt(1).performClick();
            waitFor("Eve's video", () -> profile.findViewById(R.id.video_recycle) != null
                    && ((RecyclerView) profile.findViewById(R.id.video_recycle)).getChildCount() == 1);
            ((RecyclerView) profile.findViewById(R.id.video_recycle)).getChildAt(0).performClick();
            UserVideoShowActivity video = next(profile, UserVideoShowActivity.class);

            Screen.tap(video.findViewById(R.id.iv_comment));
            View comments = video.getSupportFragmentManager().findFragmentByTag("CommentsDialog").getView();
            RecyclerView list = comments.findViewById(R.id.recycler_comment);
            assertEquals("说点什么", ((TextView) comments.findViewById(R.id.tv_comment_tip)).getHint().toString());
            String[] typed = {"Lovely light", "Where is this?", " "};
            for (int i = 0; i < typed.length; i++) {
                // The first comment is opened from the emoji button and the others from the tip,
                // so both open the input dialog.
                Screen.tap(comments.findViewById(i == 0 ? R.id.iv_biaoqing : R.id.tv_comment_tip)); // the emoji opens it too
                Fragment input = video.getSupportFragmentManager().findFragmentByTag("commentsInputDialog");
                ViewGroup row = (ViewGroup) ((ViewGroup) input.getView()).getChildAt(0);
                assertEquals("", ((EditText) row.getChildAt(0)).getText().toString()); // the box opens empty
                Screen.layOut(row); // as wide as the screen, so what is typed can be read
                assertEquals(1080, row.getRootView().getWidth());
                ((EditText) row.getChildAt(0)).setText(typed[i]);
                if (i == 0) { // after the words, two emoji tapped in the panel's grid: the 1st and the 9th
                    ((EditText) row.getChildAt(0)).setSelection(typed[i].length());
                    ViewGroup grid = input.getView().findViewById(R.id.eg_gridView);
                    // Children 0 and 8 of the emoji grid are the first and the ninth emoji.
                    for (int emoji : new int[]{0, 8}) {
                        Screen.tap(grid.getChildAt(emoji).findViewById(R.id.iv_emoji));
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the grid clicks as the press ends
                    }
                }
                Screen.tap(row.getChildAt(1));
                shadowOf(Looper.getMainLooper()).idle();
                // Expected counts go 1, 2, 2: the third text, a single space, is not sent.
                int count = Math.min(i + 1, 2);
                waitFor("the comments", () -> list.getAdapter().getItemCount() == count);
                // The input dialog stays added only for the blank third comment; sent comments
                // close it.
                assertEquals(i == 2, input.isAdded()); // an empty comment is not sent: its box stays open
            }
            waitFor("two comments", () -> "2".equals(text(video.getWindow().getDecorView(), R.id.tv_comment)));
            shadowOf(Looper.getMainLooper()).idle();
            // The newest comment is listed first, so the second comment sits in row 0.
            assertEquals(2, list.getChildCount()); // two rows of their own height, each its comment alone
            assertEquals("Where is this?", text(list.getChildAt(0), R.id.tv_comment));
            assertEquals("Lovely light[呲牙][帅]", text(list.getChildAt(1), R.id.tv_comment)); // the emoji's names, as sent
            Screen.tap(comments.findViewById(R.id.iv_close_comment));
            assertTrue(video.getSupportFragmentManager().findFragmentByTag("CommentsDialog") == null);

            Screen.tap(video.findViewById(R.id.iv_zan));
            // The like counter shows 1 once the server has answered.
            waitFor("a like", () -> "1".equals(text(video.getWindow().getDecorView(), R.id.tv_zan)));

            // No beans: the video call offers the exchange.
            Screen.tap(video.findViewById(R.id.iv_connect));
            // The viewer has no beans, so the connect button raises the exchange dialog, whose
            // exchange label leads to the exchange page.
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), video.getString(R.string.to_change));
            next(video, ChatBeansExchangeActivity.class);

            // Eve's follow and share, tapped where the screen shows them: she is followed, the share dialog opens.
            View follow = video.findViewById(R.id.iv_follow);
            Screen.tap(follow);
            // The follow button turns selected once the follow has gone through, and a toast
            // confirms it.
            waitFor("Eve followed", follow::isSelected);
            assertEquals(video.getString(R.string.duiliao_guanzhu_ok), ShadowToast.getTextOfLatestToast());
            Screen.tap(video.findViewById(R.id.iv_share));
            assertTrue(video.getSupportFragmentManager().findFragmentByTag("ShareDialog").isAdded());
            Screen.tap(video.findViewById(R.id.iv_share)); // tapped twice, as a quick double tap does: still the one dialog
            // A second quick tap must not add another share dialog; the one found by tag is still
            // added.
            assertTrue(video.getSupportFragmentManager().findFragmentByTag("ShareDialog").isAdded());
        } finally {
            nextComment.setLong(null, was);
            eve.anchor = 0;
        }
    }

    /** An anchor with seven photos: her profile's WeChat share opens the share card. */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void shareOfAnAnchorWithSevenPhotosOpensItsCard() throws Exception {
        Accounts.User una = LoggedInStart.account("13900180041", "pw180041", "Una");
        una.anchor = 1;
        for (int i = 0; i < 7; i++) {
            // Seven photo posts give the anchor seven photos before her profile is opened.
            post(una, "http://webapi.chatapp.example/user/photo/add.html");
        }
        try {
            UserInfoActivity profile = profile(LoggedInStart.start(LoggedInStart.account("13900180042", "pw180042", "Vic")), "Una");
            waitFor("Una's profile", () -> text(profile.getWindow().getDecorView(), R.id.tv_user_price_value).length() > 0);
            Screen.tap(profile.findViewById(R.id.iv_user_share));
            DialogFragment share = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("ShareDialog");
            Screen.tap(share.getView().findViewById(R.id.iv_share_wechat));
            shadowOf(Looper.getMainLooper()).idle();
            // The share card is a child fragment of the share dialog, and its view exists once the
            // share button has been tapped.
            assertNotNull(share.getChildFragmentManager().findFragmentByTag("BitmapCreateDialog").getView());
        } finally {
            una.anchor = 0; // out of the other tests' anchor lists
        }
    }

    /**
     * A user whose avatar fails to load: the WeChat share still makes the share card and goes on with it; the share to
     * the moments after it makes the card again.
     */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void shareCardOfAFailedAvatarIsStillMadeAndMadeAgain() throws Exception {
        // A bare FragmentActivity hosts the share dialog, so no login or server profile is
        // involved.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareDialog share = strangersWeChatShare(host, 999999999L);
        Fragment card = share.getChildFragmentManager().findFragmentByTag("BitmapCreateDialog");
        // Robolectric keeps the window's views GONE, so visibility is reported by hand to let the
        // avatar start loading.
        card.getView().findViewById(R.id.sdv_avatar).onVisibilityAggregated(true); // Robolectric keeps its windows GONE
        // The card removes itself once made, even though the avatar failed to load.
        waitFor("the share card made", () -> !card.isAdded());
        assertEquals(host.getString(R.string.install_wx_first), ShadowToast.getTextOfLatestToast());
        // Resetting the toasts makes the next assertion see a toast from the second share, not the
        // first.
        ShadowToast.reset();
        Screen.tap(share.getView().findViewById(R.id.iv_share_moment));
        card.getView().findViewById(R.id.sdv_avatar).onVisibilityAggregated(true);
        waitFor("the share card made again", () -> !card.isAdded());
        assertEquals(host.getString(R.string.install_wx_first), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The host shares a user the servers don't know (the avatar's address answers 404) and taps WeChat: the share
     * card is being made.
     */
    private static ShareDialog strangersWeChatShare(FragmentActivity host, long userId) {
        // A user with no photos, whose id the server does not know; the dialog is shown, idled,
        // and its share button tapped.
        UserEx stranger = new UserEx();
        stranger.setUser_id(userId);
        stranger.setPhoto_num("0");
        ShareDialog share = ShareDialog.newInstance(stranger);
        share.show(host.getSupportFragmentManager(), "ShareDialog");
        shadowOf(Looper.getMainLooper()).idle();
        Screen.tap(share.getView().findViewById(R.id.iv_share_wechat));
        shadowOf(Looper.getMainLooper()).idle();
        return share;
    }

    /** The share card still being made as its page is closed: the card's end comes quietly, the app goes on. */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void shareCardMadeAfterItsPageClosedEndsQuietly() throws Exception {
        // The controller is kept so the host can be paused, stopped and destroyed later.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ShareDialog share = strangersWeChatShare(host.get(), 999999998L);
        SimpleDraweeView avatar = share.getChildFragmentManager().findFragmentByTag("BitmapCreateDialog").getView().findViewById(R.id.sdv_avatar);
        boolean[] failed = {false};
        ((AbstractDraweeController) avatar.getController()).addControllerListener(new BaseControllerListener<Object>() {
            @Override
            public void onFailure(String id, Throwable throwable) {
                failed[0] = true;
            }
        });
        avatar.onVisibilityAggregated(true);
        // The loop uses wall-clock time, up to 60 seconds, and idles the main looper between short
        // sleeps.
        for (long end = System.currentTimeMillis() + 60000; !failed[0]; Thread.sleep(20)) { // the clock stands still:
            assertTrue("waited for the avatar", System.currentTimeMillis() < end); // the capture is due 200 ms later
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler was = Thread.getDefaultUncaughtExceptionHandler();
        // Only uncaught exceptions from threads whose class name starts with BitmapCreateDialog's
        // name, such as its nested thread classes, are collected.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            if (thread.getClass().getName().startsWith(BitmapCreateDialog.class.getName())) {
                crashes.add(e);
            }
        });
        try {
            // The host is destroyed first; 200 ms of looper time then lets the delayed capture
            // start.
            host.pause().stop().destroy(); // the page is closed, then the capture runs
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Every running thread of BitmapCreateDialog's classes is joined, so any crash has
            // been handed to the handler before the check.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getClass().getName().startsWith(BitmapCreateDialog.class.getName())) {
                    thread.join();
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The previous handler is put back whatever happens inside the try.
            Thread.setDefaultUncaughtExceptionHandler(was);
        }
        // An empty list means no capture thread threw after the page closed.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    /** The drawer's wallet and help pages at 1080x1920: the recharge row and the help rows open their pages. */
    @Test
    @Config(qualifiers = Screen.PHONE)
    public void walletRechargeAndHelpRowsOpenTheirPages() throws Exception {
        MainActivity main = LoggedInStart.start(LoggedInStart.account("13900180031", "pw180031", "Wes"));
        main.findViewById(R.id.rl_one_on_one).performClick();
        // The chat login must be done, with the recommend page's adapter set, before the drawer
        // rows are used.
        waitFor("the chat login", () -> page(main) != null && page(main).getAnchorAdapter() != null);
        View drawer = main.findViewById(R.id.drawer_content_view);
        main.findViewById(R.id.imageview_head).performClick(); // the drawer slides in only as it is drawn
        drawer.findViewById(R.id.rela_mywallet).performClick();
        MyWalletActivity wallet = next(main, MyWalletActivity.class);
        Screen.tap(wallet.findViewById(R.id.v_charge_click));
        // The recharge row opens a WalletTipDialog, not a new page.
        assertTrue(ShadowDialog.getLatestDialog() instanceof WalletTipDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        Screen.tap(wallet.findViewById(R.id.iv_user_back));
        assertTrue(wallet.isFinishing());

        drawer.findViewById(R.id.rela_help_center).performClick();
        HelperActivity help = next(main, HelperActivity.class);
        Screen.tap(help.findViewById(R.id.v_permision_click));
        Dialog permissions = ShadowDialog.getLatestDialog();
        // The permission row opens a PermissionDialog, and its close button hides it.
        assertTrue(permissions instanceof PermissionDialog && permissions.isShowing());
        Screen.tap(permissions.findViewById(R.id.iv_close));
        assertTrue(!permissions.isShowing());
        Screen.tap(help.findViewById(R.id.v_function_click));
        FunctionTipActivity tips = next(help, FunctionTipActivity.class);
        Screen.tap(tips.findViewById(R.id.iv_user_back));
        assertTrue(tips.isFinishing());
        Screen.tap(help.findViewById(R.id.iv_user_back));
        assertTrue(help.isFinishing());
    }

    /**
     * Throws ClassCastException when the view is not a TextView, and NullPointerException when the
     * id is not found.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole tree depth first and clicks every TextView whose text equals the given
     * one; a match returns only from its own node, so sibling matches are clicked too.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /**
     * Finds the fragment tagged TAG3 and returns its first child that is a
     * VideoChatRecommendFragment, or null while either is missing.
     */
    private static VideoChatRecommendFragment page(MainActivity main) {
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("TAG3");
        if (home == null) {
            return null;
        }
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof VideoChatRecommendFragment) {
                return (VideoChatRecommendFragment) f;
            }
        }
        return null;
    }
}
