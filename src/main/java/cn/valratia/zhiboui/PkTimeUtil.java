/*
 * Shows a minutes-and-seconds countdown inflated from a view stub. A java.util.Timer fires every
 * second on its own thread and posts a message to a handler, which decrements the minutes and
 * seconds fields and writes the zero-padded text. The first tick runs immediately, so start(5, 0)
 * first shows 04:59. When both fields reach zero the handler shows 00:00 and cancels the timer.
 */
package cn.valratia.zhiboui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhifu.live.R;

import java.util.Timer;
import java.util.TimerTask;

public class PkTimeUtil implements View.OnClickListener {

    private final ViewStub stub;
    private int minutes = 5;  //分钟
    private int seconds = 00;   //秒
    private LinearLayout container;
    private Timer timer;
    private TimerTask timerTask;

    private TextView timeText;

    /**
     * Created on the constructing thread's looper, so text updates run there rather than on the
     * timer thread.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (minutes == 0) {
                if (seconds == 0) {
                    timeText.setText("00:00");
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (timerTask != null) {
                        timerTask = null;
                    }
                } else {
                    seconds--;
                    if (seconds < 10) {
                        timeText.setText("0" + minutes + ":" + "0" + seconds);
                    } else {
                        timeText.setText("0" + minutes + ":" + seconds);
                    }

                }

            } else {
                // Borrows a minute, so 1:00 becomes 0:59. Seconds of 59 need no padding, so only
                // the minutes are checked.
                if (seconds == 0) {
                    seconds = 59;
                    minutes--;
                    if (minutes < 10) {
                        timeText.setText("0" + minutes + ":" + seconds);
                    } else {
                        timeText.setText(minutes + ":" + seconds);

                    }

                } else {
                    seconds--;
                    if (seconds < 10) {
                        if (minutes < 10) {
                            timeText.setText("0" + minutes + ":" + "0" + seconds);
                        } else {
                            timeText.setText(minutes + ":" + "0" + seconds);

                        }
                    } else {
                        if (minutes < 10) {
                            timeText.setText("0" + minutes + ":" + seconds);
                        } else {
                            timeText.setText(minutes + ":" + seconds);

                        }
                    }
                }
            }
        }

        ;
    };


    public PkTimeUtil(ViewStub stub) {
        this.stub = stub;
        initView();
    }

    private void initView() {
        if (container == null) {
            // A ViewStub inflates only once, and the null check keeps later calls from inflating
            // again.
            container = (LinearLayout) stub.inflate();
            timeText = (TextView) container.findViewById(R.id.tv_pk_time);
        }
        container.setVisibility(View.GONE);
    }

    public void reset() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask = null;
        }
        // Both fields become -1 until start sets the new values.
        minutes = -1;
        seconds = -1;
    }

    public void start(int minutes, int seconds) {
        // Cancels any earlier timer so that only one schedule drives the fields.
        reset();
        this.minutes = minutes;
        this.seconds = seconds;
        container.setVisibility(View.VISIBLE);

        timerTask = new TimerTask() {

            @Override
            public void run() {

                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            }
        };
        if (timer == null) {
            timer = new Timer();
        }
        // Runs after a delay of 0 and then every 1000 ms. Each tick decrements once, so the shown
        // value is one second below the arguments from the start.
        timer.schedule(timerTask, 0, 1000);

    }

    public void hide() {
        // Only hides the view; a running timer keeps ticking and updating the text.
        container.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

}
