/*
 * Lets the user preview a recorded or local video, apply a filter and skin care, add a looping
 * background track and pick where it starts, then either save a draft or have the presenter render
 * the video for upload. onCreate first reads its setup from the intent extras or, on re-edit, from
 * DraftManagerUtils' current draft. It then binds views, wires listeners and starts playback in
 * initEditState. Tool callbacks update shared fields such as filterStyleId, musicPath,
 * bgMusicStartTime and bgMusicContent, and saveDraft and generateVideo read them. Results and
 * shutdown reach other screens as EventBus events, and a FinishEditEvent closes this one.
 */
package com.dravonia.myshortvideo.ui.videoedit;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.faceunity.wrap.videoPlay.AudioPlayer;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.dr.lib.json.JsonUtils;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.dravonia.myshortvideo.R;
import com.dravonia.myshortvideo.common.ActivityList;
import com.dravonia.myshortvideo.common.BasePresenterDialogFragment;
import com.dravonia.myshortvideo.common.ShortBaseActivity;
import com.dravonia.myshortvideo.common.bean.BgMusicContent;
import com.dravonia.myshortvideo.common.bean.DraftContent;
import com.dravonia.myshortvideo.common.bean.VideoContent;
import com.dravonia.myshortvideo.entity.MusicList;
import com.dravonia.myshortvideo.event.EventUserGetVideoPathUpdate;
import com.dravonia.myshortvideo.event.FinishDraftEvent;
import com.dravonia.myshortvideo.event.FinishEditEvent;
import com.dravonia.myshortvideo.event.FinishRecordEvent;
import com.dravonia.myshortvideo.event.FinishVideoListEvent;
import com.dravonia.myshortvideo.event.FinishVideoPlayEvent;
import com.dravonia.myshortvideo.event.ReFreshDraftEvent;
import com.dravonia.myshortvideo.event.UploadVideoEvent;
import com.dravonia.myshortvideo.items.StyleEntity;
import com.dravonia.myshortvideo.ui.videorecord.VideoRecordActivity;
import com.dravonia.myshortvideo.ui.videorecord.musiclib.MusicListDialogFragment;
import com.dravonia.myshortvideo.util.DraftDbUtils;
import com.dravonia.myshortvideo.util.DraftManagerUtils;
import com.dravonia.myshortvideo.widget.BottomLayout;
import com.dravonia.myshortvideo.widget.GLMediaPlayView;
import com.dravonia.myshortvideo.widget.ManageVideoLayoutView;
import com.dravonia.myshortvideo.widget.videowidget.AudioTrackScrollView;
import com.dravonia.myshortvideo.widget.videowidget.AudioTrackView;
import com.dravonia.myshortvideo.widget.videowidget.CutBgMusicLayout;
import com.dravonia.myshortvideo.widget.videowidget.EditToolsBar;
import com.dravonia.myshortvideo.widget.videowidget.VideoFilterLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoEditActivity extends ShortBaseActivity<VideoEditContract.Presenter> implements VideoEditContract.EditPresenterView, MusicListDialogFragment.OnFragmentInteractionListener {
    /**
     * Edit modes. readIntentData itself chooses MOMENT_RE_EDIT_RECORD or MOMENT_RE_EDIT_LOCAL from
     * a draft's status when reEdit is true, and HEAD_LOCAL_EDIT and HEAD_RECORD post the generated
     * path without a default description.
     */
    public static final int MOMENT_LOCAL_EDIT = 0;
    public static final int HEAD_LOCAL_EDIT = 1;
    public static final int MOMENT_RE_EDIT_RECORD = 2;
    public static final int MOMENT_RE_EDIT_LOCAL = 3;
    public static final int MOMENT_RECORD = 4;
    public static final int HEAD_RECORD = 5;

    public static void launch(Context context, int editMode) {
        // The reEdit flag makes readIntentData ignore editMode and read everything from
        // DraftManagerUtils.getCurrentDraft(), so a current draft must be set before this is
        // called.
        Intent launcher = new Intent(context, VideoEditActivity.class);
        launcher.putExtra("editMode", editMode);
        launcher.putExtra("reEdit", true);
        context.startActivity(launcher);
    }

    public static void launch(Context context, int editMode, String draftId, String videoPath,
                              boolean skinCareEnable, boolean filterEnable, String musicPath) {
        // No clip list or music content is passed, so readIntentData reads both extras back as
        // null.
        Intent launcher = new Intent(context, VideoEditActivity.class);
        launcher.putExtra("editMode", editMode);
        launcher.putExtra("draftId", draftId);
        launcher.putExtra("videoPath", videoPath);
        launcher.putExtra("musicPath", musicPath);
        launcher.putExtra("filterEnable", filterEnable);
        launcher.putExtra("skinCareEnable", skinCareEnable);
        context.startActivity(launcher);
    }

    public static void launch(Context context, int editMode, String draftId, String videoPath,
                              boolean skinCareEnable, boolean filterEnable, String musicPath, List<VideoContent> videoContent, BgMusicContent content) {
        // The clip list is cast to Serializable, so the caller's List must really be serializable
        // for the intent to carry it.
        Intent launcher = new Intent(context, VideoEditActivity.class);
        launcher.putExtra("editMode", editMode);
        launcher.putExtra("draftId", draftId);
        launcher.putExtra("videoPath", videoPath);
        launcher.putExtra("musicPath", musicPath);
        launcher.putExtra("videoContentList", (Serializable)videoContent);
        launcher.putExtra("bgMusicContent", content);
        launcher.putExtra("filterEnable", filterEnable);
        launcher.putExtra("skinCareEnable", skinCareEnable);
        context.startActivity(launcher);
    }

    /**
     * 跳到上传画像
     */
    public static void launch(Context context, String videoPath) {
        // The skinCareEnable extra only travels in the intent, because readIntentData sets
        // skinCareEnabled to false for every launch that is not a re-edit.
        Intent launcher = new Intent(context, VideoEditActivity.class);
        launcher.putExtra("editMode", HEAD_LOCAL_EDIT);
        launcher.putExtra("videoPath", videoPath);
        launcher.putExtra("filterEnable", true);
        launcher.putExtra("skinCareEnable", true);
        context.startActivity(launcher);
    }


    /**
     * 来自上传本地视频
     */
    public static void launch(Context context, String draftId, String videoPath, String timeLength) {
        // Wraps the single local file as a one-clip list with a random id and no separate audio
        // path, plus music content starting at 0 ms, so the editor gets the same shape as a
        // recorded draft.
        List<VideoContent> videoContents =  new ArrayList<>();

        VideoContent videoContent = new VideoContent();
        String videoId = UUID.randomUUID().toString();
        videoContent.setVideoPath(videoPath);
        videoContent.setAudioPath(null);
        videoContent.setVideoId(videoId);
        videoContent.setTimeLength(timeLength);

        videoContents.add(videoContent);
        BgMusicContent bgMusicContent = new BgMusicContent();
        bgMusicContent.setBgMusicStartTime(0L);


        Intent launcher = new Intent(context, VideoEditActivity.class);
        launcher.putExtra("editMode", MOMENT_LOCAL_EDIT);
        launcher.putExtra("draftId", draftId);
        launcher.putExtra("videoPath", videoPath);
        launcher.putExtra("videoContentList", (Serializable)videoContents);
        launcher.putExtra("bgMusicContent", bgMusicContent);
        launcher.putExtra("filterEnable", true);
        launcher.putExtra("skinCareEnable", true);
        context.startActivity(launcher);
    }

    /**
     * View fields, assigned in initViews before any listener or edit state touches them.
     */
    GLMediaPlayView previewView;
    ImageView backButton;
    TextView saveButton;
    TextView nextStepButton;
    EditToolsBar editToolsBar;
    TextView commitButton;
    ManageVideoLayoutView manageVideoLayout;
    VideoFilterLayout filterLayout;
    CutBgMusicLayout cutBgMusicLayout;

    private MusicListDialogFragment musicListDialog;
    private AudioPlayer audioPlayer;
    private LiveProgressDialog progressDialog;
    private BgMusicContent bgMusicContent;
    /**
     * True only when launched through launch(Context, int), in which case all state comes from the
     * current draft.
     */
    private boolean reEdit;
    private String draftId;
    private String videoPath;
    private boolean privateVideo;
    private String describe = "";
    /**
     * Set to 0 in initEditState; saveDraft uses it both to look up the draft row and as the stored
     * update time.
     */
    private long draftRowId;
    /**
     * Id of the chosen filter; 0 is treated as no filter when the preview is prepared.
     */
    private int filterStyleId;
    private boolean skinCareEnabled;
    private boolean filterEnabled;
    private String musicPath;
    private int editMode;
    private long videoDuration;//保存原始视频视频时长
    private long maxDuration;
    /**
     * Offset into the track, in milliseconds, where playback and generation start the music.
     */
    private long bgMusicStartTime;  //背景音乐裁剪的时间
    private List<VideoContent> videoContents;  //视频列表
    private List<StyleEntity> filterStyles = new ArrayList<>();
    /**
     * Overwritten by several prepared listeners, from either the music player or the video player,
     * depending on which fires last.
     */
    private long musicDuration;

    /**
     * Indexed directly by the presenter's error code in onGenerateFail: codes 1 to 5 map to
     * messages, and a code outside 0 to 5 throws ArrayIndexOutOfBoundsException.
     */
    int[] errorMessageIds = {
            0,
            R.string.video_parse_failed,
            R.string.video_src_audo_get_failed,
            R.string.video_mp3_audio_get_failed,
            R.string.video_error_unknown,
            R.string.generate_img_failed
    };

    @Override
    protected boolean useCustomNavigationBar() {
        // Colours the navigation bar white as a side effect and reports false to the base class.
        statusBarHelper.navigationBarColor(R.color.white);
        return false;
    }

    @Override
    public void setFilterData(List<StyleEntity> styleEntities) {
        // Refills the list in place, and the same list is handed to filterLayout, so onItemClick's
        // position indexes the entries the panel shows.
        filterStyles.clear();
        filterStyles.addAll(styleEntities);
        filterLayout.setData(filterStyles);
        filterLayout.refresh();
    }

    public void setBgMusicData(List<StyleEntity> styleEntities) {

    }

    public void showDia() {
        // The dialog is created lazily only if initViews did not already make one; the isShowing
        // check stops a second show() while it is up.
        if(progressDialog == null) {
            progressDialog  = new LiveProgressDialog(mActivity, " ", true);
            progressDialog.setCancelable(false);
        }
        if(!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void disDia() {
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public VideoEditContract.Presenter initPresenter() {
        return new VideoEditPresenter(this);
    }

    public void showMsg(String msg) {

    }

    @Override
    public void onBackPressed() {
        // The back key discards the current draft and closes without saving; backButton below
        // handles the manage panel first.
        cancelEdit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusBarHelper.statusBarDarkFont(true).keyboardEnable(true).init();
        setContentView(R.layout.activity_edit);
        ActivityList.addActivity(mActivity);
        enableEventBus(true);
        // Must run before initViews, which reads skinCareEnabled and filterEnabled to show or hide
        // tools. initEditState comes last because it needs both the views and the presenter.
        readIntentData();
        initViews();
        bindListeners();
        initEditState();
    }

    /**
     * Starts the chosen track looping and opens the cut panel. The first call creates and prepares
     * the player, and later calls switch it with play(path). When the player is prepared, the cut
     * panel's total time and musicDuration are set from the track's length.
     */
    private void startBgMusic(BgMusicContent bgMusicContent){
        if(audioPlayer==null){
            audioPlayer = AudioPlayer.create();
            audioPlayer.setLooping(true);
            audioPlayer.setSourcePath(bgMusicContent.getBgMusicLocalFilePath());
            audioPlayer.prepare();
        } else {
            audioPlayer.play(bgMusicContent.getBgMusicLocalFilePath());
        }

        audioPlayer.setVolume(1.0F);

        // Resets the live offset to 0 so the cut starts from the beginning; the saved offset in
        // bgMusicContent changes only when onCut fires.
        bgMusicStartTime = 0L;
        audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                cutBgMusicLayout.setTotalTime(mediaPlayer.getDuration());
                musicDuration = mediaPlayer.getDuration();
                cutBgMusicLayout.resetTrack();
            }
        });

        editToolsBar.setMusicCover(bgMusicContent.getBgMusicIconUrl());
        hideEditViews();
        cutBgMusicLayout.setTvCurrentTime(0L);
        cutBgMusicLayout.seekToTime(0L);
        cutBgMusicLayout.showLayout();
    }

    private void saveDraft(boolean isGoBack) {
        // Reuses the stored row for draftRowId and draftId if there is one. Otherwise it makes a
        // new draft with status 1 for a local edit and 0 for anything else, and readIntentData
        // maps those back to MOMENT_RE_EDIT_LOCAL and MOMENT_RE_EDIT_RECORD.
        DraftContent draftContent = DraftDbUtils.loadDraft(draftRowId, draftId);
        if(draftContent == null) {
            draftContent = new DraftContent();
            draftContent.setCoverPath(draftId);
            draftContent.setStatus((editMode == MOMENT_LOCAL_EDIT) ? 1 : 0);
        }
        // DraftContent's fields carry edit state under other names: coverPath holds draftId, title
        // the video path, duration the private flag, thumbnailPath the description, volume skin
        // care, width whether music is set, and height the filter id. readIntentData and
        // initEditState read them back with the same mapping.
        draftContent.setUpdateTime(draftRowId);
        draftContent.setTitle(videoPath);
        int pub = privateVideo ? 1 : 0;
        draftContent.setDuration(pub);
        draftContent.setThumbnailPath(describe);
        int status = skinCareEnabled ? 1 : 0;
        draftContent.setVolume(status);
        // Flips the emptiness test so width stores 1 when music is present. For example, an empty
        // musicPath gives 1, then 1 ^ 1 = 0, while "/a.mp3" gives 0, then 1 ^ 0 = 1.
        int status2 = TextUtils.isEmpty(musicPath) ? 1 : 0;
        status2 = 1 ^ status2;
        draftContent.setWidth(status2);
        draftContent.setHeight(filterStyleId);
        String videoListJson = JsonUtils.toJson(videoContents);
        draftContent.setVideoListJson(videoListJson);

        String bgMusicJson = JsonUtils.toJson(bgMusicContent);
        draftContent.setBgMusicJson(bgMusicJson);

        DraftDbUtils.saveDraft(draftContent);
        // After storing, the working draft is cleared and the draft list is told to refresh.
        DraftManagerUtils.clearCurrentDraft();
        EventBus.getDefault().post(new ReFreshDraftEvent());
        // Going back also posts FinishRecordEvent so the recording screen closes along with this
        // one.
        if(isGoBack) {
            EventBus.getDefault().post(new FinishRecordEvent());
            finish();
        }
    }

    private void cancelEdit() {
        // Drops the working draft and closes; nothing is written to the database.
        DraftManagerUtils.clearCurrentDraft();
        finish();
    }

    private void readIntentData() {
        if(getIntent() == null) {
            return;
        }
        reEdit = getIntent().getBooleanExtra("reEdit", false);
        // Re-edit takes everything from the working draft. musicPath and filterEnabled stay at
        // their defaults here, so initEditState later derives musicPath from bgMusicContent, and
        // the filter tool is hidden.
        if(reEdit) {
                DraftContent draft = DraftManagerUtils.getCurrentDraft();
                editMode = (draft.getStatus() == 0) ? MOMENT_RE_EDIT_RECORD : MOMENT_RE_EDIT_LOCAL;
                draftId = draft.getCoverPath();
                videoPath = draft.getTitle();
                privateVideo = draft.getDuration() == 1;
                describe = draft.getThumbnailPath();
                filterStyleId = draft.getHeight();
                skinCareEnabled = draft.getVolume() == 1;
                videoContents = draft.getVideoList();
                bgMusicContent = draft.getBgMusicContent();
        } else {
            // A fresh edit reads each value from the extras set by the launch overloads; extras
            // that overload did not set fall back to null, false or 0.
            editMode = getIntent().getIntExtra("editMode", MOMENT_LOCAL_EDIT);
            draftId = getIntent().getStringExtra("draftId");
            videoPath = getIntent().getStringExtra("videoPath");
            musicPath = getIntent().getStringExtra("musicPath");
            videoContents = (List<VideoContent>)getIntent().getSerializableExtra("videoContentList");
            bgMusicContent = (BgMusicContent)getIntent().getSerializableExtra("bgMusicContent");
            filterEnabled = getIntent().getBooleanExtra("filterEnable", false);
            skinCareEnabled = false;
            musicDuration = getIntent().getLongExtra("duration",0L);
        }
    }

    private void hideEditViews() {
        // Hides the bottom controls while the filter or cut panel is open; showBottomBars and the
        // cut panel's onHidden bring them back.
        manageVideoLayout.setVisibility(View.GONE);
        editToolsBar.setVisibility(View.GONE);
        nextStepButton.setVisibility(View.GONE);
    }

    private void initEditState() {

        DraftContent draft = DraftManagerUtils.getCurrentDraft();
        // Restores the private flag and description from a working draft, and its filter id only
        // when filtering is enabled.
        if(draft != null){
            privateVideo = draft.getDuration() == 1;
            describe = draft.getThumbnailPath();
            if(filterEnabled){
                filterStyleId = draft.getHeight();
            }
            if(bgMusicContent!=null){
                int bgMusicMode = bgMusicContent.getBgMusicMode();
                // Mode 0 only takes the file path. Mode 1, set by onFragmentInteraction for a
                // library pick, also restores the cut offset and seeks the player there once it is
                // prepared.
                if(bgMusicMode == 0){
                    musicPath = bgMusicContent.getBgMusicLocalFilePath();
                }else if(bgMusicMode == 1){
                    musicPath = bgMusicContent.getBgMusicLocalFilePath();
                    bgMusicStartTime = bgMusicContent.getBgMusicStartTime();
                    if(audioPlayer==null){
                        audioPlayer = AudioPlayer.create();
                        audioPlayer.setLooping(true);
                        audioPlayer.setSourcePath(musicPath);
                        audioPlayer.prepare();
                    } else {
                        audioPlayer.play(musicPath);
                    }

                    audioPlayer.setVolume(1.0F);

                    audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            musicDuration = mediaPlayer.getDuration();
                            audioPlayer.seekTo((int)bgMusicStartTime);
                        }
                    });

                    editToolsBar.setMusicCover(bgMusicContent.getBgMusicIconUrl());
                    cutBgMusicLayout.pauseTrack();
                }
            }

        }

        if(TextUtils.isEmpty(musicPath)) {
            if(editMode == MOMENT_RE_EDIT_RECORD) {
                // A recorded draft with no music falls back to the audio file beside the video,
                // e.g. "/v/clip.mp4" becomes "/v/clip.mp3". The first argument is a regex, so its
                // dot matches any character.
                musicPath = videoPath.replaceFirst(".mp4", ".mp3");
            }
        } else {
            editToolsBar.setBgMusicVisible(false);
        }
        editToolsBar.setBgMusicVisible(true);

        // Whenever a music path is known, the player is pointed at it, set to loop and prepared.
        // This also happens when the mode 1 branch above already did so.
        if(!TextUtils.isEmpty(musicPath)) {
            if(audioPlayer == null) {
                audioPlayer = AudioPlayer.create();
            }
            AudioPlayer player = audioPlayer;
            player.setSourcePath(musicPath);
            player.setLooping(true);
            player.prepare();
        }
        // Hides all action controls first, then each mode re-shows its own. A recorded re-edit
        // gets save plus ReEdit mode, a local edit or a recording gets Save mode, and a local
        // re-edit gets save plus Local mode. The HEAD modes keep all of them hidden.
        saveButton.setVisibility(View.GONE);
        commitButton.setVisibility(View.GONE);
        manageVideoLayout.setVisibility(View.GONE);
        manageVideoLayout.setPrivate(privateVideo);
        manageVideoLayout.setDescribe(describe);
        if(editMode == MOMENT_RE_EDIT_RECORD) {
            saveButton.setVisibility(View.VISIBLE);
            manageVideoLayout.setMode(ManageVideoLayoutView.Mode.ReEdit);
        } else if(editMode == MOMENT_LOCAL_EDIT || editMode == MOMENT_RECORD) {
            manageVideoLayout.setMode(ManageVideoLayoutView.Mode.Save);
        } else if(editMode == MOMENT_RE_EDIT_LOCAL) {
            saveButton.setVisibility(View.VISIBLE);
            manageVideoLayout.setMode(ManageVideoLayoutView.Mode.Local);
        } else {
            commitButton.setVisibility(View.GONE);
            manageVideoLayout.setVisibility(View.GONE);
        }
        draftRowId = 0L;
        presenter.loadFilterData(getContext());
        previewView.setVideoPath(videoPath);
        previewView.start();
        // Once the video is ready, updateDuration records its length for generateVideo.
        previewView.setOnVideoListner(new GLMediaPlayView.IVideoPlayRender() {
            @Override
            public void onVideoReady() {
                //可裁切的视频,设置的视频时长,最大的拍摄时长
                updateDuration();
            }
        });

        if(bgMusicContent!=null&&!TextUtils.isEmpty(bgMusicContent.getBgMusicIconUrl())){
            editToolsBar.setMusicCover(bgMusicContent.getBgMusicIconUrl());
        }

    }

    private void bindListeners() {
        editToolsBar.setOnRecordToolsBarItemClick(new EditToolsBar.OnEditToolsBarItemClick() {

            @Override
            public void onFilterClick(View view) {
                filterLayout.showLayout();
                hideEditViews();
            }

            @Override
            public void onSkinCareClick(View view, boolean isChecked) {
                previewView.setSkinCare(isChecked);
            }

            // The music dialog is built once and reused. While it is shown the edit track is
            // muted, and its volume is restored on dismiss.
            @Override
            public void onBgMusicClick(View view) {
                if(musicListDialog == null) {
                    musicListDialog = MusicListDialogFragment.newInstance();
                    musicListDialog.setStateListener(new BasePresenterDialogFragment.DialogFragmentStateListener() {
                        @Override
                        public void dismiss() {
                            if(audioPlayer!=null){
                                audioPlayer.setVolume(1.0F);
                            }
                        }

                        @Override
                        public void show() {
                            if(audioPlayer!=null){
                                audioPlayer.setVolume(0.0F);
                            }
                        }
                    });
                }
                musicListDialog.show(getSupportFragmentManager(), "musicDialog");
            }

            @Override
            public void onCutMusicClick(View view) {
                // The cut panel opens only when the track has both a remote URL and a local file,
                // as a library pick does; otherwise a toast asks for a track.
                if(bgMusicContent!=null&&!TextUtils.isEmpty(bgMusicContent.getBgMusicUrl())&&!TextUtils.isEmpty(bgMusicContent.getBgMusicLocalFilePath())){
                    startBgMusic(bgMusicContent);
                }else {
                    //需要请添加背景音乐
                    ZhiboUIUtils.showToast(VideoEditActivity.this,getString(R.string.nead_choose_auido));
                }
            }
        });

        filterLayout.setOnFilterSelectListener(new VideoFilterLayout.OnFilterSelectListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                // Takes the style id from filterStyles at the clicked position and applies it to
                // the preview immediately.
                filterStyleId = filterStyles.get(position).getStyleId();
                previewView.setFilter(filterStyleId);
            }

            @Override
            public void onComplete() {
                filterLayout.hideLayout();
                showBottomBars();
            }
        });

        cutBgMusicLayout.setOnCutGbMusicCallBack(new CutBgMusicLayout.OnCutGbMusicCallBack() {
            @Override
            public void onCut(long currentTime) {
                    bgMusicContent.setBgMusicStartTime(currentTime);
                    bgMusicStartTime = currentTime;
                    cutBgMusicLayout.hideLayout();
                    nextStepButton.setVisibility(View.VISIBLE);
            }
        });

        cutBgMusicLayout.setOnSeekBgMusicCallBack(new AudioTrackScrollView.OnAudioTrackScrollListener() {
            @Override
            public void onScrollTimeChanged(long scrollTime) {

            }

            @Override
            public void onStart() {
                ;
            }

            @Override
            public void onStop() {
                bgMusicStartTime = cutBgMusicLayout.getScrollCurrentTime();

                previewView.seekAndPlay(0);
                if(audioPlayer!=null){
                    audioPlayer.seekTo((int) bgMusicStartTime);
                    audioPlayer.prepare();
                }
                if(!TextUtils.isEmpty(musicPath)) {
                    cutBgMusicLayout.resetTrack();
                }

            }
        });

        cutBgMusicLayout.setOnAudioTrackPlayListener(new AudioTrackView.OnAudioTrackPlayListener() {
            @Override
            public void onReset() {

            }

            @Override
            public void onProgress(long progress) {

            }

            @Override
            public void onFinish2() {
                if(audioPlayer!=null){
                    audioPlayer.seekTo((int) cutBgMusicLayout.getScrollCurrentTime());
                    audioPlayer.prepare();
                }
                if(!TextUtils.isEmpty(musicPath)) {
                    cutBgMusicLayout.resetTrack();
                }
            }
       });


        previewView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (filterStyleId != 0) {
                    previewView.setFilter(filterStyleId);
                }
                musicDuration = mp.getDuration();
                cutBgMusicLayout.setDuration(musicDuration);
            }
        });
        previewView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if(audioPlayer!=null){
                    audioPlayer.seekTo((int)bgMusicStartTime);
                }
                if(!TextUtils.isEmpty(musicPath)) {
                    cutBgMusicLayout.resetTrack();
                }
                previewView.seekAndPlay(0);
            }
        });

        // Registered only if a player already exists at this point; startBgMusic and initEditState
        // install their own prepared listeners.
        if(audioPlayer!=null){
            audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    if(audioPlayer!=null){
                        audioPlayer.seekTo((int)bgMusicStartTime);
                    }
                    cutBgMusicLayout.setTotalTime(mediaPlayer.getDuration());
                }
            });
        }



        cutBgMusicLayout.setOnStateChangeListener(new BottomLayout.OnStateChangeListener() {
            // Hiding the cut panel stops its track and brings back the tools bar. Showing it
            // restarts video and audio from their starting points.
            @Override
            public void onHidden() {
                cutBgMusicLayout.stopTrack();
                manageVideoLayout.setVisibility(View.GONE);
                editToolsBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onShown() {
                previewView.seekAndPlay(0);
                if(audioPlayer!=null){
                    audioPlayer.seekTo((int)bgMusicStartTime);
                }
                if(!TextUtils.isEmpty(musicPath)) {
                    cutBgMusicLayout.resetTrack();
                }
            }
        });

        manageVideoLayout.setOnManageVideoListener(new ManageVideoLayoutView.OnManageVideoListener() {

            @Override
            public void onReEdit() {
                VideoRecordActivity.launch(mActivity,draftId,videoContents,bgMusicContent);
            }

            @Override
            public void onSave(boolean isPrivate, String describe) {
                privateVideo = isPrivate;
                VideoEditActivity.this.describe = describe;
                saveDraft(true);
            }

            @Override
            public void onUpload(boolean isPrivate, String describe) {
                privateVideo = isPrivate;
                VideoEditActivity.this.describe = describe;
                generateVideo();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the re-edit modes, or any unlisted mode value, save from here, taking
                // privacy and description from the manage panel.
                if(editMode != MOMENT_RECORD
                        && editMode != MOMENT_LOCAL_EDIT
                        && editMode != HEAD_LOCAL_EDIT
                        && editMode != HEAD_RECORD) {
                    privateVideo = manageVideoLayout.isPrivate();
                    describe = manageVideoLayout.getDescribe();
                    saveDraft(true);
                }
            }
        });

        nextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                manageVideoLayout.setVisibility(View.VISIBLE);
                editToolsBar.setVisibility(View.GONE);
                nextStepButton.setVisibility(View.GONE);
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                generateVideo();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(manageVideoLayout.getVisibility() == View.VISIBLE) {
                    manageVideoLayout.setVisibility(View.GONE);
                    editToolsBar.setVisibility(View.VISIBLE);
                    nextStepButton.setVisibility(View.VISIBLE);
                } else {
                    cancelEdit();
                }
            }
        });
    }

    private void initViews() {
        previewView = (GLMediaPlayView)$(R.id.edit_preview);
        backButton = (ImageView) $(R.id.iv_back);
        saveButton = (TextView)$(R.id.tv_save);
        nextStepButton = (TextView)$(R.id.tv_next_step);
        editToolsBar = (EditToolsBar)$(R.id.bar_edit_video);
        commitButton = (TextView)$(R.id.tv_commit);
        manageVideoLayout = (ManageVideoLayoutView)$(R.id.view_manage_video);
        filterLayout = (VideoFilterLayout)$(R.id.layout_video_filter);
        cutBgMusicLayout = (CutBgMusicLayout) $(R.id.view_cut_bg_music);
        // Runs after layout and pins the preview's height to its measured pixel height, so the
        // height no longer follows the layout's sizing rule.
        previewView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = previewView.getLayoutParams();
                layoutParams.height = previewView.getHeight();
                previewView.setLayoutParams(layoutParams);
            }
        });

        // The progress dialog is created up front, so showDia normally reuses this one.
        progressDialog = new LiveProgressDialog(mActivity, "", true);
        progressDialog.setCancelable(false);
        filterLayout.setVisibility(View.GONE);
        cutBgMusicLayout.hideLayout();
        editToolsBar.setSkinCareVisible(skinCareEnabled);
        editToolsBar.setFilterVisible(filterEnabled);
    }

    //记录最大的拍摄时长
    private void updateDuration(){
        // The same millisecond length is used both as the source duration and as the maximum
        // duration passed to the presenter.
        videoDuration = previewView.getDuration();
        maxDuration = videoDuration;
    }

    /**
     * Called when rendering is done. It shows "100" in the dialog and checks the network again,
     * since upload follows. HEAD modes post the path with the description as is, while moment
     * modes substitute a default when it is empty. It then posts events that start the upload and
     * close the related screens, clears the working draft and finishes.
     */
    @Override
    public void onGenerateComplete(final String generatedPath, final String coverFileName, final String coverSmallFileName) {
        if(progressDialog != null) {
            progressDialog.setMessage("100");
        }
        if(!UtilNet.isNetworkAvailable(mActivity)) {
            ZhiboUIUtils.showToast(mActivity, getString(R.string.reconnect_after_network));
            return;
        }
        if(editMode == HEAD_LOCAL_EDIT || editMode == HEAD_RECORD) {
            EventBus.getDefault().post(new EventUserGetVideoPathUpdate(generatedPath, describe));
        }else {
            if(TextUtils.isEmpty(describe)){
                describe = getResources().getString(R.string.default_moment_describe);
            }
            EventBus.getDefault().post(new EventUserGetVideoPathUpdate(generatedPath, describe));
        }
        EventBus.getDefault().post(new UploadVideoEvent());
        EventBus.getDefault().post(new FinishRecordEvent());
        EventBus.getDefault().post(new FinishVideoPlayEvent());
        EventBus.getDefault().post(new FinishVideoListEvent());
        EventBus.getDefault().post(new FinishDraftEvent());
        DraftManagerUtils.clearCurrentDraft();
        finish();
    }

    private void showBottomBars() {
        nextStepButton.setVisibility(View.VISIBLE);
        editToolsBar.setVisibility(View.VISIBLE);
        manageVideoLayout.setVisibility(View.GONE);
    }

    private void generateVideo(){
        // Pauses preview and music before checking the network, so playback stays paused even when
        // the check fails.
        previewView.onPause();
        if(audioPlayer !=null){
            audioPlayer.pause();
        }
        if(!UtilNet.isNetworkAvailable(mActivity)) {
            ZhiboUIUtils.showToast(mActivity, getString(R.string.reconnect_after_network));
            return;
        }
        // The manage panel stays disabled during generation; the missing-file path and
        // onGenerateFail re-enable it.
        manageVideoLayout.setEnabled(false);
        showDia();
        if(!new File(videoPath).exists()) {
            ZhiboUIUtils.showToast(this, getString(R.string.file_is_not_exist));
            disDia();
            manageVideoLayout.setEnabled(true);
            return;
        }
        // Hands the presenter the source, filter, music path, durations and cut offset; the
        // outcome comes back through onGenerateComplete or onGenerateFail.
        presenter.generateVideo(videoPath,filterStyleId,musicPath, videoDuration,bgMusicStartTime ,maxDuration);
    }

    @Override
    public void onGenerateFail(int errorCode) {
        manageVideoLayout.setEnabled(true);
        ZhiboUIUtils.showToastRes(mActivity, errorMessageIds[errorCode]);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing removes this screen from ActivityList, dismisses the dialog and pauses the
        // preview, the music and the cut track.
        ActivityList.removeActivity(this);
        disDia();
        if(audioPlayer !=null){
            audioPlayer.pause();
        }
        if(previewView != null) {
            previewView.onPause();
        }
        cutBgMusicLayout.pauseTrack();

    }

    @Override
    protected void onRestart() {
        // Runs only when returning from a stopped state. The preview resumes here and again in
        // onResume, and the cut track resumes only if its panel is shown with music set.
        super.onRestart();
        if(previewView != null) {
            previewView.onResume();
        }
        if(audioPlayer!=null){
            audioPlayer.resume();
        }
        if(cutBgMusicLayout.isShown()&&!TextUtils.isEmpty(musicPath)){
            cutBgMusicLayout.resumeTrack();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(previewView != null) {
            previewView.onResume();
        }
    }

    @Override
    public void beforeDestroy() {
        // Unregisters the screen and releases both the preview and the music player.
        super.beforeDestroy();
        ActivityList.removeActivity(mActivity);
        if(previewView != null) {
            previewView.release();
        }
        if(audioPlayer !=null){
            audioPlayer.release();
        }
    }
    /**
     * Any other screen can close this one by posting a FinishEditEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishEvent(FinishEditEvent event){
        finish();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFragmentInteraction(MusicList.MusicBean musicBean, String localPath) {
        if(bgMusicContent==null){
            bgMusicContent = new BgMusicContent();
        }
        bgMusicContent.setBgMusicMode(1);
        bgMusicContent.setBgMusicLocalFilePath(localPath);
        bgMusicContent.setBgMusicName(musicBean.getName());
        bgMusicContent.setBgMusicUrl(musicBean.getUrl());
        bgMusicContent.setBgMusicIconUrl(musicBean.getCoverUrl());
        bgMusicContent.setBgMusicStartTime(0L);
        musicPath = bgMusicContent.getBgMusicLocalFilePath();
        startBgMusic(bgMusicContent);
    }
}
