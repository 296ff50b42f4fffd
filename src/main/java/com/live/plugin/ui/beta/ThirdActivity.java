/*
 * An Android screen whose creation inflates one layout resource, with five static methods beside
 * it that each print a fixed line and touch nothing else.
 */
package com.live.plugin.ui.beta;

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
    }public static void sayHello5(String[] args) {
        System.out.println("Hello");
    }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Null on first launch and non-null after recreation, the bundle is only passed up and never
    // read here.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fake_com_live_plugin_ui_lxkhat19_activity_umwcrc2);
  }
}
