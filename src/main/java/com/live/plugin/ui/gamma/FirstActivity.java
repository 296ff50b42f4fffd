/*
 * An Android screen that does nothing on creation beyond inflating one layout resource as its
 * content. Nine static methods with identical bodies sit beside it; each prints one fixed line to
 * standard output, and the activity calls none of them.
 */
package com.live.plugin.ui.gamma;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class FirstActivity extends Activity {
    /**
     * The args array is never read, so passing null or an empty array is harmless and gives
     * identical output.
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
    }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fake_com_live_plugin_ui_lzhkpx23_activity_ubdaha0);
  }
}
