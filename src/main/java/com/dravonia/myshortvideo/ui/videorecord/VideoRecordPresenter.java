/*
 * Records short video clips alongside a separate PCM audio track, keeps an ordered list of
 * recorded parts, and in splice mode joins the kept parts into one result video and one converted
 * audio file on a background task. start() creates the RecordHandler once and makes sure a
 * PcmRecorder exists. startRecording() then appends a part and starts audio into that part's file,
 * and mergeRecords() or isComplete() later check each part's recording log. Effects are fetched
 * from a server, flagged as downloaded when a non-empty local file exists, and downloaded on
 * selection. Every path comes from outputDir, so setOutputDir() must run before any path method.
 */
package com.dravonia.myshortvideo.ui.videorecord;

import android.text.TextUtils;

import com.faceunity.wrap.encoder.RecordControl;
import com.faceunity.wrap.encoder.RecordHandler;
import com.faceunity.wrap.videoPlay.AudioConvert;
import com.seu.magicfilter.camera.CameraEngine;
import com.brirovio.sina.libcommon.utils.FileUtils;
import com.brirovio.sina.dr.mvpbase.baseImpl.MvpBasePresenter;
import com.brirovio.sina.dr.retrofit2.subscriber.CommonSubscriber;
import com.brirovio.sina.dr.retrofit2.subscriber.SubscriberListener;
import com.brirovio.sina.libcommon.utils.MD5;
import com.dravonia.myshortvideo.R;
import com.dravonia.myshortvideo.entity.EffectResult;
import com.dravonia.myshortvideo.service.Api;
import com.dravonia.myshortvideo.service.AppServerApi;
import com.dravonia.myshortvideo.service.download.DownloadListener;
import com.dravonia.myshortvideo.service.download.DownloadUtils;
import com.dravonia.myshortvideo.user.LocalUserBean;
import com.dravonia.myshortvideo.util.PathUtils;
import com.dravonia.myshortvideo.util.async.AsyncUtils;
import com.dravonia.myshortvideo.util.async.ExecutorUtil;
import com.dravonia.myshortvideo.widget.videowidget.VideoEffectsLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.ossrs.yasea.AppendVideo;
import net.surina.PcmRecorder;
import net.surina.WavWriter;

public class VideoRecordPresenter extends MvpBasePresenter<VideoRecordContract.PresenterView> implements VideoRecordContract.Presenter {


  /**
   * One recorded part: a random UUID id that names both its video and audio files, the effect
   * index and audio flag given at start, and a done flag.
   */
  public static class RecordInfo {
    private String id;
    private int effectIndex;
    private boolean withAudio;
    private boolean done;

    public RecordInfo(String id, int effectIndex, boolean withAudio) {
      this.id = id;
      this.effectIndex = effectIndex;
      this.withAudio = withAudio;
    }

    /**
     * A part created with done set to true skips the recording-log check in mergeRecords() and
     * isComplete().
     */
    public RecordInfo(boolean done, String id, int effectIndex, boolean withAudio) {
      this.done = done;
      this.id = id;
      this.effectIndex = effectIndex;
      this.withAudio = withAudio;
    }

    public String getId() {
      return id;
    }

    public boolean isDone() {
      return done;
    }
    
  }

  /**
   * Base folder for every video and audio path; it stays null until setOutputDir(), and
   * cleanDirectory() returns early while it is empty.
   */
  private String outputDir;

  /**
   * List order is the merge order of video and audio, and deleteLastRecord() removes from its end.
   */
  private List<RecordInfo> records = new ArrayList<>();

  private RecordHandler recordHandler;

  /**
   * Keeps a repeated start() from creating a second RecordHandler and handing it to the view
   * again.
   */
  private boolean firstStart = true;

