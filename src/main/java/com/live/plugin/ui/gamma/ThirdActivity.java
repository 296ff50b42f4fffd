/*
 * An Android screen that inflates one layout resource when created, plus four static methods that
 * each print a fixed line.
 */
package com.live.plugin.ui.gamma;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class ThirdActivity extends Activity {
    public static void sayHello1(String[] args) {
        System.out.println("Hello");
    }public static void sayHello2(String[] args) {
        System.out.println("Hello");
    }public static void sayHello3(String[] args) {
        System.out.println("Hello");
    }public static void sayHello4(String[] args) {
        System.out.println("Hello");
    }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The bundle is null on first launch and set after recreation; it is only passed up, never
    // read.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fake_com_live_plugin_ui_lzhkpx23_activity_krwztc2);
  }
}
