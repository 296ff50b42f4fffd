/*
 * Shows one screen built from a layout resource inflated during creation. The nine static methods
 * each print Hello and read neither their args nor any state.
 */
package com.live.plugin.ui.fakethree;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class FakeScreenFiveActivity extends Activity {

	public static void sayHelloOne(String[] args) {
		System.out.println("Hello");
	}

	public static void sayHelloTwo(String[] args) {
		System.out.println("Hello");
	}

	public static void sayHelloThree(String[] args) {
		System.out.println("Hello");
	}

	public static void sayHelloFour(String[] args) {
		System.out.println("Hello");
	}

	public static void sayHelloFive(String[] args) {
		System.out.println("Hello");
	}

	public static void sayHelloSix(String[] args) {
		System.out.println("Hello");
	}

	public static void sayHelloSeven(String[] args) {
		System.out.println("Hello");
	}

	public static void sayHelloEight(String[] args) {
		System.out.println("Hello");
	}

	public static void sayHelloNine(String[] args) {
		System.out.println("Hello");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android calls onCreate once per created instance, including after a configuration change
		// recreates it, so the layout is inflated again each time.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fake_com_live_plugin_ui_blzmbib34_activity_mzwynf5);
	}
}
