/*
 * Shows a single layout on creation. Four static methods that print Hello sit beside it, sharing
 * no fields and needing no order.
 */
package com.live.plugin.ui.stub;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class SimpleStubActivity extends Activity {

	/**
	 * Never reads args, so null input causes no error.
	 */
	public static void sayHello1(String[] args) {
		System.out.println("Hello");
	}

	public static void sayHello2(String[] args) {
		System.out.println("Hello");
	}

	public static void sayHello3(String[] args) {
		System.out.println("Hello");
	}

	public static void sayHello4(String[] args) {
		System.out.println("Hello");
	}

@Override
protected void onCreate(Bundle savedInstanceState) {
	// The base class must run first. Skipping this call makes Android throw.
	super.onCreate(savedInstanceState);
		// Installs the layout as the activity's entire content.
		setContentView(R.layout.fake_com_live_plugin_ui_yjhjuub46_activity_pvlhge4);
}

}
