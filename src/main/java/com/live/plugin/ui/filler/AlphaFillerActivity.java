/*
 * Shows one fixed layout as an Android screen. The static printHello methods each write a single
 * Hello line to standard output and share no state with the activity.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class AlphaFillerActivity extends Activity {
  /**
   * Never reads args, so null, empty or filled arrays all print the same line.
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
    // Android requires this super call; if it is left out, the framework throws once onCreate
    // returns.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fake_com_live_plugin_ui_nmoraeb30_activity_mpelwa0);
  }
}
