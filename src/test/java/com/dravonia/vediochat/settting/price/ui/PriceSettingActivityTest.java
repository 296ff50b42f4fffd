/*
 * Drives the price setting from login to the profile screen. An account marked as anchor starts
 * the app and opens the one-on-one tab. The test then opens the drawer's price row and builds the
 * price screen from the intent that row started. It checks the range and starting price, submits
 * one value below the range and one inside it through the same change dialog, and checks that a
 * second change is refused. It finishes by reading the profile screen for the stored price. Each
 * screen is built from the intent its predecessor started, so the steps only work in this order.
 */
package com.dravonia.vediochat.settting.price.ui;

import static com.dravonia.vediochat.chat.logic.ChatLogicTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.dravonia.vediochat.R;
import com.dravonia.vediochat.settting.userinfo.ui.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.valratia.activity.LoggedInStart;
import cn.valratia.activity.Screen;
import cn.valratia.main.MainActivity;
import example.server.Accounts;

/**
 * A chat anchor sets the call price from the one-on-one tab's drawer: a price outside the stand-in's range is
 * refused, one inside is rounded down to tens and stored on the stand-in, and a second change the same day is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceSettingActivityTest {

    @Test
    @Config(qualifiers = Screen.PHONE)
    public void anchorSetsThePriceOncePerDayWithinTheRange() throws Exception {
        Accounts.User zoe = LoggedInStart.account("13900183001", "pw183001", "Zoe");
        // The anchor flag is set on the account before start, so the session opens with it.
        zoe.anchor = 1;
        MainActivity main = LoggedInStart.start(zoe);
        main.findViewById(R.id.rl_one_on_one).performClick();
        // The drawer rows are only tapped after the pager has an adapter, which is the sign that
        // the chat login finished.
        waitFor("the chat login", () -> main.findViewById(R.id.vp_video_chat) != null
                && ((ViewPager) main.findViewById(R.id.vp_video_chat)).getAdapter() != null);
        main.findViewById(R.id.imageview_head).performClick();
        main.findViewById(R.id.drawer_content_view).findViewById(R.id.rela_price_settings).performClick();
        // Robolectric records the started intent instead of launching it; setup() then takes the
        // activity built from it through create, start and resume.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertNotNull(open);
        PriceSettingActivity price = Robolectric.buildActivity(PriceSettingActivity.class, open).setup().get();
        TextView range = price.findViewById(R.id.tv_price_level);
        TextView value = price.findViewById(R.id.tv_price_value);
        // The range text fills in later, so waiting for non-empty text keeps the asserts off the
        // blank initial views.
        waitFor("the price range", () -> range.getText().length() > 0);
        assertEquals("10-200" + price.getString(R.string.price_ext), range.getText().toString());
        // The expected range is 10 to 200 and the starting price is 20, both followed by the price
        // suffix string.
        assertEquals("20" + price.getString(R.string.price_ext), value.getText().toString());

        price.findViewById(R.id.tv_change_price).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_chat_price)).setText("5");
        // 5 is below the lower bound of 10, so confirming only shows the range error toast, and
        // the same dialog field is then reused for the retry.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(price.getString(R.string.price_range_error), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.tv_chat_price)).setText("57");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // 57 is rounded down to tens and shows as 50; the save completes later, so the check waits
        // for the new text.
        waitFor("the new price", () -> value.getText().toString().equals("50" + price.getString(R.string.price_ext)));

        price.findViewById(R.id.tv_change_price).performClick();
        // A second change on the same day shows the tip toast instead of the dialog.
        assertEquals(price.getString(R.string.price_setting_tip), ShadowToast.getTextOfLatestToast());
        Screen.tap(price.findViewById(R.id.iv_user_back));
        assertTrue(price.isFinishing());

        // The stand-in now answers the new price with Zoe's profile.
        main.findViewById(R.id.drawer_content_view).findViewById(R.id.rela_my_info).performClick();
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        TextView calls = profile.findViewById(R.id.tv_user_price_value);
        waitFor("Zoe's profile", () -> calls.getText().length() > 0);
        // The format fills in 0 received calls and the price of 50, which shows the saved value
        // reached the server's profile data.
        assertEquals(String.format(profile.getString(R.string.anchor_recive_call_times), 0, 50), calls.getText().toString());
    }
}
