// Stand-in for the ijkplayer sample's IjkVideoView variant the app uses clipped to its bounds (widget.media).
package widget.media;

import android.content.Context;
import android.util.AttributeSet;

public class IjkVideoViewCliped extends IjkVideoView {

    public IjkVideoViewCliped(Context context) {
        super(context);
    }

    public IjkVideoViewCliped(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoViewCliped(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
