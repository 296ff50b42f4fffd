package com.dravonia.vediochat.homepage.ui;

import static com.dravonia.vediochat.chat.logic.ChatLogicTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravonia.vediochat.R;
import com.dravonia.vediochat.chat.ui.ServiceEvaluateActivity;
import com.dravonia.vediochat.chat.ui.VideoChatActivity;
import com.dravonia.vediochat.settting.userinfo.ui.UserInfoActivity;
import com.dravonia.vediochat.settting.wallet.ui.ChatBeansExchangeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.valratia.activity.LoggedInStart;
import cn.valratia.main.MainActivity;
import example.server.Accounts;

/**
 * The one-to-one video chat from the one-on-one tab of a logged-in user: the stand-in's anchors, an anchor's profile,
 * beans exchanged for the call, the call over the proxy and the media channel, its rating.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoChatHomeTest {

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void anchorsProfileBeansCallAndRating() throws Exception {
        Accounts.User lily = LoggedInStart.account("13900180001", "pw180001", "Lily");
        lily.anchor = 1;
        Accounts.User mia = LoggedInStart.account("13900180002", "pw180002", "Mia");
        mia.anchor = 1;
        Accounts.User tom = LoggedInStart.account("13900180003", "pw180003", "Tom");
        tom.coins = 100;
        MainActivity main = LoggedInStart.start(tom);

        main.findViewById(R.id.rl_one_on_one).performClick();
        waitFor("the recommended anchors", () -> page(main) != null && page(main).getAnchorAdapter() != null
                && page(main).getAnchorAdapter().getData().size() == 2);
        RecyclerView list = page(main).getRecyclerView();
        shadowOf(Looper.getMainLooper()).idle();
        View first = list.getChildAt(0);
        assertEquals("Lily", text(first, R.id.tv_nickname));
        assertEquals("Mia", text(list.getChildAt(1), R.id.tv_nickname));

        first.performClick();
        UserInfoActivity profile = next(main, UserInfoActivity.class);
        waitFor("Lily's profile", () -> text(profile.getWindow().getDecorView(), R.id.tv_user_price_value).length() > 0);
        assertEquals(String.format(profile.getString(R.string.anchor_recive_call_times), 0, 20),
                text(profile.getWindow().getDecorView(), R.id.tv_user_price_value));

        android.view.ViewGroup tabs = profile.findViewById(R.id.commonTabLayout);
        tabs.getChildAt(1).performClick();
        waitFor("Lily's videos", () -> profile.findViewById(R.id.video_recycle) != null);
        tabs.getChildAt(0).performClick();
        waitFor("Lily's details again", () -> profile.findViewById(R.id.tv_user_like) != null);

        // No beans yet: the call button offers the exchange instead.
        profile.findViewById(R.id.video_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                clickText(dialog.getWindow().getDecorView(), profile.getString(R.string.to_change));
            }
        }
        ChatBeansExchangeActivity exchange = next(profile, ChatBeansExchangeActivity.class);
        RecyclerView ratios = exchange.findViewById(R.id.recyclerview);
        waitFor("the bean ratios", () -> ratios.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        exchange.findViewById(R.id.tv_submit).performClick();
        assertEquals(exchange.getString(R.string.vc_beans_exchange_unchecked), ShadowToast.getTextOfLatestToast());
        ratios.getChildAt(0).performClick();
        exchange.findViewById(R.id.tv_submit).performClick();
        waitFor("100 beans", () -> "100".equals(text(exchange.getWindow().getDecorView(), R.id.tv_beans_balance)));
        ratios.getChildAt(1).performClick();
        exchange.findViewById(R.id.tv_submit).performClick();
        waitFor("600 beans", () -> "600".equals(text(exchange.getWindow().getDecorView(), R.id.tv_beans_balance)));
        assertEquals(100 - 10 - 45, tom.coins);
        exchange.findViewById(R.id.iv_back).performClick();

        // The call: the stand-in answers for Lily, who joins the media channel; a minute is charged.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        profile.findViewById(R.id.video_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VideoChatActivity call = next(profile, VideoChatActivity.class);
        waitFor("Lily's video", () -> ((android.view.ViewGroup) call.findViewById(R.id.fly_remote_video_view_container)).getChildCount() == 1);
        for (int i = 0; i < 17; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("00:17", text(call.getWindow().getDecorView(), R.id.tv_vc_duration));
        call.findViewById(R.id.iv_beauty).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.bsb_firt_bar));
        ShadowDialog.getLatestDialog().dismiss();
        call.findViewById(R.id.iv_vc_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(call.isFinishing());

        // The rating after the call.
        ServiceEvaluateActivity rating = next(call, ServiceEvaluateActivity.class);
        RecyclerView virtues = rating.findViewById(R.id.rv_advantage);
        waitFor("the rating marks", () -> virtues.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        virtues.getChildAt(0).findViewById(R.id.tv_tab_value).performClick();
        virtues.getChildAt(2).findViewById(R.id.tv_tab_value).performClick();
        rating.findViewById(R.id.tv_submit).performClick();
        waitFor("the rating sent", rating::isFinishing);
        String oneLike = String.format(profile.getString(R.string.user_comment_counts), 1);
        waitFor("Lily's rating", () -> text(profile.getWindow().getDecorView(), R.id.tv_user_like).equals(oneLike));

        // The call history: the call with Lily and what it cost.
        profile.findViewById(R.id.iv_user_back).performClick();
        main.findViewById(R.id.iv_msg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView calls = main.findViewById(R.id.fly_video_chat_page).findViewById(R.id.recycler);
        waitFor("the call history", () -> calls.getAdapter().getItemCount() == 1 && calls.getChildCount() == 1);
        assertEquals("Lily", text(calls.getChildAt(0), R.id.tv_nickname));
        assertTrue(text(calls.getChildAt(0), R.id.tv_content).endsWith(" 20"));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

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
