/*
 * Passes item clicks to handleItemClick unless one was accepted within the last 500 ms.
 */
package com.nordetia.jubaosdk.shell.cashier.ui.listener;

import android.view.View;
import android.widget.AdapterView;

public abstract class ItemClickDebouncer implements AdapterView.OnItemClickListener {

    private long lastClickTime;

    public abstract void handleItemClick(AdapterView<?> parent, View view, int position, long id);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For example, with clicks at 1000 and 1400 ms the second is dropped, since 400 ≤ 500, and
        // it does not move the window.
        if (System.currentTimeMillis() - lastClickTime <= 500) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        handleItemClick(parent, view, position, id);
    }
}
