/*
 * Activity that does nothing but inflate one layout in onCreate. Alongside it sit five independent
 * static methods that print Hello to standard output.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class DeltaFillerActivity extends Activity {
  /**
   * Output goes to System.out, which Android routes to logcat rather than the screen.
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


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The framework checks that this super call happened, so it stays the first step.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fake_com_live_plugin_ui_nmoraeb30_activity_ajoiod3);
  }
}
