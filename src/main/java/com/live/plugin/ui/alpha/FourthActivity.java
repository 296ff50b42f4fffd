/*
 * An Android screen that inflates one layout resource when created and holds no state, next to six
 * static methods that each print the same fixed line.
 */
package com.live.plugin.ui.alpha;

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
    // Android requires this call-through and throws if a subclass skips it; the bundle is passed
    // on unchanged.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fake_com_live_plugin_ui_lthpsh7_activity_iwnbgd3);
  }
}
