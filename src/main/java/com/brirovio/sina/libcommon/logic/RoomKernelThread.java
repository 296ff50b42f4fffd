/*
 * A started Android service that owns a background HandlerThread for room-kernel work.
 * startRoomKernel starts it, and each start command calls onInit, which does its work once per
 * service instance. onInit publishes the instance in sServer and builds a Handler on the new
 * looper. That handler runs AppKernelManager.roomKernel.solveTask for message code 2. It also
 * queues initRoomProcesses as the first task on that thread. Binding is not supported.
 */
package com.brirovio.sina.libcommon.logic;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;

public class RoomKernelThread extends Service {
    public final static int TASK_TYPE_MAINTHREAD_CALLBACK_SDKPROCESS = 2;
    public final static int TASK_TYPE_MAINTHREAD_CALLBACK_OMGPROCESS = 3;
    public final static int TASK_TYPE_MAINTHREAD_CALLBACK_ONSTATUSCHG = 4;
    public static RoomKernelThread sServer;
    /**
     * Guards onInit, so repeated start commands reuse the same thread and handler.
     */
    private boolean initialized = false;
    private HandlerThread handlerThread;
    private Handler handler;

    public static void startRoomKernel(Context context) {
        context.startService(new Intent(context, RoomKernelThread.class));
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public IBinder onBind(Intent paramIntent) {
        return null;
    }

    public void onInit(final String name) {
        if (initialized)
            return;
        sServer = this;
        initialized = true;
        handlerThread = new HandlerThread(name);
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                msg.getData();
                if (msg.what == TASK_TYPE_MAINTHREAD_CALLBACK_SDKPROCESS) {
                    AppKernelManager.roomKernel.solveTask();
                }
                // Returning false lets Handler fall through to its own handleMessage, which does
                // nothing for a plain Handler.
                return false;
            }
        });

        handler.post(new Runnable() {

            @Override
            public void run() {
                AppKernelManager.initRoomProcesses();
            }
        });
    }

    public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2) {
        onInit("RoomKernelThread");
        // If the system kills the service, it is not restarted automatically.
        return Service.START_NOT_STICKY;
    }
}
