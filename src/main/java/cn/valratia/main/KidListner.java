/*
 * Forwards kid-mode changes to the main screen, holding it weakly so a closed screen is not kept
 * alive. Changes that arrive once the screen is gone or finishing are dropped.
 */
package cn.valratia.main;

import com.brirovio.compatlibrary.KidModleUtil;

import java.lang.ref.WeakReference;

/**
 * Kid mode switched on or off: the main screen swaps its home page for the kid page or back.
 */
public class KidListner implements KidModleUtil.KidModeListener {
    private final WeakReference<MainActivity> activityRef;

    public KidListner(WeakReference<MainActivity> activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public void onKidModeChanged(boolean enabled) {
        MainActivity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            activity.setKidFragment(enabled);
        }
    }
}
