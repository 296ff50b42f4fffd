package cn.valratia.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Taps as a user does: at the place where the laid-out screen shows a view, through the touch events of its window's
 * root, so that a view that shows nothing, is too small for a finger or lies under another is not reached.
 * Test classes that use it run at 1080x1920 px: {@code @Config(qualifiers = Screen.PHONE)}.
 */
public final class Screen {

    /** A 1080x1920 px phone screen. */
    public static final String PHONE = "w360dp-h640dp-xxhdpi";

    /** The smallest side, in dp, that a finger hits (a line of text). */
    private static final int FINGER_DP = 12;

    private Screen() {
    }

    /**
     * Lays out the view's window as shown (a dialog or popup that was shown has its own window): one frame passes, in
     * which a window lays itself out at its size; a view no window holds is laid out at the screen's size.
     */
    public static void layOut(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        View root = view.getRootView();
        if (root.isLayoutRequested() || root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
    }

    /**
     * The web view's page meets a certificate error and the user taps its dialog's continue; the answers its
     * handler got ("proceed", "cancel").
     */
    public static List<String> continuePastCertificateError(WebView web) {
        List<String> answers = new ArrayList<>();
        shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        }, null);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        return answers;
    }

    /** Asserts the view is seen where the screen lays it out, at a size a finger hits, and taps its middle. */
    public static void tap(View view) {
        tap(view, 0.5f, 0.5f);
    }

    /**
     * As {@link #tap(View)}, at a point within the view (across: 0 its left, 1 its right; along: 0 its top, 1 its
     * bottom): a wheel's value off its middle, a word's ends.
     */
    public static void tap(View view, float across, float along) {
        layOut(view);
        String name = name(view);
        assertTrue(name + " is not shown", view.isShown());
        float finger = FINGER_DP * view.getResources().getDisplayMetrics().density;
        assertTrue(name + " is " + view.getWidth() + "x" + view.getHeight() + " px",
                view.getWidth() >= finger && view.getHeight() >= finger);
        View root = view.getRootView();
        int[] at = place(view, root);
        if (at[1] + view.getHeight() / 2 >= root.getHeight()) { // below the fold: the user scrolls to it
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            layOut(view);
            at = place(view, root);
        }
        float x = at[0] + view.getWidth() * across;
        float y = at[1] + view.getHeight() * along;
        assertTrue(name + " lies outside the screen at " + x + "," + y,
                x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger drags the view by the given px (negative: up) at the screen's middle, in one quick move from inset px
     * inside the edge it moves away from: a pull down to refresh from the top, a pull up to load more from the bottom.
     */
    public static void drag(View view, int inset, int by) {
        layOut(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int y = by > 0 ? at[1] + inset : at[1] + view.getHeight() - inset;
        long now = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, Integer.signum(by) * 60},
                {MotionEvent.ACTION_MOVE, by}, {MotionEvent.ACTION_UP, by}}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 540, y + step[1], 0));
        }
    }

    private static int[] place(View view, View root) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        root.getLocationInWindow(origin);
        return new int[] {at[0] - origin[0], at[1] - origin[1]};
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
    }
}
