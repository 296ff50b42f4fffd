/*
 * Side-drawer content view that inflates the drawer layout into itself, wires its rows and
 * reflects the current user. Row clicks either show a toast or post an EventShowFragment over
 * EventBus. The switch sends a status change to the server and stays disabled until the reply
 * arrives. On failure the switch is set back, and on success the cached anchor info is updated.
 * setDrawerUI shows the anchor-only rows and sets the switch from the cached status; it runs at
 * construction and can be called again with a newer user.
 */
package com.dravonia.vediochat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.lzy.okgo.model.Response;
import com.brirovio.sina.libcommon.event.EventShowFragment;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.widget.RoundImageView;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.settting.userinfo.VideoChatUserExS;
import com.dravonia.vediochat.settting.userinfo.beans.UserEx;
import com.dravonia.vediochat.util.RequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DrawerContentView extends RelativeLayout implements View.OnClickListener {

    public static final String TAG = DrawerContentView.class.getSimpleName();

    RelativeLayout anchorAuthenticationLayout;   //主播认证
    RelativeLayout walletLayout;
    RelativeLayout priceSettingsLayout;          //价格设置
    RelativeLayout beautySettingsLayout;         //美颜设置
    RelativeLayout myInfoLayout;
    RelativeLayout helpCenterLayout;             //帮助中心
    RelativeLayout onlineStateLayout;//在线状态
    SwitchButton shieldSwitch;   //在线状态

    RoundImageView headImageView;  //头像
    ImageView bigImageView;
    TextView nameView; //昵称

    /**
     * View.inflate with this view as root returns the root, so this holds the view itself.
     */
    private DrawerContentView inflatedView;

    private Context context;

    public DrawerContentView(Context context) {
        this(context, null);
    }

    public DrawerContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initViews();
    }

    /**
     * The unchecked cast lets the field's type pick the view type; a mismatch throws
     * ClassCastException at the assignment.
     */
    private <T extends View> T findViewOf(int viewId) {
        return (T) super.findViewById(viewId);
    }

    private void initViews() {
        // The layout's views become children of this view, so the lookups below search it.
        inflatedView = (DrawerContentView) View.inflate(context, R.layout.drawerlayout, this);

        anchorAuthenticationLayout = findViewOf(R.id.rela_anchor_authentication);
        walletLayout = findViewOf(R.id.rela_mywallet);
        priceSettingsLayout = findViewOf(R.id.rela_price_settings);
        beautySettingsLayout = findViewOf(R.id.rela_beauty_settings);
        myInfoLayout = findViewOf(R.id.rela_my_info);
        helpCenterLayout = findViewOf(R.id.rela_help_center);
        onlineStateLayout = findViewOf(R.id.rela_on_line_state);

        shieldSwitch = findViewOf(R.id.swb_shield_contacts);
        headImageView = findViewOf(R.id.imageview_head);
        bigImageView = findViewOf(R.id.iv_big);
        nameView = findViewOf(R.id.tv_name);

        anchorAuthenticationLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        priceSettingsLayout.setOnClickListener(this);
        beautySettingsLayout.setOnClickListener(this);
        myInfoLayout.setOnClickListener(this);
        helpCenterLayout.setOnClickListener(this);
        // The switch's checked state is taken as the wanted status, and disabling it blocks a
        // second request until the reply arrives.
        shieldSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shieldSwitch.setEnabled(false);
                requestOnlineStatus(shieldSwitch.isChecked());
            }
        });

        UserEx user = VideoChatUserExS.getInstance().getSelfUserEx();

        setDrawerUI(user);
    }

    /**
     * Posts the status form; operation is 7 for online and 1 for offline, the same values later
     * written to the cached anchor info.
     */
    private void requestOnlineStatus(final boolean needOnline) {

        // Requires a cached self user, since its id and token go into the form.
        final UserEx userEx = VideoChatUserExS.getInstance().getSelfUserEx();
        // Timestamp in milliseconds, unlike the seconds used by the list requests.
        long timestamp = System.currentTimeMillis();
        int operation = needOnline ? 7 : 1;
        final String qid = UtilManager.getInstance().getAppConfig(context.getApplicationContext()).getQid();
        final String version = UtilManager.getInstance().getAppConfig(context.getApplicationContext()).getVersion();

        RequestUtil requestUtil = new RequestUtil();
        requestUtil.addParam("user_id", userEx.getUser_id() + "");
        requestUtil.addParam("mac_code", ZhiboContext.getMac());
        requestUtil.addParam("token", userEx.getToken());
        requestUtil.addParam("cpid", "201");
        requestUtil.addParam("version", version);
        requestUtil.addParam("qid", qid);
        requestUtil.addParam("sqid", "0");
        requestUtil.addParam("timestamp", timestamp + "");
        requestUtil.addParam("operation", operation + "");

        final IHttpClient httpClient = IHttpClient.create();
        httpClient.setUrl("https://webapi.chatapp.example/user/setting/status.html");
        httpClient.setParams(requestUtil.getParams());
        httpClient.setListener(new URLListner() {
            @Override
            public void onData(Object data) {
                onData((String) data);
            }

            public void onData(String data) {
                // The switch is re-enabled before parsing, so it is usable again even if parsing
                // throws.
                shieldSwitch.setEnabled(true);
                Log.i(TAG, "onData:" + data);
                try {
                    JSONObject jo = new JSONObject(data);
                    // A missing code defaults to -10, so only an explicit 0 counts as success.
                    if (jo.optInt("code", -10) == 0) {
                        ZhiboUIUtils.showToast(context, needOnline ? getContext().getString(R.string.setonline_suc_tip) :
                                getContext().getString(R.string.setoffline_suc_tip));

                        // Updates the cached user so a later setDrawerUI shows the new state.
                        UserEx user = VideoChatUserExS.getInstance().getSelfUserEx();
                        if (user != null && user.getAnchor_info() != null) {
                            user.getAnchor_info().setOnline_status(needOnline ? 7 : 1);
                        }

                    } else {
                        ZhiboUIUtils.showToast(context, needOnline ? getContext().getString(R.string.set_online_failed) : getContext().getString(R.string.set_offline_failed));
                        // Sets the switch back to its state before the click.
                        shieldSwitch.setChecked(!needOnline);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response response) {
                super.onError(response);
                if (response.getException() != null) {
                    Log.i(TAG, "onFailure:" + response.getException().getMessage());
                }

                // A network failure shows the failure toast, re-enables the switch and sets it
                // back.
                ZhiboUIUtils.showToast(context, needOnline ? getContext().getString(R.string.set_online_failed) : getContext().getString(R.string.set_offline_failed));
                shieldSwitch.setEnabled(true);
                shieldSwitch.setChecked(!needOnline);
            }

            @Override
            public Object parse(String res) {
                return parseString(res);
            }

            public String parseString(String res) {
                return res;
            }

        });

        httpClient.execute();
    }

    /**
     * A status of 5 or 7 shows the switch checked, and any other value unchecked.
     */
    private void setOnlineStatus(int onlineStatus) {
        if(shieldSwitch != null){
            shieldSwitch.setChecked(onlineStatus == 5 || onlineStatus == 7);
        }
    }


    /**
     * The anchor authentication row only toasts; the wallet, price, beauty, my info and help
     * center rows post EventShowFragment with 4, 6, 7, 1 and 5 respectively.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rela_anchor_authentication) {
            ZhiboUIUtils.showToast(context, "anchor check");
        } else if (v.getId() == R.id.rela_mywallet) {
            EventBus.getDefault().post(new EventShowFragment(4));
        } else if (v.getId() == R.id.rela_price_settings) {
            EventBus.getDefault().post(new EventShowFragment(6));

        } else if (v.getId() == R.id.rela_beauty_settings) {
            EventBus.getDefault().post(new EventShowFragment(7));

        } else if (v.getId() == R.id.rela_my_info) {
            EventBus.getDefault().post(new EventShowFragment(1));

        } else if (v.getId() == R.id.rela_help_center) {
            EventBus.getDefault().post(new EventShowFragment(5));

        }

    }

    /**
     * A null user leaves the rows and switch unchanged; the price and online rows show only for
     * anchors, and the switch is set only when anchor info exists.
     */
    public void setDrawerUI(UserEx userEx) {
        if(userEx != null){
            if(userEx.isAnchor()){
                priceSettingsLayout.setVisibility(VISIBLE);
                onlineStateLayout.setVisibility(VISIBLE);
            }else{
                priceSettingsLayout.setVisibility(GONE);
                onlineStateLayout.setVisibility(GONE);
            }

            if(userEx.getAnchor_info()!= null){
                int onlineStatus = userEx.getAnchor_info().getOnline_status();
                setOnlineStatus(onlineStatus);
            }
        }
    }

}
