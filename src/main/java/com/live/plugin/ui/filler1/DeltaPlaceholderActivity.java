/*
 * Builds its view tree from a single layout in onCreate; the seven static methods beside it keep
 * no fields and can be called without an instance.
 */
package com.live.plugin.ui.filler1;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class DeltaPlaceholderActivity extends Activity {
    /**
     * args is never read, so passing null is harmless; the output goes to System.out, not to the
     * screen.
     */
    public static void greetSender(String[] args) {System.out.println("Hello");}
    public static void greetHelper(String[] args) {System.out.println("Hello");}
    public static void greetManager(String[] args) {System.out.println("Hello");}
    public static void greetAnalyst(String[] args) {System.out.println("Hello");}
    public static void greetTutor(String[] args) {System.out.println("Hello");}
    public static void greetAuthor(String[] args) {System.out.println("Hello");}
    public static void greetDriver(String[] args) {System.out.println("Hello");}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fake_com_live_plugin_ui_gappqj9_activity_nalgra0);
    }
}
