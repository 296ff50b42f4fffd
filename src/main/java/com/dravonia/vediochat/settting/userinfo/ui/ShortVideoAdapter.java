/*
 * Binds one short video per row: the cover is loaded from the video's thunder url into a
 * SimpleDraweeView, next to the video's title and the one user name given through setUserName,
 * which every row shares.
 */
package com.dravonia.vediochat.settting.userinfo.ui;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.settting.userinfo.beans.Video;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A user's short videos: the cover, the title and whose video it is.
 */
public class ShortVideoAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {
    private String userName;

    public ShortVideoAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Rows already bound keep the old name; the new one shows only when rows are bound again.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    protected void convert(BaseViewHolder helper, Video item) {
        ((SimpleDraweeView) helper.getView(R.id.sdv_bg_thunder)).setImageURI(Uri.parse(item.getThunderUrl()));
        helper.setText(R.id.tv_title, item.getVideo_name());
        helper.setText(R.id.tv_name, userName);
    }
}
