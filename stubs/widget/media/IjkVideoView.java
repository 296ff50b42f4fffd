// Stand-in for the ijkplayer sample's IjkVideoView as the app copied it (widget.media): a FrameLayout holding a
// TextureView that drives the ijkplayer stand-in and reports through IVideoRender.
package widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkVideoView extends FrameLayout {

    /** The app's listeners each override a part of these. */
    public interface IVideoRender {
        default void onPrepared() {
        }

        default void onVideoSizeChanged(int width, int height) {
        }

        default void onSizeChanged(int width, int height) {
        }

        default void onRenderStart() {
        }

        default void onBegin() {
        }

        default void onCompletion() {
        }

        default void onEnd() {
        }

        default void onError() {
        }

        default void onReload() {
        }
    }

    private static final IVideoRender NO_LISTENER = new IVideoRender() {
    };
    private IVideoRender listener = NO_LISTENER;
    private IjkMediaPlayer player;
    private TextureView renderView;
    private boolean prepared;
    private boolean startWhenPrepared;
    private String urlPath;
    private long aid;
    private int photoId;
    private String anchorName;

    public IjkVideoView(Context context) {
        super(context);
        resetView();
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetView();
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resetView();
    }

    public void setOnVideoListner(IVideoRender listener) {
        this.listener = listener != null ? listener : NO_LISTENER;
    }

    public void setVideoPath(String url, long aid, int photoId, String anchorName) {
        this.urlPath = url;
        this.aid = aid;
        this.photoId = photoId;
        this.anchorName = anchorName;
        openVideo();
    }

    private void openVideo() {
        releasePlayer();
        final IjkMediaPlayer mp = new IjkMediaPlayer();
        player = mp;
        mp.setOnPreparedListener(p -> {
            prepared = true;
            listener.onPrepared();
            if (startWhenPrepared) {
                start();
            }
        });
        mp.setOnVideoSizeChangedListener((p, width, height, sarNum, sarDen) -> {
            listener.onVideoSizeChanged(width, height);
            listener.onSizeChanged(width, height);
        });
        mp.setOnCompletionListener(p -> {
            listener.onCompletion();
            listener.onEnd();
        });
        mp.setOnErrorListener((p, what, extra) -> {
            listener.onError();
            return true;
        });
        mp.setDataSource(urlPath);
        mp.prepareAsync();
    }

    public void start() {
        if (player == null) {
            return;
        }
        if (!prepared) {
            startWhenPrepared = true;
            return;
        }
        startWhenPrepared = false;
        if (!player.isPlaying()) {
            player.start();
            listener.onRenderStart();
            listener.onBegin();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void stopPlayback() {
        releasePlayer();
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        startWhenPrepared = false;
    }

    public void release(boolean clearTargetState) {
        releasePlayer();
        if (clearTargetState) {
            urlPath = null;
        }
    }

    /** Opens the last path again. */
    public void reopen() {
        if (urlPath != null) {
            listener.onReload();
            openVideo();
        }
    }

    /** Hides the picture; resetView() brings a fresh one back. */
    public void stopRender() {
        if (renderView != null) {
            renderView.setVisibility(INVISIBLE);
        }
    }

    /** Replaces the render view with an empty one, dropping the last frame. */
    public void resetView() {
        destroyRender();
        // No player is ever given this view's surface, so it stays blank, while the sample's view
        // renders the decoded frames into its render view.
        renderView = new TextureView(getContext());
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void destroyRender() {
        if (renderView != null) {
            removeView(renderView);
            renderView = null;
        }
    }

    public void setmCurrentAspectRatio(int aspectRatio) {
        requestLayout();
    }

    public String getUrlPath() {
        return urlPath;
    }

    public long getAid() {
        return aid;
    }

    public int getPhotoId() {
        return photoId;
    }

    public String getAnchorName() {
        return anchorName;
    }
}
