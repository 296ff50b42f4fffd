/*
 * An Android screen that, when created, inflates one fixed layout and does nothing else. Beside it
 * sit seven static methods that each print Hello to standard output. They share no state with the
 * activity and need no instance or call order.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class BasicFillerActivity extends Activity {

	/**
	 * The args array is never read, so null, empty and full arrays all give the same single line
	 * of output.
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

	public static void sayHello7(String[] args) {
		System.out.println("Hello");
	}

@Override
protected void onCreate(Bundle savedInstanceState) {
	// Android requires every Activity subclass to call this. If it is skipped, the framework
	// throws as the screen starts.
	super.onCreate(savedInstanceState);
		// Inflates the layout and makes it the whole window content. Views inside it can only be
		// found after this line.
		setContentView(R.layout.fake_com_live_plugin_ui_xoyvyw22_activity_ywfbka0);
}

}
