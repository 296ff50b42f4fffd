/*
 * Creates the outer pager, with one page per gift category; each page is a prebuilt inner
 * ViewPager, and its tab title is the category name.
 */
package com.brirovio.sina.libcommon.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brirovio.sina.libcommon.info.Gift;

import java.util.List;

public class GiftOuterPagerAdapter extends PagerAdapter {

    private final List<Gift> gifts;
    private final List<ViewPager> viewPagers;

    public GiftOuterPagerAdapter(List<Gift> gifts, List<ViewPager> viewList) {
        this.gifts = gifts;
        this.viewPagers = viewList;
    }

    @Override
    public int getCount() {
        // When there are no categories, one page is reported, so the pager is never empty.
        return gifts == null || gifts.size() == 0 ? 1 : gifts.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns an empty string when the position has no category or the category name is empty.
        return gifts != null &&
                gifts.size() > position &&
                !TextUtils.isEmpty(gifts.get(position).getCategory_name()) ?
                gifts.get(position).getCategory_name() : "";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page count comes from gifts, but the views come from viewPagers, so a non-empty list
        // needs an entry for every position below getCount.
        if (viewPagers != null && viewPagers.size() > 0) {
            container.addView(viewPagers.get(position));
            return viewPagers.get(position);
        } else {
            // With no views, for example in the single empty-category page, a detached blank
            // ViewPager is returned.
            return new ViewPager(container.getContext());
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
