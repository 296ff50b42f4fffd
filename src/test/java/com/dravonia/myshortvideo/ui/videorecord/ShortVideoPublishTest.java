package com.dravonia.myshortvideo.ui.videorecord;

import static cn.valratia.main.MainActivityTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.media.MediaFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Random;

import cn.valratia.activity.LoggedInStart;
import cn.valratia.activity.Screen;
import cn.valratia.main.MainActivity;
import cn.valratia.zhiboactivity.ZhifuVideoPlayActivity;
import cn.valratia.zhibofragment.VideoPlayFragment;
import cn.valratia.zhibofragment.ZhiboVideoFragment;
import cn.valratia.zhibofragment.ZhiboVideoTuijianFragment;
import com.brirovio.sina.dr.mvpbase.baseImpl.MvpBaseActivity;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.zhiboentity.DynamicInfo;
import com.dravonia.myshortvideo.R;
import com.dravonia.myshortvideo.entity.Config;
import com.dravonia.myshortvideo.service.UploadMomentIntentService;
import com.dravonia.myshortvideo.ui.videoedit.VideoEditActivity;
import com.dravonia.myshortvideo.ui.videoedit.VideoEditPresenter;
import com.dravonia.myshortvideo.ui.videopublish.VideoPublishActivity;
import com.dravonia.myshortvideo.user.LocalUserBean;
import com.seu.magicfilter.camera.CameraEngine;
import example.server.Accounts;

