/*
 * Edits the chat profile through real taps at the rows' screen positions and checks what is saved.
 * The first test opens the profile, then the edit screen, and checks that the fixed rows answer
 * with a toast and the picker rows open their dialogs. It then confirms the height and marital
 * pickers at their defaults, picks a tag, saves, and reopens the edit screen to see the stored
 * values. Each child screen's result is handed back with receiveResult, because Robolectric does
 * not deliver it itself. The second test adds an anchor's photo through the album and crop screens
 * and checks that it shows on the profile banner.
 */
package com.dravonia.vediochat.settting.userinfo.edit;

import static com.dravonia.vediochat.chat.logic.ChatLogicTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravonia.vediochat.R;
import com.dravonia.vediochat.settting.userinfo.ui.UserInfoActivity;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Random;

import javax.imageio.ImageIO;

import cn.valratia.activity.LoggedInStart;
import cn.valratia.activity.Screen;
import cn.valratia.main.MainActivity;
import example.server.Accounts;

/**
 * A chat user edits the video chat profile from the one-on-one tab's drawer ("My info", then edit), tapping its rows
 * where the 1080x1920 screen shows them: height and marital status from their pickers and a tag from the tags page are
 * saved on the stand-in and come back on the profile; the nickname, sex, age, star sign and introduction can't be
 * changed here. An anchor's photo from the album, cropped and uploaded, shows on the profile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screen.PHONE)
public class UserInfoEditActivityTest {

    /**
     * Reads a view's current text as a String; the id must belong to a TextView in that activity.
     */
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
        // The profile shows the height without a space ("165CM"), while the edit screen shows it
        // with one ("165 CM").
        waitFor("Kim's details", () -> text(profile, R.id.tv_user_stature_value).equals("165CM"));

        Screen.tap(profile.findViewById(R.id.iv_user_edit));
        Intent editIntent = shadowOf(profile).getNextStartedActivityForResult().intent;
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class, editIntent).setup().get();
        // The edit screen loads its values after setup, so the check waits for the stored height
        // before touching any row.
        waitFor("Kim's profile to edit", () -> text(edit, R.id.tv_user_height_value).equals("165 CM"));

        // Each row shows its name and answers a tap at its place: why it can't be changed here, or its picker.
        int[][] fixed = {{R.id.v_user_nick_click, R.string.nick_change_tip}, {R.id.v_user_sex_click, R.string.sex_change_tip},
                {R.id.v_user_age_click, R.string.age_change_tip}, {R.id.v_user_star_click, R.string.star_change_tip},
                {R.id.v_user_tipinfo_click, R.string.tipinfo_change_tip}};
        // Each row's first child is its label; it must be non-empty, and the tapped row must
        // answer with its own toast.
        for (int[] row : fixed) {
            assertNotEquals("", ((TextView) ((ViewGroup) edit.findViewById(row[0])).getChildAt(0)).getText().toString());
            Screen.tap(edit.findViewById(row[0]));
            assertEquals(edit.getString(row[1]), ShadowToast.getTextOfLatestToast());
        }
        Object[][] pickers = {{R.id.v_user_weight_click, NumberPickDialog.class}, {R.id.v_user_city_click, CityPickDialog.class}};
        for (Object[] row : pickers) {
            assertNotEquals("", ((TextView) ((ViewGroup) edit.findViewById((int) row[0])).getChildAt(0)).getText().toString());
            Screen.tap(edit.findViewById((int) row[0]));
            // The dialog must be of the expected picker class and showing. It is dismissed
            // afterwards so the next row's check reads a new latest dialog.
            assertTrue(((Class<?>) row[1]).isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
        }

        Screen.tap(edit.findViewById(R.id.v_user_height_click));
        // Confirming without changing the wheel keeps the picker's preselected value, which the
        // asserts below expect to be 170 CM and unmarried.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Screen.tap(edit.findViewById(R.id.v_user_marital_click));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Running the main looper lets the confirm handlers update the rows before the text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("170 CM", text(edit, R.id.tv_user_height_value));
        assertEquals(edit.getString(R.string.is_unmarried), text(edit, R.id.tv_user_marital_value));

        // A tag is chosen on the tags page, whose rows are each their own height.
        Screen.tap(edit.findViewById(R.id.iv_user_edit_tab));
        Intent tagsIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        TabSelectActivity tags = Robolectric.buildActivity(TabSelectActivity.class, tagsIntent).setup().get();
        RecyclerView rows = tags.findViewById(R.id.rv_tab_infos);
        waitFor("the tags", () -> rows.getAdapter().getItemCount() > 0);
        // The RecyclerView creates no child views until it is measured and laid out, so getChildAt
        // would otherwise return null.
        Screen.layOut(rows);
        View first = rows.getChildAt(0).findViewById(R.id.tv_tab_value);
        // The first row taking less than half the list's height shows that rows size to their own
        // content rather than filling the list.
        assertTrue(rows.getChildAt(0).getHeight() < rows.getHeight() / 2);
        Screen.tap(first);
        assertNotEquals("", ((TextView) tags.findViewById(R.id.iv_finish)).getText().toString());
        Screen.tap(tags.findViewById(R.id.iv_finish));
        // The tags page's result code and intent are passed back by hand, keyed to the intent the
        // edit screen started.
        shadowOf(edit).receiveResult(tagsIntent, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        String tag = ((TextView) first).getText().toString();
        assertEquals(tag, ((TextView) ((ViewGroup) edit.findViewById(R.id.rv_user_self_tab)).getChildAt(0)).getText().toString());

        Screen.tap(edit.findViewById(R.id.tv_save));
        // Saving is asynchronous, and the screen finishes only after the save completes, so
        // finishing is the signal to go on.
        waitFor("the saved profile", edit::isFinishing);
        // Handing the edit result back makes the profile reload; its height then reads 170CM
        // without the space.
        shadowOf(profile).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor("Kim's new details", () -> text(profile, R.id.tv_user_stature_value).equals("170CM"));
        assertEquals(profile.getString(R.string.is_unmarried), text(profile, R.id.tv_user_marital_value));

        // Opened again, the edit screen shows what the stand-in stored.
        Screen.tap(profile.findViewById(R.id.iv_user_edit));
        // A new edit screen reads its values from the server again, so matching values show they
        // were stored and not just kept in memory.
        UserInfoEditActivity again = Robolectric.buildActivity(UserInfoEditActivity.class,
                shadowOf(profile).getNextStartedActivityForResult().intent).setup().get();
        waitFor("Kim's saved profile", () -> text(again, R.id.tv_user_height_value).equals("170 CM"));
        assertEquals(again.getString(R.string.is_unmarried), text(again, R.id.tv_user_marital_value));
        assertEquals(tag, ((TextView) ((ViewGroup) again.findViewById(R.id.rv_user_self_tab)).getChildAt(0)).getText().toString());

        // The likes' edit opens the tags page; its back leaves it without a choice.
        Screen.tap(again.findViewById(R.id.iv_user_edit_like));
        TabSelectActivity left = Robolectric.buildActivity(TabSelectActivity.class,
                shadowOf(again).getNextStartedActivityForResult().intent).setup().get();
        assertNotEquals("", ((TextView) left.findViewById(R.id.iv_user_back)).getText().toString());
        Screen.tap(left.findViewById(R.id.iv_user_back));
        // Leaving by back sets no result intent, so no tag change can come from this page.
        assertTrue(left.isFinishing() && shadowOf(left).getResultIntent() == null);
    }

    /** The text view in the tree that shows the text (a dialog's row). */
    private static View row(View root, String text) {
        // A depth-first search that returns the first TextView whose full text matches exactly, or
        // null when nothing in the tree matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = row(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Native graphics mode gives real bitmaps, which the cropper and the banner's image loading
     * need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // uCrop and the profile's pictures use real pixels
    public void aPhotoFromTheAlbumShowsOnTheProfile() throws Exception {
        Accounts.User ivy = LoggedInStart.account("13900182011", "pw182011", "Ivy");
        ivy.anchor = 1;
        try {
            MainActivity main = LoggedInStart.start(ivy);
            Screen.tap(main.findViewById(R.id.rl_one_on_one));
            waitFor("the chat login", () -> main.findViewById(R.id.vp_video_chat) != null
                    && ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp_video_chat)).getAdapter() != null);
            Screen.tap(main.findViewById(R.id.imageview_head));
            // Drawing the decor view into a screen-sized bitmap after each idle step lets the
            // drawer's slide-in animation advance; three 400 ms steps open it fully.
            Canvas frame = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
            for (int i = 0; i < 3; i++) { // the drawer slides open as the window draws its frames
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
                main.getWindow().getDecorView().draw(frame);
            }
            Screen.tap(main.findViewById(R.id.drawer_content_view).findViewById(R.id.rela_my_info));
            ActivityController<UserInfoActivity> profile = Robolectric.buildActivity(UserInfoActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup();
            waitFor("Ivy's details", () -> text(profile.get(), R.id.tv_user_stature_value).equals("165CM"));
            Screen.tap(profile.get().findViewById(R.id.iv_user_edit));
            ActivityController<UserInfoEditActivity> edit = Robolectric.buildActivity(UserInfoEditActivity.class,
                    shadowOf(profile.get()).getNextStartedActivityForResult().intent).setup();
            // The profile is paused and stopped while the edit screen is in front, so that restart
            // and resume later take it through a real return.
            profile.pause().stop();

            // the add tile, the album, then uCrop's square
            RecyclerView photos = edit.get().findViewById(R.id.rv_user_photos);
            // The layout call sits inside the wait because the adapter may fill after setup; a
            // single child is the add tile, shown while there are no photos.
            waitFor("the add tile", () -> {
                Screen.layOut(photos);
                return photos.getChildCount() == 1;
            });
            Screen.tap(photos.getChildAt(0).findViewById(R.id.sdv_bg_thunder));
            // The first option of the photo dialog, found by its text, is the one that starts the
            // album pick.
            Screen.tap(row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), edit.get().getString(R.string.photo1)));
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ivy.png");
            BufferedImage pixels = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
            // The fixed seed 11 gives the same 300x300 picture on every run.
            Random noise = new Random(11);
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    pixels.setRGB(x, y, noise.nextInt());
                }
            }
            ImageIO.write(pixels, "png", picture);
            ShadowActivity.IntentForResult album = shadowOf(edit.get()).getNextStartedActivityForResult();
            // The album's answer is faked as RESULT_OK with the file's URI as data; the edit
            // screen then starts the crop screen.
            shadowOf(edit.get()).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            ShadowActivity.IntentForResult crop = shadowOf(edit.get()).getNextStartedActivityForResult();
            UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
            UCropView square = cropper.findViewById(com.yalantis.ucrop.R.id.ucrop);
            waitFor("the picture to crop", () -> square.getCropImageView().getDrawable() != null);
            // The crop menu item is invoked directly, since there is no real action bar to tap.
            cropper.onOptionsItemSelected(new RoboMenuItem(com.yalantis.ucrop.R.id.menu_crop));
            waitFor("the crop", cropper::isFinishing);
            shadowOf(edit.get()).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
            // Two items means the add tile plus the uploaded photo's tile.
            waitFor("the uploaded photo's tile", () -> photos.getAdapter().getItemCount() == 2);

            // back on the profile, its banner shows the photo as the stand-in serves it
            Screen.tap(edit.get().findViewById(R.id.iv_user_back));
            assertTrue(edit.get().isFinishing());
            // Restart and resume make the profile load again and fetch the new photo.
            profile.restart().resume();
            Banner banner = profile.get().findViewById(R.id.banner);
            waitFor("the photo on the profile", () -> {
                Screen.layOut(banner);
                // The banner's pager may have no pages until it is laid out, so a missing page
                // counts as not loaded yet.
                View page = banner.getViewPager().getChildCount() == 0 ? null : banner.getViewPager().getChildAt(0);
                return page instanceof ImageView && ((ImageView) page).getDrawable() != null;
            });
            assertEquals(View.VISIBLE, banner.getVisibility());
        } finally {
            // Runs even if an assert fails, so the anchor flag never stays on for the tests that
            // follow.
            ivy.anchor = 0; // out of the other tests' anchor lists
        }
    }
}
