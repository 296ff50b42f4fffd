/*
 * Runs a one-shot timeout with an optional progress dialog and reports the outcome to a weakly
 * held listener. start() sets state 1 and schedules a Timer task that posts to a Handler on the
 * constructing thread, which calls onTimeout only while state is still 1. stop(), cancel() and a
 * dialog dismissal also act only at state 1, and each moves the state away from it, so the first
 * to change it turns the later ones into no-ops. The handler refers to this object weakly, so a
 * pending timeout does not keep it reachable.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.brirovio.sina.libcommon.widget.LiveProgressDialog;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 超时处理工具，可以绑定在特定的某个个体上，当对应的个体销毁的时候，同时不在类之间传递，避免oom
 */
public class UtilTimeout {

  private Timer timer;

  /**
   * Shared counter: each constructor takes the current value as its id and then increments it, so
   * the first instance gets 0.
   */
  public static int nextId;

  private Integer state = -1;// -1 创建, 1开始还没结束，2结束了，3被取消了，4超时取消了,5点了取消按钮
  private int timeoutId = -1;

  private int timeoutMillis = 1000;
  private final WeakReference<ITimeoutListner> listenerRef;
  /**
   * Created during construction with the calling thread's Looper, so that thread needs one;
   * timeout callbacks then run on it.
   */
  private final Handler handler = new SHandler(this);
  private LiveProgressDialog progressDialog;


  public static interface ITimeoutListner {
    void onCancelled(int timeoutId);

    void onTimeout(int timeoutId);
  }

  public UtilTimeout(int timeoutMillis, ITimeoutListner listener) {
    this(timeoutMillis, listener, null);
  }

  public UtilTimeout(int timeoutMillis, ITimeoutListner listener, LiveProgressDialog progressDialog) {
    this.timeoutId = nextId++;
    this.timeoutMillis = timeoutMillis;
    this.listenerRef = new WeakReference<UtilTimeout.ITimeoutListner>(listener);
    if (progressDialog != null) {
      this.progressDialog = progressDialog;
      this.progressDialog.show();
      this.progressDialog.setProgressType(LiveProgressDialog.ProgressType.GIT_ANIMAL);
      this.progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
          try {
            synchronized (UtilTimeout.this.state) {
              if (UtilTimeout.this.state == 1) {
                UtilTimeout.this.state = 5;
                if (listenerRef != null && listenerRef.get() != null) {
                  listenerRef.get().onCancelled(UtilTimeout.this.timeoutId);
                }
              }
            }
          } catch (Exception e) {
          }
        }
      });
    }
  }

  /**
   * 取消
   *
   * @return
   */
  public boolean cancel() {
    synchronized (this.state) {
      if (this.state == 1) {
        // The state changes before the dialog is dismissed, so the dismiss listener sees a value
        // other than 1 and does not also report onCancelled.
        state = 3;
        timer.cancel();
        if (progressDialog != null) {
          progressDialog.dismiss();
        }
      }
      // A second cancel() after a successful one still returns true, because the state stays 3.
      return this.state == 3;
    }
  }

  /**
   * 开始
   *
   * @return
   */
  public int start() {
    this.state = 1;

    timer = new Timer();
    timer.schedule(
            new TimerTask() {
                @Override
                public void run() {
                    // handleMessage never reads the message code; any message counts as the
                    // timeout.
                    handler.sendEmptyMessage(4);
                }
            },timeoutMillis);

    if (progressDialog != null) {
      progressDialog.show();
    }
    return this.timeoutId;
  }

  /**
   * 停止
   *
   * @return
   */
  public boolean stop() {
    synchronized (this.state) {
      if (this.state == 1) {
        timer.cancel();
        this.state = 2;
        if (progressDialog != null) {
          progressDialog.dismiss();
        }
      }
      return this.state == 2;
    }
  }

  private static class SHandler extends Handler {
    WeakReference<UtilTimeout> timeoutRef;

    public SHandler(UtilTimeout timeout) {
      this.timeoutRef = new WeakReference<UtilTimeout>(timeout);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      try {
        // If this object has already been collected, get() returns null and the resulting
        // exception is swallowed, so nothing is reported.
        synchronized (timeoutRef.get().state) {
          if (timeoutRef.get().state == 1) {
            // 超时
            if (timeoutRef.get().listenerRef != null && timeoutRef.get().listenerRef.get() != null) {
              timeoutRef.get().listenerRef.get().onTimeout(timeoutRef.get().timeoutId);
            }
            timeoutRef.get().state = 4;
            if (timeoutRef.get().progressDialog != null) {
              timeoutRef.get().progressDialog.dismiss();
            }
          }
        }
      } catch (Exception e) {
      }
    }
  }
}
