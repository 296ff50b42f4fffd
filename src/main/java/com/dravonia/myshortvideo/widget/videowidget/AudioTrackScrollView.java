/*
 * Places a single AudioTrackView in a horizontal RecyclerView so the user can drag the track
 * sideways, and turns scroll events into start, time-changed and stop callbacks. The playback
 * position is the track view's horizontal offset inside the list, read through
 * getScrollCurrentTime. seekToTime moves the list by the matching pixel distance. Timer and
 * listener calls are passed straight on to the track view.
 */
package com.dravonia.myshortvideo.widget.videowidget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dravonia.myshortvideo.R;

/**
 * @desc 音轨可滑动容器
 */
public class AudioTrackScrollView extends FrameLayout {

    private String tag = AudioTrackScrollView.class.getSimpleName();

    private RecyclerView recyclerView;
    private AudioTrackView trackView;

    /**
     * Start and scroll callbacks are sent only while this value is more than 50 ms in the past.
     */
    private long lastScrollTime = 0L;
    private OnAudioTrackScrollListener scrollListener;

    public AudioTrackScrollView(Context context) {
        this(context, null);
    }

    public AudioTrackScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioTrackScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        View view = inflate(context, R.layout.view_audio_track, this);
        recyclerView = (RecyclerView) view.findViewById(R.id.sv_audio_track);
        // 设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // 填充数据
        recyclerView.setAdapter(new TrackAdapter(context));
        recyclerView.addOnScrollListener(recyclerScrollListener);

        // The view is inflated without attaching it. The adapter set above hands this instance to
        // its only holder, which is created later during layout, so the view exists by the time
        // the list needs it.
        trackView = (AudioTrackView) LayoutInflater.from(context).inflate(R.layout.item_audio_track, recyclerView, false);
    }

    private RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // 0 and 1 are RecyclerView's idle and dragging states; settling after a fling triggers
            // neither branch. When the list goes idle, the track restarts its progress from the
            // new offset before listeners hear onStop.
            if (newState == 0) { // 拖动停止
                trackView.reset();
                if (scrollListener != null) {
                    scrollListener.onStop();
                }
            } else if (newState == 1) { // 开始拖动
                if (scrollListener != null && (System.currentTimeMillis() - 50) > lastScrollTime)
                    scrollListener.onStart();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (scrollListener != null && (System.currentTimeMillis() - 50) > lastScrollTime) {
                // The time comes from the track view's left edge, so it follows every pixel of the
                // scroll.
                scrollListener.onScrollTimeChanged(trackView.getScrollCurrentTime());
            }
        }
    };

    /**
     * The adapter has exactly one item, and onCreateViewHolder always returns the same track view,
     * so nothing needs binding.
     */
    private class TrackAdapter extends RecyclerView.Adapter<TrackHolder> {

        private Context context;

        public TrackAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        @Override
        public TrackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TrackHolder(trackView);
        }

        @Override
        public void onBindViewHolder(TrackHolder holder, int position) {

        }
    }

    static class TrackHolder extends RecyclerView.ViewHolder {
        public TrackHolder(View itemView) {
            super(itemView);
        }
    }

    public void stopTrack() {
        if (trackView != null)
            trackView.stopTimer();
    }

    public void seekToTime(long target) {
        // Converts the time gap into pixels from the track's share of its total time. With a total
        // of 10000 ms, a width of 2160 px, now at 2500 and a target of 5000, the ratio is 0.25 and
        // the list scrolls 540 px. A target earlier than now gives a negative offset and scrolls
        // back.
        long now = trackView.getScrollCurrentTime();

        float span = (target - now) / 1000f;
        float scorllRatio = span / (trackView.getTotalTime() / 1000f);

        int offset = (int) (scorllRatio * trackView.getWidth());

        recyclerView.scrollBy(offset, 0);
    }

    public void pauseTrack() {
        if (trackView != null)
            trackView.pauseTimer();
    }

    public void resumeTrack() {
        if (trackView != null)
            trackView.resumeTimer();
    }

    public void resetTrack() {
        if (trackView != null)
            trackView.reset();
    }

    public long getScrollCurrentTime() {
        return trackView.getScrollCurrentTime();
    }

    /**
     * Only stores the timer duration on the track view.
     */
    public void setDration(long duration) {
        trackView.setDration(duration);
    }

    public void setOnAudioTrackPlayListener(AudioTrackView.OnAudioTrackPlayListener listener) {
        trackView.setOnAudioTrackPlayListener(listener);
    }

    public void setOnAudioTrackScrollLIstener(OnAudioTrackScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * 音轨总时长
     */
    public void setTotalTime(long totalTime) {
        trackView.setTotalTime(totalTime);
    }

    public interface OnAudioTrackScrollListener {
        // 滑动开始
        void onStart();

        // 滑动中
        void onScrollTimeChanged(long curTime);

        // 滑动停止
        void onStop();
    }
}
