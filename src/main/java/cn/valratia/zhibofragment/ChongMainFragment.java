/*
 * Shows the recharge main screen: the user's balance, a game area hidden by its flag, up to three
 * customer-service WeChat IDs from a switch-supplied JSON array, and an agreement line that opens
 * a web page. Tapping the recharge entry first asks for a bound phone when the bind check is on.
 * It then ignores repeat taps within one second and pushes the recharge fragment onto the back
 * stack in the host's container. The balance refreshes on every resume, and the room id from the
 * arguments is passed to the child fragment.
 */
package cn.valratia.zhibofragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.zhiboactivity.ZhiboWebActivity;

import com.brirovio.compatlibrary.utils.HMTAgentUtil;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.widget.PhoneBindDialog;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

import java.net.URLEncoder;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 充值主界面
 */
public class ChongMainFragment extends Fragment implements View.OnClickListener {

    /**
     * Controls whether the game area is visible; it starts false and is not changed in this class,
     * so that area stays INVISIBLE.
     */
    private boolean gameEnabled = false;
    private ZhiboChongFragment chongFragment;
    /**
     * Read from the "roomid" argument, -1 when absent, and copied into every child fragment's
     * arguments.
     */
    private int roomId;
    private TextView balanceText;
    /**
     * Time of the last recharge tap that reached the debounce check, in milliseconds; starting at
     * 0 lets the first tap through.
     */
    private long lastClickTime = 0L;

