/*
 * Shows a single layout when the activity is created and adds eight static methods that each print
 * the same greeting. The methods do not touch the activity, need no instance, and the class holds
 * no fields, so they can be called in any order.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class FillerFiveActivity extends Activity {

  /**
   * Prints "Hello" and a line break to standard output; args is never read, so null or an empty
   * array gives the same result.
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

  public static void printGreetingSeven (String[] args) {
    System.out.println("Hello");
  }

  public static void printGreetingEight (String[] args) {
    System.out.println("Hello");
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fake_com_live_plugin_ui_omfwmrb43_activity_kocexf5);
  }
}
