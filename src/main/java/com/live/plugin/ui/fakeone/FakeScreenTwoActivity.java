/*
 * An activity that only sets its content from one layout resource; the five static methods print
 * Hello and share nothing with it.
 */
package com.live.plugin.ui.fakeone;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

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

	public static void sayHelloFive(String[] args) {
		System.out.println("Hello");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The superclass call is required; skipping it makes the platform throw when the activity
		// starts.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fake_com_live_plugin_ui_aizqalb37_activity_rfxebc2);
	}
}
