/*
 * Pages through Beibao entries, each supplying both a tab title and its page view. instantiateItem
 * asks the entry for its view, adds it to the container and returns it as the page key.
 * destroyItem removes that view again, and isViewFromObject matches page and key by identity.
 */
package com.brirovio.sina.libcommon.beibao.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.brirovio.sina.libcommon.beibao.Beibao;

import java.util.ArrayList;

public class BeibaoPagerAdapter extends PagerAdapter {
    private final ArrayList<Beibao> beibaoList;

    public BeibaoPagerAdapter(ArrayList<Beibao> data) {
        beibaoList = data;
    }

    @Override
    public int getCount() {
        return beibaoList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return beibaoList.get(position).getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // getView is called on each instantiation, so whether a revisited page is rebuilt or
        // reused depends on what the entry returns.
        View view = beibaoList.get(position).getView();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }
}
