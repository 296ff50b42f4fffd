/*
 * A dialog that shows a given IP address, with an OK button that closes it. onCreate sets a
 * transparent window background and the content layout, then calls initViews. initViews finds the
 * views, fills in the address, centres the window with its animation style and lets outside
 * touches cancel the dialog.
 */
package cn.valratia.zhiboui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zhifu.live.R;

/**
 * @ClassName: SuperUtilDiaforClick
 * @Description: 超管功能的dialog 显示ip
 *
 */
public class SuperUtilDiaforClick extends Dialog implements View.OnClickListener {
	private TextView okView;
	private TextView ipView;
	private String ip;

	/**
	 * The context must be an Activity, since it is cast to one.
	 */
	public SuperUtilDiaforClick(Context context, int theme, String ip) {
		super(context, theme);
		Activity activity = (Activity) context;
		this.ip = ip;
	}

	public void initViews() {
		ipView = (TextView) (findViewById(R.id.et_ip));
		okView = (TextView) (findViewById(R.id.tv_ok_super));
		ipView.setText(ip);
		okView.setOnClickListener(this);
		Window window = getWindow();
		// 设置显示动画
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.mystyle);
		this.setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ok_super:
			dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		this.setContentView(R.layout.zhibo_super_dia3);
		// This must run after setContentView, or the view lookups find nothing.
		initViews();
	}

}
