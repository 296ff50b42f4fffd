/*
 * Sets its content from one layout resource when created; four static methods each write Hello to
 * standard output.
 */
package com.live.plugin.ui.faketwo;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * This class must be declared in the app manifest before it can be started as an activity.
 */
public class FakeScreenTwoActivity extends Activity {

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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fake_com_live_plugin_ui_aucemvb47_activity_jkoplc2);
	}
}
