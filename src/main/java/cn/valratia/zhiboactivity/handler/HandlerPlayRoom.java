/*
 * Runs a reconnect loop for a room activity held weakly, and also makes a call to checkStartSpeak
 * 10 ms after message 889 is scheduled. Each 888 message replaces a progress dialog that shows the
 * attempt number. It then reconnects, or, with no network, waits 3 s and tries again.
 * dismissReconnectDialog closes the dialog and resets the count. Exceptions in handleMessage are
 * swallowed without a log.
 */
package cn.valratia.zhiboactivity.handler;

import android.os.Handler;
import android.os.Message;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.zhiboactivity.PlayRoomActivity;

import com.brirovio.sina.libcommon.utils.SNetworkInfo;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;

public class HandlerPlayRoom extends Handler {

    WeakReference<PlayRoomActivity> activityRef;
    private int retryCount = 0;
    LiveProgressDialog reconnectDialog;


    public HandlerPlayRoom(PlayRoomActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void scheduleStartSpeak(){
        sendEmptyMessageDelayed(889, 10);
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void scheduleReconnect() {
        // Removes any pending retry, so this call restarts the 3 s delay.
        if (hasMessages(888)) {
            removeMessages(888);
        }
        sendEmptyMessageDelayed(888, 3000);
    }
    /**
     * Returns true only when a dialog was showing, and only then resets retryCount, so the next
     * loop counts from 1.
     */
    public boolean dismissReconnectDialog() {
        if (reconnectDialog != null && reconnectDialog.isShowing()) {
            reconnectDialog.dismiss();
            reconnectDialog = null;
            setRetryCount(0);
            return true;
        }
        return false;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            switch (msg.what) {
                case 888:
                    // Ten attempts run first; the eleventh message shows a network error and
                    // finishes the activity.
                    if (retryCount >= 10) {
                        ZhiboUIUtils.showShortToast(MyApplication.application, activityRef.get().getResources().getString(R.string.net_error));
                        activityRef.get().finish();
                    } else {
                        retryCount++;
                        // Closes the previous attempt's dialog so only one is on screen.
                        if (reconnectDialog != null && reconnectDialog.isShowing()) {
                            reconnectDialog.dismiss();
                        }
                        // Uses the count after the increment, so the first attempt shows 1.
                        String reconnectTips = String.format(activityRef.get().getResources().getString(R.string.reconnect_tip), retryCount);
                        reconnectDialog = new LiveProgressDialog(activityRef.get(), reconnectTips, false);
                        reconnectDialog.show();
                        //单独判断网络状态，如果网络不可用，直接执行后面的重连时间处理，不重连
                        if (!SNetworkInfo.getInstance().isNetworkAvailable(activityRef.get())) {
                            // With no network the count still rises, so offline waits use up the
                            // ten attempts.
                            sendEmptyMessageDelayed(888, 3000);
                        } else {
                            //网络恢复补救的措施,重连一次
                            activityRef.get().reConnect();
                        }
                    }
                    break;
                case 889:
                    activityRef.get().checkStartSpeak();
                    break;
            }
        } catch (Exception e) {
        }
    }
}
