/*
 * A screen that inflates one layout at creation. Two static methods print Hello and keep no state.
 */
package com.live.plugin.ui.padding;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class BlankPaddingActivity extends Activity {

	/**
	 * Never reads args, so null input does not fail.
	 */
	public static void sayHello1(String[] args) {
		System.out.println("Hello");
	}

	public static void sayHello2(String[] args) {
		System.out.println("Hello");
	}

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
		// Installs the layout as the activity's entire content view.
		setContentView(R.layout.fake_com_live_plugin_ui_xzemwl11_activity_aqvjia0);
}

}
