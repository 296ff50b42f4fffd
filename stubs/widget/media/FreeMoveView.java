// Stand-in for the app-modified ijkplayer sample view (widget.media): a floating preview of a recommended anchor's
// video that the user can drag.
package widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

public class FreeMoveView extends FrameLayout {
    private final IjkVideoView videoView;
    private ZhuboInfo.AnchorInfo anchor;
    private float lastX;
    private float lastY;

    public FreeMoveView(Context context) {
        this(context, null);
    }

    public FreeMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new IjkVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAnchor(ZhuboInfo.AnchorInfo anchor) {
        this.anchor = anchor;
        videoView.setVideoPath(anchor.getUrl(), anchor.id, anchor.phid, anchor.name);
        videoView.start();
    }

    public void show() {
        setVisibility(VISIBLE);
        if (anchor != null && !videoView.isPlaying()) {
            videoView.reopen();
            videoView.start();
        }
    }

    public void hide() {
        setVisibility(GONE);
        videoView.releasePlayer();
    }

    public void dismiss() {
        anchor = null;
        videoView.release(true);
        setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            setTranslationX(getTranslationX() + event.getRawX() - lastX);
            setTranslationY(getTranslationY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
