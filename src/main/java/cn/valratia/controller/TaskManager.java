/*
 * Builds one InfoTask per request and hands it to ControllerService.addTask. That method queues it
 * for the worker thread, or, for room logout, runs it at once on a separate thread. Every method
 * makes a new task and sets taskType, plus where needed the handler and a taskObj payload; the
 * worker's casts depend on that payload's exact shape. Only types the worker switches on lead to
 * any work there, and the rest are dequeued without effect. Every method returns as soon as the
 * task is handed over.
 */
package cn.valratia.controller;

import android.os.Handler;

import cn.valratia.info.InfoTask;
import cn.valratia.info.InfoUserOpenReport;

public class TaskManager {

    /**
     * Not queued: addTask starts a thread that calls logoutRoom with this handler, so it can
     * overtake tasks already waiting.
     */
    public static void roomLogout(Handler handler)
    {
        InfoTask info = new InfoTask();
        info.taskType = InfoTask.TYPE_ROOM_LOGOUT;
        info.handler = handler;
        ControllerService.addTask(info);
    }
    /**
     * Carries no handler or payload; the worker only calls releaseHandler.
     */
    public static void roomReleaseHandler()
    {
        InfoTask info = new InfoTask();
        info.taskType = InfoTask.TYPE_ROOM_RELEASEHANDLER;
        ControllerService.addTask(info);
    }

    public static void firstInstallTask(Handler handler)
    {
        InfoTask info = new InfoTask();
        info.taskType = InfoTask.TYPE_FIRSTINSTALL;
        info.handler = handler;
        ControllerService.addTask(info);
    }

    public static void parseMarketTask(Handler handler)
    {
        InfoTask info = new InfoTask();
        info.taskType = InfoTask.TYPE_PARSEMARKET;
        info.handler = handler;
        ControllerService.addTask(info);
    }
    public static void checkUpdateTask(Handler handler)
    {
        InfoTask info = new InfoTask();
        info.taskType = InfoTask.TYPE_UPDATE;
        info.handler = handler;
        ControllerService.addTask(info);
    }
    /**
     * The registration object is stored as given, with no copy or check.
     */
    public static void userRegistTask(Handler handler,Object regist)
    {
        InfoTask info = new InfoTask();
        info.taskType = InfoTask.TYPE_USER_REGIST;
        info.handler = handler;
        info.taskObj = regist;
        ControllerService.addTask(info);
    }
    /**
     * isFaceBook is autoboxed to Boolean in taskObj.
     */
    public static void userLogoutTask(boolean isFaceBook)
    {
        InfoTask info = new InfoTask();
        info.taskType = InfoTask.TYPE_USER_LOGOUT;
        info.taskObj = isFaceBook;
        ControllerService.addTask(info);
    }

    public static void commitFeedback(Handler handler,Object feedback)
    {
        InfoTask info = new InfoTask();
        info.taskType = InfoTask.TYPE_USER_FEEDBACK;
        info.handler = handler;
        info.taskObj = feedback;
        ControllerService.addTask(info);
    }

    public static void loadVcode(Handler handler)
    {
        InfoTask info = new InfoTask();
        info.taskType = InfoTask.TYPE_USER_REGIST_VCODE;
        info.handler = handler;

        ControllerService.addTask(info);
    }
    /**
     * The phone string goes unchecked into taskObj; null is accepted here.
     */
    public static void loadPhoneVcode(Handler handler,String phone)
    {
        InfoTask info = new InfoTask();
        info.taskType = InfoTask.TYPE_USER_REGIST_PHONE_VCODE;
        info.handler = handler;
        info.taskObj = phone;
        ControllerService.addTask(info);
    }

    public static void userPhoneRegistTask(Handler handler, Object regist)
    {
        InfoTask info = new InfoTask();
        info.taskType = InfoTask.TYPE_USER_REGIST_PHONE;
        info.handler = handler;
        info.taskObj = regist;
        ControllerService.addTask(info);
    }

    public static void logoutUser(Handler handler)
    {
        InfoTask info = new InfoTask();
        info.taskType = InfoTask.TYPE_USER_LOGOUT_USER;
        info.handler = handler;
        ControllerService.addTask(info);
    }

    public static void updateUserMsg(Handler handler,Object updateMsg)
    {
        InfoTask info = new InfoTask();
        info.taskType = InfoTask.TYPE_USER_UPDATEUSERMSG;
        info.handler = handler;
        info.taskObj = updateMsg;
        ControllerService.addTask(info);
    }
    public static void userGetValue(Handler handler)
    {
        InfoTask info = new InfoTask();
        info.taskType = InfoTask.TYPE_USER_GETVALUE;
        info.handler = handler;
        ControllerService.addTask(info);
    }
    /**
     * id is autoboxed to Long in taskObj.
     */
    public  static void userGetOtherInfo(Handler handler,long id)
    {
        InfoTask info = new InfoTask();
        info.taskType = InfoTask.TYPE_USER_GETOTHERINFO;
        info.handler = handler;
        info.taskObj = id;
        ControllerService.addTask(info);
    }

    /**
     * likeNum is autoboxed to Long in taskObj.
     */
    public static void roomGuestLike(Handler handler,long likeNum)
    {
        InfoTask info = new InfoTask();
        info.taskType = InfoTask.TYPE_ROOM_GUESTLIKE;
        info.handler = handler;
        info.taskObj = likeNum;
        ControllerService.addTask(info);
    }
    /**
     * The worker passes this handler to initHandlerReconnected.
     */
    public static void roomInitHandlerReconnected(Handler handler)
    {
        InfoTask info = new InfoTask();
        info.taskType = InfoTask.TYPE_ROOM_INITHANDLERRECONNECTED;
        info.handler = handler;
        ControllerService.addTask(info);
    }
    public static void roomLoadGift(Handler handler)
    {
        InfoTask info = new InfoTask();
        info.taskType = InfoTask.TYPE_ROOM_LOAD_GIFT;
        info.handler = handler;
        ControllerService.addTask(info);
    }

