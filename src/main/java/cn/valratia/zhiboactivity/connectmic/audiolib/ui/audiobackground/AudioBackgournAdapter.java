/*
 * Binds background items to grid cells. Each cell shows a thumbnail, a badge for the item type, an
 * optional review-state icon and a selection mark. Items with photo_type 0 show a fixed add icon
 * instead of a remote thumbnail. When readOnly is set, the state icon is always hidden. Clicks and
 * long clicks on the thumbnail are routed to the adapter's child listeners.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib.ui.audiobackground;

import android.net.Uri;

import cn.valratia.zhiboactivity.connectmic.audiolib.beans.AudioBackgroundBeans;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhifu.live.R;

import java.util.List;

class AudioBackgournAdapter extends BaseQuickAdapter<AudioBackgroundBeans.AudioBackgroundBean, BaseViewHolder> {


    private final boolean readOnly;

    public AudioBackgournAdapter(int layoutResId, List<AudioBackgroundBeans.AudioBackgroundBean> data, boolean readOnly) {
        super(layoutResId, data);
        this.readOnly = readOnly;
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioBackgroundBeans.AudioBackgroundBean item) {


        // A nonzero photo_type means a real background. Zero is the add tile, which is drawn from
        // a local mipmap through a res: URI whose path is the resource id.
        if (item.getPhoto_type() != 0) {
            SimpleDraweeView draweeView = helper.getView(R.id.sdv_bg_thunder);
            draweeView.setImageURI(Uri.parse(item.getThunderUrl()));

            helper.setVisible(R.id.iv_bg_type, item.isDynamic());

        } else {
            SimpleDraweeView draweeView = helper.getView(R.id.sdv_bg_thunder);
            draweeView.setImageURI(new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.mipmap.icon_audio_background_add))
                    .build());


        }

        if (!readOnly) {
            boolean showImg = false;
            int imgRes = 0;

            // State 0 shows the checking icon and state 2 shows the error icon. State 1, and any
            // value not listed, leaves showImg false, so the icon is hidden.
            switch (item.getState()) {

                case 0:
                    imgRes = R.drawable.icon_audio_bg_checking;
                    showImg = true;
                    break;
                case 1:
                    showImg = false;
                    break;
                case 2:
                    imgRes = R.drawable.icon_audio_bg_check_error;
                    showImg = true;
            }


            helper.setVisible(R.id.iv_bg_state, showImg);

            if (showImg) {
                helper.setImageResource(R.id.iv_bg_state, imgRes);
            } else {
                // The image is cleared, not just hidden, so a recycled holder does not keep the
                // previous item's icon.
                helper.setImageBitmap(R.id.iv_bg_state, null);
            }


        } else {
            helper.setVisible(R.id.iv_bg_state, false);
        }

        // This runs for every item after the branch above, so the type badge ends up visible only
        // when photo_type is 2.
        helper.setVisible(R.id.iv_bg_type, item.getPhoto_type() == 2);

        helper.setVisible(R.id.iv_selected, item.isSelected());


        helper.addOnClickListener(R.id.sdv_bg_thunder);
        helper.addOnLongClickListener(R.id.sdv_bg_thunder);
    }
}
