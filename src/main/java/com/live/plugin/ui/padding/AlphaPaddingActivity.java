/*
 * Shows a single layout as an Android activity. The eight static methods beside it only print
 * Hello to standard output and share no state with the screen or each other.
 */
package com.live.plugin.ui.padding;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class AlphaPaddingActivity extends Activity {
  /**
   * The args array is never read, so callers may pass null or an empty array.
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
    // Required first step: Android throws if an activity's onCreate skips the superclass call.
    super.onCreate(savedInstanceState);
    // The layout id is resolved through the com.zhifu.live R class, so the resource must live in
    // that package.
    setContentView(R.layout.fake_com_live_plugin_ui_odathp15_activity_nnawya0);
  }
}
