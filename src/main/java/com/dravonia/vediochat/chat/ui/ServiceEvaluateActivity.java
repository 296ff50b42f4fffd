/*
 * Collects the user's rating of an anchor after a call. A like/dislike pair sets evaluateType, and
 * two grids of label tabs let the user pick up to three labels in total across both lists.
 * onCreate builds the views, registers on EventBus and asks OpUserComment to load the system
 * labels, which arrive in onLoadSysComnet and fill both adapters. Submitting sends the chosen
 * label ids as JSON, along with the anchor id, session id and rating, over HTTP. Success posts
 * EventServiceEvaluate, and both success and failure close the screen.
 */
package com.dravonia.vediochat.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.okgo.model.Response;
import com.brirovio.sina.libcommon.decoration.GridLayoutItemDecoration;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.utils.TitleBarAdapterUtils;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.statusBar.ImmerseStatusBar;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.chat.event.EventServiceEvaluate;
import com.dravonia.vediochat.chat.logic.ChatLogic;
import com.dravonia.vediochat.settting.userinfo.OpUserComment;
import com.dravonia.vediochat.settting.userinfo.beans.SystemComment;
import com.dravonia.vediochat.settting.userinfo.edit.TabSelectAdapter;
import com.dravonia.vediochat.util.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceEvaluateActivity extends FragmentActivityEx {
    private final String TAG = ServiceEvaluateActivity.class.getSimpleName();
    /**
     * 优点
     */
    private TabSelectAdapter advantageAdapter;
    /**
     * 缺点
     */
    private TabSelectAdapter disadvantageAdapter;
    /**
     * 1：好评，2：差评
     */
    private int evaluateType = 1;

    /**
     * Selected tabs in the order they were picked. The two lists share one limit of three entries,
     * checked in both click listeners.
     */
    private List<TabSelectAdapter.SelectTab> selectedAdvantages;
    private List<TabSelectAdapter.SelectTab> selectedDisadvantages;
    private long anchorId;
    private LiveProgressDialog progressDialog;


    /**
     * 提交
     */
    private void submitEvaluate() {
        // Shown before the request, and dismissed in each result callback.
        progressDialog.show();

        // Builds an object with a virtues array and a flaws array of label ids. With nothing
        // picked, both arrays are empty and the request is still sent.
        JsonObject jsonObject = new JsonObject();
        JsonArray advantageArray = new JsonArray();
        for (TabSelectAdapter.SelectTab selectTab : selectedAdvantages) {
            advantageArray.add(selectTab.getLabel().getId());
        }

        JsonArray disadvantageArray = new JsonArray();
        for (TabSelectAdapter.SelectTab selectTab : selectedDisadvantages) {
            disadvantageArray.add(selectTab.getLabel().getId());
        }

        jsonObject.add("virtues", advantageArray);
        jsonObject.add("flaws", disadvantageArray);

        // The JSON is sent as a string under merits_and_faults, next to the session id from
        // ChatLogic, the anchor id and the rating of 1 or 2.
        RequestUtil requestUtil = new RequestUtil();
        requestUtil.init(this);
        requestUtil.addParam("sesid", ChatLogic.instance().getSessonid());
        requestUtil.addParam("anchor_id", String.valueOf(anchorId));
        requestUtil.addParam("merits_and_faults", jsonObject.toString());
        requestUtil.addParam("evaluate", String.valueOf(evaluateType));
        IHttpClient iHttpClient = IHttpClient.create();
        iHttpClient.setUrl("https://webapi.example/basics/system/evaluate.html");
        iHttpClient.setParams(requestUtil.getParams());
        iHttpClient.setListener(new URLListner<String>() {
            @Override
            public void onData(String s) {
                Log.i(TAG, "onData:" + s);
                // The body is only logged; any reply that reaches onData counts as success.
                progressDialog.dismiss();
                ZhiboUIUtils.showToast(ServiceEvaluateActivity.this, getString(R.string.evaluate_commit_suc));

                // Listeners of EventServiceEvaluate learn that a rating was stored before the
                // screen closes.
                EventBus.getDefault().post(new EventServiceEvaluate());
                finish();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                if (response.getException() != null) {
                    Log.i(TAG, "onFailure:" + response.getException().getMessage());
                }

                // Failure also closes the screen, so there is no retry from here.
                progressDialog.dismiss();
                ZhiboUIUtils.showToast(ServiceEvaluateActivity.this, getString(R.string.evaluate_commit_fail));
                finish();
            }

            @Override
            public String parse(String s) {
                return s;
            }

        });

        iHttpClient.execute();
    }

    public static void startActivity(Context context, long anchor_id) {
        Intent intent = new Intent(context, ServiceEvaluateActivity.class);
        // The id travels under PARAMS_ANCHOR_ID, the key onCreate reads back.
        intent.putExtra("PARAMS_ANCHOR_ID", anchor_id);
        context.startActivity(intent);
    }

    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.tv_subtitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitEvaluate();
            }
        });

        TextView attitudeTv = (TextView) findViewById(R.id.tv_attitude);
        TextView advantageTv = (TextView) findViewById(R.id.tv_advantage);
        TextView disadvantageTv = (TextView) findViewById(R.id.tv_disadvantage);

        setTextColor(attitudeTv);
        setTextColor(advantageTv);
        setTextColor(disadvantageTv);

        // Like starts selected, matching the initial evaluateType of 1.
        findViewById(R.id.tv_like).setSelected(true);
        findViewById(R.id.tv_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap hands the tapped view's old state to the other view and flips the
                // tapped one, so the two always hold opposite states. For example, tapping like
                // while it is selected selects dislike, clears like and sets evaluateType to 2.
                findViewById(R.id.tv_dislike).setSelected(v.isSelected());
                v.setSelected(!v.isSelected());
                evaluateType = v.isSelected() ? 1 : 2;
            }
        });
        findViewById(R.id.tv_dislike).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.tv_like).setSelected(v.isSelected());
                v.setSelected(!v.isSelected());
                evaluateType = v.isSelected() ? 2 : 1;
            }
        });


        RecyclerView rvAdvantage = (RecyclerView) findViewById(R.id.rv_advantage);
        // Both grids use five columns with the same spacing; the two setups differ only in their
        // adapter and list.
        rvAdvantage.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        rvAdvantage.addItemDecoration(new GridLayoutItemDecoration(5, 1, ZhiboUIUtils.dip2px(this, 13.5f), ZhiboUIUtils.dip2px(this, 10.0f)));
        advantageAdapter = new TabSelectAdapter(R.layout.item_tab_select);
        rvAdvantage.setAdapter(advantageAdapter);

        advantageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a picked tab unpicks it even when the limit is reached. A new pick is
                // refused with a toast once the two lists hold three tabs together.
                TabSelectAdapter.SelectTab selectTab = (TabSelectAdapter.SelectTab) advantageAdapter.getItem(position);
                if (selectedAdvantages.contains(selectTab)) {
                    selectTab.setSelected(false);
                    selectedAdvantages.remove(selectTab);
                } else if ((selectedAdvantages.size() + selectedDisadvantages.size()) == 3) {
                    ZhiboUIUtils.showToast(ServiceEvaluateActivity.this, getString(R.string.evaluate_limit));
                } else {
                    selectedAdvantages.add(selectTab);
                    selectTab.setSelected(true);
                }

                // The tapped item is passed to notifyItemChanged whether its state changed or not.
                adapter.notifyItemChanged(position);
            }

        });

        RecyclerView rvDisadvantage = (RecyclerView) findViewById(R.id.rv_disadvantage);
        rvDisadvantage.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        rvDisadvantage.addItemDecoration(new GridLayoutItemDecoration(5, 1, ZhiboUIUtils.dip2px(this, 13.5f), ZhiboUIUtils.dip2px(this, 10.0f)));
        disadvantageAdapter = new TabSelectAdapter(R.layout.item_tab_select);
        rvDisadvantage.setAdapter(disadvantageAdapter);
        disadvantageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Same rules as the advantage grid, counting against the same total of three.
                TabSelectAdapter.SelectTab selectTab = (TabSelectAdapter.SelectTab) disadvantageAdapter.getItem(position);
                if (selectedDisadvantages.contains(selectTab)) {
                    selectTab.setSelected(false);
                    selectedDisadvantages.remove(selectTab);
                } else if ((selectedAdvantages.size() + selectedDisadvantages.size()) == 3) {
                    ZhiboUIUtils.showToast(ServiceEvaluateActivity.this, getString(R.string.evaluate_limit));
                } else {
                    selectTab.setSelected(true);
                    selectedDisadvantages.add(selectTab);
                }

                adapter.notifyItemChanged(position);
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_evaluate);
        ImmerseStatusBar.setStatusBarColor(this, R.color.transparent);
        TitleBarAdapterUtils.adaptTitleBar(this, findViewById(R.id.anchor_view));

        // 0 is used when the extra is missing.
        anchorId = getIntent().getLongExtra("PARAMS_ANCHOR_ID", 0l);

        // initView runs before the selection lists exist. They are created below, still inside
        // onCreate, so they are ready before any tap can reach the listeners.
        initView();

        // Registration comes before loadSystemComment so this activity is already subscribed when
        // the SystemComment event is posted; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        OpUserComment opUserComment = new OpUserComment();
        opUserComment.loadSystemComment(getApplicationContext());

        selectedAdvantages = new ArrayList<>();
        selectedDisadvantages = new ArrayList<>();

        progressDialog = new LiveProgressDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取到系统评论
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadSysComnet(SystemComment systemComment) {
        // A null payload or null data leaves both grids empty.
        if (systemComment == null) {
            return;
        }


        if (systemComment.getData() != null) {
            // Labels are appended, not replaced, so a second delivered SystemComment would add its
            // tabs after the first set.
            for (SystemComment.DataBean.Virtues virtue : systemComment.getData().getVirtues()) {
                advantageAdapter.addData(new TabSelectAdapter.SelectTab(virtue, false));
            }
            for (SystemComment.DataBean.Flaws flaw : systemComment.getData().getFlaws()) {
                disadvantageAdapter.addData(new TabSelectAdapter.SelectTab(flaw, false));
            }
        }
    }

    /**
     * Colours the first two characters black and the rest gray; for example, a six-character label
     * gets black on 0–2 and gray on 2–6. The text must hold at least two characters for the first
     * span's range.
     */
    public void setTextColor(TextView textView) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(textView.getText().toString());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.black));
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.evaluate_gray));

        spannableStringBuilder.setSpan(foregroundColorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(foregroundColorSpan1, 2, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
    }
}
