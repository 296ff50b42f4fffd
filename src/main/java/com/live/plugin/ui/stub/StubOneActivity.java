/*
 * Shows one layout when created and provides seven static methods that each print "Hello" on its
 * own line. No fields exist, so nothing is shared between calls.
 */
package com.live.plugin.ui.stub;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class StubOneActivity extends Activity {

  /**
   * args is unused, so a null argument is harmless here.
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
    super.onCreate(savedInstanceState);
    // The layout is referenced by its generated R id, so it must exist in the resources for the
    // build to pass.
    setContentView(R.layout.fake_com_live_plugin_ui_oonozcb28_activity_esnyyf5);
  }
}
