/*
 * Inflates one layout in onCreate and carries nine static methods that each write the same
 * greeting to standard output. These methods are separate from the activity lifecycle and share no
 * state.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class FillerFourActivity extends Activity {

  /**
   * Ignores args, so null is accepted. On Android, standard output goes to logcat, not to the
   * screen.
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

  public static void printGreetingNine (String[] args) {
    System.out.println("Hello");
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    // The superclass call must stay first, because Android throws an exception when an activity's
    // onCreate skips it.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fake_com_live_plugin_ui_omfwmrb43_activity_kabita0);
  }
}
