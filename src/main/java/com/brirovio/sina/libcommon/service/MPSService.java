/*
 * Keeps a TCP push connection to the message server open through MpsWorker, and stores the system
 * messages that arrive. The socket connect and close steps run in queue order on the "mps"
 * HandlerThread. What number 1 connects, starts the read loop and sends the login; what number 2
 * closes the socket and then queues a fresh connect. EventMPS events arrive on the main thread and
 * either store a pushed message or change host and port and schedule a reconnect. On creation the
 * service also fetches offline messages over HTTP, stores the new ones and posts the unread count
 * as a sticky event.
 */
package com.brirovio.sina.libcommon.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.brirovio.sina.libcommon.dao.SystemMessageDao;
import com.brirovio.sina.libcommon.event.EventMPS;
import com.brirovio.sina.libcommon.event.EventNewMsgNotify;
import com.brirovio.sina.libcommon.info.SystemMessage;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.NotificationsUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息推送服务
 */

public class MPSService extends Service implements Handler.Callback {
    /**
     * The main thread writes host and port when events arrive; the "mps" thread reads them when
     * what number 1 connects.
     */
    String host = "push.msgserver.example";
    int port = 5000;
    private HandlerThread handlerThread;
    /**
     * Created in onCreate on the "mps" looper with this service as callback, so handleMessage runs
     * off the main thread.
     */
    private Handler handler;
    private MpsWorker worker;

    public MPSService() {
    }


    /**
     * Stops any running instance and starts a new one, which brings a new handler thread, worker,
     * kernel and offline fetch.
     */
    public static void reStart(Context context) {
        context.stopService(new Intent(context, MPSService.class));
        context.startService(new Intent(context, MPSService.class));
    }

