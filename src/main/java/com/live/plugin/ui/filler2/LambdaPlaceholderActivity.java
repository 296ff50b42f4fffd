/*
 * Inflates one layout in onCreate and does nothing else at the instance level; the eleven static
 * greeting methods print identical text, keep no fields and are not called from onCreate.
 */
package com.live.plugin.ui.filler2;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class LambdaPlaceholderActivity extends Activity {
    /**
     * args is ignored, so any array, whether empty or null, produces the same single "Hello" line
     * on standard output.
     */
    public static void greetDreamer(String[] args) {System.out.println("Hello");}
    public static void greetBuilder(String[] args) {System.out.println("Hello");}
    public static void greetArcher(String[] args) {System.out.println("Hello");}
    public static void greetCarpenter(String[] args) {System.out.println("Hello");}
    public static void greetPoet(String[] args) {System.out.println("Hello");}
    public static void greetSculptor(String[] args) {System.out.println("Hello");}
    public static void greetRider(String[] args) {System.out.println("Hello");}
    public static void greetSwimmer(String[] args) {System.out.println("Hello");}
    public static void greetRunner(String[] args) {System.out.println("Hello");}
    public static void greetJogger(String[] args) {System.out.println("Hello");}
    public static void greetWriter(String[] args) {System.out.println("Hello");}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The resource lookup goes through the imported R class of the app package rather than
        // through this package.
        setContentView(R.layout.fake_com_live_plugin_ui_geranjb35_activity_oterbd3);
    }
}
