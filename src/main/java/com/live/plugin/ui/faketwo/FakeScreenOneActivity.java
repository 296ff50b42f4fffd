/*
 * An activity that sets one layout as its content during creation and has no other behavior; six
 * static methods each print Hello, with or without args.
 */
package com.live.plugin.ui.faketwo;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class FakeScreenOneActivity extends Activity {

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
		// Calling the superclass first is required; without it the platform throws when the
		// activity starts.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fake_com_live_plugin_ui_aucemvb47_activity_suifsb1);
	}
}
