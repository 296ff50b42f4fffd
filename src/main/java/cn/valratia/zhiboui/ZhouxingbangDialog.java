/*
 * Opens the weekly ranking web page in a RoomHuoDongDialog, with only the PID as a parameter; the
 * theme argument is not used.
 */
package cn.valratia.zhiboui;

import android.content.Context;

import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

/**
 * The weekly star ranking ("周星榜") page, over the room.
 */
public class ZhouxingbangDialog extends RoomHuoDongDialog {

    public ZhouxingbangDialog(Context context, int theme) {
        super(context, "https://pages.streamhost.example/weeklist/index.html?pid=" + ZhiboContext.PID);
    }

    public void display() {
        // Calls showDialog on every call, with no check of whether the dialog is already visible.
        showDialog();
    }
}
