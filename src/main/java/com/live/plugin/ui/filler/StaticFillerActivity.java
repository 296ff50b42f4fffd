/*
 * An activity that sets one layout as its content on creation. Six static methods print Hello on
 * their own, without needing an instance or any prior call.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class StaticFillerActivity extends Activity {

	/**
	 * Output goes to System.out. The parameter is never read, so null or empty input makes no
	 * difference.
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

	public static void sayHello6(String[] args) {
		System.out.println("Hello");
	}

@Override
protected void onCreate(Bundle savedInstanceState) {
	// The base Activity must see this call, or the framework throws when the screen is launched.
	super.onCreate(savedInstanceState);
		// Builds the view hierarchy from the layout resource and installs it as the screen.
		setContentView(R.layout.fake_com_live_plugin_ui_xoyvyw22_activity_wtewhf5);
}

}
