/*
 * Bottom dialog with two swipeable tabs, the user's own backgrounds first and the server list
 * second. setupPages builds both fragments and gives each a reference to this dialog so their set
 * buttons can close it. It then hands the fragments and their titles to MicPagerAdapter. The
 * window spans the full screen width, is 250 dp tall and closes on an outside touch. Each time the
 * dialog is dismissed, it posts an EventAudioBackground with state 2, type 0, an empty url and
 * user 0.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib.ui.audiobackground;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventAudioBackground;
import cn.valratia.zhiboui.MyViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.zhifu.live.R;

import org.greenrobot.eventbus.EventBus;

public class MicAnchorBackgroundDialog extends DialogFragment{
    private SlidingTabLayout tabLayout;
    private MyViewPager viewPager;
    /**
     * The order is fixed: index 0 is the self page and index 1 the system page, and the titles
     * array follows the same order.
     */
    private Fragment[] pages;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager=view.findViewById(R.id.vp_content);
        tabLayout=view.findViewById(R.id.slidingTabLayout);
        setupPages();
    }

    private void setupPages() {
        pages=new Fragment[2];
        FragmentSelfBg fragment=FragmentSelfBg.newInstance();
        fragment.setParentDialog(MicAnchorBackgroundDialog.this);
        pages[0]=fragment;
        FragmentSystemBg systemBg=FragmentSystemBg.newInstance();
        systemBg.setParentDialog(MicAnchorBackgroundDialog.this);
        pages[1]=systemBg;
        String [] titles=new String[2];
        titles[0]=getString(R.string.audio_self_bg_title);
        titles[1]=getString(R.string.audio_system_bg_title);
        // Uses the child fragment manager, so the pages belong to this dialog rather than to the
        // activity.
        MicPagerAdapter adapter=new MicPagerAdapter(getChildFragmentManager(),pages,titles);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(0);
    }

    @Override
    public void dismiss() {
        if (getActivity() != null && !getActivity().isFinishing() ) {
            if (getDialog() != null && getDialog().isShowing()) {
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog1);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.mystyle;
        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_mic_anchor_setting, container);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, whether from an outside touch or a page's set button.
        super.onDismiss(dialog);
        EventAudioBackground eventAudioBackground=new EventAudioBackground(0,"",0,false);
        eventAudioBackground.setState(2);
        EventBus.getDefault().post(eventAudioBackground);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Full screen width from the resources and a fixed height of 250 dp converted to pixels.
        getDialog().getWindow().setLayout(
                getResources().getDisplayMetrics().widthPixels,
                ZhiboUIUtils.dpToPx(getContext(),250));
    }

    /**
     * getItem returns the fragment instances it was given, and titles are read at the same
     * position, so both arrays must be the same length.
     */
    static class MicPagerAdapter extends FragmentPagerAdapter{
        private final Fragment[] fragments;
        private final String[] titles;
        public MicPagerAdapter(FragmentManager fm,Fragment[] fragments,String[] titles) {
            super(fm);
            this.fragments=fragments;
            this.titles=titles;
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }
    }
}
