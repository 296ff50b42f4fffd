/*
 * Screen that does nothing beyond running base Activity setup and setting its content to one
 * layout; the eleven static sayHello methods are identical, each printing a constant line to
 * standard output and ignoring the array passed in, and no instance method calls them, so their
 * output appears only when other code invokes them directly.
 */
package com.live.plugin.ui.hoscbpb41;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Acqfqb1Activity extends Activity {
    /**
     * Because args is never read, no check for null or length is needed.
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
    public static void sayHello10(String[] args) {
        System.out.println("Hello");
    }
    public static void sayHello11(String[] args) {
        System.out.println("Hello");
    }
    /**
     * The framework calls this on creation and also on recreation after a configuration change, so
     * the layout is inflated again each time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Skipping this call makes the framework throw when the activity starts.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_hoscbpb41_activity_acqfqb1);
    }
}