  /**
   * Receives RecordHandler callbacks, forwards start and stop to the view, and owns the
   * PcmRecorder lifecycle between recordings.
   */
  private RecordHandler.IRecordListner recordListener = new RecordHandler.IRecordListner() {
    @Override
    public void onStart() {
      view.onStartRecord();
    }

    @Override
    public void onStop() {
      view.onStopRecord();
    }

    // The recorder is released here and recreated in prepareRecorder() or start(), so recorder may be null
    // between those calls.
    @Override
    public void releaseRecorder() {
      if (recorder != null) {
        recorder.release();
        recorder = null;
      }
    }

    // Uses the same constructor arguments as start(), so a recorder rebuilt here matches one built
    // there.
    @Override
    public void prepareRecorder() {
      if (recorder == null) {
        recorder = new PcmRecorder(44100, 2);
      }
    }
  };
  /**
   * startRecording() and stopAudio() call this without a null check, so start() or
   * prepareRecorder() must have run first.
   */
  private PcmRecorder recorder;

  public VideoRecordPresenter(VideoRecordContract.PresenterView view) {
    super(view);
  }

  /**
   * Removes both the part's mp4 and its wav, the same two paths that mergeRecords() collects for
   * an id.
   */
  private void deleteRecordFiles(String id) {
    String partImagePath = getPartVideoPath(id);
    FileUtils.deleteRecursively(new File(partImagePath));
    String partAudioPath = getAudioPartPath(id);
    FileUtils.deleteRecursively(new File(partAudioPath));
  }
  @Override
  public RecordInfo getRecordInfo(int position) {
    return records.get(position);
  }
  
  @Override
  public String getAudioPartPath(String id) {
    return PathUtils.getAudioPath(outputDir, id + "VideoPart.wav");
  }

  @Override
  public void selectEffect(final int position, final EffectResult.EffectBean effectBean) {
    // A null bean selects no effect and reports a null path without touching files.
    if (effectBean == null) {
      view.onEffectItemSelected(position, null);
      return;
    }

    // 文件绝对路径拼接
    String name = effectBean.getUrl();

    String patch = PathUtils.getEffectPath(view.getContext(), name);

    File file = new File(patch);
    // A zero-length file counts as missing and is downloaded again into the same path.
    if (file.exists()) {
      if (file.length() > 0) {
        view.onEffectItemSelected(position, patch);
        return;
      }
    }
    
    // Downloads to the derived path, so a later selection or loadEffects() finds the file there.
    DownloadUtils.download(effectBean.getUrl(), patch, new DownloadListener() {
      @Override
      public void onStart() {

      }

      @Override
      public void onProgress(int progress) {
        //show progress on ui
        view.showProgress(progress);
      }

      @Override
      public void onSuccess(String filePath) {
        //refresh list ui
        effectBean.setDownloaded(true);
        view.onEffectItemSelected(position, filePath);
      }

      @Override
      public void onError(Throwable e) {
        e.printStackTrace();
        // A progress of -1 marks the failed download before the error message is shown.
        view.showProgress(-1);
        view.showMsg(R.string.load_lose);
      }
    });

  }

  /**
   * A fresh UUID per call keeps parts from sharing files; outside splice mode both files go to
   * fixed result names, and each new recording writes over them.
   */
  @Override
  public void startRecording(int effectIndex, boolean withAudio) {
    
    String id    = UUID.randomUUID().toString();
    String filePath;
    String audioFilePath;
    RecordInfo info;
    if (view.isSpliceMode()) {
      filePath = getPartVideoPath(id);
      // Resolves to the same path as getAudioPartPath(id), which mergeRecords() later reads.
      audioFilePath = getAudioFilePath(id + "VideoPart.wav");
      info = new RecordInfo(id, effectIndex, withAudio);
    } else {
      filePath = getResultPath();
      audioFilePath = getAudioFilePath("VideoResult.mp3");
      info = new RecordInfo(id, effectIndex, withAudio);
    }
    
    // The part is listed before recording starts, so a part that never finishes stays listed until
    // mergeRecords() drops it by its log.
    records.add(info);
    view.onStartRecording(filePath);
    recorder.startRecord(audioFilePath);
  }

  @Override
  public void setTotalDuration(long totalDuration) {

  }

  @Override
  public void addRecords(List<RecordInfo> records) {
    this.records.addAll(records);
  }

  @Override
  public void deleteLastRecord(boolean incTotalDuration) {
    int count = records.size();
    if (count > 0) {
      RecordInfo info = records.get(count - 1);
      if (incTotalDuration) {
        deleteRecordFiles(info.getId());
      }
      records.remove(count - 1);
    }
  }

