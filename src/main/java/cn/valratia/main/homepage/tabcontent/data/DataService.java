/*
 * Runs as a started, sticky service. It owns a background HandlerThread and listens on EventBus
 * for DataWrap.DataLoad events. Each load event calls loadData on the main thread. The worker
 * handler's callback returns false for every message. onDestroy stops the looper and unregisters
 * from EventBus; binding is not supported and throws.
 */
package cn.valratia.main.homepage.tabcontent.data;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DataService extends Service {

    private Looper looper;

    private boolean handleWorkerMessage(Message msg) {
        return  false;
    }

    public DataService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread handlerThread = new HandlerThread("DataServer");
        handlerThread.start();
        looper = handlerThread.getLooper();
        // The handler is not kept, and its callback hands every message to handleWorkerMessage,
        // which returns false.
        new Handler(looper, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return handleWorkerMessage(msg);
            }
        });
        EventBus.getDefault().register(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so loadData runs there rather than on
     * the worker looper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnchorDataReq(DataWrap.DataLoad load){
        load.loadData();
        throw null;
    }

    @Override
    public void onDestroy() {
        // Quitting the looper ends the HandlerThread started in onCreate.
        looper.quit();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, and
        // onStartCommand may then receive a null intent.
        return Service.START_STICKY;
    }


}
