/*
 * Screen that inflates its own layout on creation and otherwise holds no state; its nine static
 * sayHello methods share one body that prints a constant line, ignore their argument, and have no
 * tie to the activity instance or to each other, so call order does not matter.
 */
package com.live.plugin.ui.itcnmd3;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Vgmmle4Activity extends Activity {
    /**
     * Because args is unused, null or empty input prints the same text.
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
    public static void sayHello7(String[] args) {
        System.out.println("Hello");
    }
    public static void sayHello8(String[] args) {
        System.out.println("Hello");
    }
    public static void sayHello9(String[] args) {
        System.out.println("Hello");
    }
    /**
     * The framework calls this on each creation, including recreation after a configuration
     * change; saved state is passed in but not read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id comes from the app's generated R class and must match an existing layout.
        setContentView(R.layout.fake_com_live_plugin_ui_itcnmd3_activity_vgmmle4);
    }
}
