/*
 * An activity whose only lifecycle step sets a layout; six static methods independently print
 * Hello to standard output.
 */
package com.live.plugin.ui.placeholders;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class FirstPlaceholderActivity extends Activity {

	/**
	 * Each call writes one Hello line, which Android sends to the log, and ignores args.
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

	public static void sayHelloFive(String[] args){
		System.out.println("Hello");
	}

	public static void sayHelloSix(String[] args){
		System.out.println("Hello");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The saved bundle is passed on, not read here.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fake_com_live_plugin_ui_shnuhn13_activity_fmzbpa0);
	}
}
