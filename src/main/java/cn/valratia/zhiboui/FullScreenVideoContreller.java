/*
 * Binds one feed item to a page view. The first bind for a page adds a full-size VideoView beneath
 * that page's cover image. Later binds to the same page reuse both views and only swap the cover
 * picture and the video URI. The prepared callback turns on looping and hides the cover, so the
 * cover shows from each bind until playback is ready. The start, pause and stop methods all act on
 * that one VideoView, and bindData must have run first, which the constructor ensures.
 */
package cn.valratia.zhiboui;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.brirovio.sina.libcommon.zhiboentity.DynamicInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhifu.live.R;

import cn.valratia.zhibofragment.VideoPlayFragment;

/**
 * Plays one short video full screen in the feed's middle page; the cover (overlay) shows until
 * the video plays, and the video loops.
 */
public class FullScreenVideoContreller {
    private View pageView;
    private View overlayView;
    private VideoView videoView;
    private DynamicInfo.Dynamic video;
    /** The playing video's place in the feed. */
    private int videoIndex;

    public FullScreenVideoContreller(Context context, VideoPlayFragment fragment, View pageView, UserInfo user,
                                     DynamicInfo.Dynamic video, boolean autoPlay) {
        bindData(context, fragment, pageView, user, video, autoPlay);
    }

    public void bindData(Context context, VideoPlayFragment fragment, View pageView, UserInfo user,
                         DynamicInfo.Dynamic video, boolean autoPlay) {
        this.video = video;
        // Views are rebuilt only when a different page is passed. Rebinding the same page keeps
        // the existing VideoView instead of adding another.
        if (this.pageView != pageView) {
            this.pageView = pageView;
            overlayView = pageView.findViewById(R.id.iv_video_cover);
            // The VideoView is inserted at child index 0 below, so it draws under the page's other
            // children, including the cover. This requires pageView to be a ViewGroup.
            videoView = new VideoView(context);
            // This runs each time a new URI is prepared, so every bind hides the cover again once
            // its own video is ready.
            videoView.setOnPreparedListener(mp -> {
                mp.setLooping(true);
                overlayView.setVisibility(View.GONE);
            });
            ((ViewGroup) pageView).addView(videoView, 0, new LinearLayout.LayoutParams(-1, -1));
        }
        // The cover is shown on every bind, so the previous item's frame is not seen before the
        // new video is prepared.
        overlayView.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage("https://img-v.media.example/vediopic/jpg/" + video.thumbnails_burl, (ImageView) overlayView);
        videoView.setVideoURI(Uri.parse(video.video_url));
    }

    public void setVideoIndex(int videoIndex) {
        this.videoIndex = videoIndex;
    }

    public View getOverlayView() {
        return overlayView;
    }

    public void startPlayback() {
        videoView.start();
    }

    public void pausePlayback() {
        videoView.pause();
    }

    public void stopPlayback() {
        videoView.stopPlayback();
        // stopPlayback releases the player, so the same URI is set again to let a later
        // startPlayback prepare and play it.
        videoView.setVideoURI(Uri.parse(video.video_url));
    }
}