  @Override
  public void loadEffects() {
    Map<String,String> map = new HashMap<>();
    String uid = LocalUserBean.getInstance().getUid()+"";
    String Token = LocalUserBean.getInstance().getToken();
    // The timestamp is in whole seconds, so 12345 ms becomes "12", and the sign hashes uid,
    // timestamp and salt concatenated, for uid 42 the string "4212" plus the salt.
    String timeStamp = System.currentTimeMillis()/1000+"";
    String sign = MD5.encode((uid + timeStamp + "YOUR_SIGN_SALT").getBytes());
    map.put("Token", Token);
    map.put("uid", uid);
    map.put("type", "2");
    map.put("timeStamp", timeStamp);
    map.put("sign", sign);
    map.put("system","1");

    Api.create(AppServerApi.class, "http://api.example/").effectByGET(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new CommonSubscriber<>(new SubscriberListener<EffectResult>() {
          @Override
          public void onError(Throwable e) {

          }

          @Override
          public void onNext(EffectResult model) throws Exception {
            // Only a code of 0 with a non-null effect list counts as success; anything else shows
            // get_failed, and transport errors are ignored in onError.
            if (model != null && model.getCode() == 0 && model.getEffects() != null) {
              List<EffectResult.EffectBean> beans = model.getEffects();

              EffectResult.EffectBean none = new EffectResult.EffectBean();
              for (int i = 0; i < beans.size(); i++) {
                EffectResult.EffectBean effectBean = beans.get(i);
                // 文件绝对路径拼接
                String name = effectBean.getUrl();
                String patch = PathUtils.getEffectPath(view.getContext(), name);
                File file = new File(patch);
                // As in selectEffect(), only an existing non-empty file counts as downloaded.
                if (file.exists()) {
                  if (file.length() > 0) {
                    effectBean.setDownloaded(true);
                  } else {
                    effectBean.setDownloaded(false);
                  }
                } else {
                  effectBean.setDownloaded(false);
                }
              }
              none.setId(VideoEffectsLayout.noneEffectId);
              none.setName("draft");
              none.setDownloaded(true);
              // The local "none" entry goes in at index 0, so every server effect sits one
              // position later in the view's list.
              beans.add(0, none);
              view.setEffectSticker(beans);

            } else {
              view.showMsg(R.string.get_failed);
            }
          }
        },this,true));
  }

  @Override
  public void setRecordDuration(long duration) {

  }

  @Override
  public void setOutputDir(String outputDir) {
    this.outputDir = outputDir;
  }

  @Override
  public String getResultPath() {
    return PathUtils.getVideoPath(outputDir, "VideoResult.mp4");
  }

  @Override
  public String getPartVideoPath(String id) {
    return PathUtils.getVideoPath(outputDir, id+"VideoPart.mp4");
  }

