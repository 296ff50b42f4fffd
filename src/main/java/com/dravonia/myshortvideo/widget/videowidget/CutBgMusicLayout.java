/*
 * Bottom panel for choosing where the background music starts. It hosts an AudioTrackScrollView, a
 * label showing the chosen start time and a complete button. Scroll events update the label and
 * are passed to an outside seek listener, play events go to an outside play listener, and pressing
 * complete reports the track's current scroll time through OnCutGbMusicCallBack. Each outside
 * listener may be null and is checked when an event fires, so they can be set in any order after
 * construction.
 */
package com.dravonia.myshortvideo.widget.videowidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dravonia.myshortvideo.R;
import com.dravonia.myshortvideo.widget.BottomLayout;
import com.dravonia.myshortvideo.widget.textview.TimeTextView;

/**
 * @desc 音轨截取弹窗
 */
public class CutBgMusicLayout extends BottomLayout {

    private TextView titleView;
    private Button completeButton;
    private AudioTrackScrollView audioTrackScroll;
    private TimeTextView currentTimeView;

    private AudioTrackScrollView.OnAudioTrackScrollListener seekListener;
    private AudioTrackView.OnAudioTrackPlayListener playListener;
    private OnCutGbMusicCallBack cutCallBack;

    public CutBgMusicLayout(Context context) {
        this(context, null);
    }

    public CutBgMusicLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CutBgMusicLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_cut_bg_music, this);

        titleView = (TextView) findViewById(R.id.tv_filter_tittle);
        completeButton = (Button) findViewById(R.id.btn_complete);
        currentTimeView = (TimeTextView) findViewById(R.id.tv_current_time);
        // Fills the label with a zero time before any scroll event arrives.
        setTvCurrentTime(0);
        audioTrackScroll = (AudioTrackScrollView) findViewById(R.id.view_audio_track);

        // 绑定listener
        bindListeners();
    }


    private void bindListeners() {
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cutCallBack != null) {
                    // The cut start is the track's scroll position in ms at the moment of the
                    // click.
                    long start = audioTrackScroll.getScrollCurrentTime();
                    cutCallBack.onCut(start);
                }
            }
        });

        audioTrackScroll.setOnAudioTrackScrollLIstener(new AudioTrackScrollView.OnAudioTrackScrollListener() {
            @Override
            public void onScrollTimeChanged(long curTime) {
                if (seekListener != null)
                    seekListener.onScrollTimeChanged(curTime);
                // The label follows the drag even when no seek listener is set.
                setTvCurrentTime(curTime);
            }

            @Override
            public void onStart() {
                if (seekListener != null) {
                    seekListener.onStart();
                }
            }

            @Override
            public void onStop() {
                if (seekListener != null)
                    seekListener.onStop();
            }
        });

        audioTrackScroll.setOnAudioTrackPlayListener(new AudioTrackView.OnAudioTrackPlayListener() {
            @Override
            public void onReset() {
                if (playListener != null)
                    playListener.onReset();
            }

            @Override
            public void onProgress(long duration) {
                if (playListener != null)
                    playListener.onProgress(duration);
            }

            @Override
            public void onFinish2() {
                if (playListener != null)
                    playListener.onFinish2();
            }
        });
    }

    public void seekToTime(long target) {
        // A target equal to the current time returns early without moving or notifying. Otherwise
        // the scroll is posted to the view's message queue and runs later on the UI thread, after
        // which the seek listener gets onStop as if a drag had ended.
        if (audioTrackScroll.getScrollCurrentTime() == target)
            return;
        post(new Runnable() {
            @Override
            public void run() {
                audioTrackScroll.seekToTime(target);
                if (seekListener != null)
                    seekListener.onStop();
            }
        });
    }

    public void stopTrack() {
        audioTrackScroll.stopTrack();
    }

    public void pauseTrack() {
        audioTrackScroll.pauseTrack();
    }

    public void resumeTrack() {
        audioTrackScroll.resumeTrack();
    }

    public void resetTrack() {
        audioTrackScroll.resetTrack();
    }

    public long getScrollCurrentTime() {
        return audioTrackScroll.getScrollCurrentTime();
    }

    /**
     * 设置音轨计时时长
     */
    public void setDuration(long duration) {
        // Only stored on the track view; it takes effect at the track's next size change.
        audioTrackScroll.setDration(duration);
    }

    public void setOnAudioTrackPlayListener(AudioTrackView.OnAudioTrackPlayListener listener) {
        playListener = listener;
    }

    public void setOnCutGbMusicCallBack(OnCutGbMusicCallBack listener) {
        cutCallBack = listener;
    }

    public void setOnSeekBgMusicCallBack(AudioTrackScrollView.OnAudioTrackScrollListener listener) {
        seekListener = listener;
    }

    /**
     * 设置音轨总时长
     */
    public void setTotalTime(long totalTime) {
        audioTrackScroll.setTotalTime(totalTime);
    }

    public void setTvCurrentTime(long millseconds) {
        // The time is shown without tenths between the from and start strings; 65000 ms gives
        // 01:05.
        String time = currentTimeView.formatTime(millseconds, false);
        time = getContext().getString(R.string.from) + time;
        time += getContext().getString(R.string.start);
        currentTimeView.setText(String.valueOf(time));
    }

    public interface OnCutGbMusicCallBack {
        /**
         * 截取背景音乐
         *
         * @param startTime 播放音乐的开始时间，单位是毫秒
         */
        void onCut(long startTime);
    }

}
