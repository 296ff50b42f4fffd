/*
 * An Android screen whose creation only inflates one layout resource, alongside five static
 * methods that each print the same fixed line.
 */
package com.live.plugin.ui.gamma;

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
    // The id comes from the build-generated R class, so removing the layout file breaks the build
    // here.
    setContentView(R.layout.fake_com_live_plugin_ui_lzhkpx23_activity_cqwaob1);
  }
}
