package com.dravonia.myshortvideo.ui.videoedit;

import com.brirovio.sina.dr.mvpbase.BasePresenterView;
import com.dravonia.myshortvideo.items.StyleEntity;

import java.util.List;

/**
 * description: 视频编辑界面的 view抽象接口
 */

public interface VideoEditContract$EditPresenterView extends BasePresenterView {

    void setFilterData(List<StyleEntity> data);

    void disDia();

    void onGenerateComplete(String videopath, String coverPath, String coverSmallPath);

    /**
     * Receives the generator's result code, or Mp4Edit.e when generation succeeded but no cover
     * frame could be saved.
     */
    void onGenerateFail(int cut);

}
