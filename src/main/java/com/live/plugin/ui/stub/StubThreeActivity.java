/*
 * Inflates its layout in onCreate and provides four static methods that each print "Hello" with no
 * instance needed.
 */
package com.live.plugin.ui.stub;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class StubThreeActivity extends Activity {

  /**
   * Output is identical for any args value, including null.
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
    setContentView(R.layout.fake_com_live_plugin_ui_oonozcb28_activity_nrnbkc2);
  }
}
