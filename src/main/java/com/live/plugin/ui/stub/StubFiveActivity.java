/*
 * Sets one layout when the activity is created and offers four static methods that each write
 * "Hello" to standard output.
 */
package com.live.plugin.ui.stub;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class StubFiveActivity extends Activity {

  /**
   * Never reads args; on Android the printed line ends up in logcat.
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

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fake_com_live_plugin_ui_oonozcb28_activity_qegevb1);
  }
}
