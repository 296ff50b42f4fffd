/*
 * An activity that inflates and shows one layout when created and does nothing further. Eleven
 * static methods print Hello and are unrelated to the screen and to each other. They keep no
 * fields, take arguments they never read, and return nothing, so callers may invoke any of them in
 * any order.
 */
package com.live.plugin.ui.padding;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class StaticPaddingActivity extends Activity {

	/**
	 * Whatever args holds, including null, the only effect is one Hello line on System.out.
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

	public static void sayHello10(String[] args) {
		System.out.println("Hello");
	}

	public static void sayHello11(String[] args) {
		System.out.println("Hello");
	}

@Override
protected void onCreate(Bundle savedInstanceState) {
	// Without this super call Android throws as the activity starts. It also passes on any saved
	// state for restoration.
	super.onCreate(savedInstanceState);
		// Inflates the layout resource and makes it the full content of the window. Any later view
		// lookups depend on this having run.
		setContentView(R.layout.fake_com_live_plugin_ui_xzemwl11_activity_hxpyoe4);
}

}
