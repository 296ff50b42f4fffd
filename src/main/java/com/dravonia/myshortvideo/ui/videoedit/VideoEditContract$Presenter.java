package com.dravonia.myshortvideo.ui.videoedit;

import android.content.Context;

import com.brirovio.sina.dr.mvpbase.BasePresenter;

/**
 * description: 视频编辑界面的 presenter抽象接口
 */

public interface VideoEditContract$Presenter extends BasePresenter {

    // 加载 滤镜资源
    void loadFilterData(Context context);

    // 生成视频 需要 外部修改加载框
    void generateVideo(String srcVideo, int clipDur, String bgmPath, long bgmClip, long musicVolume, long srcVolume);

}
