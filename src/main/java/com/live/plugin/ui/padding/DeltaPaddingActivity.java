/*
 * Activity that only displays one layout when created. Eight static helpers each print Hello and
 * depend on nothing in the class.
 */
package com.live.plugin.ui.padding;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class DeltaPaddingActivity extends Activity {
  /**
   * Ignores args, so any array value, including null, prints the same line.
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
    // The framework verifies this super call was made; dropping it makes Android throw after
    // onCreate.
    super.onCreate(savedInstanceState);
    // Whatever the layout defines is what appears; this class adds no views or listeners.
    setContentView(R.layout.fake_com_live_plugin_ui_odathp15_activity_ydqlgd3);
  }
}
