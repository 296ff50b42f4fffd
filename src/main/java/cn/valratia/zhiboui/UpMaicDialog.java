/*
 * Shows a full-width dialog at the bottom of the screen with an "up" button and a cancel button.
 * Both buttons send their clicks to the public listener, which tells them apart by view id. The
 * window setup in initViews needs the content view, so it runs from onCreate after setContentView.
 */
package cn.valratia.zhiboui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zhifu.live.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 上麦弹框
 */
public class UpMaicDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    // 上麦
    private LinearLayout upButton;
    // 取消
    private LinearLayout cancelButton;
    // 上下文
    private Context context;
    // 定时器
    private Timer timer;
    // 定时任务
    private TimerTask timerTask;

    /**
     * 初始化视图
     */
    private void initViews() {
        // 上麦按钮
        upButton = (LinearLayout) findViewById(R.id.ll_dia_upmai);
        // 取消按钮
        cancelButton = (LinearLayout) findViewById(R.id.ll_dia_upcancel);
        // 设置监听
        upButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // 点击外部可取消
        this.setCanceledOnTouchOutside(true);
        // 设置窗口相关
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        // 弹框宽度
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window width is set to the full width of the default display.
        lp.width = display.getWidth();
        window.setAttributes(lp);
    }

    public interface ChongDialogListener {

        public void onClicked(View v);

    }

    // 监听
    public ChongDialogListener listener;

    @Override
    public void onClick(View v) {
        // The listener must be assigned before either button can be clicked, because it is called
        // without a null check.
        listener.onClicked(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置背景透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 载入dialog布局
        setContentView(R.layout.zhibo_upmaic_dialog);
        // initViews must follow setContentView, because findViewById looks in the layout loaded
        // there.
        initViews();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The task is cancelled before the timer, and both fields are nulled, so repeated dismiss
        // callbacks do nothing.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

    /**
     * The protected constructor limits creation to this package and subclasses.
     */
    protected UpMaicDialog(Context context) {
        super(context);
        this.context = context;
    }
}
