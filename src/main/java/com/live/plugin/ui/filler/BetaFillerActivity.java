/*
 * Displays one layout as an activity. Six static helpers each print Hello on their own, without
 * touching the activity or each other.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class BetaFillerActivity extends Activity {
  /**
   * The array parameter is ignored, so passing null is harmless here.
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
    // Must run before setContentView; savedInstanceState is null on a fresh launch and is passed
    // through unchanged.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fake_com_live_plugin_ui_nmoraeb30_activity_lnrdcb1);
  }
}
