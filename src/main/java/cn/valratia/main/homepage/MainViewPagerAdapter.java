/*
 * Serves one VarListFragment per tab config, in list order, titled by each tab's name. Page
 * position i maps directly to tabs.get(i), so callers must keep the list in display order.
 */
package cn.valratia.main.homepage;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.valratia.main.homepage.tabcontent.VarListFragment;

import com.brirovio.sina.libcommon.zhiboentity.PageTabEntityConfig;

import java.util.List;

public class MainViewPagerAdapter extends FragmentStatePagerAdapter {

    private final List<PageTabEntityConfig> tabs;

    public MainViewPagerAdapter(FragmentManager fm, List<PageTabEntityConfig> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a fresh fragment each time the pager asks for a page, always passing true as the
        // second argument.
        return VarListFragment.newInstance(tabs.get(position),true);
    }

    @Override
    public int getCount() {

        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns an empty title when the list is null or empty.
        return (tabs != null && tabs.size() > 0) ? tabs.get(position).getTab_name() : "";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container,position);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {

        // A page matches a view only when that view is the fragment's own root view.
        return ((Fragment) o).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // The returned bundle may still carry the other saved entries. Only the per-page states
        // are cleared, so restored pages are built anew from getItem.
        Bundle state= (Bundle) super.saveState();
        if(state!=null){
            // drop the saved fragment states so pages are rebuilt from scratch
            state.putParcelableArray("states", null);
        }
        return state;
    }
}
