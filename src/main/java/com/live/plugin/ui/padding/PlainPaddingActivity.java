/*
 * An activity whose only behaviour is to show one layout on creation. It keeps no fields. Nine
 * static methods print Hello. None depends on another or on the activity, so each can be called
 * any number of times in any order.
 */
package com.live.plugin.ui.padding;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class PlainPaddingActivity extends Activity {

	/**
	 * The same line is printed for any args, including null, since the parameter is not used.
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

	public static void sayHello7(String[] args) {
		System.out.println("Hello");
	}

	public static void sayHello8(String[] args) {
		System.out.println("Hello");
	}

	public static void sayHello9(String[] args) {
		System.out.println("Hello");
	}

@Override
protected void onCreate(Bundle savedInstanceState) {
	// Hands the saved state to the base class, which Android requires. If this call is skipped,
	// the framework throws during launch.
	super.onCreate(savedInstanceState);
		// Inflates the layout and attaches it as the whole screen. Views from it are only
		// available after this.
		setContentView(R.layout.fake_com_live_plugin_ui_xzemwl11_activity_cvfvsd3);
}

}
