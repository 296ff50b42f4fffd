/*
 * Inflates a single layout when the activity is created. The seven static methods print Hello
 * independently and hold no fields or shared state.
 */
package com.live.plugin.ui.filler;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class GammaFillerActivity extends Activity {
  /**
   * No lookup is done on args, so any array value, null included, gives the same output.
   */
  public static void printHello1(String[] args) {
    System.out.println("Hello");
  }

  public static void printHello2(String[] args) {
    System.out.println("Hello");
  }

  public static void printHello3(String[] args) {
    System.out.println("Hello");
  }

  public static void printHello4(String[] args) {
    System.out.println("Hello");
  }

  public static void printHello5(String[] args) {
    System.out.println("Hello");
  }

  public static void printHello6(String[] args) {
    System.out.println("Hello");
  }

  public static void printHello7(String[] args) {
    System.out.println("Hello");
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Leaving out super.onCreate makes Android throw when onCreate returns.
    super.onCreate(savedInstanceState);
    // The resource id comes from the R class generated for the com.zhifu.live package, not this
    // one.
    setContentView(R.layout.fake_com_live_plugin_ui_nmoraeb30_activity_cqeerc2);
  }
}
