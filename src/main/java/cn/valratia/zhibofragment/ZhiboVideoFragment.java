/*
 * Hosts the video section as a pager of tab fragments with a hidden tab strip, two header icons
 * and one recommendation page. onCreateView inflates the layout and calls initViews, which wires
 * the icons and the page listener and then calls updateTabs(0). updateTabs rebuilds the shared
 * tabTitles array and calls setupAdapter(0), which creates the recommendation fragment and a new
 * FragmentAdapter over fragmentList, and binds the pager and tab strip. The page listener keeps
 * currentPage and currentFragment in step with the selected page. The icons open either a web page
 * or the search screen.
 */
package cn.valratia.zhibofragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.zhiboactivity.SearchActivity;
import cn.valratia.zhiboactivity.ZhiboWebActivity;
import cn.valratia.zhiboadapter.FragmentAdapter;
import cn.valratia.zhiboui.MyViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.brirovio.compatlibrary.utils.HMTAgentUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.YYBControlUtil;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

import java.util.ArrayList;
import java.util.List;

public class ZhiboVideoFragment extends Fragment implements View.OnClickListener {
    private SlidingTabLayout tabLayout;
    private ImageView chartsOutIcon, searchIcon;
    public MyViewPager viewPager;
    private ZhiboVideoTuijianFragment recommendFragment;
    private FragmentAdapter pagerAdapter;
    private final ArrayList<String> tabTitleList = new ArrayList<>();
    /**
     * Static, so every instance shares one array; each updateTabs call replaces it before
     * setupAdapter hands it to the tab strip.
     */
    public static String[] tabTitles;
    private int currentPage = 0;
    private TabFragment currentFragment;
    /**
     * Holds the pager's pages in order; onPageSelected casts the entry at the selected position to
     * TabFragment, so every entry added here must be one.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zhibo_video_fragment, null);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void initViews(View view) {
        chartsOutIcon = (ImageView) view.findViewById(R.id.iv_charts_out);
        searchIcon = (ImageView) view.findViewById(R.id.iv_search_main);
        // The charts icon is clickable only when YYBControlUtil reports it enabled; otherwise it
        // is removed from the layout with GONE.
        if (YYBControlUtil.isEnabled(MyApplication.application)) {
            chartsOutIcon.setOnClickListener(this);
        } else {
            chartsOutIcon.setVisibility(View.GONE);
        }

        tabLayout = (SlidingTabLayout) view.findViewById(R.id.slidingTabLayout);
        // The strip is hidden but is still bound to the pager in setupAdapter, so it must be
        // assigned before updateTabs runs.
        tabLayout.setVisibility(View.GONE);
        viewPager = (MyViewPager) view.findViewById(R.id.vp);
        viewPager.setOffscreenPageLimit(2);
        chartsOutIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (getActivity() != null) {
                    getActivity().isFinishing();
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                currentFragment = (TabFragment) fragmentList.get(position);
                UtilLog.log("slidingTabLayout", "nCurPage=" + currentPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Must run after viewPager and tabLayout are assigned, because setupAdapter uses both; it
        // also fills fragmentList, so reading index currentPage (0) next is in range.
        updateTabs(0);
        TabFragment tabFragment = (TabFragment) fragmentList.get(currentPage);

    }


    /**
     * Only err 0 rebuilds: the old fragments are dropped and a fresh recommendation fragment and a
     * new adapter replace them; any other value leaves the current adapter untouched.
     */
    public void setupAdapter(int err) {
        if(err==0){
            fragmentList.clear();
            recommendFragment = ZhiboVideoTuijianFragment.newInstance();
            fragmentList.add(recommendFragment);
            pagerAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setViewPager(viewPager, tabTitles);
        }


    }


    /**
     * Only case 0 changes the title list, leaving it with the single recommendation title, so
     * updateTabs(0) yields a tabTitles array of length 1; for other values the array is rebuilt
     * from the list as it stands.
     */
    public void updateTabs(int err) {

        switch (err) {
            case 0: {
                tabTitleList.clear();
                if (!tabTitleList.contains(getString(R.string.tuijian))) {
                    tabTitleList.add(getString(R.string.tuijian));
                }
            }
            break;
        }

        tabTitles = new String[tabTitleList.size()];
        for (int i = 0; i < tabTitleList.size(); i++) {
            tabTitles[i] = tabTitleList.get(i);
        }
        setupAdapter(err);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_charts_out:
                Intent intent = new Intent(getActivity(), ZhiboWebActivity.class);
                // Passes the page address as the "href" extra, with ZhiboContext.PID appended as
                // the pid query value.
                intent.putExtra("href", "https://live.stream.example/weeklist/index.html?pid="+ ZhiboContext.PID);
                getActivity().startActivity(intent);
                break;
            case R.id.iv_search_main:
                intent = new Intent(getActivity(), SearchActivity.class);
                getActivity().startActivity(intent);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("page", viewPager.getCurrentItem());
    }

    @Override
    public void onResume() {
        super.onResume();
        HMTAgentUtil.onResume(getContext());
    }
}
