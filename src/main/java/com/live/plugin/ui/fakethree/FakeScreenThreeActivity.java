/*
 * Inflates a single layout resource in onCreate and does nothing further; the six static print
 * methods take an args array they never read.
 */
package com.live.plugin.ui.fakethree;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class FakeScreenThreeActivity extends Activity {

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
		super.onCreate(savedInstanceState);
		// The constant is generated from the layout file's name, so renaming that file means
		// updating this line.
		setContentView(R.layout.fake_com_live_plugin_ui_blzmbib34_activity_zmenbd3);
	}
}
