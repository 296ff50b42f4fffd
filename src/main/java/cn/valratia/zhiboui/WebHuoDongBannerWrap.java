/*
 * Keeps one banner WebView in static fields, tied to a container that is held weakly, so at most
 * one banner exists at a time across all callers. show releases any old banner, then adds a new
 * 80dp square WebView at the bottom right of the container. setRoomCode loads the banner page into
 * it, and link taps open a RoomHuoDongDialog instead of navigating. release removes the WebView
 * from the container if that is still reachable, then destroys it.
 */
package cn.valratia.zhiboui;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

import java.lang.ref.WeakReference;

/**
 * The room's activity banner: a small web page in the room's corner; a tap on it opens the
 * activity page (RoomHuoDongDialog). One banner per room screen.
 */
public class WebHuoDongBannerWrap {
    private static final String BANNER_URL = "https://app.streamhost.example/frontend/web/index.php?r=activity/banner";
    /**
     * Held weakly, so this static field does not keep the container alive after its screen is
     * gone.
     */
    private static WeakReference<RelativeLayout> containerRef;
    private static WebView bannerView;
    private static boolean closed;
    private static String roomCode;

    public static boolean isAdded(Activity activity, RelativeLayout container) {
        // True only when a banner exists and was added to this same container; the activity is not
        // checked.
        return bannerView != null && containerRef != null && containerRef.get() == container;
    }

    public static void show(final Activity activity, RelativeLayout container) {
        // Any previous banner is cleared first, so a second show never leaves two banners.
        release();
        containerRef = new WeakReference<>(container);
        bannerView = new WebView(activity);
        bannerView.getSettings().setJavaScriptEnabled(true);
        // A colour of 0 is fully transparent, so only the page's own content is visible.
        bannerView.setBackgroundColor(0);
        bannerView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation from the page opens in a dialog. Returning true keeps the
                // banner on its own page.
                new RoomHuoDongDialog(activity, url).showDialog();
                return true;
            }
        });
        // 80dp, for example 240px at a density of 3.
        int size = (int) (80 * activity.getResources().getDisplayMetrics().density);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(bannerView, params);
    }

    /** A closed banner stays hidden in this room. */
    public static void setClosed(boolean isClosed) {
        closed = isClosed;
        if (bannerView != null) {
            bannerView.setVisibility(closed ? View.GONE : View.VISIBLE);
        }
    }

    public static void setRoomCode(String code) {
        roomCode = code;
        if (bannerView != null) {
            // Nothing loads until a room code is set. If setRoomCode runs before show, the code is
            // only stored, and the new banner stays blank until setRoomCode is called again.
            bannerView.loadUrl(BANNER_URL + "&room_code=" + roomCode + "&user_id=" + AppKernelManager.localUser.getAiUserId()
                    + "&token=" + AppKernelManager.localUser.getToken() + "&pid=" + ZhiboContext.PID);
        }
    }

    public static void release() {
        if (bannerView != null) {
            // The container may already have been collected; the WebView is destroyed either way.
            if (containerRef != null && containerRef.get() != null) {
                containerRef.get().removeView(bannerView);
            }
            bannerView.destroy();
            bannerView = null;
        }
        containerRef = null;
    }
}
