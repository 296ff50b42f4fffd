/*
 * RecyclerView adapter for the goods list: each row gets a background, icon, name and VIP mark
 * from its GoodsDetail. A selected item shows its animated GIF and plays an enter animation on the
 * row. An unselected item shows a static image. The drawee view's tag holds the URL last loaded
 * into it, so a rebound row keeps its controller when the URL is unchanged.
 */
package com.brirovio.sina.libcommon.shopping;

import android.support.constraint.ConstraintLayout;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.shopping.bean.GoodsDetail;
import com.brirovio.sina.libcommon.utils.FrescoUtil;

class GoodsAdapter extends BaseQuickAdapter<GoodsDetail, BaseViewHolder> {
    /**
     * Built once on the first bind and shared by every row: the zhibo_userlevel_enter2 animation
     * plus a fade from 0 to 1, run together.
     */
    private AnimationSet enterAnimation;

    /**
     * The int is the item layout resource handed to BaseQuickAdapter.
     */
    public GoodsAdapter(int i) {
        super(i);
    }

    @Override

    protected void convert(BaseViewHolder helper, GoodsDetail item) {
        if (enterAnimation == null) {
            enterAnimation = new AnimationSet(false);
            Animation translateAnim = AnimationUtils.loadAnimation(mContext, R.anim.zhibo_userlevel_enter2);
            AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
            enterAnimation.addAnimation(translateAnim);
            enterAnimation.addAnimation(alphaAnim);
        }
        int bgRes = item.isSelect() ? R.drawable.xml_goods_select_bg : R.drawable.xml_goods_unselect_bg;
        helper.setBackgroundRes(R.id.cl_goods_root, bgRes);
        ConstraintLayout layout = helper.getView(R.id.cl_goods_root);
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.sdv_icon_goods);
        simpleDraweeView.getTag();
        bindIcon(item, simpleDraweeView, layout);
        helper.setText(R.id.tv_googs_name, item.getName());
        helper.setVisible(R.id.iv_is_vip, item.isVip());
    }

    private void bindIcon(GoodsDetail item, SimpleDraweeView simpleDraweeView, ConstraintLayout layout) {
        Object iconUrlTag = simpleDraweeView.getTag();
        if (item.isSelect()) {
            // A tag other than the GIF URL, for example on a recycled view that showed another
            // item, leads to a new autoplaying controller. Otherwise only playback is resumed.
            if (!item.getGifUrl().equals(iconUrlTag)) {
                PipelineDraweeControllerBuilder controllerBuilder = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setUri(item.getGifUrl());
                controllerBuilder.setAutoPlayAnimations(true);
                simpleDraweeView.setController(controllerBuilder.build());
                simpleDraweeView.setTag(item.getGifUrl());
            } else {
                FrescoUtil.setAnimationPlaying(simpleDraweeView, true);
            }
            layout.setAnimation(enterAnimation);
            enterAnimation.start();
        } else {
            // Playback is paused first. The static image is loaded and the tag updated only when
            // the view holds a different URL.
            FrescoUtil.setAnimationPlaying(simpleDraweeView, false);
            if (!item.getImgUrl().equals(iconUrlTag)) {
                FrescoUtil.stopAnimation(simpleDraweeView);
                simpleDraweeView.setController(Fresco.newDraweeControllerBuilder().setUri(item.getImgUrl()).build());
                simpleDraweeView.setTag(item.getImgUrl());
            }
        }
    }

}
