/*
 * Contract between the video edit screen and its presenter. The presenter loads filter entries
 * into setFilterData. generateVideo then reports through onGenerateComplete or onGenerateFail, and
 * disDia is the view's hook for closing its dialog.
 */
package com.dravonia.myshortvideo.ui.videoedit;

import android.content.Context;

import com.brirovio.sina.dr.mvpbase.BasePresenter;
import com.brirovio.sina.dr.mvpbase.BasePresenterView;
import com.dravonia.myshortvideo.items.StyleEntity;

import java.util.List;

public interface VideoEditContract {

    /**
     * description: 视频编辑界面的 view抽象接口
     */

    public interface EditPresenterView extends BasePresenterView {

        void setFilterData(List<StyleEntity> data);

        void disDia();

        /**
         * On success all three paths are delivered together in one call.
         */
        void onGenerateComplete(String videopath, String coverPath, String coverSmallPath);

        /**
         * Receives the generator's result code, or Mp4Edit.COVER_IMAGE_FAILED when generation succeeded but no cover
         * frame could be saved.
         */
        void onGenerateFail(int cut);

    }

    /**
     * description: 视频编辑界面的 presenter抽象接口
     */

    public interface Presenter extends BasePresenter {

        // 加载 滤镜资源
        void loadFilterData(Context context);

        // 生成视频 需要 外部修改加载框
        void generateVideo(String srcVideo, int styleId, String bgmPath, long videoDuration, long bgmStart, long maxDuration);

    }
}
