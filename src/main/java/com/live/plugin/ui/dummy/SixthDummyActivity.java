/*
 * Shows a single screen: onCreate runs the base Activity setup and then inflates one layout
 * resource. The class has no fields, so rotation or recreation needs no state handling. Its six
 * static printHello methods are separate helpers that each print Hello.
 */
package com.live.plugin.ui.dummy;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class SixthDummyActivity
    extends Activity
{
    /**
     * Prints one Hello line per call; a call with null, empty or filled args gives the same
     * output.
     */
    public static void printHello1(String[] args)
    {
        System.out.println("Hello");
    }
    
    public static void printHello2(String[] args)
    {
        System.out.println("Hello");
    }
    
    public static void printHello3(String[] args)
    {
        System.out.println("Hello");
    }
    
    public static void printHello4(String[] args)
    {
        System.out.println("Hello");
    }
    
    public static void printHello5(String[] args)
    {
        System.out.println("Hello");
    }
    
    public static void printHello6(String[] args)
    {
        System.out.println("Hello");
    }
    
    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // If the referenced layout file is missing from res/layout, the generated constant no
        // longer exists and the build fails here.
        setContentView(R.layout.fake_com_live_plugin_ui_yjwumfb31_activity_suzkjf5);
    }
}
