/*
 * An Android activity holding no state: onCreate installs a single layout, and ten static helpers,
 * callable without an instance, each print Hello to standard output.
 */
package com.live.plugin.ui.placeholders;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class ThirdPlaceholderActivity extends Activity {

	/**
	 * Every helper below works the same way: args, even null, is ignored and one line is written
	 * per call.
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

	public static void sayHelloSeven(String[] args){
		System.out.println("Hello");
	}

	public static void sayHelloEight(String[] args){
		System.out.println("Hello");
	}

	public static void sayHelloNine(String[] args){
		System.out.println("Hello");
	}

	public static void sayHelloTen(String[] args){
		System.out.println("Hello");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The superclass call comes first; Android throws if an onCreate override omits it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fake_com_live_plugin_ui_shnuhn13_activity_ryoflc2);
	}
}
