/*
 * Keeps sticker lists for three types (0, 1, 2) in a map and downloads single sticker files on
 * request. init opens a disk cache, loads any cached lists into the map, then starts one network
 * fetch per type through Retrofit and RxJava. A fetched list whose code is 2 is written to the
 * cache and replaces the map entry; other codes are logged on the main thread. ensureDownloaded
 * checks whether one sticker is stored locally and, if not, streams it to its local path, posting
 * progress over EventBus and recording the outcome on the bean.
 */
package cn.valratia.zhiboactivity.PlayRoom;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.eventbus.EventStikerPecent;
import cn.valratia.zhiboactivity.PlayRoom.stiker.IStikerLoad;
import cn.valratia.zhiboactivity.PlayRoom.stiker.StikerInfo;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.UtilLog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class StikerManagerServer {

    private ACache cache;
    Map<Integer, StikerInfo> stikerMap = new ConcurrentHashMap<>(3); // filled from the cache and the three fetches' threads

    /**
     * Must run before the other public methods, because it is the only place that sets cache.
     * Cached lists enter the map before the fetches start, so getStiker can return them while the
     * requests are still running; a later successful fetch overwrites them.
     */
    public void init()
    {
        cache = ACache.get(MyApplication.application,"stiker");
        loadAllCached();
        fetchStikers(0);
        fetchStikers(1);
        fetchStikers(2);
    }

    public StikerInfo getStiker(int type)
    {
        return stikerMap.get(type);
    }

    public int loadAllCached()
    {

     // The bitwise | makes all three loads run, and it combines their flags. For example, if types
     // 0 and 2 are cached, the result is 1|0|4 = 5; a result of 7 means all three were cached.
     return loadCachedStiker(0)|loadCachedStiker(1)|
             loadCachedStiker(2);
    }

    // Returns a bit flag (1 << type) when a cached entry for the type was found, 0 otherwise
    public int loadCachedStiker(int type)
    {

        // The key "stiker_"+type is the same key that fetchStikers writes under.
        Object obj = cache.getAsObject("stiker_"+type);
        if(obj != null)
        {
            StikerInfo info = (StikerInfo)obj;
            putStiker(type, info);
            return 1<<type;
        }
        return 0;
    }


    /**
     * Builds a new Retrofit instance on each call, with its base URL passed through
     * DomainCheck.replaceDomain.
     */
    public void fetchStikers(final int type)
    {


        Retrofit.Builder builder = (new Retrofit.Builder()) ;

        builder.addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(DomainCheck.replaceDomain("https://live-server.example/list/effect/"));

        Retrofit retrofit = builder.build();

        IStikerLoad service = retrofit.create(IStikerLoad.class);
        // The request runs on the io scheduler, the cache write and map update run on computation,
        // and the error logging runs on the main thread.
        loadStikerSource(service, type)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .doOnNext(new Consumer<StikerInfo>() {
                    @Override
                    public void accept(StikerInfo stiker) throws Exception {
                        // Only code 2 is taken as a usable list; any other response leaves the
                        // existing map entry in place.
                        if(stiker != null && stiker.getCode() == 2)
                        {
                            // The cache write happens before putStiker, which then inserts into
                            // this same list object.
                            cache.put("stiker_"+type, stiker);
                            putStiker(type, stiker);
                        }

                    }})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StikerInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(StikerInfo stiker)
                    {
                        // Every emitted item reaches this point, including successful ones; only
                        // non-2 codes are logged.
                        if(stiker.getCode() != 2)
                        {
                            UtilLog.logError("siker",stiker.getMsg());
                        }
                    }

                    // Failed requests are ignored, so the map keeps whatever the cache supplied.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private Observable<StikerInfo> loadStikerSource(IStikerLoad service, int type)
    {
        // Type 0 maps to the human-face list, 1 to static backgrounds and 2 to actions; any other
        // value returns null.
        switch (type)
        {
            case 0:
                return service.loadHumanface();
            case 1:
                return service.loadStaticBg();
            case 2:
                return service.loadAction();
        }
        return null;
    }

    private void putStiker(int type, StikerInfo stikerInfo)
    {
        // An empty entry is placed first in every list
        StikerInfo.StikerBean none = new StikerInfo.StikerBean();
        none.init();
        // Inserts into the caller's list, so map indices are shifted by one from the server's
        // order: server items [a, b] become [none, a, b].
        stikerInfo.getInfo().add(0,none);

        stikerMap.put(type, stikerInfo);
    }



    /**
     * Fetches the file by its e_address and writes it on a computation thread. saveSuc receives
     * the write result; on a network error it is not called.
     */
    private void downloadStiker(final IStikerLoad service, final StikerInfo.StikerBean stikerBean)
    {
        service.downloadSycn(stikerBean.getE_address())
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body)
                    {
                        boolean suc = writeBodyToFile(body, stikerBean.getLocalSavePath(MyApplication.application), stikerBean.getE_id());
                        stikerBean.saveSuc(suc);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private boolean writeBodyToFile(ResponseBody body, String filePath, String id) {
        try {

            File futureStudioIconFile = new File(filePath);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // Copies in 4096-byte chunks and posts progress after each chunk as
                // downloaded/contentLength. For a 10000-byte body that gives 0.4096, 0.8192, then
                // 1.0.
                byte[] fileReader = new byte[4096];

                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(futureStudioIconFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }


                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    EventBus.getDefault().post(new EventStikerPecent(fileSizeDownloaded*1.0/fileSize,id));
               }

                outputStream.flush();

                // The final event repeats the last fraction with complete set, so listeners can
                // tell the end apart from ordinary progress.
                EventStikerPecent event = new EventStikerPecent((fileSizeDownloaded*1.0/fileSize),id);
                event.complete = true;
                EventBus.getDefault().post(event);


                return true;
            } catch (IOException e) {
                // An IOException while reading or writing returns false without posting a complete
                // event.
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            // Catches IOExceptions thrown by close() in the finally block.
            return false;
        }
    }

    public void ensureDownloaded(final StikerInfo.StikerBean stikerBean)
    {
        Retrofit.Builder builder = (new Retrofit.Builder()) ;

        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("https://live-server.example/list/effect/");

        Retrofit retrofit = builder.build();

        final IStikerLoad service = retrofit.create(IStikerLoad.class);

        // Returns at once when the file is already saved; otherwise the download runs
        // asynchronously, and its result arrives through EventBus events and saveSuc.
        if(stikerBean.isSaved(MyApplication.application))
        {
            return;
        }

        downloadStiker(service, stikerBean);


    }
}
