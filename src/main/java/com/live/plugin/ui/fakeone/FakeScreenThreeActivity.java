/*
 * Inflates one layout on creation; its two static methods only print Hello and are not called by
 * onCreate.
 */
package com.live.plugin.ui.fakeone;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class FakeScreenThreeActivity extends Activity {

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
		setContentView(R.layout.fake_com_live_plugin_ui_aizqalb37_activity_vahdgd3);
	}
}
