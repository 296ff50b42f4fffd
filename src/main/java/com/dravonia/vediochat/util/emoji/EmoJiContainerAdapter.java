/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each page is added to the pager when
 * instantiated and removed when destroyed. The view itself is the key object, so isViewFromObject
 * compares by identity.
 */
package com.dravonia.vediochat.util.emoji;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 表情容器适配器，通过这个adapter我们即可在聊天界面添加表情时看到表情的预览界面以及删除按钮。
 *
 */
public class EmoJiContainerAdapter extends PagerAdapter {

    /**
     * Held by reference. Its size is the page count, so a change to it needs notifyDataSetChanged
     * before the pager sees it.
     */
    private List<View> pageViews;

    public EmoJiContainerAdapter(List<View> pageViews) {
        super();
        this.pageViews = pageViews;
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
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pageViews.get(position));
        return pageViews.get(position);
    }
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pageViews.get(position));
    }
}