  @Override
  public int mergeRecords() {

    if (records != null && records.size() != 0) {

      if (view.isSpliceMode()) {
        Iterator<RecordInfo> iterator = records.iterator();
        while (iterator.hasNext()) {
          RecordInfo info = iterator.next();

          // Parts whose log is missing, not finished, or under 5 in getLengthTenths() are dropped before
          // merging, so their files are left out of the result.
          if (!info.isDone()) {
            RecordControl.RecordLog log = RecordControl.getLog(getPartVideoPath(info.getId()));
            if (log == null || log.getLengthTenths() < 5 || !log.isFinished()) {
              iterator.remove();
            }
          }
        }

        AsyncUtils.execute(new AsyncUtils.AsyncCallBack<Boolean>() {
          @Override
          public Boolean call() {
            //合成视频
            String videoPath = getResultPath();
            File videoResultFile = new File(videoPath);

            File backup = null;
            // An existing result is copied to a ".temp" backup before appendVideos() writes over
            // it.
            if (videoResultFile.exists()) {
              backup = new File(videoResultFile.getAbsolutePath() + ".temp");
              FileUtils.copyFile(videoResultFile, backup);
            }
            
            List<String> videoTmpList = new ArrayList<>();
            // Video parts are appended in list order, and the audio list below uses the same order
            // so sound stays aligned with picture.
            for (RecordInfo info : records) {
              videoTmpList.add(getPartVideoPath(info.getId()));
            }
            
            try {
              AppendVideo.appendVideos(videoTmpList, videoPath);
            } catch (IOException e) {
              e.printStackTrace();
              return false;
            }
            //合成声音
            
            List<String> audioTmpList = new ArrayList<>();
            for (RecordInfo info : records) {
              audioTmpList.add(getAudioPartPath(info.getId()));
            }
            // Part wavs are joined into one temporary WAV, which is then converted to the same mp3
            // name that non-splice recording writes.
            String tmpWavPath = getAudioFilePath("VideoResult.WAV");
            WavWriter wavWriter = new WavWriter(tmpWavPath, 44100, 2, 2);
            wavWriter.mergePcmFiles(audioTmpList, tmpWavPath);
            String audioVideoPath = getAudioFilePath("VideoResult.mp3");
            new AudioConvert().convertmp3(tmpWavPath, audioVideoPath);
            
            //如果合并成功，清除合并原文件
            if (backup != null && backup.exists()) {
              FileUtils.deleteRecursively(backup);
            }
            return true;
          }

          @Override
          public void onNext(Boolean ok) {
            view.onGenerateResult(ok);
          }

          @Override
          public void onError(Throwable e) {
            String videoPath = getResultPath();
            File videoResultFile = new File(videoPath);

            File backup;
            backup = new File(videoResultFile.getAbsolutePath() + ".temp");
            if (backup.exists()) {
              FileUtils.copyFile(backup, videoResultFile);
            }
          }

          @Override
          public void onSubscribe(Disposable disposable) {
            // Registers the task with the presenter's disposables through addDisposable().
            addDisposable(disposable);
          }

          @Override
          public void onComplete() {
          }
        });
      } else {
        // Outside splice mode the recording already went straight to the result path, so success
        // is reported without merging.
        view.onGenerateResult(true);
      }
      return records.size();
    }

    
    
    return 0;
  }
  
  @Override
  public void start() {

    if (firstStart) {
      firstStart = false;
      recordHandler = new RecordHandler(recordListener);
      view.setRecordHandler(recordHandler);
    }
    
    if (recorder == null) {
      recorder = new PcmRecorder(44100, 2);
    }
    // Camera info is initialised on every start(), not only the first.
    CameraEngine.initCameraInfo();
  }

  @Override
  public void detach() {

    super.detach();

    // Only the RecordHandler is released here; the PcmRecorder is released through the listener's
    // releaseRecorder().
    if (recordHandler != null) {
      recordHandler.release();
    }
  }
  
  public String getAudioFilePath(String fileName) {
    return PathUtils.getAudioPath(outputDir, fileName);
  }


  @Override
  public void clearRecords() {
    // Deletes the whole folder that holds the result file, and only when that file exists; the
    // list is cleared either way.
    String filePath = getResultPath();
    File file = new File(filePath);
    if (file.exists()) {
      FileUtils.deleteRecursively(file.getParentFile());
    }
    records.clear();
  }

  @Override
  public void cleanDirectory() {

    if (TextUtils.isEmpty(outputDir)) return;

    // Runs on an executor thread and deletes the parent folder of the path PathUtils.getSubPath()
    // builds from outputDir.
    ExecutorUtil.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        String subPath = PathUtils.getSubPath(outputDir);

        File dir = new File(subPath);

        if (dir.getParentFile() != null) {
          FileUtils.deleteRecursively(dir.getParentFile());
        }
      }
    });
  }

  @Override
  public void stopAudio() {
    recorder.stopRecord();
  }

  @Override
  public int getCount() {
    if (records != null && records.size() != 0) {
      return records.size();
    }
    return 0;
  }

  @Override
  public boolean isComplete() {
    // An empty list counts as complete, and unlike mergeRecords() there is no minimum length, only
    // the finished flag.
    if (records == null || records.size() == 0) return true;

    for (RecordInfo info : records) {

      if (!info.isDone()) {
        // As in mergeRecords, the log is looked up by the part video path.
        RecordControl.RecordLog log = RecordControl.getLog(getPartVideoPath(info.getId()));
        if (log == null || !log.isFinished()) {
          return false;
        }
      }
    }

    return true;
  }
}
