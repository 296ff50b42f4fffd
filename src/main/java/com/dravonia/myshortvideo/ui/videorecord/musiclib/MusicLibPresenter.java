/*
 * Loads music categories and paged music lists from the app server and keeps downloaded tracks in
 * the app cache. Every request is signed with an MD5 digest of its parameter values plus a fixed
 * suffix. It runs on the io scheduler and delivers results on the main thread to the attached
 * view. loadHotMusic, loadMusicByType and searchMusic all funnel into requestMusicList, and its
 * mode argument picks which view callback receives the list. downloadMusic maps a URL to a file in
 * the cache directory and returns an existing file without downloading it again.
 */
package com.dravonia.myshortvideo.ui.videorecord.musiclib;

import android.content.Context;
import android.text.TextUtils;

import com.brirovio.sina.dr.lib.file.FileUtils;
import com.brirovio.sina.dr.mvpbase.baseImpl.MvpBasePresenter;
import com.brirovio.sina.dr.retrofit2.subscriber.CommonSubscriber;
import com.brirovio.sina.dr.retrofit2.subscriber.SubscriberListener;
import com.brirovio.sina.libcommon.utils.MD5;
import com.dravonia.myshortvideo.entity.MusicLib;
import com.dravonia.myshortvideo.entity.MusicLibEx;
import com.dravonia.myshortvideo.entity.MusicList;
import com.dravonia.myshortvideo.service.Api;
import com.dravonia.myshortvideo.service.AppServerApi;
import com.dravonia.myshortvideo.service.download.DownloadListener;
import com.dravonia.myshortvideo.service.download.DownloadUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MusicLibPresenter
        extends MvpBasePresenter<MusicLibConstant.PresenterView>
        implements MusicLibConstant.Presenter {

    /**
     * Every list request asks for this many items per page, whichever of hot, category or search
     * mode it serves.
     */
    public final int pageSize = 20;

    public MusicLibPresenter(MusicLibConstant.PresenterView view) {
        super(view);
    }


    @Override
    public void loadMusicByType(int page, int typeId) {
        // Mode 1 sends category results to showCoverList, which also switches the view to the
        // cover list.
        requestMusicList(page, pageSize, typeId, "", 1);
    }

    /**
     * Builds the signed parameter map and fires the request. The mode decides the callback: 0 goes
     * to showHotList, 1 to showCoverList, 2 to appendCoverList, and any other value drops the
     * data.
     */
    public void requestMusicList(int begin, int pagesize, int typeid, String keyword, final int mode) {
        // The loading dialog is shown only for begin 0. onNext and onError dismiss it on every
        // response either way.
        if (begin == 0) {
            view.showDialog();
        }
        Map<String, String> params = new HashMap<>();
        // The digest covers begin, pagesize, typeid, the client type "2", the keyword and the
        // suffix, concatenated with no separators. For example, begin 1, pagesize 20, typeid 5 and
        // an empty keyword give "12052" followed by the suffix.
        String sign = MD5.digest((String.valueOf(begin) +
                String.valueOf(pagesize) + String.valueOf(typeid) + "2" + keyword + "SIGN_SECRET").getBytes());
        params.put("begin", begin + "");
        params.put("pagesize", pagesize + "");
        params.put("typeid", typeid + "");
        params.put("keyword", keyword);
        params.put("clienttype", "2");
        params.put("sign", sign);
        Api.create(AppServerApi.class, "http://api.example/")
                .getMusicList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<MusicList>(new SubscriberListener<MusicList>() {
                    @Override
                    public void onNext(MusicList musicList) throws Exception {
                        // The dialog is dismissed before the response is checked, so it also
                        // closes for rejected or empty responses.
                        view.dismissDialog();
                        // A response whose code is not 1, or that carries no data, is dropped
                        // silently and no view list is touched.
                        if (musicList == null || musicList.getCode() != 1 || musicList.getData() == null) {
                            return;
                        }
                        if (mode == 0) {
                            view.showHotList(musicList.getData());
                        } else if (mode == 1) {
                            view.showCoverList(musicList.getData());
                        } else if (mode == 2) {
                            view.appendCoverList(musicList.getData());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissDialog();
                        // Lets the view stop its load-more indicator, since onNext never runs on
                        // failure.
                        view.onLoadFailed();

                    }
                }, this));
    }


    @Override
    public void searchMusic(int mPage, String search) {
        // A search passes typeid 0 and mode 2, so even its first page goes to appendCoverList.
        requestMusicList(mPage, pageSize, 0, search, 2);
    }


    @Override
    public void reportMusicClick(long musicId, long userId) {
        Map<String, String> params = new HashMap<>();
        // The signed string is the music id, the client type, the user id and the suffix, in that
        // order.
        String sign = MD5.digest((String.valueOf(musicId) + "2"
                + String.valueOf(userId) + "SIGN_SECRET").getBytes());
        params.put("id", musicId + "");
        params.put("clienttype", "2");
        params.put("uid", userId + "");
        params.put("sign", sign);
        Api.create(AppServerApi.class, "http://api.example/")
                .getMusicAddClick(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<MusicLibEx>(new SubscriberListener<MusicLibEx>() {
                    // The click report runs fire-and-forget: the response and any error are
                    // ignored.
                    @Override
                    public void onNext(MusicLibEx musicLibEx) throws Exception {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }, this));
    }


    @Override
    public void downloadMusic(MusicList.MusicBean bean, final String murl, final boolean isPlay, final DownloadListener listener) {

        // An empty URL fails through the listener instead of throwing, so callers always get a
        // callback.
        if (TextUtils.isEmpty(murl)) {
            listener.onError(new Throwable("error url :" + murl));
            return;
        }
        int index = murl.lastIndexOf('/');
        // A URL with no slash, or whose only slash comes first, has no usable file name and is
        // rejected.
        if (index < 1) {
            listener.onError(new Throwable("error url :" + murl));
            return;
        }

        String localPath = getLocalPath(murl);
        File file = new File(localPath);
        File dir = file.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // An existing cached file counts as already downloaded and is reported at once, with no
        // size or integrity check.
        if (!file.exists()) {
            DownloadUtils.download(murl,localPath, listener);
        } else {
            listener.onSuccess(localPath);
        }
    }


    @Override
    public void loadHotMusic(int mPage) {
        // Mode 0 routes to showHotList; typeid 0 and an empty keyword request the unfiltered list.
        requestMusicList(mPage, pageSize, 0, "", 0);
    }

    public String getLocalPath(String murl) {
        String localPath = murl.substring(murl.lastIndexOf('/'));
        Context context = this.view.getContext().getApplicationContext();
        localPath = FileUtils.getCacheDirectory(context) + localPath;
        return localPath;
    }


    @Override
    public void loadMusicTypes() {
        // The category request signs only the client type and the suffix.
        String sign = MD5.digest(("2" + "SIGN_SECRET").getBytes());
        Map<String, String> map = new HashMap<>();
        map.put("clienttype", "2");
        map.put("sign", sign);
        Api.create(AppServerApi.class, "http://api.example/")
                .getMusicLib(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<MusicLib>(new SubscriberListener<MusicLib>() {
                    @Override
                    public void onNext(MusicLib musicLib) throws Exception {
                        // An invalid or empty category response leaves the placeholder categories
                        // in the view.
                        if (musicLib == null || musicLib.getCode() != 1 || musicLib.getMusicTypes() == null) {
                            return;
                        }
                        view.showMusicTypes(musicLib.getMusicTypes());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, this, true));
    }


}