    /**
     * The worker passes this handler to userHideChange.
     */
    public static void userHideChange(Handler handler)
    {
        InfoTask info = new InfoTask();
        info.taskType = InfoTask.TYPE_ROOM_HIDE_CHANGE;
        info.handler = handler;
        ControllerService.addTask(info);
    }
    /**
     * Wraps bytes with the key-frame flag in MediaData. The worker casts bytes to byte[] and
     * stamps the frame at send time, so it must be a byte[].
     */
    public static void SendVideoByte(Handler handler,Object bytes,boolean iskey)
    {
        InfoTask info = new InfoTask();
        info.taskType = InfoTask.TYPE_ROOM_MIC_SENDVIDEO;
        info.handler = handler;
        info.taskObj = new InfoTask.MediaData(bytes,iskey);
        ControllerService.addTask(info);
    }

    /**
     * bytes must be a byte[], because the worker casts taskObj to it directly.
     */
    public static void SendAudeoByte(Handler handler,Object bytes)
    {
        InfoTask info = new InfoTask();
        info.taskType = InfoTask.TYPE_ROOM_MIC_SENDAUDIO;
        info.handler = handler;
        info.taskObj = bytes;
        ControllerService.addTask(info);
    }

    /**
     * userId is autoboxed to Integer, matching the worker's (Integer) cast; meidaCloseVideo uses
     * the same shape.
     */
    public static void meidaOpenVideo(int userId)
    {
        InfoTask info = new InfoTask();
        info.taskType = InfoTask.TYPE_ROOM_MEIDA_OPENVIDEO;
        info.taskObj = userId;
        ControllerService.addTask(info);
    }
    public static void meidaCloseVideo(int userId)
    {
        InfoTask info = new InfoTask();
        info.taskType = InfoTask.TYPE_ROOM_MEIDA_CLOSEVIDEO;
        info.taskObj = userId;
        ControllerService.addTask(info);
    }

   /**
    * Carries no payload; the worker calls AvsBestIpData.
    */
   public static void bestIp()
    {
        InfoTask info = new InfoTask();
        info.taskType = InfoTask.TYPE_BEST_IP;
        ControllerService.addTask(info);

    }

    /**
     * param must be an Object[] of {Long, Integer, Integer, String} in that order, for example new
     * Object[]{42L, 1, 2, "x"}; an int first element fails the worker's (long) cast.
     */
    public static void managerHandleUser(Handler handler,Object param)
    {
        InfoTask info = new InfoTask();
        info.taskType = InfoTask.TYPE_MANAGER_HANDLE;
        info.taskObj = param;
        info.handler = handler;
        ControllerService.addTask(info);
    }

    public static void eggGet(Handler handler)
    {
        InfoTask info = new InfoTask();
        info.taskType = InfoTask.TYPE_EGG_GET;
        info.handler = handler;
        ControllerService.addTask(info);
    }
    public static void eggCheck(Handler handler)
    {
        InfoTask info = new InfoTask();
        info.taskType = InfoTask.TYPE_EGG_CHECK;
        info.handler = handler;
        ControllerService.addTask(info);
    }
    public static void eggPay(Handler handler)
    {
        InfoTask info = new InfoTask();
        info.taskType = InfoTask.TYPE_EGG_PAY;
        info.handler = handler;
        ControllerService.addTask(info);
    }
    public static void minerGetStart(Handler handler)
    {
        InfoTask info = new InfoTask();
        info.taskType = InfoTask.TYPE_MINER_START;
        info.handler = handler;
        ControllerService.addTask(info);
    }

    /**
     * The card index goes in cardLocation rather than taskObj.
     */
    public static void minerOpenCard(Handler handler,int index)
    {
        InfoTask info = new InfoTask();
        info.taskType = InfoTask.TYPE_MINER_OPEN_CARD;
        info.handler = handler;
        info.cardLocation = index;
        ControllerService.addTask(info);
    }

    /**
     * The payload order is rid, model, fsession, with rid autoboxed to Long.
     */
    public static void fgameAuthor(Handler handler, long rid, String model,String fsession)
    {
        InfoTask info = new InfoTask();
        info.handler = handler;
        info.taskObj = new Object[]{rid,model,fsession};
        info.taskType = InfoTask.TYPE_FGAME_AUTHOR;
        ControllerService.addTask(info);
    }

    /**
     * InfoUserOpenReport is accepted by addTask, so it is an InfoTask subtype; taskType is still
     * set here.
     */
    public static void reportUserOpenAPP(Handler handler)
    {
        InfoUserOpenReport info = new InfoUserOpenReport();
        info.handler = handler;
        info.taskType = InfoTask.TYPE_REPORT_UER_OPEN_APP;
        ControllerService.addTask(info);
    }
    /**
     * The param object is passed through untouched as taskObj.
     */
    public static void userGetTokenWechatTask(Handler handler, Object param)
    {
        InfoTask info = new InfoTask();
        info.taskType = InfoTask.TYPE_USER_GET_TOKEN_WECHAT;
        info.handler = handler;
        info.taskObj = param;
        ControllerService.addTask(info);
    }
}
