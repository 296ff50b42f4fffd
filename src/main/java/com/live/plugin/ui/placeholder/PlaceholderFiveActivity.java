/*
 * Sets its layout when created and adds two static methods that print "Hello"; no state is kept.
 */
package com.live.plugin.ui.placeholder;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class PlaceholderFiveActivity extends Activity {

  /**
   * args is never read, so null is accepted.
   */
  public static void printGreetingOne (String[] args) {
    System.out.println("Hello");
  }

  public static void printGreetingTwo (String[] args) {
    System.out.println("Hello");
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fake_com_live_plugin_ui_nqwirqb42_activity_tphmqf5);
  }
}
