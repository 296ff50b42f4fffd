/*
 * Displays a single layout on creation and holds no state; the three static helpers stand apart
 * from it and each only prints one line.
 */
package com.live.plugin.ui.fakeone;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Fake2Activity extends Activity {


    /**
     * Static, so it can be called without an activity instance.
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.fake_com_live_plugin_ui_nfyxpj9_activity_dppurc2);
    }
}
