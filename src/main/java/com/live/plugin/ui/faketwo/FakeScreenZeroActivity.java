/*
 * On creation this activity inflates one layout as its screen; it keeps no state, and four static
 * methods only print Hello.
 */
package com.live.plugin.ui.faketwo;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class FakeScreenZeroActivity extends Activity {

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
		// The layout constant follows the resource file name, so renaming the file needs this line
		// changed.
		setContentView(R.layout.fake_com_live_plugin_ui_aucemvb47_activity_wynsca0);
	}
}
