/*
 * Base class for dialogs whose size and gravity come from arguments and that sit at the bottom by
 * default. onCreate reads webHeight, webWith and gravity from the argument bundle, keeping the
 * field defaults for missing keys, and then passes the bundle to initArgs. onCreateDialog builds a
 * titleless dialog with a transparent background. onCreateView inflates getLayoutResId,
 * onViewCreated passes the view to initView, and onStart sizes and places the window. showDialog
 * adds the fragment under its simple class name, and onDismiss forwards to the optional listener.
 */
package cn.valratia.zhibofragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zhifu.live.R;

/**
 * 修改DialogFragment 的基Fragment
 */

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * context上下文对象
     **/
    protected Context mContext;
    /**
     * 获取当前类名称
     **/
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * 显示的dialog 高宽
     **/
    protected int  DFHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Default window width; getExtract can override it from the argument key webWith, spelled as
     * here.
     */
    protected int DFWith = ViewGroup.LayoutParams.MATCH_PARENT;
    /**gravity对齐方式 默认底部**/
    protected int gravity = Gravity.BOTTOM ;
    /**
     * When true, setWindowAttr sets dimAmount to 0, so the content behind the dialog is not
     * darkened.
     */
    public boolean isBackTrans = true;

    /**
     * 获取布局文件ID值
     */
    public abstract int getLayoutResId();

    /**
     * Holds the dialog built in onCreateDialog; isShowing and setWindowAttr read getDialog
     * instead.
     */
    private Dialog dialog;

    public void getExtract() {
        if (getArguments() != null) {
            DFHeight = getArguments().getInt("webHeight", DFHeight);
            DFWith = getArguments().getInt("webWith", DFWith);
            gravity = getArguments().getInt("gravity", gravity);
            initArgs(getArguments());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getExtract();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle must run before super.onCreateDialog, which builds the dialog with the theme it
        // sets. requestWindowFeature likewise has to come before the content is set, which
        // DialogFragment does later.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_Tip);
        this.dialog = super.onCreateDialog(savedInstanceState);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        return this.dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        // With a null parent, the root view's XML layout params are dropped, so the window size
        // comes only from setWindowAttr.
        return inflater.inflate(getLayoutResId(), null);
    }

    /**
     * 初始化Bundle参数
     *
     * @param bundle 传递的参数值
     */
    protected void initArgs(Bundle bundle) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * 初始化View
     */
    protected abstract void initView(View view);

    /**
     * 是否显示
     */
    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    /**
     * 修改对话框的宽高
     */
    @Override
    public void onStart() {
        super.onStart();
        // The window exists by onStart, so the field values, possibly overwritten by getExtract,
        // can be applied here.
        setWindowAttr(this.gravity, this.DFWith, this.DFHeight);
    }


    /**
     * Always uses full width and content height rather than DFWith and DFHeight.
     */
    public void setGravity(int gr) {
        setWindowAttr(gr, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 修改当前Dialog窗口的对齐方式、宽高和动画
     */

    public void setWindowAttr(int gravity, int width, int height) {
        // Until the dialog has been created, the call returns without any effect.
        Dialog dialog = this.getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        if (isBackTrans) {
            //dialogback 背后透明度
            lp.dimAmount = 0;
        }
        window.setAttributes(lp);
        //当弹出的时候添加动画;
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
    }

    /**
     * 设置dismiss监听器
     */
    private OnDismissListener onDismissListener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.onDismissListener != null) {
            this.onDismissListener.onDismiss();
        }
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    /**
     * Does nothing without a manager or while already showing. If a fragment already carries this
     * class-name tag, that fragment is shown instead of adding this instance, and it may be a
     * different object. commitAllowingStateLoss does not throw after state is saved, but the
     * change can be lost when the activity is restored.
     */
    public void showDialog(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        if (isShowing()) {
            return;
        }
        String name = getClass().getSimpleName();
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (fragment != null) {
            ft.show(fragment);
        } else {
            ft.add(this, name);
        }
        ft.commitAllowingStateLoss();
    }

}
