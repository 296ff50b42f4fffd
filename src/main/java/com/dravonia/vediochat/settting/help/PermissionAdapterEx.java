/*
 * Binds one permission row: a highlighted background with white text when granted, a muted
 * background with grey text otherwise, plus the row's icon and label.
 */
package com.dravonia.vediochat.settting.help;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravonia.vediochat.R;

class PermissionAdapterEx extends BaseQuickAdapter<Permission, BaseViewHolder> {

    public PermissionAdapterEx(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Permission item) {

        // Both branches set background and colour, so a recycled row never keeps the previous
        // item's look.
        if (item.granted) {
            helper.setBackgroundRes(R.id.v_permssion_bg, R.drawable.xml_draw_permission_bg);
            helper.setTextColor(R.id.tv_permission_des, Color.parseColor("#ffffff"));
        } else {
            helper.setBackgroundRes(R.id.v_permssion_bg, R.drawable.xml_draw_permission_bg_un);
            helper.setTextColor(R.id.tv_permission_des, Color.parseColor("#FF808080"));
        }
        helper.setImageResource(R.id.iv_permission_icon, item.getIcon());
        helper.setText(R.id.tv_permission_des, item.getDescription());

    }
}
