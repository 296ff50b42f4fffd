package com.brirovio.sina.libcommon.FragmentBackHandler;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * <p>
 * If your project use {@link android.support.v4.app.Fragment} and there are more than one fragment contains in the
 * {@link FragmentActivity}, or even in the nested ViewPager fragments, we should transmit the back event to each
 * fragment one at a time until some fragment consume this event itself.
 */

public class BackHandlerHelper {

    /**
     * Pass the back event to the fragment's child FragmentManager.
     */
    public static boolean handleBack(Fragment fragment) {
        return handleBack(fragment.getChildFragmentManager());
    }

    /**
     * Pass the back event to the Activity's FragmentManager.
     */
    public static boolean handleBack(FragmentActivity activity) {
        return handleBack(activity.getSupportFragmentManager());
    }

    /**
     * Pass the back event to FragmentManager's non-consumer child fragments
     */
    public static boolean handleBack(FragmentManager fragmentManager) {
        // A null list means no fragments were added, so the event is not consumed.
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList == null) {
            return false;
        }

        // 从最后面最近添加的fragment开始向前遍历
        for (int i = fragmentList.size() - 1; i >= 0; i--) {
            if (dispatchBack(fragmentList.get(i))) {
                return true;
            }
        }

        // When no child consumes the event but this manager has back-stack entries, one entry is
        // popped and the event counts as handled.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    /**
     * Pass the back event to all ViewPager's current item.（simple ViewPager）
     */
    public static boolean handleBack(ViewPager viewPager) {
        // A missing pager or adapter means there is no page to ask, so the event is not consumed.
        if (viewPager == null) {
            return false;
        }

        PagerAdapter pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter == null) {
            return false;
        }

        int currentItem = viewPager.getCurrentItem();
        Fragment fragment = null;
        // Only the two fragment pager adapters are looked up; with any other adapter the fragment
        // stays null and dispatchBack returns false.
        if (pagerAdapter instanceof FragmentPagerAdapter) {
            fragment = ((FragmentPagerAdapter) pagerAdapter).getItem(currentItem);
        } else if (pagerAdapter instanceof FragmentStatePagerAdapter) {
            fragment = ((FragmentStatePagerAdapter) pagerAdapter).getItem(currentItem);
        }

        return dispatchBack(fragment);
    }

    /**
     * Pass the back event to a visible fragment that handles it.
     *
     * @param fragment the fragment to receive the event
     * @return true if the fragment consumed the back event
     */
    public static boolean dispatchBack(Fragment fragment) {
        // Only a fragment that is visible, has the user-visible hint set and implements
        // FragmentBackHandler is asked; hidden pages in a pager never consume the event.
        return fragment != null
                && fragment.isVisible()
                && fragment.getUserVisibleHint()
                && fragment instanceof FragmentBackHandler
                && ((FragmentBackHandler) fragment).onBackPressed();
    }
}
