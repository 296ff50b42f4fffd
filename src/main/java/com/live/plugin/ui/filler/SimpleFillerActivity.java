/*
 * Shows one layout when the activity is created. Five static methods, each printing Hello, sit
 * alongside it with no shared state or ordering between them.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class SimpleFillerActivity extends Activity {

	/**
	 * The argument array is unused, so any value, including null, is accepted.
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

	public static void sayHello5(String[] args) {
		System.out.println("Hello");
	}

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
		// Inflates the layout after the base class has set up the window.
		setContentView(R.layout.fake_com_live_plugin_ui_xoyvyw22_activity_xafidb1);
}

}
