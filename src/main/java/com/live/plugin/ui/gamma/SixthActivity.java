/*
 * An Android screen that inflates one layout resource on creation and keeps no state. Seven static
 * methods sit beside it, and each prints one fixed line without touching the activity.
 */
package com.live.plugin.ui.gamma;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class SixthActivity extends Activity {
    /**
     * Being static, it needs no activity instance; args is ignored, so any value, null included,
     * prints the same line.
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
    }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fake_com_live_plugin_ui_lzhkpx23_activity_lmhxrf5);
  }
}
