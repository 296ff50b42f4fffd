/*
 * Pager adapter over a list of views added beforehand. Each view is reused: it is added to the
 * container when shown and removed when destroyed, and identity decides which page an object is.
 */
package cn.valratia.zhiboactivity.connectmic;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class UIPosChangeAdapter extends PagerAdapter {

    /**
     * Null until the first addView, so addView must run before the pager asks for the count.
     */
    List<View> views;

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View item = views.get(position);
        container.addView(item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View item = views.get(position);
        container.removeView(item);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void addView(View view) {
        if (views == null) {
            views = new ArrayList<>();
        }
        views.add(view);

    }
}
