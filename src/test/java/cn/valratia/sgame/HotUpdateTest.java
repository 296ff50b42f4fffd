/*
 * Checks the game-file update against the site files kept as resources under data/sgame. The test
 * seeds the app's sgame folder with an unchanged index.html and an old game.js, then starts a
 * logged-in session. It waits until game.js and game.css match the resources and the update object
 * is no longer registered on EventBus. The unchanged page's timestamp shows it was not rewritten.
 * Then, with a game running, it changes game.css and starts the update again; the game must stop
 * and the file must return to the resource content.
 */
package cn.valratia.sgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import cn.valratia.activity.LoggedInStart;
import example.server.StandIn;

/**
 * Game files' hot update (job 23) from a logged-in start: the game site's file list on the stand-in is compared
 * with the local copies by md5, and only the changed files are fetched; an open game page loads them again.
 */
@RunWith(RobolectricTestRunner.class)
public class HotUpdateTest {

    private static byte[] site(String name) throws Exception {
        // The resource must exist next to StandIn; the try block closes the stream.
        try (InputStream in = StandIn.class.getResourceAsStream("data/sgame/" + name)) {
            return in.readAllBytes();
        }
    }

    private static byte[] local(File file) throws Exception {
        // A missing file reads as empty bytes, so waitFor keeps polling until the file is written.
        return file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
    }

    private static void write(File file, byte[] bytes) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
    }

    /** Runs the main looper, in virtual and real time, until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 60 s of real time. Each round advances 100 ms of virtual time and sleeps 20 ms so
        // background fetches can finish; the final assert fails the test if time runs out.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    @Test
    public void startFetchesOnlyTheChangedFilesAndAnOpenGamePageReloads() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sgame");
        File page = new File(dir, "index.html");
        File script = new File(dir, "js/game.js");
        File style = new File(dir, "css/game.css");
        write(page, site("index.html"));
        // Gives the page a set timestamp, which the later check uses to show the page was never
        // rewritten.
        assertTrue(page.setLastModified(1000000L));
        write(script, "// an older game".getBytes(StandardCharsets.UTF_8));

        LoggedInStart.start(LoggedInStart.account("13800190021", "secret21", "Game Gus"));
        waitFor(() -> Arrays.equals(site("js/game.js"), local(script)) && Arrays.equals(site("css/game.css"), local(style))
                && !EventBus.getDefault().isRegistered(SGameLogicWrap.getInstance().getHotUpdate()));
        assertEquals(1000000L, page.lastModified());

        // the game page is open in a room when the site's files change again
        SGameLogicWrap game = SGameLogicWrap.getInstance();
        game.initWebView();
        game.startGame(8001);
        assertTrue(game.isGameRunning());
        write(style, "#game {}".getBytes(StandardCharsets.UTF_8));
        game.getHotUpdate().start(dir.getPath());
        // With a game running, the update must end it; isGameRunning turning false is the sign of
        // that reload.
        waitFor(() -> !game.isGameRunning());
        assertArrayEquals(site("css/game.css"), local(style));
    }
}