    private void initViews(View v) {
        balanceText = (TextView) v.findViewById(R.id.tv_user_acount);

        v.findViewById(R.id.ll_pay_main).setOnClickListener(this);
        v.findViewById(R.id.ll_pay_udian).setOnClickListener(this);

        TextView tvGameacount = (TextView) v.findViewById(R.id.tv_game_acount);
        v.findViewById(R.id.ll_pay_game).setOnClickListener(this);
        v.findViewById(R.id.rl_game_root).setVisibility(gameEnabled ? View.VISIBLE : View.INVISIBLE);


        kefuContainer = (LinearLayout) v.findViewById(R.id.ll_chong_fu);
        kefuText1 = (TextView) v.findViewById(R.id.tv_weikefu1);
        kefuText2 = (TextView) v.findViewById(R.id.tv_weikefu2);
        kefuText3 = (TextView) v.findViewById(R.id.tv_weikefu3);
        agreementText = (TextView) v.findViewById(R.id.tv_xieyi);

        kefuLayout1 = (LinearLayout) v.findViewById(R.id.ll_kefu1);
        kefuLayout2 = (LinearLayout) v.findViewById(R.id.ll_kefu2);
        kefuLayout3 = (LinearLayout) v.findViewById(R.id.ll_kefu3);
        kefuLayout1.setVisibility(View.GONE);
        kefuLayout2.setVisibility(View.GONE);
        kefuLayout3.setVisibility(View.GONE);
        kefuLayouts = new LinearLayout[]{
                kefuLayout1, kefuLayout2, kefuLayout3
        };
        kefuTexts = new TextView[]{
                kefuText1, kefuText2, kefuText3
        };
        boolean isCustomerServiceShow = UtilSwitch.getInstance().isCustomerServiceShow();
        String serviceInfo = UtilSwitch.getInstance().getCustomerServiceInfo();

        // Each array element needs a "wechat" string. Any exception is only printed. If an element
        // fails, the array is already allocated, so later slots stay null. Example: three elements
        // where the second lacks "wechat" gives {id1, null, null}. If the string is not a JSON
        // array at all, wechatIds stays null.
        try {
            JSONArray array = new JSONArray(serviceInfo);
            wechatIds = new String[array.length()];
            for (int p = 0; p < array.length(); p++) {
                JSONObject object = array.getJSONObject(p);
                wechatIds[p] = object.getString("wechat");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Only as many rows as the smaller of 3 slots and parsed ids become visible. Example: 5
        // ids shows the first 3; 2 ids leaves the third row GONE.
        if (isCustomerServiceShow && wechatIds != null) {
            int min = kefuTexts.length < wechatIds.length ? kefuTexts.length : wechatIds.length;
            for (int i = 0; i < min; i++) {
                kefuLayouts[i].setVisibility(View.VISIBLE);
                kefuTexts[i].setText(wechatIds[i]);
            }
            kefuContainer.setVisibility(View.VISIBLE);
        } else {
            kefuContainer.setVisibility(View.GONE);
        }

        AppUtils.getAppName(getContext());
        String packageName = "";
        // Channel types 1 to 4 map to fixed app-name strings; any other value falls back to the
        // installed app name.
        int channelType = ChannelUtil.getChannelType(getActivity());
        switch (channelType) {
            case 1:
                packageName = getString(R.string.dravonia);
                break;
            case 2:
                packageName = getString(R.string.feng_live);
                break;
            case 3:
                packageName = getString(R.string.zhi_live);
                break;
            case 4:
                packageName = getString(R.string.chao_live);
                break;
            default:
                packageName = AppUtils.getAppName(getContext());
                break;
        }

        if (getContext() != null) {
            String chongzhixieyi = getContext().getString(R.string.chongzhixieyi);
            chongzhixieyi = String.format(chongzhixieyi, packageName);
            // The color span covers the text strictly between the first 《 and the first 》.
            // Example: in "同意《X协议》" first is 2 and last is 6, so characters 3 to 5 ("X协议") are
            // colored. The formatted string must contain both marks.
            int first = chongzhixieyi.indexOf("《");
            int last = chongzhixieyi.indexOf("》");
            SpannableStringBuilder builder = new SpannableStringBuilder(chongzhixieyi);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#c653fe")), first + 1, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            agreementText.setText(builder);
            agreementText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ZhiboWebActivity.class);
                    // The web page gets the installed app name, not the channel-mapped name shown
                    // in the text; the one-argument URLEncoder.encode uses the platform default
                    // charset.
                    intent.putExtra("href", ZhiboContext.URL_CONGZHIXIEYI + "?name=" + URLEncoder.encode(AppUtils.getAppName(getActivity())));
                    startActivity(intent);
                }
            });
        }

    }

    LinearLayout[] kefuLayouts;
    TextView[] kefuTexts;
    private TextView kefuText1, kefuText2, kefuText3, agreementText;
    private LinearLayout kefuLayout1, kefuLayout2, kefuLayout3;
    private LinearLayout kefuContainer;
    String[] wechatIds;

    /**
     * The arguments are replaced on every call so the child always sees the current roomId. With
     * back stack, the fragment is added on top with animations so Back returns here; without it,
     * it replaces the container's contents.
     */
    private void showFragment(String tag, boolean addToBackStack, Fragment fragment, String pageName) {
        Bundle args = new Bundle();
        args.putInt("roomid", roomId);
        fragment.setArguments(args);
        getActivity().setTitle(pageName);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        if (addToBackStack) {
            ft.setCustomAnimations(R.anim.dialog_enter, R.anim.dialog_exit);
            ft.add(R.id.fl_zhibo_money, fragment, tag);
            ft.addToBackStack(tag);
        } else {
            ft.replace(R.id.fl_zhibo_money, fragment, tag);
        }
        ft.commit();
    }

    /**
     * 更新我的余额
     */
    private void refreshBalance(final boolean isNeedRefresh) {
        // getTotalVitualRemain returns text that is shown at once. The Runnable it receives calls
        // this method again with false, so that follow-up call does not ask for another refresh.
        // With no network only a toast appears, and any exception is printed and swallowed.
        try {
            if (UtilNet.isNetworkAvailable(getActivity())) {
                String balance = UserSet.instatnce().getCurUserAcount().getTotalVitualRemain(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        refreshBalance(false);
                    }
                }, isNeedRefresh);
                balanceText.setText(balance);
            } else {
                Activity activity = getActivity();
                if (activity != null) {
                    ZhiboUIUtils.showShortToast(MyApplication.application, activity.getResources().getString(R.string.network_out));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        long currentTime;
        switch (v.getId()) {
            case R.id.ll_pay_main://充值按钮

                // localUser is dereferenced directly here, so a logged-in user is required. A
                // bound phone that is null, empty or "0" counts as unbound when the check switch
                // is on.
                String phone = AppKernelManager.localUser.getBindPhone();
                boolean isCheck = UtilSwitch.getInstance().isCheckPhoneBindEnabled();

                if (isCheck && (phone == null || phone.isEmpty() || phone.compareToIgnoreCase("0") == 0)) {
                    if (phoneBindDialog == null) {
                        phoneBindDialog = PhoneBindDialog.newInstance();
                    }

                    phoneBindDialog.show(getFragmentManager(), "ExchangeBeansTipDialog");
                    return;
                } else {
                    // lastClickTime is updated even when the tap is ignored, so a steady stream of
                    // taps keeps being ignored. Example: taps at 5000, 5800 and 6700 ms: the
                    // second (800 ms) and third (900 ms) are both dropped. Taps that open the bind
                    // dialog do not update it.
                    currentTime = Calendar.getInstance().getTimeInMillis();
                    long timeD = currentTime - lastClickTime;
                    lastClickTime = currentTime;
                    // 如果时间差小于一秒，被认为双击
                    if (timeD <= 1000L) {

                        return;
                    }
                }

                // One recharge fragment instance is created lazily and reused on each later tap.
                if (chongFragment == null) {
                    chongFragment = new ZhiboChongFragment();
                }
                showFragment("U", true, chongFragment, getResources().getString(R.string.roomgift_btn_addvalue));
                break;
        }
    }

    private PhoneBindDialog phoneBindDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_chong_main, container, false);
        initViews(v);
        // Read after initViews; initViews does not use roomId.
        roomId = getArguments().getInt("roomid", -1);
        return v;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // true asks for a fresh balance on each resume, unlike the follow-up call made from
        // refreshBalance's callback.
        refreshBalance(true);
        HMTAgentUtil.init(getContext());
    }
}
