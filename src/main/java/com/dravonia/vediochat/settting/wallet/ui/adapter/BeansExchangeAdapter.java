/*
 * Binds each UBeanRatio into an item_beans_exchange row that shows its beans and u values through
 * formatted string resources. It keeps a single selected row: clicking a row selects it, clicking
 * it again clears the selection, and getSelectedPosition reports the result.
 */
package com.dravonia.vediochat.settting.wallet.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.settting.wallet.beans.UBeanRatio;

import java.util.List;

public class BeansExchangeAdapter extends BaseQuickAdapter<UBeanRatio, BaseViewHolder> {
    /**
     * Adapter position of the selected row, or -1 when no row is selected.
     */
    private int selectedPosition = -1;

    public BeansExchangeAdapter(List<UBeanRatio> data) {
        super(R.layout.item_beans_exchange, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, UBeanRatio item) {
        helper.setText(R.id.tv_beans, helper.convertView.getResources().getString(R.string.vc_item_beans, item.getBeans()));
        helper.setText(R.id.tv_u, helper.convertView.getResources().getString(R.string.vc_item_u, item.getU()));
        // The selection is reapplied on every bind because row views are reused.
        helper.convertView.setSelected(selectedPosition == helper.getAdapterPosition());
        helper.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the selected item again clears the selection
                selectedPosition = (selectedPosition == helper.getAdapterPosition()) ? -1 : helper.getAdapterPosition();
                // A full refresh also redraws the previously selected row as unselected.
                notifyDataSetChanged();
            }
        });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
