package com.dravonia.myshortvideo.ui.videorecord.musiclib;

import com.brirovio.sina.dr.mvpbase.BasePresenter;
import com.dravonia.myshortvideo.entity.MusicList;
import com.dravonia.myshortvideo.service.download.DownloadListener;

public interface MusicLibConstant$Presenter extends BasePresenter {

    void loadMusicByType(int page, int typeId);

    void searchMusic(int mPage,String search);

    void reportMusicClick(long musicId, long userId);

    void downloadMusic(MusicList.MusicBean bean, final String musicUrl, boolean isPlay, DownloadListener listener);

    void loadHotMusic(int page);

    void loadMusicTypes();
}
