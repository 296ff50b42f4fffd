package com.dravonia.myshortvideo.ui.videorecord;

import com.faceunity.wrap.encoder.RecordHandler;
import com.brirovio.sina.dr.mvpbase.BasePresenterView;
import com.dravonia.myshortvideo.entity.EffectResult;

import java.util.List;

/**
 * Callbacks the presenter drives; isSpliceMode decides whether each take is a separate part or
 * overwrites the single result file.
 */
public interface VideoRecordContract$PresenterView extends BasePresenterView {

  void setEffectSticker(List<EffectResult.EffectBean> effectList);

  void onEffectItemSelected(int position, String path);

  void onGenerateResult(boolean ok);

  void onStartRecord();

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
