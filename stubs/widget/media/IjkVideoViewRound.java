// Stand-in for the ijkplayer sample's IjkVideoView variant the app shows anchors' previews in (widget.media).
package widget.media;

import android.content.Context;
import android.util.AttributeSet;

public class IjkVideoViewRound extends IjkVideoView {

    public IjkVideoViewRound(Context context) {
        super(context);
    }

    public IjkVideoViewRound(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoViewRound(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoPath(String url, long aid, int photoId) {
        setVideoPath(url, aid, photoId, null);
    }

    public void resetPlayer() {
        releasePlayer();
    }

    /** Shows the picture again after stopRender(). */
    public void resumeDisplay() {
        resetView();
    }
}
