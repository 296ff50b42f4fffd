/*
 * Bridges Cocos animation events from the default EventBus to a host Handler and the vibrator. The
 * constructor registers the instance. onCococCallBack then receives each EventCocos on the main
 * thread. It turns type 1 into a 500 ms vibration and hands type 0 to sendGiftMessage, which pops
 * the gift in Cocos and posts a message carrying the gift ID. Call unregister when done, because
 * the bus holds the instance until then.
 */
package cn.valratia.zhiboactivity;

import android.os.Handler;
import android.os.Message;

import cn.valratia.activity.custom.MyApplication;

import com.brirovio.sina.libcommon.event.EventCocos;
import com.brirovio.sina.libcommon.utils.UtilVibrator;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import norvitec.coco2dx.Cocos2dxHelper;

public class CocosPlayListner {

    /**
     * Static, so every instance stamps the same what code on the gift messages it builds.
     */
    public static int messageWhat;

    /**
     * Held weakly so this listener does not keep the handler alive; get() may return null once it
     * is collected.
     */
    WeakReference<Handler> handlerRef;

    public CocosPlayListner(WeakReference<Handler> handlerRef) {
        this.handlerRef = handlerRef;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void vibrate() {
        UtilVibrator.vibrate(MyApplication.application, 500L);
    }

    private Message buildMessage(int giftID) {
        Handler handler = handlerRef.get();
        Message msg = handler.obtainMessage(messageWhat);
        if (msg == null) {
            msg = new Message();
        }
        msg.arg1 = giftID;
        msg.arg2 = 0;
        msg.what = messageWhat;
        return msg;
    }

    public void sendGiftMessage(int giftID) {
        Cocos2dxHelper.getInstance().popGift(giftID);
        // Gift 2 is still popped in Cocos, but no message is posted to the handler for it.
        if (giftID == 2)
        {
            return;
        }
        if (handlerRef.get() != null)
            handlerRef.get().sendMessage(buildMessage(giftID));
    }

    public void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCococCallBack(EventCocos cocos) {

        switch (cocos.getType()) {
            case 1:
                vibrate();
                break;
            case 0:
                int giftID = cocos.getGiftId();
                sendGiftMessage(giftID);
                break;
        }
    }

    public static int playMode = 1;

}
