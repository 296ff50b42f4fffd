/*
 * A screen showing one fixed layout; four static helpers, usable without an instance, each print
 * Hello.
 */
package com.live.plugin.ui.placeholders;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class FifthPlaceholderActivity extends Activity {

	/**
	 * args is never read, so null, empty and full arrays all behave the same.
	 */
	public static void sayHelloOne(String[] args){
		System.out.println("Hello");
	}

	public static void sayHelloTwo(String[] args){
		System.out.println("Hello");
	}

	public static void sayHelloThree(String[] args){
		System.out.println("Hello");
	}

	public static void sayHelloFour(String[] args){
		System.out.println("Hello");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fake_com_live_plugin_ui_shnuhn13_activity_mrlefe4);
	}
}
