/*
 * Shows one layout when the activity is created. Four static methods, each printing Hello, stand
 * apart from it and share no state.
 */
package com.live.plugin.ui.stub;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class BasicStubActivity extends Activity {

	/**
	 * The args parameter is never read, so null input is fine.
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

@Override
protected void onCreate(Bundle savedInstanceState) {
	// The required call to the base class. Leaving it out makes Android throw.
	super.onCreate(savedInstanceState);
		// Sets the screen's content from the layout.
		setContentView(R.layout.fake_com_live_plugin_ui_yjhjuub46_activity_usyaac2);
}

}
