/*
 * Shows a square, full-width dialog that holds an animation view, with no dimming and no way to
 * cancel it. show() schedules the animation to resume after 500 ms, and dismiss() stops it and
 * clears the view's background before closing.
 */
package com.brirovio.sina.libcommon.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;

public class StartLiveAnimationDialog extends Dialog {
	private AnimationDrawablePlay animationDrawable;

	@Override
	public void dismiss() {
		if (animationDrawable != null) {
			animationDrawable.stop();
			animationDrawable = null;
		}
		// Needs the content view that onCreate sets, so dismiss assumes the dialog has been
		// created.
		findViewById(R.id.mainview).setBackground(null);
		super.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_live_animation);
		ImageView imageView = (ImageView) findViewById(R.id.mainview);

		// The height is set equal to the width, which makes the window square.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1.0f;
		lp.dimAmount = 0.0f;
		lp.width = ZhiboUIUtils.getScreenWidthByContext(null);
		lp.height = lp.width;
		getWindow().setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		setCancelable(false);
		// Swallows the first Back press while repeats pass through, and setCancelable(false) keeps
		// repeats from closing the dialog.
		setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void show() {
		super.show();

		// The Handler is bound to the thread that calls show(), so that thread needs a Looper, as
		// the main thread has.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (animationDrawable != null) {
					animationDrawable.resume();
				}
			}
		}, 500);
	}

	/**
	 * Protected, so only subclasses or classes in this package can create the dialog.
	 */
	protected StartLiveAnimationDialog(Context context) {
		super(context);
	}

}
