/*
 * An activity whose creation only installs one layout; it keeps no state, and its six static
 * methods each print Hello to standard output.
 */
package com.live.plugin.ui.fillers;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class SixthFillerActivity extends Activity {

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
		// super.onCreate has to run first, and Android throws if an override never calls it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fake_com_live_plugin_ui_sunklhb33_activity_thktvf5);
	}
}
