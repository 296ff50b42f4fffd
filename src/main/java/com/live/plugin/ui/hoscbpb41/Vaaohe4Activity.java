/*
 * Screen that runs the base Activity setup and then shows its own layout, storing nothing; the six
 * static sayHello methods print one fixed line each and have no link to the instance.
 */
package com.live.plugin.ui.hoscbpb41;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Vaaohe4Activity extends Activity {
    /**
     * The parameter is never read, so the output is the same for any input.
     */
    public static void sayHello1(String[] args) {
        System.out.println("Hello");
    }
    public static void sayHello2(String[] args) {
        System.out.println("Hello");
    }
    public static void sayHello3(String[] args) {
        System.out.println("Hello");
    }
    public static void sayHello4(String[] args) {
        System.out.println("Hello");
    }
    public static void sayHello5(String[] args) {
        System.out.println("Hello");
    }
    public static void sayHello6(String[] args) {
        System.out.println("Hello");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Required before setting the view; the framework throws if it is omitted.
        super.onCreate(savedInstanceState);
        // The id is a compile-time constant from the R class, so the resource must keep this name.
        setContentView(R.layout.fake_com_live_plugin_ui_hoscbpb41_activity_vaaohe4);
    }
}
