package com.dravonia.vediochat.settting.userinfo.edit;

import static com.dravonia.vediochat.chat.logic.ChatLogicTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
 * A chat user edits the video chat profile from the one-on-one tab's drawer ("My info", then edit), tapping its rows
 * where the 1080x1920 screen shows them: height and marital status from their pickers and a tag from the tags page are
 * saved on the stand-in and come back on the profile; the nickname, sex, age, star sign and introduction can't be
 * changed here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screen.PHONE)
public class UserInfoEditActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void heightAndMaritalSavedNicknameRefused() throws Exception {
        Accounts.User kim = LoggedInStart.account("13900182001", "pw182001", "Kim");
        MainActivity main = LoggedInStart.start(kim);
        main.findViewById(R.id.rl_one_on_one).performClick();
        waitFor("the chat login", () -> main.findViewById(R.id.vp_video_chat) != null
                && ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp_video_chat)).getAdapter() != null);
        main.findViewById(R.id.imageview_head).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View drawer = main.findViewById(R.id.drawer_content_view);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        drawer.findViewById(R.id.rela_my_info).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertNotNull(open);
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, open).setup().get();
        waitFor("Kim's details", () -> text(profile, R.id.tv_user_stature_value).equals("165CM"));

        profile.findViewById(R.id.iv_user_edit).performClick();
        Intent editIntent = shadowOf(profile).getNextStartedActivityForResult().intent;
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class, editIntent).setup().get();
        waitFor("Kim's profile to edit", () -> text(edit, R.id.tv_user_height_value).equals("165 CM"));

        // Each row shows its name and answers a tap at its place: why it can't be changed here, or its picker.
        int[][] fixed = {{R.id.v_user_nick_click, R.string.nick_change_tip}, {R.id.v_user_sex_click, R.string.sex_change_tip},
                {R.id.v_user_age_click, R.string.age_change_tip}, {R.id.v_user_star_click, R.string.star_change_tip},
                {R.id.v_user_tipinfo_click, R.string.tipinfo_change_tip}};
        for (int[] row : fixed) {
            assertNotEquals("", ((TextView) ((ViewGroup) edit.findViewById(row[0])).getChildAt(0)).getText().toString());
            Screen.tap(edit.findViewById(row[0]));
            assertEquals(edit.getString(row[1]), ShadowToast.getTextOfLatestToast());
        }
        Object[][] pickers = {{R.id.v_user_weight_click, NumberPickDialog.class}, {R.id.v_user_city_click, CityPickDialog.class}};
        for (Object[] row : pickers) {
            assertNotEquals("", ((TextView) ((ViewGroup) edit.findViewById((int) row[0])).getChildAt(0)).getText().toString());
            Screen.tap(edit.findViewById((int) row[0]));
            assertTrue(((Class<?>) row[1]).isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
        }

        Screen.tap(edit.findViewById(R.id.v_user_height_click));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Screen.tap(edit.findViewById(R.id.v_user_marital_click));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("170 CM", text(edit, R.id.tv_user_height_value));
        assertEquals(edit.getString(R.string.is_unmarried), text(edit, R.id.tv_user_marital_value));

        // A tag is chosen on the tags page, whose rows are each their own height.
        Screen.tap(edit.findViewById(R.id.iv_user_edit_tab));
        Intent tagsIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        TabSelectActivity tags = Robolectric.buildActivity(TabSelectActivity.class, tagsIntent).setup().get();
        RecyclerView rows = tags.findViewById(R.id.rv_tab_infos);
        waitFor("the tags", () -> rows.getAdapter().getItemCount() > 0);
        Screen.layOut(rows);
        View first = rows.getChildAt(0).findViewById(R.id.tv_tab_value);
        assertTrue(rows.getChildAt(0).getHeight() < rows.getHeight() / 2);
        Screen.tap(first);
        assertNotEquals("", ((TextView) tags.findViewById(R.id.iv_finish)).getText().toString());
        Screen.tap(tags.findViewById(R.id.iv_finish));
        shadowOf(edit).receiveResult(tagsIntent, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        String tag = ((TextView) first).getText().toString();
        assertEquals(tag, ((TextView) ((ViewGroup) edit.findViewById(R.id.rv_user_self_tab)).getChildAt(0)).getText().toString());

        Screen.tap(edit.findViewById(R.id.tv_save));
        waitFor("the saved profile", edit::isFinishing);
        shadowOf(profile).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor("Kim's new details", () -> text(profile, R.id.tv_user_stature_value).equals("170CM"));
        assertEquals(profile.getString(R.string.is_unmarried), text(profile, R.id.tv_user_marital_value));

        // Opened again, the edit screen shows what the stand-in stored.
        profile.findViewById(R.id.iv_user_edit).performClick();
        UserInfoEditActivity again = Robolectric.buildActivity(UserInfoEditActivity.class,
                shadowOf(profile).getNextStartedActivityForResult().intent).setup().get();
        waitFor("Kim's saved profile", () -> text(again, R.id.tv_user_height_value).equals("170 CM"));
        assertEquals(again.getString(R.string.is_unmarried), text(again, R.id.tv_user_marital_value));
        assertEquals(tag, ((TextView) ((ViewGroup) again.findViewById(R.id.rv_user_self_tab)).getChildAt(0)).getText().toString());

        // The tags page's back leaves it without a choice.
        Screen.tap(again.findViewById(R.id.iv_user_edit_tab));
        TabSelectActivity left = Robolectric.buildActivity(TabSelectActivity.class,
                shadowOf(again).getNextStartedActivityForResult().intent).setup().get();
        assertNotEquals("", ((TextView) left.findViewById(R.id.iv_user_back)).getText().toString());
        Screen.tap(left.findViewById(R.id.iv_user_back));
        assertTrue(left.isFinishing() && shadowOf(left).getResultIntent() == null);
    }
}
