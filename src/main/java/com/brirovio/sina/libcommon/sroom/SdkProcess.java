/*
 * Answers SDK task notifications by handing the work to the room kernel thread's handler.
 */
package com.brirovio.sina.libcommon.sroom;

import com.brirovio.sina.libcommon.logic.RoomKernelThread;

import norvitec.iroom.ISdkProcess;

public class SdkProcess implements ISdkProcess {
    private final static String TAG = "SdkProcess";

    /**
     * Only posts an empty message with code TASK_TYPE_MAINTHREAD_CALLBACK_SDKPROCESS and returns;
     * RoomKernelThread.sServer must already exist, or a NullPointerException is thrown.
     */
    @Override
    public void onNewTaskEvent() {
        //发送TASK消息在kernel线程里面运行
        RoomKernelThread.sServer.getHandler().sendEmptyMessage(RoomKernelThread.TASK_TYPE_MAINTHREAD_CALLBACK_SDKPROCESS);
    }

}
