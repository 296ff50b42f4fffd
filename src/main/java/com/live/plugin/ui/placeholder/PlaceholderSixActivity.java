/*
 * Sets one layout when the activity is created and has a single static method that prints "Hello",
 * ignoring its argument, with no state anywhere.
 */
package com.live.plugin.ui.placeholder;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class PlaceholderSixActivity extends Activity {

  public static void printGreetingOne (String[] args) {
    System.out.println("Hello");
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fake_com_live_plugin_ui_nqwirqb42_activity_xmsgvc2);
  }
}
