/*
 * Bottom-anchored dialog hosting a tabbed pager of the settings page, the mic queue and the
 * seated-mic list; manager mode drops the settings tab. It is meant to be opened through
 * showDialog, which arms isShow; onStart closes the window unless that flag was set, then clears
 * it. dismiss and the empty onDismiss close only the window and leave the fragment added. A later
 * showDialog therefore reshows the same dialog, with the pages keeping their state and EventBus
 * registrations.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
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

import cn.valratia.zhiboui.MyViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.zhifu.live.R;

import java.util.ArrayList;
import java.util.List;

public class MicAnchorSettingDialog extends DialogFragment {

    private MyViewPager viewPager;
    private SlidingTabLayout tabLayout;
    /**
     * Armed by showDialog and consumed in onStart, so each start needs a fresh showDialog to stay
     * visible.
     */
    private boolean isShow = false;
    /**
     * Read once from the "ARGUMENTS_MANAGER" argument, false when absent.
     */
    private boolean managerMode;

    /**
     * Closes the dialog even after state has been saved; any exception thrown is swallowed.
     */
    public void dismissSafely() {
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            //do nothing
        }
    }

    @Override
    public void dismiss() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (getDialog() != null && getDialog().isShowing()) {
            getDialog().dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            managerMode = getArguments().getBoolean("ARGUMENTS_MANAGER", false);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog1);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
        // Touching outside cancels the window, which also leaves the fragment added.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.getAttributes().windowAnimations = R.style.mystyle;
        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_mic_anchor_setting, container);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels, ZhiboUIUtils.dip2px(getContext(), 250));
        if (!isShow) {
            getDialog().dismiss();
        }
        isShow = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (MyViewPager) view.findViewById(R.id.vp_content);
        // A limit of 3 keeps every page of the pager alive while switching tabs, so their views
        // and event subscriptions are not torn down.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.slidingTabLayout);
        setupPages();
    }

    /**
     * Pairs a tab title with the page fragment shown under it.
     */
    public static class MicFragments {
        private String title;
        private Fragment fragment;

        public MicFragments(String title, Fragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }

        public Fragment getFragment() {
            return fragment;
        }

        public String getTitle() {
            return title;
        }
    }

    private List<MicFragments> micFragments;

    /**
     * Serves the prebuilt fragments from the shared list, so getItem returns the same instance
     * each time for a given position.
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

    /**
     * Page order is settings, queue, seated list. In manager mode index 0 is removed, so the queue
     * becomes the first tab selected. The child fragment manager makes the pages children of this
     * dialog.
     */
    private void setupPages() {
        micFragments = new ArrayList<>();

        FragmentSetting setting = FragmentSetting.newInstance();
        setting.setDialog(this);

        micFragments.add(new MicFragments(getString(R.string.user_mic_op), setting));
        micFragments.add(new MicFragments(getString(R.string.sort_mic), FragmentSortMicList.newInstance()));
        micFragments.add(new MicFragments(getString(R.string.user_in_miclist), FragmentMicList.newInstance()));

        if (managerMode) {
            micFragments.remove(0);
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        MicPagerAdapter adapter = new MicPagerAdapter(fragmentManager, this.micFragments);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(0);
    }

    public void showDialog(FragmentManager fragmentManager) {
        // The flag must be set before showing, because show leads to onStart, which would
        // otherwise close the window. The first call adds the fragment under the "mic_setting"
        // tag; later calls reshow the existing window.
        isShow = true;
        if (!isAdded()) {
            this.show(fragmentManager, "mic_setting");
        } else {
            if (null != getDialog()) {
                getDialog().show();
            }
        }
    }

}
