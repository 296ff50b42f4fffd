/*
 * Contract for the recording screen. The presenter keeps the ordered recorded parts and their
 * files, loads effect stickers, and drives recording, merging and cleanup. The view receives the
 * sticker list, the selection, start and stop of recording, progress and the generate result.
 */
package com.dravonia.myshortvideo.ui.videorecord;

import com.faceunity.wrap.encoder.RecordHandler;
import com.brirovio.sina.dr.mvpbase.BasePresenter;
import com.brirovio.sina.dr.mvpbase.BasePresenterView;
import com.dravonia.myshortvideo.entity.EffectResult;

import java.util.List;

public interface VideoRecordContract {

  /**
   * Contract between the video-record screen and its presenter; the presenter keeps the ordered list
   * of recorded parts and their files under the output directory.
   */
  public interface Presenter extends BasePresenter {
    /**
     * position indexes the ordered part list, which addRecords extends and deleteLastRecord
     * shrinks from the end.
     */
    VideoRecordPresenter.RecordInfo getRecordInfo(int position);
  
    /**
     * Looks up a part's audio file by a String id, while getRecordInfo takes an int position.
     */
    String getAudioPartPath(String id);

    /**
     * 选中effect贴纸
     * @param position   贴纸下表
     * @param effectBean  贴纸模型
     */
    void selectEffect(int position, EffectResult.EffectBean effectBean);

    void startRecording(int effectIndex, boolean withAudio);

    void setTotalDuration(long totalDuration);

    /**
     * Adds a whole list of parts in one call rather than one part at a time.
     */
    void addRecords(List<VideoRecordPresenter.RecordInfo> records);

    /**
     * When incTotalDuration is false only the last entry is dropped and its files stay on disk.
     */
    void deleteLastRecord(boolean incTotalDuration);

    void loadEffects();

    void setRecordDuration(long duration);

    void setOutputDir(String outputDir);

    String getResultPath();
    String getPartVideoPath(String id);
    /**
     * 合成结果视频
     * @return 录制视频总数
     */
    int mergeRecords();

    void clearRecords();

    void cleanDirectory();

    void stopAudio();

    /**
     * Reports how many parts the list holds at the moment of the call.
     */
    int getCount();

    boolean isComplete();
  }

  /**
   * Callbacks the presenter drives; isSpliceMode decides whether each take is a separate part or
   * overwrites the single result file.
   */
  public interface PresenterView extends BasePresenterView {

    void setEffectSticker(List<EffectResult.EffectBean> effectList);

    void onEffectItemSelected(int position, String path);

    void onGenerateResult(boolean ok);

    void onStartRecord();

    /**
     * Receives the file path the new take records into.
     */
    void onStartRecording(String path);

    void onStopRecord();

    boolean isSpliceMode();

    void setRecordHandler(RecordHandler recordHandler);

    /**
     * A value of -1 is sent when an effect download fails.
     */
    void showProgress(int progress);

    void showMsg(int res);
  }
}
