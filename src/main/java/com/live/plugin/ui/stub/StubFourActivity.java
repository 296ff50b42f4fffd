/*
 * Inflates a single layout in onCreate and adds six static methods that print the same greeting.
 * The methods are independent of the activity and share no state.
 */
package com.live.plugin.ui.stub;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class StubFourActivity extends Activity {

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
    // The superclass call must come first and must stay, because Android throws an exception if an
    // activity's onCreate omits it.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fake_com_live_plugin_ui_oonozcb28_activity_ottika0);
  }
}
