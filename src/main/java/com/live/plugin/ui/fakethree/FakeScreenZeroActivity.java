/*
 * Inflates one layout as the screen when the activity is created and keeps no fields; six static
 * methods print Hello independently of any instance.
 */
package com.live.plugin.ui.fakethree;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class FakeScreenZeroActivity extends Activity {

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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Leaving out this superclass call makes the platform throw when the activity starts.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fake_com_live_plugin_ui_blzmbib34_activity_ozloqa0);
	}
}
