/*
 * An Android screen that inflates one layout resource when created, plus six static methods that
 * each print a fixed line and hold no state.
 */
package com.live.plugin.ui.beta;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class FourthActivity extends Activity {
    public static void sayHello1(String[] args) {
        System.out.println("Hello");
    }public static void sayHello2(String[] args) {
        System.out.println("Hello");
    }public static void sayHello3(String[] args) {
        System.out.println("Hello");
    }public static void sayHello4(String[] args) {
        System.out.println("Hello");
    }public static void sayHello5(String[] args) {
        System.out.println("Hello");
    }public static void sayHello6(String[] args) {
        System.out.println("Hello");
    }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Android requires this call first and throws if an override skips it; the bundle goes through
    // untouched.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fake_com_live_plugin_ui_lxkhat19_activity_gngbdd3);
  }
}
