/*
 * Inflates its layout and also offers six static methods that print "Hello" without needing an
 * instance.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class FillerThreeActivity extends Activity {

  /**
   * Each call prints exactly one line; args is unused, so any array, including null, gives the
   * same output.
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
    // Keep the superclass call, since Android throws an exception if an activity's onCreate skips
    // it.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fake_com_live_plugin_ui_omfwmrb43_activity_jiyrje4);
  }
}
