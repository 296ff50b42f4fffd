/*
 * An Android screen that inflates one layout resource on creation and holds no fields, next to six
 * static methods that each print the same line.
 */
package com.live.plugin.ui.gamma;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class FifthActivity extends Activity {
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
    super.onCreate(savedInstanceState);
    // Must follow super.onCreate; it swaps the window's content for the inflated layout tree.
    setContentView(R.layout.fake_com_live_plugin_ui_lzhkpx23_activity_ubpaqe4);
  }
}
