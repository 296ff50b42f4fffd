package com.dravonia.vediochat.settting.userinfo.edit;

import static com.dravonia.vediochat.chat.logic.ChatLogicTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dravonia.vediochat.R;
import com.dravonia.vediochat.settting.userinfo.ui.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.valratia.activity.LoggedInStart;
import cn.valratia.main.MainActivity;
import example.server.Accounts;

/**
 * A chat user edits the video chat profile from the one-on-one tab's drawer ("My info", then edit): height and
 * marital status from their pickers are saved on the stand-in and come back on the profile; the nickname can't be
 * changed here.
 */
@RunWith(RobolectricTestRunner.class)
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

        edit.findViewById(R.id.v_user_nick_click).performClick();
        assertEquals(edit.getString(R.string.nick_change_tip), ShadowToast.getTextOfLatestToast());

        edit.findViewById(R.id.v_user_height_click).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        edit.findViewById(R.id.v_user_marital_click).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("170 CM", text(edit, R.id.tv_user_height_value));
        assertEquals(edit.getString(R.string.is_unmarried), text(edit, R.id.tv_user_marital_value));

        edit.findViewById(R.id.tv_save).performClick();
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
    }
}
