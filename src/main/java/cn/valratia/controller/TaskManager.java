package cn.valratia.controller;

import android.os.Handler;

import cn.valratia.info.InfoTask;
import cn.valratia.info.InfoUserOpenReport;

public class TaskManager {

    public static void roomLogout(Handler handler)
    {
        InfoTask info = new InfoTask();
        info.taskType = 31;
        info.handler = handler;
        ControllerService.addTask(info);
    }
    public static void roomReleaseHandler()
    {
        InfoTask info = new InfoTask();
        info.taskType = 34;
        ControllerService.addTask(info);
    }

    public static void firstInstallTask(Handler handler)
    {
        InfoTask info = new InfoTask();
        info.taskType = 3;
        info.handler = handler;
        ControllerService.addTask(info);
    }

    public static void parseMarketTask(Handler handler)
    {
        InfoTask info = new InfoTask();
        info.taskType = 2;
        info.handler = handler;
        ControllerService.addTask(info);
    }
    public static void checkUpdateTask(Handler handler)
    {
        InfoTask info = new InfoTask();
        info.taskType = 1;
        info.handler = handler;
        ControllerService.addTask(info);
    }
    public static void userRegistTask(Handler handler,Object regist)
    {
        InfoTask info = new InfoTask();
        info.taskType = 15;
        info.handler = handler;
        info.taskObj = regist;
        ControllerService.addTask(info);
    }
    public static void userLogoutTask(boolean isFaceBook)
    {
        InfoTask info = new InfoTask();
        info.taskType = 12;
        info.taskObj = isFaceBook;
        ControllerService.addTask(info);
    }

    public static void commitFeedback(Handler handler,Object feedback)
    {
        InfoTask info = new InfoTask();
        info.taskType = 5;
        info.handler = handler;
        info.taskObj = feedback;
        ControllerService.addTask(info);
    }

    public static void loadVcode(Handler handler)
    {
        InfoTask info = new InfoTask();
        info.taskType = 6;
        info.handler = handler;

        ControllerService.addTask(info);
    }
    public static void loadPhoneVcode(Handler handler,String phone)
    {
        InfoTask info = new InfoTask();
        info.taskType = 194;
        info.handler = handler;
        info.taskObj = phone;
        ControllerService.addTask(info);
    }

    public static void userPhoneRegistTask(Handler handler, Object regist)
    {
        InfoTask info = new InfoTask();
        info.taskType = 195;
        info.handler = handler;
        info.taskObj = regist;
        ControllerService.addTask(info);
    }

    public static void logoutUser(Handler handler)
    {
        InfoTask info = new InfoTask();
        info.taskType = 17;
        info.handler = handler;
        ControllerService.addTask(info);
    }

    public static void updateUserMsg(Handler handler,Object updateMsg)
    {
        InfoTask info = new InfoTask();
        info.taskType = 16;
        info.handler = handler;
        info.taskObj = updateMsg;
        ControllerService.addTask(info);
    }
    public static void userGetValue(Handler handler)
    {
        InfoTask info = new InfoTask();
        info.taskType = 18;
        info.handler = handler;
        ControllerService.addTask(info);
    }
    public  static void userGetOtherInfo(Handler handler,long id)
    {
        InfoTask info = new InfoTask();
        info.taskType = 19;
        info.handler = handler;
        info.taskObj = id;
        ControllerService.addTask(info);
    }

    public static void roomGuestLike(Handler handler,long likeNum)
    {
        InfoTask info = new InfoTask();
        info.taskType = 35;
        info.handler = handler;
        info.taskObj = likeNum;
        ControllerService.addTask(info);
    }
    public static void roomInitHandlerReconnected(Handler handler)
    {
        InfoTask info = new InfoTask();
        info.taskType = 36;
        info.handler = handler;
        ControllerService.addTask(info);
    }
    public static void roomLoadGift(Handler handler)
    {
        InfoTask info = new InfoTask();
        info.taskType = 37;
        info.handler = handler;
        ControllerService.addTask(info);
    }

    public static void userHideChange(Handler handler)
    {
        InfoTask info = new InfoTask();
        info.taskType = 42;
        info.handler = handler;
        ControllerService.addTask(info);
    }
    public static void SendVideoByte(Handler handler,Object bytes,boolean iskey)
    {
        InfoTask info = new InfoTask();
        info.taskType = 63;
        info.handler = handler;
        info.taskObj = new InfoTask.MediaData(bytes,iskey);
        ControllerService.addTask(info);
    }

    public static void SendAudeoByte(Handler handler,Object bytes)
    {
        InfoTask info = new InfoTask();
        info.taskType = 64;
        info.handler = handler;
        info.taskObj = bytes;
        ControllerService.addTask(info);
    }

    public static void meidaOpenVideo(int userId)
    {
        InfoTask info = new InfoTask();
        info.taskType = 53;
        info.taskObj = userId;
        ControllerService.addTask(info);
    }
    public static void meidaCloseVideo(int userId)
    {
        InfoTask info = new InfoTask();
        info.taskType = 54;
        info.taskObj = userId;
        ControllerService.addTask(info);
    }

   public static void bestIp()
    {
        InfoTask info = new InfoTask();
        info.taskType = 204;
        ControllerService.addTask(info);

    }

    public static void managerHandleUser(Handler handler,Object param)
    {
        InfoTask info = new InfoTask();
        info.taskType = 208;
        info.taskObj = param;
        info.handler = handler;
        ControllerService.addTask(info);
    }

    public static void eggGet(Handler handler)
    {
        InfoTask info = new InfoTask();
        info.taskType = 160;
        info.handler = handler;
        ControllerService.addTask(info);
    }
    public static void eggCheck(Handler handler)
    {
        InfoTask info = new InfoTask();
        info.taskType = 161;
        info.handler = handler;
        ControllerService.addTask(info);
    }
    public static void eggPay(Handler handler)
    {
        InfoTask info = new InfoTask();
        info.taskType = 162;
        info.handler = handler;
        ControllerService.addTask(info);
    }
    public static void minerGetStart(Handler handler)
    {
        InfoTask info = new InfoTask();
        info.taskType = 769;
        info.handler = handler;
        ControllerService.addTask(info);
    }

    public static void minerOpenCard(Handler handler,int index)
    {
        InfoTask info = new InfoTask();
        info.taskType = 770;
        info.handler = handler;
        info.cardLocation = index;
        ControllerService.addTask(info);
    }

    public static void fgameAuthor(Handler handler, long rid, String model,String fsession)
    {
        InfoTask info = new InfoTask();
        info.handler = handler;
        info.taskObj = new Object[]{rid,model,fsession};
        info.taskType = 217;
        ControllerService.addTask(info);
    }

    public static void reportUserOpenAPP(Handler handler)
    {
        InfoUserOpenReport info = new InfoUserOpenReport();
        info.handler = handler;
        info.taskType = 222;
        ControllerService.addTask(info);
    }
    public static void userGetTokenWechatTask(Handler handler, Object param)
    {
        InfoTask info = new InfoTask();
        info.taskType = 303;
        info.handler = handler;
        info.taskObj = param;
        ControllerService.addTask(info);
    }
}
