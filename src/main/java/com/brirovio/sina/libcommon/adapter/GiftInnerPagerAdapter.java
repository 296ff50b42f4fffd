/*
 * Pages a fixed list of views, one per position, by attaching the view when a page is created and
 * detaching it when it is destroyed.
 */
package com.brirovio.sina.libcommon.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class GiftInnerPagerAdapter extends PagerAdapter {

    private final List<View> pageViews;

    public GiftInnerPagerAdapter(ArrayList<View> viewList) {
        this.pageViews = viewList;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The list index must match the pager position; each view can have only one parent.
        if (pageViews != null && pageViews.size() > 0) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        } else {
            // This fallback view is returned but never added to the container.
            return new RecyclerView(container.getContext());
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
