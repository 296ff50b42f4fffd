/*
 * An Android screen that inflates one layout resource on creation, next to four static methods
 * that each print a fixed line.
 */
package com.live.plugin.ui.beta;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class SecondActivity extends Activity {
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
    super.onCreate(savedInstanceState);
    // Resolved through the build-generated R class, so a missing layout fails at compile time.
    setContentView(R.layout.fake_com_live_plugin_ui_lxkhat19_activity_duoyxb1);
  }
}
