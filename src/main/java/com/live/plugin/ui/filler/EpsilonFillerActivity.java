/*
 * Activity that sets one layout when created, plus five static methods that each print Hello and
 * are unrelated to the screen.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class EpsilonFillerActivity extends Activity {
  /**
   * Each call prints exactly one line; args is not read.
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
    // Keep this call before the layout is set so base Activity setup finishes first.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fake_com_live_plugin_ui_nmoraeb30_activity_tkjuke4);
  }
}
