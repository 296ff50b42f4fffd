/*
 * An Android screen that inflates one layout resource when it is created, plus three static
 * methods that each print a fixed line and never touch the activity.
 */
package com.live.plugin.ui.alpha;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class FirstActivity extends Activity {
    public static void sayHello1(String[] args) {
        System.out.println("Hello");
    }public static void sayHello2(String[] args) {
        System.out.println("Hello");
    }public static void sayHello3(String[] args) {
        System.out.println("Hello");
    }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Must run before setContentView so the base Activity is set up first.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fake_com_live_plugin_ui_lthpsh7_activity_kvqfra0);
  }
}
