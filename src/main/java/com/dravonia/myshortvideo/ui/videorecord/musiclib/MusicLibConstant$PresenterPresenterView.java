package com.dravonia.myshortvideo.ui.videorecord.musiclib;

import com.brirovio.sina.dr.mvpbase.BasePresenterView;
import com.dravonia.myshortvideo.entity.MusicLib;
import com.dravonia.myshortvideo.entity.MusicList;

import java.util.List;

public interface MusicLibConstant$PresenterPresenterView extends BasePresenterView {

    //显示页表展示的列表
    void showCoverList(List<MusicList.MusicBean> data);

    void appendCoverList(List<MusicList.MusicBean> data);

    void onLoadFailed();

    void showMusicTypes(List<MusicLib.MusicTypeBean> musicTypes);

    void showHotList(List<MusicList.MusicBean> datas);

}
