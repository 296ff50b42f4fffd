/*
 * Displays one layout when created and adds seven static methods that each write the same greeting
 * to standard output. They keep no state and can be called in any order.
 */
package com.live.plugin.ui.stub;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class StubTwoActivity extends Activity {

  /**
   * args is never dereferenced, so null is accepted.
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

  @Override protected void onCreate(Bundle savedInstanceState) {
    // Android requires the superclass call before the content view is set, or it throws an
    // exception.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fake_com_live_plugin_ui_oonozcb28_activity_hhpqme4);
  }
}
