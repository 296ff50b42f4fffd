/*
 * Inflates one layout on creation and adds two static helpers that print Hello and ignore args.
 */
package com.live.plugin.ui.fillers;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class ThirdFillerActivity extends Activity {

	public static void sayHelloOne(String[] args){
		System.out.println("Hello");
	}

	public static void sayHelloTwo(String[] args){
		System.out.println("Hello");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Saved state goes only to the base class.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fake_com_live_plugin_ui_sunklhb33_activity_keuwcc2);
	}
}
