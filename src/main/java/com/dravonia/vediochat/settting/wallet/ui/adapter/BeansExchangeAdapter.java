package com.dravonia.vediochat.settting.wallet.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.settting.wallet.beans.UBeanRatio;

import java.util.List;

/**
 * Single-choice list of exchange ratios; -1 means nothing is selected.
 */
public class BeansExchangeAdapter extends BaseQuickAdapter<UBeanRatio, BaseViewHolder> {
    private int selectedPosition = -1;

    public BeansExchangeAdapter(List<UBeanRatio> data) {
        super(R.layout.item_beans_exchange, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, UBeanRatio item) {
        helper.a(R.id.tv_beans, helper.b.getResources().getString(R.string.vc_item_beans, item.getBeans()));
        helper.a(R.id.tv_u, helper.b.getResources().getString(R.string.vc_item_u, item.getU()));
        // Selection is redrawn from selectedPosition on every bind, so recycled rows never keep a
        // stale selected state.
        helper.b.setSelected(selectedPosition == helper.f());
        helper.b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the selected item again clears the selection
                selectedPosition = (selectedPosition == helper.f()) ? -1 : helper.f();
                // Every row is rebound so the previously selected row loses its highlight too.
                d();
            }
        });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