/**
 * Short video (job 19) from a logged-in start, the one-on-one drawer open: two takes (a short one of 4 s among them) are recorded and joined, edited and published with a
 * description (saved to the device first); the upload reaches the stand-in, which stores the video, and the short
 * videos' main page lists it, the drawer closed.
 * The device's camera, microphone and decoders are Robolectric's: the test tells them what each take holds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShortVideoPublishTest {

    /** Runs the main looper in step with real time (the camera logs its takes in real time). */
    private static void run(long millis) throws InterruptedException {
        long start = System.currentTimeMillis();
        for (long done = 0; done < millis; ) {
            Thread.sleep(50);
            long now = Math.min(millis, System.currentTimeMillis() - start);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - done));
            done = now;
        }
    }

    /** The record screen, as the app starts it. */
    private static VideoRecordActivity openRecord(MainActivity main) {
        VideoRecordActivity.launch(main);
        return Robolectric.buildActivity(VideoRecordActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void device() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        // a microphone that delivers 44.1 kHz stereo 16-bit sound at its real rate
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int length, boolean blocking) {
                try {
                    Thread.sleep(length * 1000L / (44100 * 4));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return length;
            }
        });
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = Screen.PHONE)
    public void twoTakesArePublishedAndListed() throws Exception {
        Accounts.User user = LoggedInStart.account("13900170031", "pw170031", "filmer");
        MainActivity main = LoggedInStart.start(user);
        device();
        // The user comes from the one-on-one tab's drawer (its "my info" leads to the profile).
        Screen.tap(main.findViewById(com.zhifu.live.R.id.rl_one_on_one));
        Screen.tap(main.getSupportFragmentManager().findFragmentByTag("TAG3").getView().findViewById(com.zhifu.live.R.id.imageview_head));
        DrawerLayout drawer = main.getDrawer();
        Canvas screen = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)); // it slides as it is drawn
        await(() -> {
            main.getWindow().getDecorView().draw(screen);
            return drawer.isDrawerOpen(Gravity.START);
        });

        // The record screen, as the profile's "record" starts it: a take of 4 s and one of 6 s, both kept.
        VideoRecordActivity record = openRecord(main);
        View recordButton = record.findViewById(R.id.btn_record);
        for (int take = 0; take < 2; take++) {
            recordButton.performClick();
            run(take == 0 ? 4000 : 6000);
            recordButton.performClick();
            run(500);
        }
        Field field = MvpBaseActivity.class.getDeclaredField("presenter");
        field.setAccessible(true);
        VideoRecordPresenter presenter = (VideoRecordPresenter) field.get(record);
        assertEquals(2, presenter.getCount());
        for (int take = 0; take < 2; take++) {
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(presenter.getPartVideoPath(presenter.getRecordInfo(take).getId())),
                    MediaFormat.createVideoFormat("video/avc", 720, 1280), ("take" + take).getBytes());
        }
        // The delete of the last take asks first; the finish joins the takes.
        Screen.tap(record.findViewById(R.id.iv_delete_last));
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), record.getString(R.string.delete_pre_video_tip)) != null);
        ShadowDialog.getLatestDialog().dismiss();
        Screen.tap(record.findViewById(R.id.iv_complete));
        await(() -> shadowOf(record).peekNextStartedActivity() != null);
        Intent edit = shadowOf(record).getNextStartedActivity();
        assertEquals(VideoEditActivity.class.getName(), edit.getComponent().getClassName());

        // The joined takes, as the device decodes them, and the frames its player and covers read.
        String joined = edit.getStringExtra("videoPath");
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(joined), MediaFormat.createVideoFormat("video/avc", 720, 1280),
                Files.readAllBytes(Paths.get(joined)));
        for (String media : new String[]{joined, edit.getStringExtra("musicPath")}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media), new ShadowMediaPlayer.MediaInfo(11000, 0));
        }
        Bitmap frame = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        Random noise = new Random(7);
        for (int y = 0; y < 1280; y += 2) {
            for (int x = 0; x < 720; x += 2) {
                frame.setPixel(x, y, noise.nextInt());
            }
        }
        for (long time : new long[]{1, 166001, 332001, 498001, 664001}) {
            ShadowMediaMetadataRetriever.addFrame(joined.replace("VideoResult.mp4", "VideoResultimg.mp4"), time, frame);
        }

        // Edit: cutting music without music is refused; then next and upload.
        VideoEditActivity editor = Robolectric.buildActivity(VideoEditActivity.class, edit).setup().get();
        Screen.tap(editor.findViewById(R.id.ll_cut_bg_music));
        assertEquals(editor.getString(R.string.nead_choose_auido), ShadowToast.getTextOfLatestToast());
        Screen.tap(editor.findViewById(R.id.tv_next_step));
        Screen.tap(editor.findViewById(R.id.iv_back)); // back closes the publish panel, next opens it again
        assertEquals(View.GONE, editor.findViewById(R.id.view_manage_video).getVisibility());
        Screen.tap(editor.findViewById(R.id.tv_next_step));
        Screen.tap(editor.findViewById(R.id.btn_upload_video));
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPublishActivity.class.getName(), open.getComponent().getClassName());

        // Saved first (the entries of a done publish not shown yet): a copy in the videos' folder, named by the user's
        // login time and the time of the save.
        VideoPublishActivity publish = Robolectric.buildActivity(VideoPublishActivity.class, open).setup().get();
        int[] afterPublish = {R.id.tv_person_main, R.id.tv_back_tomainye};
        for (int id : afterPublish) {
            assertTrue(!publish.findViewById(id).isShown());
        }
        Screen.tap(publish.findViewById(R.id.lly_save_video));
        assertEquals(publish.getString(R.string.video_save_success), ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Config.videoDir).listFiles();
        assertEquals(1, saved.length);
        String login = String.valueOf(AppKernelManager.localUser.getLoginTime());
        assertTrue(saved[0].getName().matches(login.substring(0, 3) + "\\d{5}\\.mp4"));
        assertArrayEquals(Files.readAllBytes(Paths.get(LocalUserBean.getInstance().getAudioPath())),
                Files.readAllBytes(saved[0].toPath()));
        // Then published with a description; the system runs the upload service it starts.
        View description = publish.findViewById(R.id.edit_des);
        Screen.tap(description);
        ((EditText) description).setText("Two takes at dusk");
        Screen.tap(publish.findViewById(R.id.tv_ok));
        Application app = RuntimeEnvironment.getApplication();
        Intent[] upload = new Intent[1];
        await(() -> {
            for (Intent next = shadowOf(app).getNextStartedService(); next != null && upload[0] == null;
                 next = shadowOf(app).getNextStartedService()) {
                upload[0] = next.getComponent().getClassName().equals(UploadMomentIntentService.class.getName()) ? next : null;
            }
            return upload[0] != null;
        });
        Robolectric.buildService(UploadMomentIntentService.class, upload[0]).create().startCommand(0, 1);
        View done = publish.findViewById(R.id.rela_publish_complete);
        await(() -> done.getVisibility() == View.VISIBLE);
        for (int id : afterPublish) {
            assertTrue(publish.findViewById(id).isShown());
        }
        assertTrue(!description.isShown());

        // Back to the short videos' main page, the drawer closed and locked: its list is the stand-in's, with the new video.
        Screen.tap(publish.findViewById(R.id.tv_back_tomainye));
        await(() -> {
            main.getWindow().getDecorView().draw(screen);
            return !drawer.isDrawerVisible(Gravity.START);
        });
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START));
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("TAG5");
        assertTrue(page instanceof ZhiboVideoFragment && page.isVisible());
        ZhiboVideoTuijianFragment recommended = (ZhiboVideoTuijianFragment) page.getChildFragmentManager().getFragments().get(0);
        Field listField = ZhiboVideoTuijianFragment.class.getDeclaredField("videoList");
        listField.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<DynamicInfo.Dynamic> list = (List<DynamicInfo.Dynamic>) listField.get(recommended);
        await(() -> list.size() == 1);
        DynamicInfo.Dynamic video = list.get(0);
        assertEquals(user.id, video.uid);
        assertEquals("Two takes at dusk", video.video_name);
        assertEquals("take0take1", new String(fetch(video.video_url)));
        byte[] cover = fetch("https://img-v.media.example/vediopic/jpg/" + video.thumbnails_burl);
        assertEquals((byte) 0xFF, cover[0]);
        assertEquals((byte) 0xD8, cover[1]);

        // Its row, of its own height, opens the player (the feed's pull-to-refresh page).
        RecyclerView rows = recommended.getView().findViewById(com.zhifu.live.R.id.recyclerview_new);
        Screen.layOut(rows);
        View row = null;
        for (int i = 0; i < rows.getChildCount() && row == null; i++) {
            row = rows.getChildAt(i).findViewById(com.zhifu.live.R.id.linear_new);
        }
        assertTrue(((View) row.getParent()).getHeight() < rows.getHeight());
        Screen.tap(row);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(ZhifuVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        ZhifuVideoPlayActivity player = Robolectric.buildActivity(ZhifuVideoPlayActivity.class, play).setup().get();
        assertTrue(player.getSupportFragmentManager().getFragments().get(0) instanceof VideoPlayFragment);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = Screen.PHONE)
    public void recordToolsShowFiltersAndTheStandInsMusic() throws Exception {
        MainActivity main = LoggedInStart.start(LoggedInStart.account("13900170032", "pw170032", "tools"));
        device();
        VideoRecordActivity record = openRecord(main);

        int camera = CameraEngine.cameraId;
        Screen.tap(record.findViewById(R.id.iv_switch_camera));
        assertEquals(1 - camera, CameraEngine.cameraId);
        // The front camera's flash and the beauty switch turn on and off where the screen shows them.
        Screen.tap(record.findViewById(R.id.iv_flash));
        assertTrue(record.findViewById(R.id.iv_flash).isSelected());
        Screen.tap(record.findViewById(R.id.iv_skin_care));
        assertTrue(!record.findViewById(R.id.iv_skin_care).isSelected());

        // The filters open their panel, which closes with its "complete"; the effects' entry the screen keeps hidden.
        Screen.tap(record.findViewById(R.id.iv_filter));
        RecyclerView filters = record.findViewById(R.id.layout_video_filter).findViewById(R.id.ev_video_filter);
        filters.measure(0, 0);
        filters.layout(0, 0, 1080, 400);
        assertTrue(filters.getChildCount() > 1);
        assertTrue(((TextView) filters.getChildAt(1).findViewById(R.id.tv_video_filter_name)).getText().length() > 0);
        Screen.tap(record.findViewById(R.id.layout_video_filter).findViewById(R.id.btn_complete));

        assertTrue(!record.findViewById(R.id.iv_special_effects).isShown());

        Screen.tap(record.findViewById(R.id.iv_bg_music));
        Fragment music = record.getSupportFragmentManager().findFragmentByTag("musicDialog");
        Screen.tap(music.getView().findViewById(R.id.iv_back)); // its back closes it; it opens again
        assertTrue(!music.isAdded());
        Screen.tap(record.findViewById(R.id.iv_bg_music));
        RecyclerView songs = music.getView().findViewById(R.id.recyclerview);
        await(() -> songs.getAdapter() != null && songs.getAdapter().getItemCount() >= 3);

        // A song's row, its own height below the categories' (which show their names), plays it when tapped at its
        // place; its "use" takes it for the take.
        Screen.layOut(songs);
        RecyclerView categories = music.getView().findViewById(R.id.rv_music_category);
        View category = categories.getChildAt(0);
        assertTrue(category.getHeight() > 0 && category.getHeight() < songs.getHeight() / 4);
        assertTrue(((TextView) category.findViewById(R.id.tv_music_category_name)).getText().length() > 0);
        View song = songs.getChildAt(1);
        assertTrue(song.getHeight() < songs.getHeight() / 4);
        Screen.tap(song);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0)); // the song's length
        Screen.tap(song.findViewById(R.id.ll_sure_use));
        await(() -> !music.isAdded());
        assertEquals(View.VISIBLE, record.findViewById(R.id.view_cut_bg_music).getVisibility());

        // With the song cut, the back asks whether to retake or quit; quit leaves the screen.
        Screen.tap(record.findViewById(R.id.view_cut_bg_music).findViewById(R.id.btn_complete));
        Screen.tap(record.findViewById(R.id.iv_back));
        Screen.tap(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), record.getString(R.string.quitout)));
        assertTrue(record.isFinishing());
    }

    /** A filter picked, its row flung to the end and back, then another picked: only the other shows picked. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = Screen.PHONE)
    public void aFilterFlungOffAndBackGivesItsPickToTheNext() throws Exception {
        MainActivity main = LoggedInStart.start(LoggedInStart.account("13900170033", "pw170033", "picker"));
        device();
        VideoRecordActivity record = openRecord(main);
        Screen.tap(record.findViewById(R.id.iv_filter));
        RecyclerView filters = record.findViewById(R.id.layout_video_filter).findViewById(R.id.ev_video_filter);
        Screen.tap(filters.findViewHolderForAdapterPosition(0).itemView);
        for (int way : new int[]{-1, 1}) { // a quick swipe of 900 px to the left, then one to the right
            int[] at = new int[2];
            filters.getLocationInWindow(at);
            long now = SystemClock.uptimeMillis();
            for (int step = 0; step <= 8; step++) {
                int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 8 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                filters.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + step * 16, action,
                        540 - way * 450 + way * 900 * step / 8f, at[1] + filters.getHeight() / 2f, 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        Screen.tap(filters.findViewHolderForAdapterPosition(1).itemView);
        int picked = 0;
        for (int i = 0; i < filters.getChildCount(); i++) {
            picked += filters.getChildAt(i).isSelected() ? 1 : 0;
        }
        assertEquals(1, picked);
        assertTrue(filters.findViewHolderForAdapterPosition(1).itemView.isSelected());
    }

    /** The covers of a plain frame (a take that starts dark) are small but whole, so the edit's video counts as made. */
    @Test
    public void aPlainFramesCoversAreSaved() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        assertTrue(new VideoEditPresenter(null).saveCoverImages(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888),
                new File(dir, "cover.jpg").getPath(), new File(dir, "cover_small.jpg").getPath()));
    }

    /** The text view in the tree that shows the text (a menu's row). */
    private static View text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View found = text(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
