/*
 * An Android screen whose creation only inflates one layout resource, alongside five static
 * methods that each print a fixed line to standard output.
 */
package com.live.plugin.ui.alpha;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class SecondActivity extends Activity {
    public static void sayHello1(String[] args) {
        System.out.println("Hello");
    }public static void sayHello2(String[] args) {
        System.out.println("Hello");
    }public static void sayHello3(String[] args) {
        System.out.println("Hello");
    }public static void sayHello4(String[] args) {
        System.out.println("Hello");
    }public static void sayHello5(String[] args) {
        System.out.println("Hello");
    }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The R.layout id is generated at build time, so renaming or deleting the layout file breaks
    // compilation here rather than at run time.
    setContentView(R.layout.fake_com_live_plugin_ui_lthpsh7_activity_jchtyb1);
  }
}
