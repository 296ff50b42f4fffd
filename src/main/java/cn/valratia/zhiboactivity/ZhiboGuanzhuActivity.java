/*
 * Hosts two pages, GuanzhuFragment and ShouCangFragment, in a MyViewPager under a title bar with a
 * back button. onCreate runs initViews before initPager because the page listener set there writes
 * to the tab views, and the reflective change needs the pager. Tab clicks move the pager, and page
 * selection updates which tab shows as selected, so the two stay in step whether the user taps or
 * swipes. installTypefaceFactory reflectively places a FixedSpeedScroller, whose scrolls always
 * take 400 ms, into a ViewPager field.
 */
package cn.valratia.zhiboactivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import cn.valratia.zhiboadapter.FragmentGuanzhuAdapter;
import cn.valratia.zhibofragment.GuanzhuFragment;
import cn.valratia.zhibofragment.ShouCangFragment;
import cn.valratia.zhiboui.MyViewPager;

import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.utils.FitStatusBar;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.statusBar.ImmerseStatusBar;
import com.zhifu.live.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播模块 –> 关注列表(我的关注）
 */
public class ZhiboGuanzhuActivity extends FragmentActivityEx implements View.OnClickListener
{

    private ImageView backButton;

    private GuanzhuFragment guanzhuFragment; //我的关注


    private TextView leftTab;
    private TextView rightTab;

    private Activity activity;

    /**
     * Both startScroll overloads ignore the caller's duration and use scrollDuration, so every
     * scroll this object starts lasts 400 ms.
     */
    class FixedSpeedScroller extends Scroller
    {

        private int scrollDuration = 400;// 滑动时长

        /**
         * 创建一个新的实例
         */
        public FixedSpeedScroller(Context context, Interpolator interpolator)
        {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy)
        {
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration)
        {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }

    }

    private MyViewPager viewPager;//viewPager
    private FragmentGuanzhuAdapter pagerAdapter;//适配器
    /**
     * Page order matters: index 0 is GuanzhuFragment and index 1 ShouCangFragment, matching the
     * tab handling in onClick and onPageSelected.
     */
    private final List<Fragment> fragments = new ArrayList<>();//对应的fragment
    private int currentPage = 0; //ViewPager当前页
    private int lastPage;

    /**
     * Stores a new FixedSpeedScroller in ViewPager's declared field j through reflection. Any
     * failure, such as the field not existing, is caught and only printed, and the pager is left
     * unchanged.
     */
    private void installTypefaceFactory()
    {
        try
        {
            Field mField;
            mField = ViewPager.class.getDeclaredField("j");
            mField.setAccessible(true);
            FixedSpeedScroller mScroller;
            mScroller = new FixedSpeedScroller(activity, new AccelerateDecelerateInterpolator());
            mField.set(viewPager, mScroller);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void initPager()
    {
        guanzhuFragment = new GuanzhuFragment();
        ShouCangFragment shoucangFragment = new ShouCangFragment();


        fragments.add(guanzhuFragment);
        fragments.add(shoucangFragment);
        // The adapter is given the same list, so the order in which fragments are added above is
        // the page order.
        pagerAdapter = new FragmentGuanzhuAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);//设置适配器
        installTypefaceFactory();
        //进行监听
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                UtilLog.logInfo("scrool",position+" "+positionOffset+"  "+positionOffsetPixels);
                int offsetValue = lastPage -currentPage ;
            }

            @Override
            public void onPageSelected(int position)
            {
                // Page 1 selects the right tab; any other position selects the left one.
                if(position==1)
                {
                    ShouCangFragment fragment = (ShouCangFragment)(((FragmentGuanzhuAdapter)viewPager.getAdapter()).getItem(1)) ;
                    leftTab.setSelected(false);
                    rightTab.setSelected(true);
                }
                else
                {
                    leftTab.setSelected(true);
                    rightTab.setSelected(false);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });
    }

    private void initViews()
    {
        FitStatusBar.applyStatusBarPadding(findViewById(R.id.fly_title),this);
        backButton = (ImageView) findViewById(R.id.iv_zhibo_back);
        backButton.setOnClickListener(this);
        viewPager = (MyViewPager) findViewById(R.id.viewpager_guanzhu);
        leftTab = (TextView) findViewById(R.id.tv_tab_guanzhu);
        rightTab = (TextView) findViewById(R.id.tv_tab_shoucang);
        // The pager starts on page 0, so the left tab starts selected.
        leftTab.setSelected(true);
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_zhibo_back:
                finish();
                break;
            case R.id.tv_tab_guanzhu:
                // Tab clicks only move the pager; the selected state of the tabs is then updated
                // by onPageSelected.
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_tab_shoucang:
                viewPager.setCurrentItem(1);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = this;
        ImmerseStatusBar.setStatusBarColor(this, R.color.transparent);
        setContentView(R.layout.activity_guanzhu_people_room);
        initViews();
        initPager();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

            }
        }, 100);
    }

}
