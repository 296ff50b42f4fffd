/*
 * Base fragment for back handling: the interceptBackPress hook runs first, then the event goes to
 * the current ViewPager page, or to child fragments when there is no pager.
 */
package com.brirovio.sina.libcommon.FragmentBackHandler;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

/**
 * 如果当前fragment需要处理返回键则继承自
 */
public abstract class BackHandledFragment extends Fragment implements FragmentBackHandler {
    /**
     * @return the viewPager if exists
     */
    @Deprecated
    public ViewPager getViewPager() {
        return null;
    }

    //當前fragment是否已经处理返回事件
    public boolean interceptBackPress() {
        return false;
    }

    @Override
    public final boolean onBackPressed() {
        // A true from interceptBackPress stops the event before nested fragments; getViewPager
        // returns null here, so child fragments are used unless it is overridden.
        return interceptBackPress() || (getViewPager() == null ? BackHandlerHelper.handleBack(this) : BackHandlerHelper.handleBack(getViewPager()));
    }
}
