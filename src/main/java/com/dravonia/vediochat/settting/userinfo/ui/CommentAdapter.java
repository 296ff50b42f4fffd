/*
 * Binds each comment row: the avatar comes from the commenter's uid and photo number, the nickname
 * and text are URL-decoded, and the time string comes from DateTimeUtil.
 */
package com.dravonia.vediochat.settting.userinfo.ui;

import android.net.Uri;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.utils.DateTimeUtil;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.settting.userinfo.beans.UserEx;
import com.dravonia.vediochat.settting.userinfo.entity.CommentsEntity;

import java.net.URLDecoder;
import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentsEntity.CommentBean, BaseViewHolder> {

    public CommentAdapter(int layoutResId, @Nullable List<CommentsEntity.CommentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentsEntity.CommentBean item) {

        SimpleDraweeView simpleDraweeView = helper.getView(R.id.iv_photo);


        simpleDraweeView.setImageURI(Uri.parse(UserEx.getSmallHeadUrl(item.getUid(), item.getPhotoNum())));

        // Nickname and content arrive URL-encoded and are decoded with the platform default
        // charset; both must be non-null here, and a malformed percent sequence throws
        // IllegalArgumentException.
        helper.setText(R.id.tv_nick, URLDecoder.decode(item.getNickName()));
        helper.setText(R.id.tv_comment, URLDecoder.decode(item.getContent()));
        // A missing creation time clears the field, so a recycled row does not keep showing an
        // earlier item's time.
        if (item.getCTime() != null) {
            helper.setText(R.id.tv_time, DateTimeUtil.formatRelativeTime(URLDecoder.decode(item.getCTime()),System.currentTimeMillis()));
        } else {
            helper.setText(R.id.tv_time,"");
        }

    }
}
