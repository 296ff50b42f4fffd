/*
 * Centered dialog that only shows the room-management layout. initView wires nothing, and the two
 * Window.Callback methods have empty bodies, so pointer-capture changes and keyboard-shortcut
 * requests add nothing.
 */
package com.brirovio.sina.libcommon.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.base.BaseShowDialog;

import java.util.List;

public class ManagerRoomDialog extends BaseShowDialog {

    public ManagerRoomDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_manager_room;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {

    }
}
