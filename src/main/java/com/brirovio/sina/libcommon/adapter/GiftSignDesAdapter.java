/*
 * Fills each sign-description row with the sign's drawable as the icon background and its styled
 * text.
 */
package com.brirovio.sina.libcommon.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.info.GiftSignDes;

import java.util.List;

public class GiftSignDesAdapter extends BaseQuickAdapter<GiftSignDes, BaseViewHolder> {
    public GiftSignDesAdapter(Context context, List<GiftSignDes> list) {
        super(R.layout.item_gift_sign_des, list);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, GiftSignDes giftSignDes) {
        viewHolder.setBackgroundRes(R.id.iv_sign, giftSignDes.getDrawableRes());
        // The spannable builder keeps any styling applied to the description text.
        viewHolder.setText(R.id.tv_des, giftSignDes.getSpannableStringBuilder());
    }
}
