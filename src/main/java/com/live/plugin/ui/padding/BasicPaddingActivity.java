/*
 * Creating this activity inflates one layout and leaves it on screen. Six static methods, separate
 * from the activity, each print a single Hello line and return nothing.
 */
package com.live.plugin.ui.padding;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class BasicPaddingActivity extends Activity {

	/**
	 * The args parameter is ignored, so null arrays and empty arrays behave alike.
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
	// Must run before the content is set so the base class prepares the window first.
	super.onCreate(savedInstanceState);
		// Replaces the window content with the inflated layout resource.
		setContentView(R.layout.fake_com_live_plugin_ui_xzemwl11_activity_tqladc2);
}

}
