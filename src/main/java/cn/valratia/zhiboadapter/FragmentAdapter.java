/*
 * Pager adapter over a fixed list of fragments, with page titles taken from tab configs when any
 * exist, else from a title array, else empty. Count and items come straight from the fragment
 * list.
 */
package cn.valratia.zhiboadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brirovio.sina.libcommon.zhiboentity.PageTabEntityConfig;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    /**
     * Used for titles only when tabConfigs is null or empty.
     */
    private String[] titles;
    private List<PageTabEntityConfig> tabConfigs;

    public FragmentAdapter(FragmentManager fm, List fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        //通过config传数据
        if (null != tabConfigs && tabConfigs.size() > 0)
            return tabConfigs.get(position).getTab_name();
            //直接传数组
        else if (null != this.titles && this.titles.length > 0)
            return this.titles[position];
        else
            return "";
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }
}
