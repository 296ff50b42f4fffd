/*
 * On creation this screen inflates one layout and shows it. Six static methods each print Hello
 * without touching the activity. No state is shared, and no call order is needed.
 */
package com.live.plugin.ui.padding;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class SimplePaddingActivity extends Activity {

	/**
	 * Ignores its argument, so any array, empty or null, yields one Hello line.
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
	// Lets the base Activity complete its setup before the layout is set, and satisfies Android's
	// required super call.
	super.onCreate(savedInstanceState);
		// Installs the inflated layout as the screen's content.
		setContentView(R.layout.fake_com_live_plugin_ui_xzemwl11_activity_qmjftb1);
}

}
