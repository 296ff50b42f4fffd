/*
 * Abstract base for pager pages: each page supplies its tab title and reacts in fragmentVisible,
 * which the pager reaches through onTabVisible.
 */
package cn.valratia.zhibofragment;

import android.support.v4.app.Fragment;

/**
 * A page of a tabbed pager: it names its tab and is told when its tab comes into view.
 */
public abstract class TabFragment extends Fragment {

    public abstract String getTabTitle();

    public abstract void fragmentVisible();

    public void onTabVisible() {
        fragmentVisible();
    }
}
