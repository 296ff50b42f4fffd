/*
 * Inflates one layout into this activity when created; three static methods print Hello and ignore
 * their args.
 */
package com.live.plugin.ui.faketwo;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

/**
 * Shares its simple name with classes in sibling packages, so use the full name when referring to
 * it.
 */
public class FakeScreenFourActivity extends Activity {

	public static void sayHelloOne(String[] args) {
		System.out.println("Hello");
	}

	public static void sayHelloTwo(String[] args) {
		System.out.println("Hello");
	}

	public static void sayHelloThree(String[] args) {
		System.out.println("Hello");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fake_com_live_plugin_ui_aucemvb47_activity_xujgge4);
	}
}
