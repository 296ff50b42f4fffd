/*
 * Lets the user trade u for beans by picking one option from a three-column grid and submitting
 * it. At creation it reads the cache before initView shows any cached option list, then fetches a
 * fresh list that replaces the shown one and is cached again. Submitting posts the chosen bean
 * count and writes the returned coin into the shared self-user balance. The balance label is
 * written by the exchange reply, the UserBalance event and initView, and finish hands its text
 * back to the caller.
 */
package com.dravonia.vediochat.settting.wallet.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.okgo.model.Response;
import com.brirovio.sina.libcommon.decoration.GridLayoutItemDecoration;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.TitleBarAdapterUtils;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.statusBar.ImmerseStatusBar;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.settting.help.BalanceHelper;
import com.dravonia.vediochat.settting.userinfo.VideoChatUserExS;
import com.dravonia.vediochat.settting.wallet.beans.UBeanRatio;
import com.dravonia.vediochat.settting.wallet.beans.UserBalance;
import com.dravonia.vediochat.settting.wallet.ui.adapter.BeansExchangeAdapter;
import com.dravonia.vediochat.util.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ChatBeansExchangeActivity extends FragmentActivityEx {

    private final String TAG = ChatBeansExchangeActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private BeansExchangeAdapter adapter;
    private ACache cache;
    private List<UBeanRatio> ratios;
    private TextView balanceText;
    /**
     * Key for the raw option-list JSON, which lets initView fill the grid before the network list
     * arrives.
     */
    private final String cacheKey = "U_BEAN_RATIO";

    /**
     * Sends only the ratio's bean count as coin, plus the common params and a JSON string of user
     * id, token and MAC as fb_info; the reply drives the toasts and the balance label.
     */
    private void exchangeBeans(UBeanRatio ratio) {
        JsonObject object = new JsonObject();
        object.addProperty("user_id", (long)AppKernelManager.localUser.getAiUserId());
        object.addProperty("token", AppKernelManager.localUser.getToken());
        object.addProperty("reg_mac", ZhiboContext.getMac());

        RequestUtil util = new RequestUtil();
        util.addCommonParams(this);

        util.addParam("coin", String.valueOf(ratio.getBeans()));
        util.addParam("fb_info", object.toString());

        IHttpClient client = IHttpClient.create();
        client.setUrl("https://webapi.videochat.example/coin/default/exchange.html");
        client.setParams(util.build());
        client.setListener(new URLListner<String>(){
            public void onData(String data) {
                Log.i(TAG, "onData:" + data);
                try {
                    // 数据处理
                    if(!TextUtils.isEmpty(data)) {
                        JSONObject jb =  new JSONObject(data);
                        int code = jb.optInt("code");
                        // Code 0 means success, 1004 shows the insufficient-u tip and any other
                        // code the generic failure toast; an empty body shows nothing at all.
                        if(code == 0) {
                            ZhiboUIUtils.showToast(ChatBeansExchangeActivity.this, getString(R.string.vc_beans_exchange_success));
                            JSONObject dataObject = jb.optJSONObject("data");
                            if(VideoChatUserExS.getInstance().getSelfUserEx().getUserBalance() != null){
                                // setBalance overwrites full_value with the returned coin, so the
                                // total shown next is that coin plus any unfull_value.
                                VideoChatUserExS.getInstance().getSelfUserEx().getUserBalance().setBalance(dataObject.optInt("coin"));
                            }
                            balanceText.setText(String.valueOf(VideoChatUserExS.getInstance().getSelfUserEx().getUserBalance().getBalance()));
                        } else if(code == 1004) {
                            ZhiboUIUtils.showToast(ChatBeansExchangeActivity.this, getString(R.string.vc_u_insufficient_tip));
                        }else {
                            ZhiboUIUtils.showToast(ChatBeansExchangeActivity.this, getString(R.string.vc_beans_exchange_fail));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The exception message is logged only when one exists, but the failure toast
                // always shows.
                if(response.getException() != null) {
                    Log.i(TAG, "onFailure:" + response.getException().getMessage());
                }
                ZhiboUIUtils.showToast(ChatBeansExchangeActivity.this, getString(R.string.vc_beans_exchange_fail));
            }

            // Returns the body unchanged, so onData receives the raw response text.
            @Override
            public String parse(String s) {
                return s;
            }
        });
        client.execute();
    }

    public static void startActivity(Context context){
        Intent intent = new Intent(context, ChatBeansExchangeActivity.class);
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, int requestCode){
        Intent intent = new Intent(activity, ChatBeansExchangeActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Hands the label's current text back to the caller under result code 504, which
     * MyWalletActivity checks together with request code 108.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("beans_balance", balanceText.getText().toString());
        // The result must be set before super.finish, or the caller would not receive it.
        setResult(504, intent);
        super.finish();
    }

    /**
     * Fetches the static option list without extra params and replaces the grid with it on every
     * non-empty reply.
     */
    public void getUBeanRatio() {
        com.brirovio.sina.libcommon.utils.web.IHttpClient client = IHttpClient.create();
        client.setUrl("http://static.videochat.example/list/json/u_bean_ratio.json");
        client.setListener(new URLListner<String>(){
            public void onData(String data) {
                Log.i(TAG, "onData:" + data);
                try {
                    // 数据处理
                    if(!TextUtils.isEmpty(data)) {
                        // The raw text is cached before it is parsed, so the next initView reads
                        // this body whether or not it parsed here.
                        cache.put(cacheKey, data);
                        if(adapter != null) {
                            List<UBeanRatio> tempRatios = GsonTools.jsonToList(data, UBeanRatio.class);
                            // setNewData swaps out the cached entries shown by initView, and the
                            // selected position then indexes this new list.
                            adapter.setNewData(tempRatios);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if(response.getException() != null) {
                    Log.i(TAG, "onFailure:" + response.getException().getMessage());
                }
            }

            @Override
            public String parse(String s) {
                return s;
            }
        });
        client.execute();
    }

    /**
     * Needs cache to be set already, since it reads the cached list; onCreate assigns cache first.
     */
    public void initView(){
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A position of -1 means no option has been picked yet.
                if(adapter.getSelectedPosition() == -1) {
                    ZhiboUIUtils.showToast(ChatBeansExchangeActivity.this, getString(R.string.vc_beans_exchange_unchecked));
                } else {
                    // The selected position indexes the adapter's list, which setNewData replaces.
                    exchangeBeans(adapter.getItem(adapter.getSelectedPosition()));
                }
            }
        });
        balanceText = findViewById(R.id.tv_beans_balance);
        // Without a stored balance the label stays empty until the event or an exchange reply
        // fills it.
        if(VideoChatUserExS.getInstance().getSelfUserEx().getUserBalance() != null){
            balanceText.setText(String.valueOf(VideoChatUserExS.getInstance().getSelfUserEx().getUserBalance().getBalance()));
        }
        recyclerView = findViewById(R.id.recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3,
                LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridLayoutItemDecoration(3, 1, ZhiboUIUtils.dip2px(this, 10),ZhiboUIUtils.dip2px(this, 15)));
        // The adapter starts on an empty list, and the cached list, then the network list, fill
        // it.
        ratios = new ArrayList<>();
        adapter = new BeansExchangeAdapter(ratios);
        recyclerView.setAdapter(adapter);
        // A cached body that fails to parse is caught here, and the grid stays empty until the
        // fetch succeeds.
        if(!TextUtils.isEmpty(cache.getAsString(cacheKey))) {
            try {
                adapter.addData(GsonTools.jsonToList(cache.getAsString(cacheKey), UBeanRatio.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Goes through finish so the back key also returns the balance result.
        finish();
    }

    /**
     * Order matters: cache before initView, which reads it, and initView before getUBeanRatio,
     * whose reply updates the adapter that initView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_beans_exchange);
        ImmerseStatusBar.setStatusBarColor(this, R.color.transparent);
        TitleBarAdapterUtils.adaptTitleBar(this, findViewById(R.id.anchor_view));
        cache = ACache.get(this);
        initView();
        getUBeanRatio();
        // Registering before loadBalance means this screen is already subscribed when the balance
        // event is posted.
        EventBus.getDefault().register(this);
        BalanceHelper.loadBalance(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate so the bus stops delivering to a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it updates balanceText; the label shows full plus unfull
     * from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReciveData(UserBalance balance) {
        if(balance == null) return;
        balanceText.setText(String.valueOf(balance.getBalance()));
    }



}
