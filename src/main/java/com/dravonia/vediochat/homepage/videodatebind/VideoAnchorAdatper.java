/*
 * Binds anchor items to one shared row layout, whatever their item type. Rows that are not
 * AuthorInfo are left as inflated. Bound rows get the avatar from UserEx.getSmallHeadUrl, the
 * nickname, the signature and the price.
 */
package com.dravonia.vediochat.homepage.videodatebind;

import android.net.Uri;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.homepage.ui.entity.VideoAuthorInfo;
import com.dravonia.vediochat.settting.userinfo.beans.UserEx;
import com.dravonia.vediochat.settting.userinfo.entity.VideoAbsInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The anchors of a video chat list: photo, name, signature and price per minute. Big (recommended,
 * followed) and small (newest) items share one layout.
 */
public class VideoAnchorAdatper extends BaseMultiItemQuickAdapter<VideoAbsInfo, BaseViewHolder> {

    public VideoAnchorAdatper(List<VideoAbsInfo> data) {
        super(data);
        // All three item types map to the same layout, so the type changes only the entry, not the
        // view.
        addItemType(VideoAbsInfo.TYPE_BIG, R.layout.item_video_anchor);
        addItemType(VideoAbsInfo.TYPE_FOLLOW_BIG, R.layout.item_video_anchor);
        addItemType(VideoAbsInfo.TYPE_SMALL, R.layout.item_video_anchor);
    }

    /**
     * A public name for notifyDataSetChanged, so outside callers can redraw every row.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoAbsInfo item) {
        // Items of another VideoAbsInfo subtype keep whatever the layout and any recycled holder
        // last showed.
        if (!(item instanceof VideoAuthorInfo.AuthorInfo)) {
            return;
        }
        VideoAuthorInfo.AuthorInfo author = (VideoAuthorInfo.AuthorInfo) item;
        ((SimpleDraweeView) helper.getView(R.id.sdv_avatar))
                .setImageURI(Uri.parse(UserEx.getSmallHeadUrl(author.getId(), author.photo_num)));
        helper.setText(R.id.tv_nickname, author.getNickName());
        helper.setText(R.id.tv_desc, author.getSignature());
        // The price is shown as the bare number.
        helper.setText(R.id.tv_content, String.valueOf(author.getVprice()));
    }
}
