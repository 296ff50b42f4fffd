/*
 * Displays one layout resource on creation. Next to it, five static methods each print "Hello" on
 * its own line and return nothing.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class FillerSixActivity extends Activity {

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

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout id comes from the generated R class, so renaming or removing that layout breaks
    // the build instead of failing at run time.
    setContentView(R.layout.fake_com_live_plugin_ui_omfwmrb43_activity_zxsafd3);
  }
}
