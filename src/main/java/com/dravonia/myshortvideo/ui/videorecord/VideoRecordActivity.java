/*
 * Runs a segmented short-video recording screen: a camera view captures clips that the presenter
 * stores, while filters, stickers, face sliders and a looping background track shape each clip,
 * and a 15 s progress bar and count timer cap the total. onCreate must run bindViews, initData and
 * bindListeners in that order, because draft restore in initData already touches views and the
 * timer, and the listeners read momentMode set by readIntent. A record tap goes through
 * prepareRecording to presenter.startRecording, and the presenter answers through onStartRecording
 * and onStartRecord. Pausing closes a clip and marks a pause point on the progress bar. Completing
 * merges all clips through the presenter, and onGenerateResult then hands off to the edit screen.
 * The flags recording, recordAllowed and finishReady, plus the presenter's clip count, decide
 * which controls are visible at each step.
 */
package com.dravonia.myshortvideo.ui.videorecord;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.faceunity.wrap.encoder.RecordHandler;
import com.faceunity.wrap.videoPlay.AudioPlayer;
import com.repo.BubbleSeekBar;
import com.seu.magicfilter.utils.MagicParams;
import com.seu.magicfilter.widget.MagicCameraView;
import com.brirovio.sina.dr.lib.permission.PermissionSetting;
import com.brirovio.sina.dr.lib.permission.PermissionUtils;
import com.brirovio.sina.dr.lib.widget.listener.NoFastClickListener;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.dravonia.myshortvideo.R;
import com.dravonia.myshortvideo.common.ShortBaseActivity;
import com.dravonia.myshortvideo.common.WebInterfaceBase.BaseEffects;
import com.dravonia.myshortvideo.common.bean.BgMusicContent;
import com.dravonia.myshortvideo.common.bean.VideoContent;
import com.dravonia.myshortvideo.entity.EffectResult;
import com.dravonia.myshortvideo.entity.MusicList;
import com.dravonia.myshortvideo.event.FinishEditEvent;
import com.dravonia.myshortvideo.event.FinishRecordEvent;
import com.dravonia.myshortvideo.items.StyleEntity;
import com.dravonia.myshortvideo.ui.videoedit.VideoEditActivity;
import com.dravonia.myshortvideo.ui.videorecord.musiclib.MusicListDialogFragment;
import com.dravonia.myshortvideo.user.LocalUserBean;
import com.dravonia.myshortvideo.util.FaceHelper;
import com.dravonia.myshortvideo.util.time.CountTimer;
import com.dravonia.myshortvideo.widget.BottomLayout;
import com.dravonia.myshortvideo.widget.CustomizedVideoMenuDialog;
import com.dravonia.myshortvideo.widget.RecordButton;
import com.dravonia.myshortvideo.widget.RecordProgress;
import com.dravonia.myshortvideo.widget.videowidget.AudioTrackScrollView;
import com.dravonia.myshortvideo.widget.videowidget.AudioTrackView;
import com.dravonia.myshortvideo.widget.videowidget.CutBgMusicLayout;
import com.dravonia.myshortvideo.widget.videowidget.EyesFaceLayoutView;
import com.dravonia.myshortvideo.widget.videowidget.RecordSpeedBar;
import com.dravonia.myshortvideo.widget.videowidget.RecordToolsBar;
import com.dravonia.myshortvideo.widget.videowidget.VideoEffectsLayout;
import com.dravonia.myshortvideo.widget.videowidget.VideoFilterLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.ossrs.yasea.SrsCameraView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoRecordActivity extends ShortBaseActivity<VideoRecordContract.Presenter>
        implements VideoRecordContract.PresenterView, MusicListDialogFragment.OnFragmentInteractionListener, CustomizedVideoMenuDialog.MenuClickListener {

    private final String TAG = VideoRecordActivity.class.getSimpleName();

    /**
     * Divides the count timer length in bindViews; nothing in this class assigns it, so the timer
     * always runs 15000 ms.
     */
    private float recordSpeed = 1.0f;
    SrsCameraView cameraView;
    ImageView backButton;
    ImageView flashButton;
    ImageView deleteLastButton;
    RecordButton recordButton;
    ImageView completeButton;
    RecordProgress recordProgress;
    LinearLayout faceCheckLayout;
    FrameLayout contentLayout;
    /**
     * Flipped by each flash tap and handed to useLight, which only uses it for the button's
     * selected state.
     */
    boolean flashOn = false;
    //闪光灯是否可用
    private boolean flashAvailable = false;
    RecordToolsBar toolsBar;
    RecordSpeedBar speedBar;
    VideoFilterLayout filterLayout;
    VideoEffectsLayout effectsLayout;
    CutBgMusicLayout cutMusicLayout;
    EyesFaceLayoutView eyesFaceLayout;
    private LinearLayout musicLayout;
    private BaseEffects baseEffects;
    private List<StyleEntity> filterEffects = new ArrayList<>();
    private List<EffectResult.EffectBean> effectBeans = new ArrayList<>();
    /**
     * True from prepareRecording until pauseRecording or finishRecording; it lets pauseRecording
     * return early and stops the no-face callback from disabling the button mid-clip.
     */
    private boolean recording;
    /**
     * Starts true and is only ever set to false (in startRecording and restoreDraftData), so the
     * one-time session reset runs at most once per activity instance.
     */
    private boolean recordAllowed = true;
    private boolean skinCareOn = true;
    private CountTimer countTimer;
    /**
     * Holds a filter id taken from BaseEffects.filterIds, not a list position; it is sent to the
     * camera and to presenter.startRecording.
     */
    private int filterIndex = 0;
    /**
     * Index of the sticker chosen before; -1 means none has been chosen yet.
     */
    private int selectedEffectIndex = -1;
    //人脸识别帮助类
    private FaceHelper faceHelper;
    /**
     * Stays false until a track is picked or restored; without it, goToEdit derives the audio path
     * from the merged video path.
     */
    private boolean hasBgMusic;
    private String bgMusicPath;
    private MusicListDialogFragment musicDialogFragment;
    private AudioPlayer audioPlayer;
    private VideoEffectsLayout.VideoEffectsViewHolder effectsViewHolder;
    /**
     * True once a merged result exists (goToEdit) or a draft was restored; the complete button
     * then opens the editor directly. prepareRecording and deleteLastClip clear it because the
     * clip set changes.
     */
    private boolean finishReady;
    /**
     * Read from the "momentMode" extra. It skips face checking, passes false to deleteLastRecord,
     * sends a per-clip list to the editor and keeps the output directory when quitting.
     */
    private boolean momentMode;

    /**
     * Clip list from a relaunched draft; restoreDraftData turns each entry back into a presenter
     * record.
     */
    private List<VideoContent>draftVideoList;
    private BgMusicContent bgMusicContent;
    /**
     * Names the presenter's output directory; if no draft supplied one, startRecording fills it
     * with the current time in milliseconds.
     */
    private String draftId;
    CustomizedVideoMenuDialog menuDialog;


    private final String[] cameraPermissions = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
    /**
     * One-slot array refilled with the camera permission each time the camera must be asked for
     * again.
     */
    private String[] deniedPermissions = new String[1];
    private PermissionUtils.PermissionGrant permissionGrant2 = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionResult(int requestCode, boolean isAllGranted) {
            if (null != permissionSetting)
                permissionSetting.dismissDialog();

            if (!isAllGranted) {
                deniedPermissions[0] = "android.permission.CAMERA";
                if (null == permissionSetting)permissionSetting = new PermissionSetting(mActivity);
                permissionSetting.requestPermissions(mActivity,deniedPermissions);
            } else {
                if (!PermissionUtils.isCameraAvailable()) {
                    deniedPermissions[0] = "android.permission.CAMERA";
                    if (null == permissionSetting)permissionSetting = new PermissionSetting(mActivity);
                    permissionSetting.requestPermissions(mActivity,deniedPermissions);
                }
            }

        }
    };
    /**
     * Created in onCreate and recreated wherever it is found null; onResume dismisses its dialog.
     */
    private PermissionSetting permissionSetting;



    /**
     * Called when a bottom panel opens, so the panel is not covered by recording controls; the
     * music cut panel also gets its track view reset.
     */
    private void hideControls(View view) {
        if (view == cutMusicLayout) {
            cutMusicLayout.resetTrack();
        }
        flashButton.setVisibility(View.GONE);
        toolsBar.setVisibility(View.GONE);
        recordButton.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        deleteLastButton.setVisibility(View.GONE);
        completeButton.setVisibility(View.GONE);
    }

    /**
     * Called when a bottom panel closes. After music cutting, the player is moved to the chosen
     * start and paused, so recording later begins there. Flash stays hidden, and delete or
     * complete come back only when clips exist or the progress allows completion.
     */
    private void showControls(View view) {
        if (view == cutMusicLayout) {
            if (audioPlayer != null) {
                audioPlayer.seekTo((int) cutMusicLayout.getScrollCurrentTime());
                audioPlayer.pause();
            }
            cutMusicLayout.stopTrack();
        }

        recordButton.setVisibility(View.VISIBLE);
        flashButton.setVisibility(View.GONE);
        toolsBar.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        if (presenter.getCount() > 0) {
            deleteLastButton.setVisibility(View.VISIBLE);
        }
        if (recordProgress.canComplete()) {
            completeButton.setVisibility(View.VISIBLE);
        }

    }

    private void setMusicLayoutVisible(boolean visible) {
        if (this.musicLayout != null) {
            this.musicLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示菜单对话框
     */
    private void showMenuDialog(){
        if (menuDialog == null){
            menuDialog = new CustomizedVideoMenuDialog(this,this);
            menuDialog.addMenuItem(0,getString(R.string.retry_photo),0,Color.parseColor("#FFFF3A30"));
            menuDialog.addMenuItem(1,getString(R.string.quitout),0,Color.parseColor("#FF007AFF"));
            menuDialog.setDimAmount(0.5f);
        }
        menuDialog.show();
    }

    /**
     * Removes the newest clip from both the presenter and the progress bar, and uses the progress
     * value it returns as the new elapsed time for the timer and the music. For example, a cut
     * start of 5000 ms and a returned progress of 3000 seek the player to 8000 ms. Completion and
     * delete visibility are then worked out again.
     */
    private void deleteLastClip() {
        finishReady = false;
        presenter.deleteLastRecord(!momentMode);

        long progress = recordProgress.deleteLastPart();
        countTimer.setCountTime(progress);
        long pos = cutMusicLayout.getScrollCurrentTime() + progress;
        if (audioPlayer != null) {
            audioPlayer.seekTo((int) pos);
        }
        if (recordProgress.canComplete()) {
            completeButton.setVisibility(View.VISIBLE);
        } else {
            completeButton.setVisibility(View.GONE);
        }
        // Music can be changed only while no clip exists, so the music entry points come back when
        // the last clip is gone.
        if (presenter.getCount() > 0) {
            deleteLastButton.setVisibility(View.VISIBLE);
            toolsBar.hideMusicBar(false);
            setMusicLayoutVisible(false);
        } else {
            deleteLastButton.setVisibility(View.GONE);
            toolsBar.hideMusicBar(true);
            setMusicLayoutVisible(true);
        }
    }

    /**
     * Ends the session and shows a blocking dialog, then merges after a delay: 1 ms when the
     * presenter reports complete, 2000 ms otherwise. The delay is posted on the progress view, so
     * it runs on the UI thread.
     */
    private void finishRecording() {
        recording = false;
        recordButton.setStopState();
        cameraView.stopRecord();
        presenter.stopAudio();
        int delay = presenter.isComplete() ? 1 : 2000;
        showDialog(false);
        recordProgress.postDelayed(new Runnable() {
            @Override
            public void run() {
                onClickGenerate();
            }
        }, delay);
    }


    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            momentMode = intent.getBooleanExtra("momentMode", false);
            restoreDraftData(intent);
        }
    }



    /**
     * finishReady is set before the null check, so later complete taps skip merging even if
     * presenter is missing.
     */
    private void goToEdit() {
        this.finishReady = true;
        if (presenter == null) {
            return;
        }

        String recordedPath = presenter.getResultPath();
        // With no chosen track, the audio path is the merged path with its first ".mp4" match
        // replaced, e.g. "dir/a.mp4" becomes "dir/a.mp3".
        if (!hasBgMusic) {
            bgMusicPath = recordedPath.replaceFirst(".mp4", ".mp3");
        }

        // Moment mode passes each clip separately. The pause list holds cumulative end times in
        // ms, and each clip length is its end time minus the lengths already counted. For example,
        // [3000, 7500] gives "3.0" and "4.5". The list needs at least as many entries as the
        // presenter has clips.
        if (momentMode) {
            List<VideoContent> videoContentList = new ArrayList<>();
            ArrayList<Long> timeList = recordProgress.getPauseList();
            float beforeLong = 0;
            for (int i = 0; i < presenter.getCount(); i++) {
                VideoContent videoContent = new VideoContent();
                VideoRecordPresenter.RecordInfo recordInfo = presenter.getRecordInfo(i);
                String id = recordInfo.getId();
                String videoCache = presenter.getPartVideoPath(recordInfo.getId());
                String audioPath = presenter.getAudioPartPath(recordInfo.getId());
                videoContent.setVideoPath(videoCache);
                videoContent.setAudioPath(audioPath);
                videoContent.setVideoId(id);
                float timeLong = timeList.get(i) / 1000.0f - beforeLong;
                videoContent.setTimeLength("" + timeLong);
                beforeLong += timeLong;
                videoContentList.add(videoContent);
            }
            // For a selected track (mode 0), the current cut position is saved as its start time
            // so the editor aligns the music.
            if (bgMusicContent != null) {
                if (bgMusicContent.getBgMusicMode() == 0) {
                    long startTime = cutMusicLayout.getScrollCurrentTime();
                    bgMusicContent.setBgMusicStartTime(startTime);
                }
            }
            // Posts FinishEditEvent before launching the editor with mode 4; the other branch
            // launches with mode 5 and only the merged path.
            EventBus.getDefault().post(new FinishEditEvent());
            VideoEditActivity.launch(mActivity, 4, draftId, recordedPath, true,
                    true, bgMusicPath, videoContentList, bgMusicContent);
        } else {
            VideoEditActivity.launch(mActivity, 5, draftId, recordedPath, true, true, bgMusicPath);
        }
    }


    /**
     * readIntent runs before presenter.start, so a restored draft has already set the output
     * directory and records. The filter list order must match BaseEffects.filterIds, which
     * onItemClick indexes by position.
     */
    private void initData() {
        readIntent();
        presenter.start();
        baseEffects = new BaseEffects();
        filterEffects.addAll(baseEffects.createStyleList(getApplicationContext()));
        filterLayout.setData(filterEffects);
        filterLayout.refresh();
    }

    private void bindListeners() {
        faceHelper = new FaceHelper(mActivity);
        //是否是拼接录制模式
        if (momentMode) {
            recordButton.setEnabled(true);
            faceCheckLayout.setVisibility(View.GONE);
        } else if (faceHelper.canDetectOrientation()) {
            faceHelper.enable();
        } else {
            faceHelper.disable();
        }

        //触摸黑色部分，眼睛美形布局自动隐藏
        contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (eyesFaceLayout.isShown()) {
                    eyesFaceLayout.hideLayout();
                    return true;
                }

                return false;
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuDialog();
            }
        });

        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flashAvailable) {
                    flashOn = !flashOn;
                    useLight(flashOn);
                } else {
                    ZhiboUIUtils.showToast(mActivity, R.string.room_set_flash_invalid);
                }

            }
        });
        deleteLastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion happens only after the user confirms in the dialog.
                CustomDialogUtil.showDialog(mActivity, getString(R.string.tishi), getString(R.string.delete_pre_video_tip),
                        getString(R.string.confirm), getString(R.string.cancel), new CustomDialogUtil.CustomDlgOnClick() {

                            @Override
                            public void OnClick(boolean cancel) {
                                if (!cancel) {
                                    deleteLastClip();
                                }
                            }

                        }, false);
            }
        });
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a ready result, the current clip is closed first so finishRecording
                // merges a finished set.
                if (finishReady) {
                    goToEdit();
                } else {
                    pauseRecording();
                    finishRecording();
                }
            }
        });

        toolsBar.setOnRecordToolsBarItemClick(new RecordToolsBar.OnRecordToolsBarItemClick() {
            @Override
            public void onFilterClick(View view) {
                filterLayout.showLayout();
            }

            @Override
            public void onSkinCareClick(View view, boolean checked) {
                skinCareOn = checked;
                cameraView.setSkinCare(checked);
            }

            @Override
            public void onBgMusicClick(View view) {
                if (musicDialogFragment == null) {
                    musicDialogFragment = MusicListDialogFragment.newInstance();
                }
                musicDialogFragment.show(getSupportFragmentManager(), "musicDialog");
            }

            @Override
            public void onSwitchCameraClick(View view, boolean front) {
                flipCamera(front);
            }

            @Override
            public void onSpecialEffectsClick(View view) {
                // Effects are fetched only while the list is empty; setEffectSticker fills it and
                // opens the panel, and later taps just open it.
                if (effectBeans.size() == 0) {
                    presenter.loadEffects();
                } else {
                    effectsLayout.showLayout();
                }

            }

            @Override
            public void onEyesFaceClick(View view) {
                eyesFaceLayout.showLayout();
            }
        });

        speedBar.setOnRecordSpeedListener(new RecordSpeedBar.OnRecordSpeedListener() {
            @Override
            public void onSpeedSelected(View view, float speed) {
            }
        });

        // Taps closer than 400 ms are ignored. On the first tap, startRecording resets the session
        // and leaves recording false, so the same tap falls through to start a clip. Later taps
        // toggle between pausing and starting a new clip.
        recordButton.setOnClickListener(new NoFastClickListener(400L) {
            @Override
            public void onNoFastClick(View v) {
                if (recordAllowed) {
                    startRecording();
                }
                if (recording) {
                    pauseRecording();
                } else {
                    prepareRecording();
                    presenter.startRecording(filterIndex, skinCareOn);
                }
            }
        });
        //滤镜的监听
        filterLayout.setOnFilterSelectListener(new VideoFilterLayout.OnFilterSelectListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                // The adapter position is mapped to a filter id; position 0 gives
                // BaseEffects.filterIds[0].
                filterIndex = BaseEffects.filterIds[position];
                cameraView.setFilter(filterIndex);
            }

            @Override
            public void onComplete() {
                filterLayout.hideLayout();
            }
        });
        //特效动画监听
        effectsLayout.setOnAdapterItemClickListener(new VideoEffectsLayout.OnEffectsSelectListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                // The holder is kept so showProgress and onEffectItemSelected can update its
                // icon's progress display.
                effectsViewHolder = ((VideoEffectsLayout.VideoEffectsViewHolder) holder);
                EffectResult.EffectBean effectBean = effectBeans.get(position);
                // The "none" entry is applied locally as index 0 with path "none"; any other entry
                // is handed to the presenter with its position.
                if (effectBean.getId() == VideoEffectsLayout.noneEffectId) {
                    onEffectItemSelected(0, "none");
                } else {
                    presenter.selectEffect(position, effectBean);
                }
            }

            @Override
            public void onComplete() {
                effectsLayout.hideLayout();
            }
        });

        cutMusicLayout.setOnAudioTrackPlayListener(new AudioTrackView.OnAudioTrackPlayListener() {
            @Override
            public void onProgress(long progress) {
            }

            @Override
            public void onReset() {

            }

            // When track playback ends, the player goes back to the cut start and is prepared
            // again, and the track view is reset.
            @Override
            public void onFinish2() {
                if (audioPlayer != null) {
                    audioPlayer.seekTo((int) cutMusicLayout.getScrollCurrentTime());
                    audioPlayer.prepare();
                }
                cutMusicLayout.resetTrack();
            }
        });

        eyesFaceLayout.setOnFaceProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // The slider value is passed as a level out of 100.
                cameraView.setFaceSlimLevel(i, 100);
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        eyesFaceLayout.setOnEyesProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                cameraView.setEyeEnlargeLevel(i, 100);
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });


        //拖动过程中回调
        cutMusicLayout.setOnSeekBgMusicCallBack(new AudioTrackScrollView.OnAudioTrackScrollListener() {
            @Override
            public void onScrollTimeChanged(long scrollTime) {
            }

            @Override
            public void onStart() {

            }

            // When a drag ends, the player moves to the new cut start so the preview follows the
            // chosen point.
            @Override
            public void onStop() {
                if (audioPlayer != null) {
                    audioPlayer.seekTo((int) cutMusicLayout.getScrollCurrentTime());
                    audioPlayer.prepare();
                }
            }
        });
        cutMusicLayout.setOnCutGbMusicCallBack(new CutBgMusicLayout.OnCutGbMusicCallBack() {
            @Override
            public void onCut(long startTime) {
                cutMusicLayout.hideLayout();
            }
        });
        faceHelper.setCallback(new FaceHelper.OnCheckFaceCallBack() {
            @Override
            public void onNoFace() {
                // A lost face blocks only starting a clip, never pausing one in progress.
                if (!recording) {
                    recordButton.setEnabled(false);
                    faceCheckLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFaceFound() {
                recordButton.setEnabled(true);
                faceCheckLayout.setVisibility(View.GONE);
            }
        });
        // On a camera error the camera permission is requested again; if that dialog is dismissed,
        // the output directory is cleared and the screen closes.
        cameraView.setPreViewFrameCallBack(new MagicCameraView.PreviewCallback()
        {
            @Override
            public void onError(String message) {
                UtilLog.log(TAG, "camera error:" + message);
                deniedPermissions[0] = "android.permission.CAMERA";
                if (null == permissionSetting)permissionSetting = new PermissionSetting(mActivity);
                permissionSetting.requestPermissions(mActivity,deniedPermissions);
                permissionSetting.setDialogResult(new PermissionSetting.PermissionDialogResult() {
                    @Override
                    public void onDismiss() {
                        presenter.cleanDirectory();
                        finish();
                    }
                });
            }

            @Override
            public void onPreviewFrame(byte[] data, int width, int height) {
                // Face detection runs only before the first clip and never in moment mode, so a
                // clip in progress is not affected by it.
                if (presenter.getCount() > 0 || momentMode) return;
                faceHelper.checkFaceAsync(data, width, height);
            }
        });

        eyesFaceLayout.setOnStateChangeListener(new BottomLayout.OnStateChangeListener() {

            @Override
            public void onHidden() {
                showControls(eyesFaceLayout);
            }

            @Override
            public void onShown() {
                hideControls(eyesFaceLayout);
            }
        });

        filterLayout.setOnStateChangeListener(new BottomLayout.OnStateChangeListener() {

            @Override
            public void onHidden() {
                showControls(filterLayout);
            }

            @Override
            public void onShown() {
                hideControls(filterLayout);
            }
        });

        effectsLayout.setOnStateChangeListener(new BottomLayout.OnStateChangeListener() {

            @Override
            public void onHidden() {
                showControls(effectsLayout);
            }

            @Override
            public void onShown() {
                hideControls(effectsLayout);
            }
        });

        cutMusicLayout.setOnStateChangeListener(new BottomLayout.OnStateChangeListener() {

            @Override
            public void onHidden() {
                showControls(cutMusicLayout);
            }

            @Override
            public void onShown() {
                hideControls(cutMusicLayout);
            }
        });

        // Each tick moves the progress bar and updates the complete button; when the limit is
        // reached, the clip is closed and merging starts automatically.
        countTimer.setCountTimerCallBack(new CountTimer.CountTimerCallBack() {
            @Override
            public void onCountChanged(long countTime) {
                recordProgress.setProgress(countTime);
                completeButton.setVisibility(recordProgress.canComplete() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFinish() {
                pauseRecording();
                finishRecording();
            }
        });
    }

    /**
     * Views are bound and every panel starts hidden. The timer length is 15000 / recordSpeed ms,
     * e.g. 15000 at speed 1.0, while the bar's maximum stays 15000.
     */
    private void bindViews() {
        cameraView = (SrsCameraView) $(R.id.sf_mainSurface);
        backButton = (ImageView) $(R.id.iv_back);
        flashButton = (ImageView) $(R.id.iv_flash);
        toolsBar = (RecordToolsBar) $(R.id.view_record_tools_bar);
        musicLayout = (LinearLayout) $(R.id.linear_music);
        speedBar = (RecordSpeedBar) $(R.id.view_record_speed_bar);
        deleteLastButton = (ImageView) $(R.id.iv_delete_last);
        recordButton = (RecordButton) $(R.id.btn_record);
        completeButton = (ImageView) $(R.id.iv_complete);
        recordProgress = (RecordProgress) $(R.id.pd_line_progress);
        faceCheckLayout = (LinearLayout) $(R.id.ll_check_face);
        contentLayout = (FrameLayout) $(R.id.fl_content);
        filterLayout = (VideoFilterLayout) $(R.id.layout_video_filter);
        effectsLayout = (VideoEffectsLayout) $(R.id.layout_video_effects);
        cutMusicLayout = (CutBgMusicLayout) $(R.id.view_cut_bg_music);
        eyesFaceLayout = (EyesFaceLayoutView) $(R.id.view_eyes_face);

        countTimer = new CountTimer((long) (15000.0f / recordSpeed), 30);
        recordProgress.setMax((long) (15000.0f));
        recordProgress.setVisibility(View.GONE);
        completeButton.setVisibility(View.GONE);
        deleteLastButton.setVisibility(View.GONE);
        speedBar.setVisibility(View.GONE);
        filterLayout.hideLayout();
        effectsLayout.hideLayout();
        cutMusicLayout.hideLayout();
        eyesFaceLayout.hideLayout();


        //默认开启美颜
        cameraView.setSkinCare(true);
        musicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (musicDialogFragment == null) {
                    musicDialogFragment = MusicListDialogFragment.newInstance();
                }
                musicDialogFragment.show(getSupportFragmentManager(), "musicDialog");
            }
        });
    }

    /**
     * Returns early when nothing is being recorded, so onPause and the complete paths can always
     * call it. The added pause point marks this clip's end, which goToEdit later uses to work out
     * its length.
     */
    private void pauseRecording() {
        if (!recording) {
            return;
        }
        recordButton.setStopState();
        recording = false;
        if (countTimer != null) {
            countTimer.pauseTimer();
        }
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
        restoreControls();

        recordProgress.addPausePoint();
        cameraView.stopRecord();
        presenter.stopAudio();
    }

    /**
     * Opens a fresh moment-mode session with no draft.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, VideoRecordActivity.class);
        intent.putExtra("momentMode", true);
        context.startActivity(intent);
    }

    /**
     * Starts the screen without the "momentMode" extra, so it runs in the default face-checked
     * mode.
     */
    public static void launch(Context context,int sort,LocalUserBean.VideoOperation replace) {
        Intent intent = new Intent(context, VideoRecordActivity.class);
        intent.putExtra("sort", sort);
        intent.putExtra("replace", replace);
        context.startActivity(intent);
    }

    /**
     * Reopens a saved moment-mode draft; restoreDraftData reads these extras back.
     */
    public static void launch(Context context, String draftId, List<VideoContent> videoContentList, BgMusicContent contentBean) {
        Intent intent = new Intent(context, VideoRecordActivity.class);
        intent.putExtra("momentMode", true);
        intent.putExtra("draftId", draftId);
        intent.putExtra("videoContentList", (Serializable) videoContentList);
        intent.putExtra("bgMusicContent", contentBean);
        context.startActivity(intent);
    }

    /**
     * One-time session reset: clears progress, timer and presenter records, rewinds the music to
     * the cut start and fixes the output directory. It sets recording to false so the click
     * handler then takes its start branch.
     */
    private void startRecording() {
        recording = false;
        recordAllowed = false;
        toolsBar.hideMusicBar(false);
        setMusicLayoutVisible(false);

        recordProgress.reset();
        countTimer.resetTimer();
        if (audioPlayer != null) {
            audioPlayer.seekTo((int) cutMusicLayout.getScrollCurrentTime());
        }

        if(TextUtils.isEmpty(draftId)) {
            draftId = System.currentTimeMillis() + "";
        }
        presenter.setOutputDir(draftId);
        presenter.clearRecords();
    }

    /**
     * Restores the idle controls after a pause or a restart. The complete button is left alone
     * here because the timer callback and showControls manage it.
     */
    private void restoreControls() {
        flashButton.setVisibility(View.GONE);
        toolsBar.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        if ( presenter.getCount() > 0) {
            deleteLastButton.setVisibility(View.VISIBLE);
            toolsBar.hideMusicBar(false);
            setMusicLayoutVisible(false);
        } else {
            toolsBar.hideMusicBar(true);
            setMusicLayoutVisible(true);
        }

    }

    /**
     * Hides everything except the record button so nothing can change the session while a clip is
     * being captured.
     */
    private void prepareRecording() {
        finishReady = false;
        recording = true;
        recordButton.setRecordingState();
        flashButton.setVisibility(View.GONE);
        toolsBar.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        deleteLastButton.setVisibility(View.GONE);
        completeButton.setVisibility(View.GONE);
    }

    /**
     * Stops the face helper, track view, timer and player before teardown.
     */
    @Override
    public void beforeDestroy() {
        super.beforeDestroy();
        faceHelper.disable();
        cutMusicLayout.stopTrack();
        if (countTimer != null) {
            countTimer.release();
        }
        if (audioPlayer != null) {
            audioPlayer.pause();
            audioPlayer.release();
        }
    }

    /**
     * Any FinishRecordEvent posted on the bus closes this screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishEvent(FinishRecordEvent recordEvent) {
        finish();
    }

    public void flipCamera(boolean front) {
        flashButton.setSelected(front);
        cameraView.switchCamera();
        lightUseAble(front);
    }

    @Override
    public Context getContext() {
        return this;
    }

    public int getSurfaceHeight() {
        return cameraView.getSurfaceHeight();
    }

    public int getSurfaceWidth() {
        return cameraView.getSurfaceWidth();
    }

    @Override
    public VideoRecordContract.Presenter initPresenter() {
        return new VideoRecordPresenter(this);
    }

    /**
     * Always true here, whether or not momentMode is set.
     */
    @Override
    public boolean isSpliceMode() {
        return true;
    }

    public void lightUseAble(boolean flashAvailable) {
        this.flashAvailable = flashAvailable;
        flashButton.setEnabled(this.flashAvailable);
    }

    /**
     * 取消对话框
     */
    @Override
    public void onCancle() {

    }

    /**
     * Starts merging; the presenter reports back through onGenerateResult.
     */
    public void onClickGenerate() {
        presenter.mergeRecords();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // EventBus is enabled here so finishEvent receives FinishRecordEvent.
        enableEventBus(true);
        MagicParams.init(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //屏幕常亮，不息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.permissionSetting = new PermissionSetting(mActivity);
        setContentView(R.layout.activity_record);
        bindViews();
        initData();
        bindListeners();
    }

    /**
     * An empty path is ignored. The previously chosen index is passed to selectItem before the new
     * one is stored, and the held holder's progress is cleared before the sticker file is applied.
     */
    @Override
    public void onEffectItemSelected(int i, String filePath) {
        if (TextUtils.isEmpty(filePath))
            return;
        if (this.selectedEffectIndex != -1) {
            this.effectsLayout.selectItem(this.selectedEffectIndex);
        }
        this.selectedEffectIndex = i;
        if (effectsViewHolder != null) {
            effectsViewHolder.icon.setShowProgress(false);
            effectsViewHolder.icon.setProgress(0.0f);
        }
        cameraView.setSticker(filePath);
        effectsLayout.selectItem(i);
    }

    @Override
    public synchronized void onFragmentInteraction(MusicList.MusicBean bean, String localPath) {
        if (bgMusicContent == null) {
            bgMusicContent = new BgMusicContent();
        }
        bgMusicContent.setBgMusicMode(0);
        bgMusicContent.setBgMusicLocalFilePath(localPath);
        bgMusicContent.setBgMusicName(bean.getName());
        bgMusicContent.setBgMusicUrl(bean.getUrl());
        bgMusicContent.setBgMusicIconUrl(bean.getCoverUrl());
        bgMusicContent.setBgMusicStartTime(0L);
        bgMusicPath = localPath;
        if (audioPlayer == null) {
            audioPlayer = AudioPlayer.create();
            audioPlayer.setLooping(true);
            audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    audioPlayer.seekTo(0);
                    cutMusicLayout.setTotalTime(mediaPlayer.getDuration());
                    cutMusicLayout.resetTrack();
                }
            });
            audioPlayer.setSourcePath(localPath);
            audioPlayer.prepare();
        } else {
            audioPlayer.pause();
            audioPlayer.play(localPath);
        }
        hasBgMusic = true;
        toolsBar.setMusicCover(bean.getUrl());
        cutMusicLayout.setTvCurrentTime(0);
        cutMusicLayout.seekToTime(0);
        cutMusicLayout.showLayout();
    }

    /**
     * Runs once merging ends: it closes the dialog, then opens the editor or shows a failure
     * toast.
     */
    @Override
    public void onGenerateResult(boolean success) {
        dismissDialog();
        if (success) {
            goToEdit();
        } else {
            Toast.makeText(mActivity, R.string.genrate_video_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is consumed and opens the retake/quit menu instead of leaving.
            case KeyEvent.KEYCODE_BACK:
                showMenuDialog();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes any clip in progress so leaving the screen ends the clip in a paused state.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseRecording();
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
        cutMusicLayout.stopTrack();
    }

    /**
     * If the cut panel was open, its track view and the music preview are resumed; the idle
     * controls are restored in every case.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (cutMusicLayout.isShown()) {
            if (!TextUtils.isEmpty(bgMusicPath)) {
                cutMusicLayout.resetTrack();
            }
            if (audioPlayer != null) {
                audioPlayer.resume();
            }
        }
        restoreControls();
    }

    /**
     * A permission dialog left open from before is closed when the user returns, for example from
     * system settings.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != permissionSetting)permissionSetting.dismissDialog();
    }

    /**
     * Presenter callback once capture begins: shows the progress bar, starts the timer and music,
     * and gives the presenter the progress at the start of the clip.
     */
    @Override
    public void onStartRecord() {
        UtilLog.log(TAG, "onStartRecord");
        recordProgress.setVisibility(View.VISIBLE);
        if (countTimer != null) {
            countTimer.startTimer();
        }
        if (audioPlayer != null) {
            audioPlayer.prepare();
        }
        presenter.setRecordDuration(recordProgress.getProgress());
    }

    @Override
    public void onStartRecording(String recordName) {
        cameraView.startRecord(recordName);
    }

    /**
     * Presenter callback when capture stops: pauses music and gives the presenter the total
     * progress so far.
     */
    @Override
    public void onStopRecord() {
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
        presenter.setTotalDuration(recordProgress.getProgress());
    }

    /**
     * 事件响应方法
     *
     * @param which 0表示点击 重拍 1表示点击 退出
     */
    @Override
    public void onclick(int which, String params) {
        if (which == 0) {
            if (menuDialog != null && menuDialog.isShowing()){
                menuDialog.dismiss();
            }
            if (null != presenter) {
                while (presenter.getCount() > 0) {
                    deleteLastClip();
                }
            }
            return;
        } else if (which == 1) {
            if (menuDialog != null && menuDialog.isShowing()){
                menuDialog.dismiss();
            }
            if (!momentMode) {
                presenter.cleanDirectory();
            }
            finish();
            return;
        }
    }

    @SuppressWarnings("unchecked")
    public void restoreDraftData(Intent intent) {
        if (!momentMode) {
            return;
        }
        draftId = intent.getStringExtra("draftId");
        draftVideoList = (List<VideoContent>)getIntent().getSerializableExtra("videoContentList");
        bgMusicContent = (BgMusicContent) getIntent().getSerializableExtra("bgMusicContent");
        if (draftVideoList == null) {
            return;
        }
        finishReady = true;
        if (bgMusicContent != null) {
            if (bgMusicContent.getBgMusicMode() == 0) {
                bgMusicPath = bgMusicContent.getBgMusicLocalFilePath();
                String cover = bgMusicContent.getBgMusicIconUrl();
                if (audioPlayer == null) {
                    audioPlayer = AudioPlayer.create();
                    audioPlayer.setLooping(true);
                    audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            cutMusicLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    audioPlayer.pause();
                                }
                            }, 50);
                        }
                    });
                    audioPlayer.setSourcePath(bgMusicPath);
                    audioPlayer.prepare();
                } else {
                    audioPlayer.pause();
                    audioPlayer.play(bgMusicPath);
                }
                hasBgMusic = true;

                toolsBar.setMusicCover(cover);
                cutMusicLayout.resetTrack();
            }
        }
        toolsBar.hideMusicBar(false);
        setMusicLayoutVisible(false);
        completeButton.setVisibility(View.VISIBLE);
        deleteLastButton.setVisibility(View.VISIBLE);
        recordButton.setEnabled(true);
        faceCheckLayout.setVisibility(View.GONE);

        List<VideoRecordPresenter.RecordInfo> recordInfoList = new ArrayList<>();
        ArrayList<Long> timeList = new ArrayList<>();
        long countTime = 0;
        for (int i = 0; i < draftVideoList.size(); i++) {
            VideoContent videoContent = draftVideoList.get(i);
            String id = videoContent.getVideoId();
            // Restored clips only need their ids; the presenter builds their file paths from the
            // ids in goToEdit.
            recordInfoList.add(new VideoRecordPresenter.RecordInfo(true, id, 0, true));
            // A length that is not a number makes Float.valueOf throw NumberFormatException.
            countTime += (long) (Float.valueOf(videoContent.getTimeLength()) * 1000);
            timeList.add(countTime);
        }
        // Cleared so the first record tap does not wipe the restored clips through startRecording.
        recordAllowed = false;
        recordProgress.setVisibility(View.VISIBLE);
        recordProgress.setPauseList(timeList);
        countTimer.setCountTime(countTime);
        recordProgress.setProgress(countTime);
        presenter.setOutputDir(draftId);
        presenter.addRecords(recordInfoList);
    }

    /**
     * Replaces the effect list with the loaded one and opens the panel; this is the second half of
     * the lazy load started by the effects button.
     */
    @Override
    public void setEffectSticker(List<EffectResult.EffectBean> effectResultList) {
        effectBeans.clear();
        effectBeans.addAll(effectResultList);
        effectsLayout.setData(effectBeans);
        effectsLayout.refresh();
        effectsLayout.showLayout();
    }

    @Override
    public void setRecordHandler(RecordHandler recordHandler) {
        cameraView.setRecordHandler(recordHandler);
    }

    @Override
    public void showMsg(int resId) {
        ZhiboUIUtils.showToast(mActivity, resId);
    }

    @Override
    public void showProgress(final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (effectsViewHolder != null)
                    if (progress < 0) {
                        effectsViewHolder.icon.setShowProgress(false);
                    } else {
                        effectsViewHolder.icon.setShowProgress(true);
                        effectsViewHolder.icon.setProgress(progress);
                    }
            }
        });
    }

    /**
     * 开启关闭照明灯
     * @param lightOn
     */
    public void useLight(boolean lightOn){
        flashButton.setSelected(lightOn);
        cameraView.switchFlashLight();
    }
}
