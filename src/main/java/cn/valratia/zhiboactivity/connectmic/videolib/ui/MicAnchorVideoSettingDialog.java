/*
 * Shows a bottom-sheet dialog with three tabs of anchor lists and a pair of radio buttons for the
 * anchor's video state. The view pager, its adapter and the tab strip are wired in onViewCreated.
 * When a radio button becomes checked, sendVideoState reports the choice twice: once as a request
 * through the native adapter and once as a signed HTTP call. The dialog is only hidden, not
 * removed, when closed, so showDialog can show it again and post EventReloadAnchorList. The
 * showRequested flag makes onStart hide any start that showDialog did not ask for.
 */
package cn.valratia.zhiboactivity.connectmic.videolib.ui;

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
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.zhiboactivity.connectmic.videolib.EventReloadAnchorList;
import cn.valratia.zhiboui.MyViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorVideoState;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.zhifu.live.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MicAnchorVideoSettingDialog extends DialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
    private MyViewPager viewPager;
    private SlidingTabLayout tabLayout;

    /**
     * Pairs a tab title with its page fragment, so the adapter can read both from one list index.
     */
    public static class MicFragments{
        public MicFragments(String title, Fragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }

        private String title;
        private Fragment fragment;

        public Fragment getFragment() {
            return fragment;
        }

        public String getTitle() {
            return title;
        }
    }

    private List<MicFragments> fragments;

    /**
     * Builds three pages from FragmentAnchorList.newInstance with 0, 1 and 2 in tab order. The
     * adapter is set before tabLayout.setViewPager because the tab strip reads its titles from the
     * pager's adapter.
     */
    private void setupViewPager() {
        fragments = new ArrayList<>();
        fragments.add(new MicFragments(getString(R.string.album_name_all), FragmentAnchorList.newInstance(0)));
        fragments.add(new MicFragments(getString(R.string.family), FragmentAnchorList.newInstance(1)));
        fragments.add(new MicFragments(getString(R.string.ZhiBo_User_Follow), FragmentAnchorList.newInstance(2)));
        // Uses the child fragment manager so the pages live inside this dialog fragment's
        // lifecycle.
        MicPagerAdapter managerAdapter = new MicPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(managerAdapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(0);
    }
    /**
     * Reads count, titles and pages straight from the shared list, so the list must not change
     * after it is handed over. getItem returns the instance already stored in the list rather than
     * creating a new one.
     */
    static class MicPagerAdapter extends FragmentStatePagerAdapter {
        public MicPagerAdapter(FragmentManager fm, List<MicFragments> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        List<MicFragments> fragments;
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
     * Set by showDialog and cleared at the end of every onStart. It lets onStart tell a requested
     * show from any other start of the fragment.
     */
    private boolean showRequested;
    /**
     * The first call adds the fragment with the tag "mic_setting". Later calls find it still
     * added, because dismiss only hides the dialog, so they show the existing dialog again and
     * post EventReloadAnchorList to refresh the lists.
     */
    public void showDialog(FragmentManager fm){
        showRequested = true;
        if(!isAdded()){
            this.show(fm,"mic_setting");
        }else{
            if(getDialog()!=null){
                getDialog().show();
            }
            EventBus.getDefault().post(new EventReloadAnchorList());
        }
    }

    /**
     * Sends state as 1 for true or 0 for false. It goes first as a CrsAnchorVideoState request
     * with code 5658 through the native adapter, then as an HTTP request signed with the user id,
     * token and a timestamp in seconds.
     */
    public void sendVideoState(boolean state){

        CrsAnchorVideoState videoState = new CrsAnchorVideoState(AppKernelManager.localUser.getAiUserId(),state?1:0);
        LogicCenter.getInstance().getJniAdapter().sendCrsRequest(5658, GsonTools.toJson(videoState));

        UtilManager.getInstance().getPhone(MyApplication.application).checkNetwork();
        // Seconds, not milliseconds. For example, 12345678 ms becomes 12345, and the same value
        // goes into both the signature and the "ts" parameter, so they must match.
        final long time = System.currentTimeMillis()/1000;
        String sb = new StringBuffer(String.valueOf(AppKernelManager.localUser.getAiUserId())).append("YOUR_SIGN_SECRET").append(AppKernelManager.localUser.getToken()).append(time).toString();
        // The signature is the lowercase MD5 hex of the user id, the fixed text, the token and the
        // timestamp, joined in that order.
        String sign = MD5.getMD5(sb).toLowerCase();

        IHttpClient client = IHttpClient.create();
        client.setUrl("http://live.example:2080/cgi-bin/anchor_property.fcgi");
        client.addParam("uid", 1);
        client.addParam("token", AppKernelManager.localUser.getToken());

        client.addParam("uid",AppKernelManager.localUser.getAiUserId());
        client.addParam("ts", time);
        client.addParam("optype",state?1:0);
        client.addParam("dwFlag", 32);
        client.addParam("sign", sign);

        client.setListener(new URLListner(){

            // Receives what parse returned. null means the call failed or the reply had no code 0,
            // so a failure toast is shown. Success needs no further action.
            @Override
            public void onData(Object obj) {
                if (obj == null)
                {
                    ZhiboUIUtils.showShortToast(MyApplication.application, "open connect mic failed!");
                    return;
                }

            }

            @Override
            public Object parse(String sourceString) {
                try {
                    JSONObject resultObject = new JSONObject(sourceString);
                    int code = resultObject.optInt("code", -4);
                    if (code == 0)
                    {
                        return code;
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                return null;
            }

        });
        client.execute();
    }

    @Override
    public void dismiss(){
        if(getActivity() != null && !getActivity().isFinishing() && getDialog() != null && getDialog().isShowing()){
            getDialog().dismiss();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        int id = compoundButton.getId();
        boolean state;
        if(id == R.id.rdobtn_accept){
            if(!b){
                return;
            }
            state = true;
        }else if(id == R.id.rdobtn_refuse){
            if(!b){
                return;
            }
            state = false;
        }else{
            return;
        }
        sendVideoState(state);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.iv_back){
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Sets the window to bottom gravity and the mystyle animation. Its size is set later in
        // onStart, once the window exists on screen.
        Dialog dialog = new Dialog(getActivity(), R.style.dialog1);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        Window ll = dialog.getWindow();
        WindowManager.LayoutParams lp = ll.getAttributes();
        lp.windowAnimations = R.style.mystyle;
        ll.setGravity(Gravity.BOTTOM);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_mic_anchor_video_setting, container);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels, ZhiboUIUtils.dpToPx(getContext(),430));

        // If this start was not asked for by showDialog, the dialog is hidden at once. Clearing
        // the flag afterwards means the next unrequested start is hidden as well.
        if (!showRequested) {
            getDialog().dismiss();
        }
        showRequested = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (MyViewPager) view.findViewById(R.id.vp_content);
        // With three pages, a limit of 3 keeps every tab's fragment alive while the user swipes.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.slidingTabLayout);
        View iv_back = view.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        RadioButton btnAccept = (RadioButton)view.findViewById(R.id.rdobtn_accept);
        RadioButton btnRefuse = (RadioButton)view.findViewById(R.id.rdobtn_refuse);
        // Checked before the listeners are attached, so the initial state sends no request.
        btnAccept.setChecked(true);
        btnAccept.setOnCheckedChangeListener(this);
        btnRefuse.setOnCheckedChangeListener(this);
        setupViewPager();
    }
}
