/*
 * Binds SelectTab items, each a label plus a selected flag, into grid cells for the tag picker.
 * convert sets the label text and switches the background and text color by the flag. It also
 * registers the text view as a child click target, so the hosting screen's item-child listener
 * receives taps. The flag lives in SelectTab itself, so callers toggle it and then notify the
 * adapter to redraw.
 */
package com.dravonia.vediochat.settting.userinfo.edit;

import android.graphics.Color;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.settting.userinfo.beans.ILabel;

public class TabSelectAdapter extends BaseQuickAdapter<TabSelectAdapter.SelectTab, BaseViewHolder> {
    public TabSelectAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, SelectTab item) {
        helper.setText(R.id.tv_tab_value, item.getLabel().getLabels());

        if (item.isSelected()) {
            helper.setBackgroundRes(R.id.tv_tab_value, R.drawable.xml_draw_tab_select_bg).
                    setTextColor(R.id.tv_tab_value, Color.parseColor("#FFFFFF"));
        } else {
            helper.setBackgroundRes(R.id.tv_tab_value, R.drawable.xml_draw_tab_unselect_bg).
                    setTextColor(R.id.tv_tab_value, Color.parseColor("#782BAE"));
        }

        // Without this registration, the adapter's OnItemChildClickListener is not called for taps
        // on this view.
        helper.addOnClickListener(R.id.tv_tab_value);
    }

    public static class SelectTab {
        private ILabel label;

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isSelected() {
            return selected;
        }

        private boolean selected;

        public SelectTab(ILabel label, boolean selected) {
            this.label = label;
            this.selected = selected;
        }

        public ILabel getLabel() {
            return label;
        }

        @Override
        public boolean equals(Object obj) {
            // Two tabs are equal when their labels share an id, whatever their selected flags. Any
            // other object falls back to Object.equals identity.
            if (obj instanceof SelectTab)
                return ((SelectTab) obj).getLabel().getId() == getLabel().getId();
            return super.equals(obj);
        }
    }
}
