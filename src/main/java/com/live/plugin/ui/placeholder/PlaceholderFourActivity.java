/*
 * Inflates one layout in onCreate and provides seven static methods that each print the same
 * greeting. The methods need no instance and share no state with the activity.
 */
package com.live.plugin.ui.placeholder;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class PlaceholderFourActivity extends Activity {

  /**
   * One line of output per call, whatever args holds, including null.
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
    // Runs the required superclass setup first, then installs the layout as the activity's
    // content.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fake_com_live_plugin_ui_nqwirqb42_activity_qdkvfa0);
  }
}
