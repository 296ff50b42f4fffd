/*
 * Centered, non-cancelable, full-screen dialog showing an HTML agreement message with the app name
 * filled in. Each of its two buttons dismisses it and then posts an EventShowAgree with its own
 * code on the default EventBus. Show it through showDialog rather than show, since showDialog
 * binds the text and listeners first.
 */
package cn.valratia.zhiboui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.valratia.eventbus.EventShowAgree;

import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class Agreement2Dialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener  {

    private View contentView;
    private final WeakReference<Context> contextRef;

	private void initViews() {
        TextView contentTextView = (TextView) findViewById(R.id.tv_content5);
        // Html.fromHtml renders the markup in the formatted string resource; the app name fills
        // its format argument.
        contentTextView.setText(
				Html.fromHtml(contextRef.get().getResources().getString(R.string.agreement_content8,
						AppUtils.getAppName(getContext()))));
		findViewById(R.id.tv_noexit).setOnClickListener(this);
		findViewById(R.id.tv_think).setOnClickListener(this);
	}



	public Agreement2Dialog(Context context, int theme) {
		super(context, theme);
		contextRef = new WeakReference<Context>(context);

		if (contentView == null) {

			contentView = View.inflate(contextRef.get(), R.layout.dialog_agreement2, null);
		}
		ACache.get(contextRef.get());

		setContentView(contentView);
	}

    public void showDialog() {

		initViews();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.mystyle_ad);
        // Neither outside touches nor back close it, so a button is the only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = ZhiboUIUtils.getScreenWidth(contextRef.get());
		layoutParams.height = ZhiboUIUtils.getScreenHeight(contextRef.get());
        window.setAttributes(layoutParams);

        setOnDismissListener(this);
        show();
	}

	@Override
	public void onClick(View view) {
		EventBus bus;
		EventShowAgree event;
		// tv_think posts 10 and tv_noexit posts 12. Any other view returns before bus and event
		// are assigned, so nothing is posted.
		switch (view.getId()) {
		case R.id.tv_think:
			dismiss();
			bus = EventBus.getDefault();
			event = new EventShowAgree(10);
			break;
		case R.id.tv_noexit:
			dismiss();
			bus = EventBus.getDefault();
			event = new EventShowAgree(12);
			break;
		default:
			return;
		}
        bus.post(event);
	}
	/**
	 * Registered in showDialog but does nothing.
	 */
	public void onDismiss(DialogInterface dialog) {

	}

}
