/*
 * Dialog whose content view is inflated in the constructor, so callers can find and wire its
 * children before show(); onCreate then installs that same view.
 */
package cn.valratia.zhiboui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zhifu.live.R;

public class SystemUBB_Dialog extends Dialog {
	Context context;
	View contentView;

	public SystemUBB_Dialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		initView(this.context);
	}

	private void initView(Context context) {
		this.contentView = View.inflate(context, R.layout.zhibo_xitong_dia,
				null);
	}

	/**
	 * Non-null from construction on.
	 */
	public View getContentView() {
		return contentView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}

}
