/*
 * Pager adapter that returns fragments by position from the list given at construction, with the
 * count equal to that list's size.
 */
package cn.valratia.zhiboadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentGuanzhuAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public FragmentGuanzhuAdapter(FragmentManager fm, List<Fragment> listabs) {
        super(fm);
        // Kept by reference, so the pager reads whatever the list holds at the time of each call.
        this.fragments = listabs;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }
}
