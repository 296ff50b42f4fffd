/*
 * Drives the anchor's PK overlay, inflated from a view stub. One panel holds buttons for starting
 * PK, ending the mic link and ending PK, and the other shows a mm:ss countdown. Each button opens
 * a confirmation dialog and, on a positive answer, sends a request built from the local user id
 * and the anchor id through the logic center's native adapter. The countdown is a chain of delayed
 * handler messages: updateTime renders the value and schedules the next tick, and the handler
 * decrements it and calls updateTime again until zero. Pending ticks are dropped only by
 * stopCountDown or showManagerPanel.
 */
package cn.valratia.zhiboui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import cn.valratia.zhiboactivity.connectmic.videolib.EventVideoMic;
import cn.valratia.zhiboactivity.connectmic.videolib.ui.MicConfirmDialog;

import com.brirovio.sina.libcommon.crs.AnchorStopPKRQ;
import com.brirovio.sina.libcommon.crs.CrsRoomCloseMicStop;
import com.brirovio.sina.libcommon.crs.connectmic.AnchorStartPKModeRQ;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class PKTimeWrap implements View.OnClickListener {

    private final Context context;

    private final View rootView;
    private final ConstraintLayout managerLayout;
    private final ConstraintLayout timeLayout;
    private final TextView countDownText;
    /**
     * Handler that holds this object only weakly; it carries each pending countdown tick.
     */
    private final CountDownHandler handler;

    public PKTimeWrap(Context context, ViewStub stub) {
        this.context = context;
        // A ViewStub can be inflated only once, so each stub backs a single instance, and all
        // later lookups search the inflated root.
        this.rootView = stub.inflate();

        //初始化handler
        this.handler = new CountDownHandler(this);

        this.managerLayout = rootView.findViewById(R.id.cly_pk_manager);
        this.timeLayout = rootView.findViewById(R.id.cly_pk_time);

        // The overlay and both panels start hidden until one of the show methods is called.
        rootView.setVisibility(View.GONE);
        managerLayout.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);

        rootView.findViewById(R.id.iv_anchor_pk).setOnClickListener(this);
        rootView.findViewById(R.id.iv_anchor_end_connect_mic).setOnClickListener(this);
        rootView.findViewById(R.id.iv_end_pk).setOnClickListener(this);
        countDownText = rootView.findViewById(R.id.tv_pk_count_down);
    }

    /**
     * Renders seconds as zero-padded minutes and seconds, so 125 gives 2 and 5, shown as "02:05".
     * Minutes are not capped, so 6000 shows "100:00".
     */
    private void updateTime(int time) {
        int minutes = time / 60;
        String minutesStr = (minutes < 10 ? "0" : "") + minutes;

        int seconds = time % 60;
        String secondsStr = seconds < 10 ? "0" + seconds : "" + seconds;

        if (null != countDownText) {
            countDownText.setText(minutesStr + ":" + secondsStr);
        }
        // Only a positive value schedules another tick, so the chain ends once "00:00" is shown.
        // The message carries the value just displayed, and the handler subtracts one from it.
        if (time > 0) {
            Message message = handler.obtainMessage(10);
            message.obj = time;
            handler.sendMessageDelayed(message, 1000);
        }
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
        managerLayout.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
    }

    /**
     * Each call starts its own tick chain, so call stopCountDown first if a countdown may already
     * be running.
     */
    public void showCountDown(int seconds) {
        rootView.setVisibility(View.VISIBLE);
        managerLayout.setVisibility(View.GONE);
        timeLayout.setVisibility(View.VISIBLE);
        updateTime(seconds);
    }

    public void showManagerPanel() {
        // Cancels any countdown ticks before swapping panels, and leaves the root's visibility as
        // it is.
        handler.removeCallbacksAndMessages(null);

        managerLayout.setVisibility(View.VISIBLE);
        timeLayout.setVisibility(View.GONE);
    }

    /**
     * Makes the root and the button panel visible and hides the countdown, but unlike
     * showManagerPanel it leaves pending ticks running.
     */
    public void showTimePanel() {
        rootView.setVisibility(View.VISIBLE);
        managerLayout.setVisibility(View.VISIBLE);
        timeLayout.setVisibility(View.GONE);
    }

    public void stopCountDown() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View view) {
        // Any view other than the three buttons returns before show, so d is always set when show
        // is reached.
        Dialog d = null;
        if (view.getId() == R.id.iv_anchor_pk) {
            d = new MicConfirmDialog(context, context.getResources().getString(R.string.connect_pk_tip), new MicConfirmDialog.IOnConfirmListner() {
                @Override
                public void onResult(boolean isPositive) {
                    if (isPositive) {
                        AnchorStartPKModeRQ stopReq = new AnchorStartPKModeRQ(
                                AppKernelManager.localUser.getAiUserId(),
                                LogicCenter.getInstance().getAnchorInfo().id);
                        LogicCenter.getInstance().getJniAdapter().sendCrsRequest(5678, GsonTools.toJson(stopReq));
                    }
                }
            });
        } else if (view.getId() == R.id.iv_anchor_end_connect_mic) {
            d = new MicConfirmDialog(context, context.getResources().getString(R.string.connect_close_tip), new MicConfirmDialog.IOnConfirmListner() {
                @Override
                public void onResult(boolean isPositive) {
                    if (isPositive) {
                        CrsRoomCloseMicStop stopReq = new CrsRoomCloseMicStop(
                                AppKernelManager.localUser.getAiUserId(),
                                LogicCenter.getInstance().getAnchorInfo().id);
                        LogicCenter.getInstance().getJniAdapter().sendCrsRequest(5659, GsonTools.toJson(stopReq));

                        // Besides the request, ending the mic link posts an EventVideoMic with
                        // value 2 on the default EventBus for other subscribers.
                        EventBus.getDefault().post(new EventVideoMic(2));
                    }
                }
            });

        } else if (view.getId() == R.id.iv_end_pk) {
            d = new MicConfirmDialog(context, context.getResources().getString(R.string.connect_pk_end_tip), new MicConfirmDialog.IOnConfirmListner() {
                @Override
                public void onResult(boolean isPositive) {
                    if (isPositive) {
                        AnchorStopPKRQ stopReq = new AnchorStopPKRQ(AppKernelManager.localUser.getAiUserId(),
                                LogicCenter.getInstance().getAnchorInfo().id);
                        LogicCenter.getInstance().getJniAdapter().sendCrsRequest(5680, stopReq);

                    }
                }
            });
        } else {
            return;
        }
        d.show();
    }

    /**
     * Static with a weak reference so queued ticks do not keep the overlay reachable, and ticks
     * that arrive after it is collected are dropped.
     */
    public static class CountDownHandler extends Handler {
        private final WeakReference<PKTimeWrap> wrapRef;

        public CountDownHandler(PKTimeWrap wrap) {
            this.wrapRef = new WeakReference<>(wrap);
        }

        @Override
        public void handleMessage(Message msg) {
            if (wrapRef.get() == null) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case 10: {
                    // The payload is the boxed int set by updateTime, so the unboxing cast matches
                    // what was sent.
                    int time = (int) msg.obj;
                    time--;
                    wrapRef.get().updateTime(time);
                }
                break;
            }

        }
    }

}