    public static void start(Context context) {
        context.startService(new Intent(context, MPSService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, MPSService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Any bind attempt throws, so the service is used only through start, stop and reStart.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is ignored; START_STICKY asks the system to recreate the service after its
        // process is killed, and onCreate then connects again.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        handlerThread = new HandlerThread("mps");
        handlerThread.start();
        // Passing this as the callback routes every message to handleMessage on the "mps" thread,
        // where the blocking connect cannot stall the main thread.
        handler = new Handler(handlerThread.getLooper(), this);
        worker = new MpsWorker();
        // The kernel must exist before what number 1 runs, because startReading and
        // sendLoginRequest both use it.
        worker.createKernel();

        requestConnect();
        fetchOfflineMessages();
        UtilLog.logError("mps", "mspserver oncreate");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The close is queued before the quit: quitSafely still runs it, after any connect that is
        // already due, so no socket or read loop outlives the service.
        handler.post(new Runnable() {
            @Override
            public void run() {
                worker.closeSocket();
            }
        });
        handlerThread.quitSafely();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMPSEvent(EventMPS mpsevent) {
        // Type 1 carries message JSON in its title, type 2 carries a result code, and type 3
        // resets to the default server and reconnects after 10 000 ms; other types are ignored.
        switch (mpsevent.getType()) {
            case 1:
                storeSystemMessage(mpsevent.getTitle());
                UtilLog.logError("mps", "msg: " + mpsevent.getTitle());
                break;
            case 2:
                applyMpsEvent(mpsevent);
                break;
            case 3:
                host = "push.msgserver.example";
                port = 5000;
                scheduleReconnect(10000);
                break;
        }
    }

    private void requestConnect() {
        handler.obtainMessage(1).sendToTarget();
    }

    private void scheduleReconnect(long delayMillis) {
        // Allows at most one pending reconnect. A second request is dropped even if its delay is
        // shorter: while a 10 000 ms reconnect is queued, reconnectNow does nothing.
        if (handler.hasMessages(2)) {
            return;
        }
        handler.sendEmptyMessageDelayed(2, delayMillis);
    }

    private void applyMpsEvent(EventMPS mpsevent) {
        // Code 1 switches to the host and port in the event, 0 only logs the login, and 2 returns
        // to the default server; other codes are ignored.
        switch (mpsevent.getCode()) {
            case 1:
                host = mpsevent.getHost();
                port = mpsevent.getPort();

                // Goes through what number 2, so the old socket is closed on the "mps" thread
                // before the connect to the new address.
                reconnectNow();
                break;
            case 0:
                UtilLog.logError("mps", "login suc");
                break;
            case 2:
                host = "push.msgserver.example";
                port = 5000;

                reconnectNow();
                break;
        }
    }

    //存储系统消息，刷新消息列表

    private void storeSystemMessage(final String msg) {
        try {
            // A null parse result ends the method; exceptions thrown while parsing or setting up
            // the stream are printed by the catch below.
            final SystemMessage message = GsonTools.fromJson(msg, SystemMessage.class);
            if (message == null)
                return;


            // The database work runs on the io scheduler. Nothing is emitted when the sys_msg_id
            // is already stored for the user, so a duplicate push gives no event and no
            // notification.
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                    SystemMessageDao messageDao = new SystemMessageDao(getApplicationContext());
                    boolean has = messageDao.hasMessage(message.getSys_msg_id(), AppKernelManager.localUser.getAiUserId());
                    if (!has) {
                        messageDao.insertMessage(message, AppKernelManager.localUser.getAiUserId());
                        // The count taken with false is sent as the unread total.
                        long unreadCount = messageDao.countMessages(AppKernelManager.localUser.getAiUserId(), false);
                        e.onNext((int) unreadCount);
                    }


                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                    // Sticky, so a subscriber that registers later still receives the latest
                    // count.
                    EventBus.getDefault().postSticky(new EventNewMsgNotify(integer));
                    if (message != null) {
                        // The title is shown when present; otherwise the content is shown.
                        String showMsg = TextUtils.isEmpty(message.getSys_msg_title()) ? message.getSys_msg_content() : message.getSys_msg_title();
                        NotificationsUtils.showSystemMessageNotification(MPSService.this, showMsg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reconnectNow() {
        scheduleReconnect(0);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Messages are handled one at a time in queue order, so a close and a connect never
        // overlap.
        switch (message.what) {
            case 1:
                UtilLog.logError("mps", "conect start");

                // Blocks until the connection is made or fails; a failure is only logged and no
                // retry is scheduled here.
                if(worker.connect(host, port)){

                    UtilLog.logError("mps", "conect suc");
                    try {
                        // If startReading throws, the exception is printed and the login request
                        // is still attempted.
                        worker.startReading();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    worker.sendLoginRequest();

                }else{
                    UtilLog.logError("mps", "conect failed");
                }
                break;

            case 2:
                // Clearing the worker's running flag first means the read thread's exception from
                // this close posts no event; then a connect is queued behind it.
                worker.closeSocket();
                requestConnect();
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this one.
        return false;
    }

    //拉取离线消息

    private void fetchOfflineMessages() {
        // Without a logged-in user there is no uid or token to send, so no fetch happens.
        if (AppKernelManager.localUser == null)
            return;
        long ts = System.currentTimeMillis();
        // The signature is the MD5 of user id, millisecond timestamp and the nonce, joined as
        // text. For uid 42 and ts 1000 the input begins "421000"; ts and nonce are also sent as
        // parameters.
        String key = AppKernelManager.localUser.getAiUserId() + ts + "YC7I5SEU";
        key = MD5.md5(key);
        IHttpClient httpClient = IHttpClient.create();
        httpClient.setUrl(ZhiboContext.URL_GET_OFFLINE_MSG);
        httpClient.addParam("uid", AppKernelManager.localUser.getAiUserId());
        httpClient.addParam("pid", ZhiboContext.PID);
        // Asks for at most 100 messages.
        httpClient.addParam("max", 100);
        httpClient.addParam("nonce", "YC7I5SEU");
        httpClient.addParam("sign", key);
        httpClient.addParam("ts", ts);
        httpClient.addParam("token", AppKernelManager.localUser.getToken());
        httpClient.setListener(new URLListner<List<SystemMessage>>() {
            @Override
            public void onData(final List<SystemMessage> systemMessages) {
                // parse returns null on a JSON error or a nonzero ecode, and in that case nothing
                // is stored.
                if (systemMessages != null) {
                    Observable.create(new ObservableOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                            SystemMessageDao dao = new SystemMessageDao(getApplicationContext());

                            // Messages already stored for the user are skipped by id. The unread
                            // count is still emitted when nothing new was inserted.
                            for (SystemMessage message : systemMessages) {
                                boolean has = dao.hasMessage(message.getSys_msg_id(), AppKernelManager.localUser.getAiUserId());
                                if (!has) {
                                    dao.insertMessage(message, AppKernelManager.localUser.getAiUserId());
                                }

                            }
                            long unreadCount = dao.countMessages(AppKernelManager.localUser.getAiUserId(), false);
                            e.onNext((int) unreadCount);

                        }
                    }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            EventBus.getDefault().postSticky(new EventNewMsgNotify(integer));
                        }
                    });
                }
            }

            @Override
            public List<SystemMessage> parse(String s) {
                Log.i("MPSService", s);
                try {
                    JSONObject object = new JSONObject(s);
                    List<SystemMessage> messages = null;
                    // A missing ecode defaults to -1 and is treated as failure, returning null.
                    int ecode = object.optInt("ecode", -1);
                    if (ecode == 0) {
                        // If "mlist" is absent, optJSONArray gives null; the length call then
                        // throws, and the generic catch makes parse return null.
                        JSONArray jsonArray = object.optJSONArray("mlist");

                        messages = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject entry = jsonArray.optJSONObject(i);
                            // Each entry's "content" is a JSON string decoded into a
                            // SystemMessage. Entries without content, or that decode to null, are
                            // dropped.
                            if (entry.has("content")) {
                                SystemMessage message = GsonTools.fromJson(entry.optString("content"), SystemMessage.class);
                                if (message != null)
                                    messages.add(message);
                            }
                        }
                        return messages;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
        httpClient.execute();
    }


}
