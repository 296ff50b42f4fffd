/*
 * Reports LoopView.getSelectedIndex for the view to that view's listener each time it runs.
 */
package com.brirovio.sina.libcommon.utils.zhibodateselector;

final class LoopRunnable implements Runnable {
    final LoopView view;

    LoopRunnable(LoopView loopview) {
        view = loopview;
    }

    public final void run() {
        view.listener.onSelected(LoopView.getSelectedIndex(view));
    }
}
