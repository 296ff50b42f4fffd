/*
 * Shows a centred dialog that closes on an outside touch and whose single OK area hands each tap
 * to the listener supplied at construction.
 */
package cn.valratia.zhiboui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.zhifu.live.R;

public class PhoneDialog extends Dialog implements View.OnClickListener {
	public ChongDialogListener listener;
	private RelativeLayout okLayout;

	public PhoneDialog(Context context, int theme, ChongDialogListener listener) {
		super(context, theme);
		this.listener = listener;
	}

	/**
	 * Callback for the OK area; it receives the tapped view.
	 */
	public interface ChongDialogListener {
		public void onOkClick(View v);
	}

	private void initViews() {
		// Runs from onCreate after setContentView, because the lookup searches the dialog's
		// content.
		okLayout = (RelativeLayout) findViewById(R.id.ll_phone_ok);
		okLayout.setOnClickListener(this);
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.MyDialog);
	}

	@Override
	public void onClick(View v) {
		// Every click that arrives here comes from the OK area, the only view this dialog listens
		// to.
		listener.onOkClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhibo_phone_dialog);
		initViews();
	}
}
