/*
 * Inflates one layout when the activity is created. Five static methods that each print Hello sit
 * beside it. They use no fields and can run in any order, with or without the screen open.
 */
package com.live.plugin.ui.padding;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class EmptyPaddingActivity extends Activity {

	/**
	 * Writes Hello and a newline to System.out. The array argument is ignored.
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

@Override
protected void onCreate(Bundle savedInstanceState) {
	// Android requires this super call and throws if it is left out.
	super.onCreate(savedInstanceState);
		// Sets the screen from the layout resource.
		setContentView(R.layout.fake_com_live_plugin_ui_xzemwl11_activity_cjrbjf5);
}

}
