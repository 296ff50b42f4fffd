/*
 * An activity whose only work is inflating one layout resource when it is created; its static
 * methods stand apart from that lifecycle and just print Hello.
 */
package com.live.plugin.ui.blanks;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class FirstBlankActivity extends Activity {

	/**
	 * Like every helper below, this one never reads args, so a null array is accepted.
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Calling the superclass first is required; Android throws if an onCreate override skips
		// it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fake_com_live_plugin_ui_siudbsb44_activity_ybbcba0);
	}
}
