/*
 * Base class for dialogs whose subclasses supply refreshData and onDialogShown. onCreate picks the
 * layout by channel type: type 3 gets a centered, undimmed layout, and every other type gets a
 * bottom-anchored chat layout. Both layouts are given the full display width. Each show calls
 * onDialogShown, and each dismiss, including a tap on root_view, calls refreshData through the
 * listener registered in onCreate.
 */
package cn.valratia.zhiboui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.zhifu.live.R;

public abstract class UserDialog extends Dialog implements DialogInterface.OnDismissListener {

  /**
   * 对话框view
   */
  private View rootView;

  /**
   * 获取dialog是否处于显示或正在显示状态
   *
   * @return true - 显示，false - 没有显示
   */
  public boolean isVisibleNow() {
    // This reports the platform isShowing state.
    return isShowing();
  }

  /**
   * 刷新数据
   */
  public abstract void refreshData();

  /**
   * dialog一次显示后的回调函数
   */
  public abstract void onDialogShown();

  /**
   * 重写onCreate方法
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    int channelType = ChannelUtil.getChannelType(getContext());
    final boolean isAnchorLayout;
    int resourceId;
    // Only channel type 3 uses the wuta layout; every other value, such as 1 or 5, takes the chat
    // layout at the bottom.
    if (channelType == 3) {
      isAnchorLayout = false;
      resourceId = R.layout.zhibo_anchor_dialog_new_wuta;
    } else {
      isAnchorLayout = true;
      resourceId = R.layout.zhibo_anchor_dialog_chat;
    }
    setContentView(resourceId); //设置弹框显示内容
    setOnShowListener(new OnShowListener() {
      @Override
      public void onShow(DialogInterface dialog) {
        onDialogShown();
      }
    });
    setCanceledOnTouchOutside(true);//设置外部触碰消失
    Window window = getWindow(); //获取window控件
    window.setWindowAnimations(R.style.mystyle);
    final WindowManager.LayoutParams params = window.getAttributes();//获取window控件属性
    params.gravity = Gravity.BOTTOM;//设置底部
    // params is the window's own attribute object, so setting width changes it without another
    // setAttributes call here.
    params.width = getContext().getResources().getDisplayMetrics().widthPixels;//设置宽度

    if (isAnchorLayout) {
      window.setGravity(Gravity.BOTTOM);//弹窗位置在底部，
    } else {
      window.setGravity(Gravity.CENTER);
    }

    if (channelType == 3) {
      // A dim amount of 0 leaves the screen behind the centered channel 3 dialog undarkened.
      window.getAttributes().dimAmount = 0f;
    }

    // 监听dialog消失事件
    setOnDismissListener(this);
    // Both layouts must contain a view with id root_view, because it is used without a null check.
    rootView = findViewById(R.id.root_view);
    //添加view的被点击事件
    rootView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss(); //关闭对话框
      }
    });
  }

  /**
   * 构造函数
   *
   * @param context         上下文
   * @param theme           主题
   */
  public UserDialog(Context context, int theme) {
    super(context, theme);
  }

  /**
   * 构造函数
   *
   * @param context           上下文
   */
  public UserDialog(Context context) {
    this(context, R.style.MyDialog2);
  }

  /**
   * dialog消失时的回调函数
   *
   * @param dialog
   */
  @Override
  public void onDismiss(DialogInterface dialog) {
    // refreshData runs on every dismissal after onCreate has registered this listener.
    refreshData();
  }
}
