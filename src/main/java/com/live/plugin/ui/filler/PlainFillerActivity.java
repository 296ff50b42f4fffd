/*
 * On creation this activity displays one layout. It keeps no fields and handles no input. Its
 * seven static print methods are independent of the screen and of one another.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class PlainFillerActivity extends Activity {

	/**
	 * Runs the same whether args is null, empty or long, since it never looks at it.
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

@Override
protected void onCreate(Bundle savedInstanceState) {
	// The required super call. Omitting it makes Android throw once onCreate returns.
	super.onCreate(savedInstanceState);
		// Inflates the layout resource into this activity's window, so the screen shows it.
		setContentView(R.layout.fake_com_live_plugin_ui_xoyvyw22_activity_nmzzsd3);
}

}
