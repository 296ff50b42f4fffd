/*
 * Full-screen activity where the user picks up to ten interests or personal labels from a grid and
 * returns the chosen ids to the caller. start packs the mode flag and the preselected ids into a
 * "data" bundle and launches the activity for a request code tied to the mode. onCreate registers
 * with EventBus, reads those arguments and starts LabelsWrap loading the matching list. The
 * Interests or Labels subscriber then fills the adapter and seeds selectedIds from the preselected
 * ids. Taps toggle tabs under the ten-item cap. The finish button returns selectedIds with result
 * code 1, while back finishes without setting a result.
 */
package com.dravonia.vediochat.settting.userinfo.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.layout.WrapGridLayoutManager;
import com.brirovio.sina.libcommon.utils.statusBar.ImmerseStatusBar;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.settting.userinfo.beans.ILabel;
import com.dravonia.vediochat.settting.userinfo.beans.Interests;
import com.dravonia.vediochat.settting.userinfo.beans.Labels;
import com.dravonia.vediochat.settting.userinfo.edit.labels.LabelsWrap;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabSelectActivity extends FragmentActivityEx implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {


    private boolean isLike;

    public static final String ISLIKE = "islike";
    public static final String SELECTED = "selected";

    public static final int REQUEST_LIKE = 1001;
    public static final int REQUEST_LABEL = 1002;

    private void readArguments(Intent data) {
        // Both values come from the nested bundle written by start. An intent without the "data"
        // bundle makes getBoolean fail with NullPointerException.
        isLike = data.getBundleExtra("data").getBoolean(ISLIKE);
        initialSelectedIds = data.getBundleExtra("data").getIntegerArrayList(SELECTED);
    }

    private void updateCountTitle(ArrayList<Integer> ids) {
        TextView title = (TextView) findViewById(R.id.tv_select_title);
        // Shows the count against the cap of 10, for example "(3/10)"; a null list counts as zero.
        String vip = "(" + (ids != null ? ids.size() : 0) + "/10)";
        title.setText(getString(R.string.self_tabs_count) + vip);
    }

    private void goBack() {

    }


    private LabelsWrap labelsWrap;

    private void initLabels() {
        labelsWrap = new LabelsWrap();
        // isLike chooses between interests and labels. The grid is filled only when onLoadIntesest
        // or onLoadlabels receives data, not here.
        if (isLike) {
            labelsWrap.loadInterests(getApplicationContext());
        } else {
            labelsWrap.loadLabels(getApplicationContext());
        }
    }


    private void initTitle() {
        TextView title = (TextView) findViewById(R.id.user_tab_title);
        title.setText(getString(isLike ?
                R.string.my_favorate :
                R.string.self_tab));

    }

    private TabSelectAdapter adapter;

    private void initRecyclerView() {

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_tab_infos);
        // Five columns per row, laid out vertically.
        WrapGridLayoutManager manager = new WrapGridLayoutManager(this, 5, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new TabSelectAdapter(R.layout.item_tab_select);
        adapter.bindToRecyclerView(recyclerView);

        adapter.setOnItemChildClickListener(this);
        // The first count shows the preselected ids, since selectedIds isn't built until data
        // arrives.
        updateCountTitle(initialSelectedIds);

        findViewById(R.id.iv_user_back).setOnClickListener(this);
        findViewById(R.id.iv_finish).setOnClickListener(this);
    }

    public static void start(Activity context, boolean isLike, ArrayList<Integer> selected) {
        Intent intent = new Intent(context, TabSelectActivity.class);
        Bundle data = new Bundle();
        data.putBoolean(ISLIKE, isLike);
        data.putIntegerArrayList(SELECTED, selected);
        intent.putExtra("data", data);

        // The request code tells the caller which kind of list came back; both kinds use the
        // SELECTED key in the result bundle.
        context.startActivityForResult(intent, isLike ? REQUEST_LIKE : REQUEST_LABEL);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_user_back) {
            goBack();
        } else if (v.getId() == R.id.iv_finish) {
            Intent data = new Intent();
            Bundle value = new Bundle();
            // If no data event has arrived yet, selectedIds is still null and the bundle carries a
            // null list.
            value.putIntegerArrayList(SELECTED, selectedIds);
            data.putExtra("data", value);
            setResult(1, data);
        }

        // Both buttons close the screen; only the finish button sets a result first.
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_tab_select);
        ImmerseStatusBar.setStatusBarColor(this, R.color.transparent);

        // Registration happens before initLabels, so the activity is already subscribed when
        // loading starts.
        EventBus.getDefault().register(this);//注册订阅者

        readArguments(getIntent());

        initTitle();

        initRecyclerView();

        initLabels();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this); //从注册表中移除subscriber
        super.onDestroy();
    }

    private ArrayList<Integer> selectedIds;
    private ArrayList<Integer> initialSelectedIds;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        TabSelectAdapter.SelectTab tab = this.adapter.getItem(position);
        if (tab.isSelected()) {
            tab.setSelected(false);
            if (selectedIds.contains(tab.getLabel().getId())) {
                // Integer.valueOf makes this remove by value; passing the int directly would call
                // remove(int) and treat the id as an index.
                selectedIds.remove(Integer.valueOf(tab.getLabel().getId()));
            }
        } else {
            // Adding is refused once ten ids are held, but deselecting is still allowed. Example:
            // with ten chosen, tapping an eleventh shows the tip and leaves both the tab and the
            // count unchanged.
            if (selectedIds.size() == 10) {
                ZhiboUIUtils.showMessage(this, getString(R.string.tab_select_count_max_tip));
                return;
            }
            tab.setSelected(true);
            if (!selectedIds.contains(tab.getLabel().getId())) {
                selectedIds.add(tab.getLabel().getId());
            }
        }
        // Rebinds only this cell, so convert redraws its colors from the toggled flag.
        this.adapter.notifyItemChanged(position);
        updateCountTitle(selectedIds);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadIntesest(Interests interests) {
        for (ILabel label : interests.getData()) {
            // A tab starts selected when its id is among the preselected ids.
            boolean s = this.initialSelectedIds!=null? this.initialSelectedIds.contains(label.getId()):false;
            adapter.addData(new TabSelectAdapter.SelectTab(label, s));
        }

        // selectedIds is rebuilt from the preselected ids and not from the tabs, so preselected
        // ids without a matching tab still count toward the ten.
        selectedIds = new ArrayList<>();
        if (this.initialSelectedIds == null)
            return;
        selectedIds.addAll(this.initialSelectedIds);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadlabels(Labels interests) {
        for (ILabel label : interests.getData()) {
            boolean s = this.initialSelectedIds!=null? this.initialSelectedIds.contains(label.getId()):false;
            adapter.addData(new TabSelectAdapter.SelectTab(label, s));
        }

        selectedIds = new ArrayList<>();
        if (this.initialSelectedIds != null)
            selectedIds.addAll(this.initialSelectedIds);
    }
}
