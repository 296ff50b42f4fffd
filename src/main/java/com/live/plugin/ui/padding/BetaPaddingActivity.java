/*
 * Inflates one fixed layout when the activity starts. The seven static printHello methods each
 * print one Hello line on their own.
 */
package com.live.plugin.ui.padding;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class BetaPaddingActivity extends Activity {
  /**
   * Static and stateless; each call writes one line to System.out, which Android sends to logcat.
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


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Keep this before setContentView; on a first launch savedInstanceState is null and is passed
    // through as is.
    super.onCreate(savedInstanceState);
    // Sets the whole content view from one layout resource, with nothing added in code.
    setContentView(R.layout.fake_com_live_plugin_ui_odathp15_activity_qdqavb1);
  }
}
