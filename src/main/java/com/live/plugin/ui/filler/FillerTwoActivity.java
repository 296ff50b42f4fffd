/*
 * Shows one layout when created and provides eight static methods that each print "Hello" to
 * standard output. No fields are shared, and call order does not matter.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class FillerTwoActivity extends Activity {

  /**
   * args is never dereferenced, so a null argument cannot cause a failure here.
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
    // The layout is looked up by its generated R id; a missing layout is a compile error.
    setContentView(R.layout.fake_com_live_plugin_ui_omfwmrb43_activity_fcovqb1);
  }
}
