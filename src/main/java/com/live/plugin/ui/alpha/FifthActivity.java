/*
 * Sets up an Android screen that does one thing when created: it inflates a single layout resource
 * as its content. It keeps no fields and no saved state. Ten static methods sit beside it, and
 * each prints the same fixed line; the activity calls none of them and none of them touches it.
 */
package com.live.plugin.ui.alpha;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class FifthActivity extends Activity {
    /**
     * The args parameter is never read, so a null or empty array gives the same output, which
     * Android routes from standard output into logcat.
     */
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
    }public static void sayHello7(String[] args) {
        System.out.println("Hello");
    }public static void sayHello8(String[] args) {
        System.out.println("Hello");
    }public static void sayHello9(String[] args) {
        System.out.println("Hello");
    }public static void sayHello10(String[] args) {
        System.out.println("Hello");
    }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fake_com_live_plugin_ui_lthpsh7_activity_amwuoe4);
  }
}
