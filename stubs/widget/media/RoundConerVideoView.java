// Stand-in for the app-modified ijkplayer sample view that plays a room's video with rounded corners (widget.media).
package widget.media;

import android.content.Context;
import android.util.AttributeSet;

public class RoundConerVideoView extends IjkVideoView {

    public RoundConerVideoView(Context context) {
        super(context);
    }

    public RoundConerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundConerVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Corner radius in dp; 0 gives square corners. */
    public void setRoundSize(int radius) {
        RoundConerFrameLayout.roundCorners(this, radius);
    }

    public void stopVideo() {
        stopPlayback();
    }

    public void release() {
        release(true);
    }
}
