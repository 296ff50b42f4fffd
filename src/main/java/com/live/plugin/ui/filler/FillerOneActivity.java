/*
 * Sets a fixed content view when created and provides six static methods that print a greeting.
 * They share no state with the activity or with each other.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class FillerOneActivity extends Activity {

  /**
   * Writes one "Hello" line per call and never reads args.
   */
  public static void printGreetingOne (String[] args) {
    System.out.println("Hello");
  }

  public static void printGreetingTwo (String[] args) {
    System.out.println("Hello");
  }

  public static void printGreetingThree (String[] args) {
    System.out.println("Hello");
  }

  public static void printGreetingFour (String[] args) {
    System.out.println("Hello");
  }

  public static void printGreetingFive (String[] args) {
    System.out.println("Hello");
  }

  public static void printGreetingSix (String[] args) {
    System.out.println("Hello");
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    // savedInstanceState is only passed to the superclass; it is null on a first launch, and
    // nothing here reads it.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fake_com_live_plugin_ui_omfwmrb43_activity_efwulc2);
  }
}
