/*
 * An activity that sets one layout as its content when created and keeps no state. Six static
 * methods each print Hello independently of it and of each other.
 */
package com.live.plugin.ui.stub;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class PlainStubActivity extends Activity {

	/**
	 * Ignores args entirely, so any value, null included, prints the same single line.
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

@Override
protected void onCreate(Bundle savedInstanceState) {
	// Android demands this super call and throws at launch if it is absent.
	super.onCreate(savedInstanceState);
		// Inflates the layout resource and installs it as the screen.
		setContentView(R.layout.fake_com_live_plugin_ui_yjhjuub46_activity_maiixf5);
}

}
