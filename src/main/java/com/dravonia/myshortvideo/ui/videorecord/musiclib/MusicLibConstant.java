/*
 * Contract for the music library screen. The presenter loads hot music, music by type and search
 * results, each by page, and it also loads the type list, reports clicks and downloads tracks.
 * Results come back to the view as MusicBean lists or type lists, and failures come through
 * onLoadFailed.
 */
package com.dravonia.myshortvideo.ui.videorecord.musiclib;

import com.brirovio.sina.dr.mvpbase.BasePresenter;
import com.brirovio.sina.dr.mvpbase.BasePresenterView;
import com.dravonia.myshortvideo.entity.MusicLib;
import com.dravonia.myshortvideo.entity.MusicList;
import com.dravonia.myshortvideo.service.download.DownloadListener;

import java.util.List;

public interface MusicLibConstant {

    public interface Presenter extends BasePresenter {

        void loadMusicByType(int page, int typeId);

        void searchMusic(int mPage,String search);

        void reportMusicClick(long musicId, long userId);

        /**
         * Download progress goes to the listener passed in, not to the view. The URL is passed
         * apart from the bean.
         */
        void downloadMusic(MusicList.MusicBean bean, final String musicUrl, boolean isPlay, DownloadListener listener);

        void loadHotMusic(int page);

        void loadMusicTypes();
    }

    public interface PresenterView extends BasePresenterView {

        //显示页表展示的列表
        void showCoverList(List<MusicList.MusicBean> data);

        /**
         * Takes a list with the same element type as showCoverList, for pages after the first.
         */
        void appendCoverList(List<MusicList.MusicBean> data);

        void onLoadFailed();

        void showMusicTypes(List<MusicLib.MusicTypeBean> musicTypes);

        void showHotList(List<MusicList.MusicBean> datas);

    }
}
