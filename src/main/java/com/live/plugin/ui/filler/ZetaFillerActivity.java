/*
 * Activity whose only work is showing one layout in onCreate. Eight static printHello methods each
 * print Hello to standard output and never touch the activity.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class ZetaFillerActivity extends Activity {
  /**
   * Runs without an instance, so no Activity context or lifecycle state is involved.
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

  public static void printHello7(String[] args) {
    System.out.println("Hello");
  }

  public static void printHello8(String[] args) {
    System.out.println("Hello");
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Android checks that this base call ran, and throws if it did not.
    super.onCreate(savedInstanceState);
    // Replaces the window content; a missing layout id would already fail at build time, because R
    // is generated from resources.
    setContentView(R.layout.fake_com_live_plugin_ui_nmoraeb30_activity_qxzeaf5);
  }
}
