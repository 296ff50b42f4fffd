/*
 * Activity that inflates one fixed layout when created. Fifteen static printHello methods sit
 * beside it, each printing one Hello line to standard output. They keep no fields, so the order of
 * calls does not matter and calling one never affects another or the screen.
 */
package com.live.plugin.ui.padding;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class GammaPaddingActivity extends Activity {
  /**
   * Never reads args, so null or empty arrays are fine and give the same single line.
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

  /**
   * Same behaviour as the methods before it: one Hello line each time, with no state kept between
   * calls.
   */
  public static void printHello8(String[] args) {
    System.out.println("Hello");
  }

  public static void printHello9(String[] args) {
    System.out.println("Hello");
  }

  public static void printHello10(String[] args) {
    System.out.println("Hello");
  }

  public static void printHello11(String[] args) {
    System.out.println("Hello");
  }

  public static void printHello12(String[] args) {
    System.out.println("Hello");
  }

  public static void printHello13(String[] args) {
    System.out.println("Hello");
  }

  public static void printHello14(String[] args) {
    System.out.println("Hello");
  }

  /**
   * Like every helper here, this writes to System.out, which Android routes to logcat rather than
   * to the UI.
   */
  public static void printHello15(String[] args) {
    System.out.println("Hello");
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Android requires the superclass call; leaving it out makes the framework throw after
    // onCreate returns.
    super.onCreate(savedInstanceState);
    // The whole window content comes from this one layout, and nothing is added or changed in code
    // afterwards.
    setContentView(R.layout.fake_com_live_plugin_ui_odathp15_activity_thbfac2);
  }
}
