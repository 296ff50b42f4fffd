/*
 * Shows one layout resource as its screen on creation; two static methods only print Hello.
 */
package com.live.plugin.ui.faketwo;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class FakeScreenFiveActivity extends Activity {

	public static void sayHelloOne(String[] args) {
		System.out.println("Hello");
	}

	public static void sayHelloTwo(String[] args) {
		System.out.println("Hello");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Renaming the layout file breaks this reference.
		setContentView(R.layout.fake_com_live_plugin_ui_aucemvb47_activity_ofsjff5);
	}
}
