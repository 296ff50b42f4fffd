/*
 * Shows a single screen whose content comes entirely from one layout resource, inflated when the
 * activity is created; the seven static methods beside it share no state with it and each only
 * prints Hello.
 */
package com.live.plugin.ui.fakeone;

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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The superclass call is required first; without it the platform throws when the activity
		// starts.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fake_com_live_plugin_ui_aizqalb37_activity_aqwbhf5);
	}
}
