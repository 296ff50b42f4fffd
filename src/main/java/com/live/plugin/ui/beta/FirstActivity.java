/*
 * An Android screen whose creation only inflates one layout resource as its content. Next to it
 * are eight static methods with identical bodies, so they differ only in name; each prints one
 * fixed line and none is called from the activity.
 */
package com.live.plugin.ui.beta;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class FirstActivity extends Activity {
    /**
     * args is ignored, so null or an empty array prints the same line.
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
    }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fake_com_live_plugin_ui_lxkhat19_activity_wrmywa0);
  }
}
