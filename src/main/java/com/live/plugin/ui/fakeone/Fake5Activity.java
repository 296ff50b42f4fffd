/*
 * Shows one layout on creation; the lone static printHello method only writes a line to standard
 * output.
 */
package com.live.plugin.ui.fakeone;

import android.app.Activity;
import android.os.Bundle;

import com.zhifu.live.R;

public class Fake5Activity extends Activity {


    public static void printHello1(String[] args) {
        System.out.println("Hello");
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.fake_com_live_plugin_ui_nfyxpj9_activity_dxccvf5);
    }
}
