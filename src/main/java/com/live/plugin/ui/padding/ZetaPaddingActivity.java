/*
 * Displays one layout as an activity. Four static methods each print Hello to standard output on
 * their own.
 */
package com.live.plugin.ui.padding;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class ZetaPaddingActivity extends Activity {
  /**
   * The args parameter is ignored, so any array, including null, works.
   */
  public static void printHello1(String[] args) {
    System.out.println("Hello");
  }

  public static void printHello2(String[] args) {
    System.out.println("Hello");
  }

  public static void printHello3(String[] args) {
    System.out.println("Hello");
  }

  public static void printHello4(String[] args) {
    System.out.println("Hello");
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Keep this call first, because Android throws if the base onCreate is skipped.
    super.onCreate(savedInstanceState);
    // The id resolves through the com.zhifu.live R class, so this layout must exist in that
    // package.
    setContentView(R.layout.fake_com_live_plugin_ui_odathp15_activity_znvepf5);
  }
}
