/*
 * Shows a centered, full-width, dimmed dialog with an update message and cancel and confirm
 * buttons. The message is stored by the three-argument constructor and written into the view by
 * refreshMessage, which initViews calls once the layout exists. Any click first dismisses the
 * dialog and then calls cancel or commit on the listener, if one is set.
 */
package cn.valratia.zhiboui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhifu.live.R;

/**
 * 版本更新dialog
 */
public class UpdateVersionDialog extends Dialog implements View.OnClickListener {


    private String message;//更新消息
    private TextView msgText;
    private TextView cancelText;
    private TextView commitText;
    private onClickListener clickListener;

    /**
     * 初始化
     *
     * @param context      上下文
     * @param themeResId   主题
     */
    public UpdateVersionDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    /**
     * 构造函数
     *
     * @param context
     * @param message       消息内容
     * @param isForceBuild
     */
    public UpdateVersionDialog(Context context, String message, boolean isForceBuild) {
        // The message-taking constructor always uses the MyDialog2 theme.
        this(context, R.style.MyDialog2);
        this.message = message;

    }

    /**
     * 初始化View
     */
    private void initViews() {

        msgText = (TextView) findViewById(R.id.tv_update_msg);
        View cancel_view = findViewById(R.id.view_line);
        LinearLayout ll_update = (LinearLayout) findViewById(R.id.ll_update);
        cancelText = (TextView) findViewById(R.id.tv_cancel_update);
        commitText = (TextView) findViewById(R.id.tv_commit_update);
        commitText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        initWindow();
        // refreshMessage needs msgText from the lines above. Calling it before onCreate has run
        // would dereference a null field.
        refreshMessage();

    }

    /**
     * 根据参数初始化窗口
     */
    private void initWindow() {
        Window window = UpdateVersionDialog.this.getWindow();
        window.setGravity(Gravity.CENTER);
        Display mDisplay = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = mDisplay.getWidth();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // FLAG_DIM_BEHIND together with dimAmount 0.5 darkens the screen behind the dialog to half
        // strength.
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
    }

    /**
     * 更新消息
     */
    public void refreshMessage() {

        // With the two-argument constructor the message stays null, and TextView shows null as
        // empty text.
        msgText.setText(message);
    }

    /**
     * 设置监听
     *
     * @param clickListener
     */
    public void setClickListener(onClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the dialog even when no listener is set. A click on any other
        // view id only dismisses.
        this.dismiss();
        int id = v.getId();
        if (id == R.id.tv_cancel_update) {
            if (clickListener != null) {
                clickListener.cancel();
            }
        } else if (id == R.id.tv_commit_update) {
            if (clickListener != null) {
                clickListener.commit();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_version);
        initViews();
    }

    /**
     * 更新监听
     */
    public interface onClickListener {

        /**
         * 取消
         */
        void cancel();

        /**
         * 确认更新
         */
        public void commit();
    }
}
