/*
 * Bottom-anchored dialog that hosts the mic settings, queue and on-mic user pages in a ViewPager
 * with sliding tabs; managers get only the last two. Callers open it through show2, which records
 * the requested mode and sets isShowRequested. onStart then sizes the window and hides any dialog
 * that was started without that request. In sort mode the tabs are hidden, a title bar shows the
 * queue count from EventSortMicCount, and the pager stays on the queue page. dismiss only hides
 * the window, so the fragment stays added and show2 can show it again.
 */
package cn.valratia.zhiboactivity.connectmic.videolib.multi_user;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventSortMicCount;
import cn.valratia.zhiboui.MyViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.zhifu.live.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultiUserMicAnchorSettingDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set by show2 and cleared at the end of every onStart; a start without a preceding show2
     * dismisses the dialog.
     */
    private boolean isShowRequested;
    /**
     * Read from the "ARGUMENTS_MANAGER" argument in onCreate and defaults to false; it decides how
     * many tabs exist and which page index holds the queue.
     */
    private boolean isManager;

    private MyViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private RelativeLayout titleLayout;
    private TextView micCountText;

    private List<MicFragments> micFragments;


    /**
     * Builds the page list before handing it to the adapter. Without manager rights the order is
     * settings (0), queue (1), on-mic users (2). The settings fragment gets a reference back to
     * this dialog.
     */
    private void setupTabs(){
        micFragments = new ArrayList<>();
        MultiUserFragmentSetting fragmentSetting = MultiUserFragmentSetting.newInstance();
        fragmentSetting.setAnchorSettingDialog(this);
        micFragments.add(new MicFragments(getString(R.string.set), fragmentSetting));
        micFragments.add(new MicFragments(getString(R.string.sort_mic), MultiUserFragmentSortMicList.newInstance()));
        micFragments.add(new MicFragments(getString(R.string.user_in_miclist), MultiUserFragmentMicList.newInstance()));
        // Managers lose the settings tab, so the queue page moves to index 0, which updateLayout
        // selects for them in sort mode.
        if(isManager){
            micFragments.remove(0);
        }

        MicPagerAdapter adapter = new MicPagerAdapter(getChildFragmentManager(), micFragments);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(0);
    }

    /**
     * Does nothing until onViewCreated has found titleLayout. Sort mode shows the title bar, hides
     * the tabs, jumps to the queue page and passes false to setScanScroll. Normal mode restores
     * the tabs, passes true and returns to page 0.
     */
    private void updateLayout(){
        if(titleLayout == null){
            return;
        }
        if(sortTabMode){
            titleLayout.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
        }else{
            titleLayout.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
        }
        if(sortTabMode) {
            viewPager.setCurrentItem(isManager ? 0 : 1);
            viewPager.setScanScroll(false);
        }else {
            viewPager.setScanScroll(true);
            viewPager.setCurrentItem(0);
        }
    }
    /**
     * Mode requested by the latest show2 call, applied by updateLayout.
     */
    private boolean sortTabMode;
    /**
     * Sets the request flag before showing so the following onStart keeps the dialog open. If the
     * fragment is already added, its existing dialog window is shown again instead of adding a
     * second fragment.
     */
    public void show2(FragmentManager manager, boolean sortTabMode){
        isShowRequested = true;
        this.sortTabMode = sortTabMode;
        if (!isAdded()) {
            show(manager, "mic_setting");
        } else {
            if (getDialog() != null) {
                getDialog().show();
            }
        }
        // On the first show the views do not exist yet, so this returns early at the null
        // titleLayout and onViewCreated applies the layout instead.
        updateLayout();
    }

    /**
     * Does not call the superclass, so the fragment stays attached. It hides the window only while
     * the activity is not finishing and the dialog is showing, which avoids hiding a window whose
     * activity is going away.
     */
    @Override
    public void dismiss() {
        if (getActivity() != null && !getActivity().isFinishing() && getDialog() != null && getDialog().isShowing()) {
            getDialog().dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_close){
            dismiss();
        }
    }

    /**
     * Registers in onCreate and unregisters in onDestroy, so count updates are received across
     * view recreation for the whole fragment lifetime.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            isManager = getArguments().getBoolean("ARGUMENTS_MANAGER", false);
        }
        EventBus.getDefault().register(this);
    }

    /**
     * A plain Dialog with the dialog1 theme, closable by an outside touch and anchored to the
     * bottom edge.
     */
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog1);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.mystyle;  //修改动画样式
        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_multi_user_mic_anchor_setting, container);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Left empty without calling the superclass, so DialogFragment's own dismissal handling does
     * not run when the window closes.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
    }


    /**
     * Fills the mic_count format string with the count as text, e.g. a count of 4 passes "4".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSortCountUpdate(EventSortMicCount eventSortMicCount) {
        String content = String.format(getString(R.string.mic_count), eventSortMicCount.getCount() + "");
        micCountText.setText(content);
    }

    /**
     * Stretches the window to the full screen width and a height of 365dp converted to pixels. The
     * request flag is cleared so only one start is allowed per show2.
     */
    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int dialogWidth = getResources().getDisplayMetrics().widthPixels;
        getDialog().getWindow().setLayout(dialogWidth, ZhiboUIUtils.dip2px(getContext(), 365.0F));
        if (!isShowRequested) {
            getDialog().dismiss();
        }
        isShowRequested = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (MyViewPager) view.findViewById(R.id.vp_content);
        // With three pages at most, a limit of 3 keeps every page created, so the queue fragment
        // keeps handling events while another tab is selected.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.slidingTabLayout);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        titleLayout = (RelativeLayout) view.findViewById(R.id.rl_title);
        micCountText = (TextView) view.findViewById(R.id.tv_mic_count_title);
        setupTabs();
        updateLayout();
    }

    /**
     * Pairs a tab title with the fragment shown under it.
     */
    public static class MicFragments {
        private String title;
        private Fragment fragment;

        public MicFragments(String title, Fragment f) {
            this.title = title;
            this.fragment = f;
        }

        public Fragment getFragment() {
            return fragment;
        }

        public String getTitle() {
            return title;
        }
    }
    /**
     * Returns the prebuilt fragment instances from the list instead of creating new ones. Page
     * count and titles follow the list that setupTabs built.
     */
    static class MicPagerAdapter extends FragmentStatePagerAdapter {
        List<MicFragments> fragments;

        public MicPagerAdapter(FragmentManager fm, List<MicFragments> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragments.get(position).getTitle();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position).getFragment();
        }
    }



}
