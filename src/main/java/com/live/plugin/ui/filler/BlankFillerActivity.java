/*
 * An activity whose creation shows a single layout resource. Five unrelated static helpers each
 * print Hello. Nothing here reads input, keeps fields or returns a value.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class BlankFillerActivity extends Activity {

	/**
	 * The argument is ignored, so passing null is harmless. Each call writes one line to
	 * System.out.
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
	// This must stay ahead of setContentView, so the base class finishes its own setup first.
	super.onCreate(savedInstanceState);
		setContentView(R.layout.fake_com_live_plugin_ui_xoyvyw22_activity_ejnxbe4);
}

}
