/*
 * Shows a bottom-anchored, full-width dialog with three clickable rows from zhibo_guanli_dialog.
 * onCreate clears the window background and sets the layout, then initViews finds the rows and
 * sizes the window. Every row click, including the cancel row, is passed unchanged to the public
 * listener, which decides what happens; the dialog itself does not dismiss on those clicks.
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

public class GuanLiDialog extends Dialog implements android.view.View.OnClickListener,DialogInterface.OnDismissListener{
    private Context context;

    private LinearLayout jinyanLayout;
    private LinearLayout tirenLayout;
    private LinearLayout cancelLayout;
    public GuanLiDialogListener listener;

    /**
     * Must run after setContentView, because findViewById only finds views in the content that has
     * already been set.
     */
    private void initViews() {
        jinyanLayout=(LinearLayout)findViewById(R.id.ll_jinyan);
        tirenLayout=(LinearLayout)findViewById(R.id.ll_tiren);
        cancelLayout=(LinearLayout)findViewById(R.id.ll_guanli_cancel);
        jinyanLayout.setOnClickListener(this);
        tirenLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);

        // A touch outside the window cancels the dialog.
        this.setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // 设置显示动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        // 以下这两句是为了保证按钮可以水平满屏
        Display d =  window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p =  window.getAttributes(); // 获取对话框当前的参数值
        // Only the width is changed, set to the default display's width in pixels, so the rows
        // span the whole screen.
        p.width = d.getWidth();

        getWindow().setAttributes(p);     //设置生效
    }


    @Override
    public void onClick(View v) {
        // listener is read without a null check, so it must be assigned before any row is clicked;
        // callers tell the rows apart by the id of v.
        listener.onItemClick(v);
    }

    public interface GuanLiDialogListener{
        void onItemClick(View v);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent background keeps the default dialog frame from showing around the layout.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.zhibo_guanli_dialog);
        initViews();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    protected GuanLiDialog(Context context) {
        super(context);
        this.context = context;
    }
}
