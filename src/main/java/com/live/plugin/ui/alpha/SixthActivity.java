/*
 * An Android screen that inflates one layout resource on creation, with four static print methods
 * that need no instance.
 */
package com.live.plugin.ui.alpha;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class SixthActivity extends Activity {
    /**
     * Being static, it runs without any activity existing, and it prints the same line whatever
     * args holds.
     */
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
    setContentView(R.layout.fake_com_live_plugin_ui_lthpsh7_activity_muhovf5);
  }
}
