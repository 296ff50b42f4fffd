/*
 * Shows one layout as an activity screen. Six static methods each print Hello to standard output
 * without touching the activity.
 */
package com.live.plugin.ui.padding;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class EpsilonPaddingActivity extends Activity {
  /**
   * Each call prints one line; the args parameter is never read.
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

  public static void printHello5(String[] args) {
    System.out.println("Hello");
  }

  public static void printHello6(String[] args) {
    System.out.println("Hello");
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Must come first: Android throws if the base onCreate is not called.
    super.onCreate(savedInstanceState);
    // The layout id comes from the generated R class of the com.zhifu.live package.
    setContentView(R.layout.fake_com_live_plugin_ui_odathp15_activity_dqzoce4);
  }
}
