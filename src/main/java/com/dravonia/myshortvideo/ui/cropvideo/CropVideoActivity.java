/*
 * Lets the user choose a time window and, for videos wider than 9:16, a horizontal position, then
 * asks the presenter to cut a 9:16 clip and opens the editor on success. Intent extras start
 * playback. When the player is prepared, the slider and frame strip are built from the duration,
 * and the presenter is asked for preview frames, which return one slot index at a time. Slider and
 * scroll callbacks keep startTime, endTime and scrollOffset current, and the upload button reads
 * them when it calls cropVideo. A CountTimer sized to the selected range calls startVideo when it
 * finishes, which seeks back to startTime; the paused flag suppresses this seek and play while the
 * activity is in the background.
 */
package com.dravonia.myshortvideo.ui.cropvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldatec.mobile.widget.media.IjkVideoView;
import com.brirovio.sina.dr.mvpbase.baseImpl.MvpBaseActivity;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.dravonia.myshortvideo.R;
import com.dravonia.myshortvideo.ui.cropvideo.contract.CropVideoContract;
import com.dravonia.myshortvideo.ui.cropvideo.presenter.CropVideoPresenter;
import com.dravonia.myshortvideo.ui.videoedit.VideoEditActivity;
import com.dravonia.myshortvideo.user.LocalUserBean;
import com.dravonia.myshortvideo.util.PathUtils;
import com.dravonia.myshortvideo.util.TimeUtil;
import com.dravonia.myshortvideo.util.time.CountTimer;
import com.dravonia.myshortvideo.widget.DoubleSliderView;
import com.dravonia.myshortvideo.widget.FramePreViewView;
import com.dravonia.myshortvideo.widget.ScrollIjkVideoView;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class CropVideoActivity extends MvpBaseActivity<CropVideoPresenter> implements CropVideoContract.PresenterView {
    public static final String MOMENT_MODE = "MomentMode";
    public static final String VIDEO_PATH = "videoPath";
    public static final String VIDEO_INDEX = "index";
    public static final String VIDEO_REPLACE = "replace";
    /**
     * DURATION caps the crop window and is the default endTime; MIN_DURATION is the shortest
     * window the slider allows.
     */
    public static final long DURATION = 15 * 1000;
    public static final long MIN_DURATION = 5 * 1000;

    ImageView backButton;

    TextView uploadButton;

    ScrollIjkVideoView videoView;

    ImageView videoBox;

    FramePreViewView framePreView;

    private CountTimer countTimer;
    private String videoPath;
    private String outputFileName = "VideoCut.mp4";
    private String outputPath;
    private int videoWidth;
    private int videoHeight;
    /**
     * A value of -1 means no scroll offset has been reported yet, so the crop paths read
     * videoView.getOffsetX() instead.
     */
    private int scrollOffset = -1;
    /**
     * startTime and endTime are the selected window in milliseconds; remainderMs is the length of
     * the last, partial frame slot.
     */
    private long startTime = 0, endTime = DURATION, remainderMs;
    /**
     * Holds one slot per 3-second preview frame; a slot stays null until getArrayFrameResult fills
     * it.
     */
    private ArrayList<String> framePaths = new ArrayList<>();

    private int index;
    private boolean momentMode;
    /**
     * Set from the current time in initIntentData and used as the draft subdirectory for the
     * cropped output.
     */
    public String mDraftId;
    private LocalUserBean.VideoOperation replaceOperation;
    /**
     * Set in onPause and cleared in onRestart; while true, startVideo and the completion listener
     * do not restart playback.
     */
    private boolean paused;

    @Override
    public CropVideoPresenter initPresenter() {
        return new CropVideoPresenter(this);
    }

    /**
     * The order matters: initView creates the views and countTimer that initListeners registers
     * on, and initIntentData starts playback last, so the prepared listener is already in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_video);
        initView();
        initListeners();
        initIntentData();
    }

    /**
     * Clamps endTime to a duration shorter than 15 s, sizes the timer and slider, and returns the
     * number of frame slots created. It returns 0 when framePaths is already filled. For example,
     * duration 10,000 gives endTime 10,000, ceil(10000/3000) = 4 slots and a remainder of 1000.
     */
    private int setupSlider(long duration) {
        DoubleSliderView.Builder builder = new DoubleSliderView.Builder();
        if (duration < DURATION) {
            endTime = duration;
        }

        if (countTimer != null) {
            countTimer.setDuration(endTime);
        }

        builder.setMinDuration(MIN_DURATION);
        builder.setMaxDuration(endTime);
        builder.setStartValue(0L);
        builder.setEndValue(endTime);
        builder.setTotalDuration(endTime);
        framePreView.setBuilder(builder, duration);

        int frameSize = 0;
        boolean small = duration < DURATION;
        // one preview frame per 3 seconds
        final int l = 3 * 1000;
        // Slots are added only on the first call, so a second prepare does not duplicate them.
        if (framePaths.size() <= 0) {
            int count = (int) Math.ceil(duration / (l * 1.0f));
            for (int i = 0; i < count; i++) {
                framePaths.add(null);
            }

            frameSize = count;
        }

        // For a 15,000 ms video the remainder is 0, so the last slot is a full 3 s.
        remainderMs = (long) (duration % (l * 1.0f));
        framePreView.setData(framePaths, remainderMs, 3.0f, small);
        return frameSize;
    }

    /**
     * The timer is resized only when end exceeds start, so an empty or inverted range keeps the
     * previous duration.
     */
    private void updateTimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        if (countTimer != null && CropVideoActivity.this.endTime > CropVideoActivity.this.startTime) {
            countTimer.setDuration(CropVideoActivity.this.endTime - CropVideoActivity.this.startTime);
        }
    }

    private void playVideo(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            videoView.setVideoPath(uri);
            videoView.start();
        }
    }

    /**
     * With no extras, momentMode is false, index is 0 and replaceOperation is null; playVideo
     * ignores an empty path.
     */
    private void initIntentData() {
        mDraftId = System.currentTimeMillis() + "";
        if (getIntent() != null) {
            momentMode = getIntent().getBooleanExtra(MOMENT_MODE, false);
            videoPath = getIntent().getStringExtra(VIDEO_PATH);
            index = getIntent().getIntExtra(VIDEO_INDEX, 0);
            replaceOperation = (LocalUserBean.VideoOperation) getIntent().getSerializableExtra(VIDEO_REPLACE);
            playVideo(videoPath);
        }
    }

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the user never scrolled, the current offset of the view is used as the crop
                // position.
                videoView.getHeight();
                if (scrollOffset == -1) {
                    scrollOffset = videoView.getOffsetX();
                }

                showDialog(false);
                videoView.getHeight();
                // crop width for a 9:16 frame of the video's height
                final int l = (int) (videoHeight * 9 / 16.0f);
                if (scrollOffset == -1) {
                    scrollOffset = videoView.getOffsetX();
                }

                String cropStart = TimeUtil.formatTime(startTime, false);// start time
                String cropEnd = TimeUtil.formatTime(endTime, false);// end time

                outputPath = PathUtils.getDraftSubDir(mDraftId) + outputFileName;
                // A 1920x1080 video gives 1.78 > 0.5625, so it is horizontal; a 720x1280 video
                // gives exactly 0.5625, so it is not.
                boolean horizontal = (float) videoWidth / videoHeight > 9.0f / 16.0f;// 从相册里选出来的 视频比例, 4:3 1:1 > 9:16
                mPresenter.cropVideo(horizontal, videoPath, cropStart, cropEnd, String.valueOf(l), String.valueOf(videoHeight), String.valueOf(scrollOffset), outputPath);
            }
        });

        framePreView.setOnPreViewChangerListener(new FramePreViewView.OnPreViewChangerListener() {
            @Override
            public void onScrollStart() {

            }

            @Override
            public void onScrollStop() {
                // Releasing a scroll or the slider replays the video from the new startTime
                // through the presenter.
                mPresenter.startVideo();
            }

            @Override
            public void onSliderTouch(int pos) {
            }

            @Override
            public void onSliderMoving(long start, long end, long position) {
                // Moving, changing and scrolling all only update the window; playback restarts on
                // stop or release.
                updateTimeRange(start, end);
            }

            @Override
            public void onSliderChanged(long start, long end, long position) {
                updateTimeRange(start, end);
            }

            @Override
            public void onScrollPosition(long start, long end, long position) {
                updateTimeRange(start, end);
            }

            @Override
            public void onSliderRelease(int motionEvent) {
                mPresenter.startVideo();
            }
        });

        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // The slot count from setupSlider is passed to extractFrames; it is 0 when the
                // slots already exist.
                long duration = iMediaPlayer.getDuration();
                int l = CropVideoActivity.this.setupSlider(duration);
                mPresenter.extractFrames(videoPath, duration, l);
                mPresenter.startVideo();
            }
        });

        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                // Playback loops on completion unless the activity is paused.
                if (!paused) {
                    mPresenter.startVideo();
                }
            }
        });

        videoView.setOnVideoListner(new IjkVideoView.IVideoRender() {
            @Override
            public void onRenderStart() {

            }

            @Override
            public void onRenderPause() {

            }

            @Override
            public void onRenderRelease() {

            }

            // Stores the video size and widens videoView so it keeps the video's aspect ratio at
            // its current height. It sizes videoBox to 9:16 of its own height and allows touch
            // scrolling only for videos wider than 9:16. For example, 1280x720 gives a ratio of
            // 1.78, so a 1000-pixel-high view becomes 1777 pixels wide.
            @Override
            public void onVideoSizeChanged(int width, int height) {
                videoWidth = width;
                videoHeight = height;
                float ratio = (float) videoWidth / videoHeight;

                ViewGroup.LayoutParams params = videoView.getLayoutParams();
                params.width = (int) (videoView.getHeight() * ratio);
                videoView.setLayoutParams(params);

                params = videoBox.getLayoutParams();
                params.width = (int) (videoBox.getHeight() * 9 * 1.0f / 16);// 长宽比是9:16 只截取一部分
                videoBox.setLayoutParams(params);

                // 从相册里选出来的 视频比例, 4:3 1:1 > 9:16
                boolean horizontal = ratio > 9.f / 16;
                videoView.setCanTouch(horizontal);
            }
        });

        videoView.setVideoScrollListener(new ScrollIjkVideoView.VideoScrollListener() {
            @Override
            public void onOffsetChanged(int offsetX) {

                // Keeps the latest offset so the crop uses the last scrolled position.
                scrollOffset = offsetX;
            }
        });

        countTimer.setCallBack(new CountTimer.CountTimerCallBack() {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // startVideo restarts the timer, so each finish schedules the next loop.
                startVideo();
            }
        });
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    /**
     * The timer is restarted even while paused, but seeking and playing happen only when not
     * paused.
     */
    @Override
    public void startVideo() {
        countTimer.restart();
        if (!paused) {
            videoView.seekTo((int) startTime);
            videoView.start();
        }
    }

    @Override
    public void getArrayFrameResult(final String path, final int index) {
        // The index must be below framePaths.size(), which means within the slots created in
        // setupSlider; otherwise ArrayList.set throws.
        framePaths.set(index, path);
        if (framePreView != null) {
            framePreView.selectFrame(index);
        }
    }

    @Override
    public void cropResult(boolean result) {
        // On success, it saves user info with the index and the replace type, passes the window
        // length in seconds as text (start 2000 and end 12000 give "10.0"), launches the editor
        // and finishes. On failure, it shows a toast and stays open.
        if (result) {
            if (mProgressDialog != null) {
                mProgressDialog.setMessage(100 + "");
            }

            dismissDialog();
            mPresenter.saveUserInfo(index, replaceOperation.getType());
            String timestamp = String.valueOf((endTime - startTime) / 1000.0f);
            // Moment mode also passes the draft id and the length; otherwise only the output path
            // is passed.
            if (momentMode) {
                VideoEditActivity.launch(mActivity, mDraftId, outputPath, timestamp);
            } else {
                VideoEditActivity.launch(mActivity, outputPath);
            }

            finish();
        } else {
            dismissDialog();
            ZhiboUIUtils.showToast(mActivity, getString(R.string.video_cut_failed));
        }
    }

    /**
     * Issues the same crop request as the upload button when result is true; otherwise it closes
     * the dialog and shows a toast.
     */
    public void checkFaceResult(boolean result) {
        if (result) {
            videoView.getHeight();
            final int l = (int) (videoHeight * 9 / 16.0f);
            if (scrollOffset == -1) {
                scrollOffset = videoView.getOffsetX();
            }

            String cropStart = TimeUtil.formatTime(startTime, false);// start time
            String cropEnd = TimeUtil.formatTime(endTime, false);// end time

            outputPath = PathUtils.getDraftSubDir(mDraftId) + outputFileName;
            boolean horizontal = (float) videoWidth / videoHeight > 9.0f / 16.0f;// 从相册里选出来的 视频比例, 4:3 1:1 > 9:16
            mPresenter.cropVideo(horizontal, videoPath, cropStart, cropEnd, String.valueOf(l), String.valueOf(videoHeight), String.valueOf(scrollOffset), outputPath);
        } else {
            dismissDialog();
            ZhiboUIUtils.showToast(mActivity, getString(R.string.nead_show_your_face));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes only if onPause set the flag.
        if (paused) {
            paused = false;
            mPresenter.startVideo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is set before pausing, so the completion and timer callbacks do not restart
        // playback.
        paused = true;
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        backButton = (ImageView) $(R.id.iv_back);
        uploadButton = (TextView) $(R.id.tv_upload);
        videoView = (ScrollIjkVideoView) $(R.id.ijk_video);
        videoBox = (ImageView) $(R.id.iv_video_box);
        framePreView = (FramePreViewView) $(R.id.view_frame_preview);
        // The timer starts at DURATION, and setupSlider and updateTimeRange resize it once the
        // real duration and window are known.
        countTimer = new CountTimer(DURATION, 30);
        videoView.setBoundView(videoBox);
        videoView.setPlayer(1);
        mProgressDialog = new LiveProgressDialog(mActivity, "", true);
    }

    @Override
    public void beforeDestroy() {
        // Stops and releases the player and cancels the timer, so onFinish no longer calls
        // startVideo on a released view.
        super.beforeDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.release(true);
        }

        if (countTimer != null) {
            countTimer.cancel();
        }
    }

    /**
     * Puts exactly the extras that initIntentData reads; replaceOperation travels as a
     * Serializable extra.
     */
    public static void launch(Context context, boolean momentMode, String videoPath, int index, LocalUserBean.VideoOperation replaceOperation) {
        Intent i = new Intent(context, CropVideoActivity.class);
        i.putExtra(CropVideoActivity.MOMENT_MODE, momentMode);
        i.putExtra(CropVideoActivity.VIDEO_PATH, videoPath);
        i.putExtra(CropVideoActivity.VIDEO_INDEX, index);
        i.putExtra(CropVideoActivity.VIDEO_REPLACE, replaceOperation);
        context.startActivity(i);
    }
}
