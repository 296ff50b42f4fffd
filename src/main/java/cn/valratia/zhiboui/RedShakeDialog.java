/*
 * Shows a centered, full-width dialog whose image plays a shake animation. onCreate inflates the
 * layout, and initShake loads the animation, starts it and sizes the window. show restarts the
 * animation on each display and dismiss clears it. Because show calls super.show first, onCreate
 * has already run and shakeView exists before the animation starts.
 */
package cn.valratia.zhiboui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.zhifu.live.R;

public class RedShakeDialog extends Dialog {

	private ImageView shakeView;
	Animation shakeAnimation;
	public RedShakeDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * 初始化抖动动画并设置窗口属性。
	 */
	private void initShake() {
		shakeView = (ImageView) findViewById(R.id.iv_red_shake);
		shakeAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.red_shake_ani1);
	    // Fill-after keeps the image at the animation's last frame once it ends.
	    shakeAnimation.setFillAfter(true);
		shakeView.startAnimation(shakeAnimation);
	    this.setCanceledOnTouchOutside(true);
		Window win = this.getWindow();

		win.setGravity(Gravity.CENTER);
		Display d = win.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = win.getAttributes();
		p.width = d.getWidth();
		win.setAttributes(p);
	}
	
	@Override
	public void dismiss() {
		// shakeView is assigned only in onCreate, so dismiss relies on the dialog having been
		// shown at least once.
		super.dismiss();
        shakeView.clearAnimation();
 	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.zhibo_red_shake);
       
        initShake();
    }
    
    @Override
    public void show() {
        super.show();
        shakeView.startAnimation(shakeAnimation);
    }
}
