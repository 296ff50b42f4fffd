/*
 * Pages through a list of prebuilt views, each page being the view itself. instantiateItem adds
 * the view at that index to the container and returns it as the page key, destroyItem removes it,
 * and isViewFromObject matches by identity. Views stay in the list, so revisiting a page adds the
 * same instance again.
 */
package com.brirovio.sina.libcommon.beibao.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BeibaoInnerPagerAdapter extends PagerAdapter {

    private final List<View> pages;

    public BeibaoInnerPagerAdapter(ArrayList<View> data) {
        pages = data;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // With a null or empty list, a new RecyclerView is returned without being added to the
        // container.
        if (pages == null || pages.size() <= 0) {
            return new RecyclerView(container.getContext());
        }
        container.addView(pages.get(position));
        return pages.get(position);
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
