/*
 * Checks, under Robolectric, two things about the marquee view. First, its drawing thread ends
 * once its surface is destroyed, even when text was set before the surface came. Second, taking
 * the view off its parent releases a surface texture given to it. drawingThreadAlive finds that
 * thread by name and lets it finish before judging.
 */
package cn.valratia.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The marquee text drawn by its own thread: a text set before the surface is ready, then the surface's life.
 */
@RunWith(RobolectricTestRunner.class)
public class MTexttureViewTest {

    /**
     * Each thread with the drawing thread's name gets up to two seconds to end, so a slow thread
     * that does stop still passes; only one alive after that wait counts.
     */
    private static boolean drawingThreadAlive() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("MarqueeTextSurfaceView".equals(thread.getName())) {
                thread.join(2000);
                if (thread.isAlive()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aTextSetBeforeTheSurfaceLeavesNoDrawingThreadOnceTheSurfaceIsDestroyed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MTexttureView view = new MTexttureView(activity);
        view.setText("Welcome to the room", false);
        SurfaceTexture surface = new SurfaceTexture(0);
        view.onSurfaceTextureAvailable(surface, 720, 60);
        view.onSurfaceTextureDestroyed(surface);
        assertFalse(drawingThreadAlive());
    }

    @Test
    public void aViewTakenOffTheScreenReleasesItsSurface() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        MTexttureView view = new MTexttureView(activity);
        root.addView(view);
        final boolean[] released = {false};
        // The override records the release call, so the assertion can see whether removing the
        // view reaches this surface.
        SurfaceTexture surface = new SurfaceTexture(0) {
            @Override
            public void release() {
                released[0] = true;
                super.release();
            }
        };
        view.setSurfaceTexture(surface);
        root.removeView(view);
        assertTrue(released[0]);
    }
}
