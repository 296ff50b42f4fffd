/*
 * Runs room and media commands on one background worker thread, fed by a static queue that any
 * thread fills through addTask. onCreate fetches the BinManager singleton and starts the worker.
 * The worker polls the queue and dispatches each task by taskType to BinManager's room or best-IP
 * bins. When the queue is empty it parks on the shared lock until addTask notifies it. Room logout
 * skips the queue and runs at once on its own thread, and onUnbind clears isRunning, which ends
 * the loop at its next check.
 */
package cn.valratia.controller;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import cn.valratia.info.InfoTask;

import com.brirovio.sina.libcommon.bin.BinManager;
import com.brirovio.sina.libcommon.utils.UtilLog;

import java.io.Serializable;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ControllerService extends Service implements Serializable
{
    private static final String TAG = ControllerService.class.getSimpleName();
    /**
     * Static, so addTask can enqueue before a service instance exists; tasks queued before
     * onCreate wait there until the worker starts.
     */
    private final static ConcurrentLinkedQueue<InfoTask> taskQuene = new ConcurrentLinkedQueue<InfoTask>();
    private final ServiceBinder binder = new ServiceBinder();
    /**
     * Guards only the wait/notify handshake between addTask and the worker; the queue itself is
     * not accessed under it.
     */
    public static final Object lock = new Object();
    private Context _context;
    /**
     * Worker loop flag, set in onCreate and cleared in onUnbind.
     */
    private boolean isRunning;

    private static InfoTask mInfo;
    /**
     * Static so the static logout path in addTask can reach it; it is set in onCreate or fetched
     * lazily on that path.
     */
    private static BinManager _binManager;
    private long timecurrentTimeMillis;

    public static void addTask(InfoTask info)
    {
        mInfo = info;
        // room logout runs on its own thread instead of going through the queue
        if(info.taskType == InfoTask.TYPE_ROOM_LOGOUT)
        {
            new Thread() {
                @Override
                public void run() {
                    try {
                        // The singleton is fetched here as well, since logout may be requested
                        // before onCreate has set _binManager.
                        if(_binManager == null)
                        {
                            _binManager = BinManager.getInstance();
                        }
                        _binManager._roomBin.logoutRoom(info.handler);
                    }catch (Exception e)
                    {
                        UtilLog.logInfo("logout",e.toString());
                    }
                }
            }.start();
        }else {
            // The task is enqueued before the lock is taken; the worker's re-check under the lock
            // keeps this wakeup from being lost.
            taskQuene.add(info);
            synchronized (lock) {
                lock.notify();
            }
        }
    }


    @Override
    public IBinder onBind(Intent intent)
    {
        UtilLog.logInfo(TAG, "ControllerService onBind");
        return binder;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        UtilLog.logInfo(TAG, "ControllerService onCreate");
        _context = this;
        isRunning = true;
        _binManager = BinManager.getInstance();
        timecurrentTimeMillis = System.currentTimeMillis();
        // One worker is started per onCreate and it drains the shared queue in FIFO order, so
        // tasks run in the order they were added.
        new Thread(new TaskThread()).start();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        UtilLog.logInfo(TAG, "ControllerService onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        UtilLog.logInfo(TAG, "ControllerService onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        UtilLog.logInfo(TAG, "ControllerService onUnbind");
        // Only the flag is cleared. A worker blocked in wait stays there until the next addTask
        // notifies it, then leaves the loop without handling the task that woke it, which stays
        // queued.
        isRunning = false;
        return super.onUnbind(intent);
    }


    public class ServiceBinder extends Binder
    {
        /**
         * Bound clients get the running instance directly through this in-process binder.
         */
        public ControllerService getService()
        {
            return ControllerService.this;
        }
    }

    private class TaskThread implements Runnable
    {
        @Override
        public void run()
        {
            // isRunning is checked once per iteration, so a task in progress always completes
            // before the loop ends.
            while(isRunning)
            {
                UtilLog.logInfo("ControllerService","ControllerService");
                try
                {
                    InfoTask task;
                    // Each iteration handles at most one task; the null check covers poll
                    // returning nothing.
                    if(!taskQuene.isEmpty() && (task = taskQuene.poll()) != null)
                    {
                        // A task whose type has no case here, such as TYPE_FIRSTINSTALL, is
                        // removed from the queue and nothing else happens.
                        switch (task.taskType)
                        {
                            case InfoTask.TYPE_ROOM_RELEASEHANDLER:
                                UtilLog.logInfo(TAG, "Task TYPE_ROOM_RELEASEHANDLER......");
                                _binManager._roomInBin.releaseHandler();
                                break;
                            case InfoTask.TYPE_ROOM_LOGOUT: {
                                UtilLog.logInfo(TAG, "Task TYPE_ROOM_LOGOUT......");
                                // This case is reached only by tasks put straight into the queue,
                                // because addTask routes this type to its own thread.
                                _binManager._roomBin.logoutRoom(task.handler);

                                break;
                            }
                            case InfoTask.TYPE_ROOM_APPLYMIC:
                                UtilLog.logInfo(TAG, "Task TYPE_ROOM_APPLYMIC......");
                                _binManager._roomInBin.applyMic();
                                break;
                            case InfoTask.TYPE_BEST_IP:
                                _binManager._AvsBestIpBin.AvsBestIpData();
                                break;
                            case InfoTask.TYPE_MANAGER_HANDLE: {
                                // taskObj must be an Object[] of {Long, Integer, Integer, String}
                                // in that order, because the (long) and (int) casts unbox. Any
                                // other shape throws ClassCastException, which the outer catch
                                // logs.
                                Object[] objects = (Object[]) task.taskObj;
                                _binManager._roomInBin.managerHandle(task.handler, (long) objects[0],
                                        (int) objects[1], (int) objects[2], (String) objects[3]);
                                break;
                            }
                            case InfoTask.TYPE_ROOM_MEIDA_CHANGEMIC: {
                                UtilLog.logInfo(TAG, "Task TYPE_ROOM_MEIDA_CHANGEMIC......");
                                // The worker expects at least two ids; a shorter array throws, and
                                // the outer catch logs it.
                                int[] changeIds = (int[]) task.taskObj;
                                _binManager._roomInBin.changeAvsMic(changeIds[0], changeIds[1]);
                                break;
                            }
                            case InfoTask.TYPE_ROOM_MEIDA_OPENAUDIO:
                                UtilLog.logInfo(TAG, "Task TYPE_ROOM_MEIDA_OPENAUDIO......");
                                // taskObj must be a boxed Integer; the other three audio and video
                                // toggles use the same shape.
                                _binManager._roomInBin.openAvsAudio((Integer) task.taskObj);
                                break;
                            case InfoTask.TYPE_ROOM_MEIDA_CLOSEAUDIO:
                                UtilLog.logInfo(TAG, "Task TYPE_ROOM_MEIDA_CLOSEAUDIO......");
                                _binManager._roomInBin.pauseAvsAudio((Integer) task.taskObj);
                                break;
                            case InfoTask.TYPE_ROOM_MEIDA_OPENVIDEO:
                                UtilLog.logInfo(TAG, "Task TYPE_ROOM_MEIDA_OPENVIDEO......");
                                _binManager._roomInBin.openAvsVideo((Integer) task.taskObj);
                                break;
                            case InfoTask.TYPE_ROOM_MEIDA_CLOSEVIDEO:
                                UtilLog.logInfo(TAG, "Task TYPE_ROOM_MEIDA_CLOSEVIDEO......");
                                _binManager._roomInBin.pauseAvsVideo((Integer) task.taskObj);
                                break;
                            case InfoTask.TYPE_ROOM_MEIDA_CLOSE:
                                UtilLog.logInfo(TAG, "Task TYPE_ROOM_MEIDA_CLOSE......");
                                _binManager._roomInBin.closeMedia();
                                break;
                            case InfoTask.TYPE_ROOM_INITHANDLERRECONNECTED:
                                UtilLog.logInfo(TAG, "Task TYPE_ROOM_INITHANDLERRECONNECTED......");
                                _binManager._roomInBin.initHandlerReconnected(task.handler);
                                break;
                            case InfoTask.TYPE_ROOM_HIDE_CHANGE:
                                UtilLog.logInfo(TAG, "Task TYPE_ROOM_HIDE_CHANGE......");
                                _binManager._roomInBin.userHideChange(task.handler);
                                break;
                            case InfoTask.TYPE_ROOM_MIC_SENDVIDEO:
                                // taskObj must be a MediaData whose getObjData returns byte[]. The
                                // frame is stamped with the time of sending, not of capture, and
                                // the first argument is always 0.
                                InfoTask.MediaData _Mdata = (InfoTask.MediaData) task.taskObj;
                                byte[] dataString = (byte[]) _Mdata.getObjData();
                                UtilLog.logInfo("AvcEncoder", "SendAvsVideoFrameSL begin");
                                _binManager._roomInBin.sendVideo(0, dataString, System.currentTimeMillis(), _Mdata.isbKeyFrame());
                                UtilLog.logInfo("AvcEncoder", "SendAvsVideoFrameSL end");
                                break;
                         case InfoTask.TYPE_ROOM_MIC_SENDAUDIO:
                                // taskObj is cast directly to byte[] and stamped at send time,
                                // like video.
                                byte[] data = (byte[]) task.taskObj;
                                UtilLog.logInfo("SEND AUDIO DATA", "data");
                                _binManager._roomInBin.sendAudio(0, data, System.currentTimeMillis());
                                break;
                        }
                    }else {
                        try {
                            synchronized (lock) {
                                // Re-checking emptiness while holding the lock closes the gap
                                // after the unlocked check. If addTask enqueued in between, the
                                // wait is skipped; otherwise its notify cannot run until wait has
                                // released the lock.
                                if (taskQuene.isEmpty()) lock.wait();
                            }
                        } catch (InterruptedException e) {
                            // An interrupt only ends this wait, and the loop goes round again.
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e)
                {
                    // Any exception from a task, including a bad payload cast, is logged here and
                    // the loop carries on with the next task.
                    UtilLog.logInfo(TAG, e.toString());
                }
                long _currentTime = System.currentTimeMillis();
                // The stored timestamp is refreshed once at least 60 ms have passed since the last
                // refresh.
                if(_currentTime-timecurrentTimeMillis >= 60)
                {
                    timecurrentTimeMillis = _currentTime;
                }
            }
        }
    }
}
