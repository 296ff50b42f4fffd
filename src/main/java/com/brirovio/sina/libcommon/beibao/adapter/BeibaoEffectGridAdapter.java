/*
 * Binds gift-effect items into the same grid cell layout as the other item grids, hiding the
 * quantity, count and number labels that effects do not use. convert moves the corner placeholder
 * according to the column, sets the name, the select or unselect background and the in-use badge,
 * then calls updateGiftImage. That method uses the image view's tag to avoid reloading a URL
 * already shown, switching between the GIF for the selected item and the PNG for the rest, and
 * starts the shared enter animation on a selected cell. onCreateViewHolder adds horizontal padding
 * once to each new item view.
 */
package com.brirovio.sina.libcommon.beibao.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Placeholder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.zhiboentity.GiftEffectBean;

import java.util.List;

public class BeibaoEffectGridAdapter extends BaseQuickAdapter<GiftEffectBean, BaseViewHolder> {
    /**
     * This one set is used by every cell of the adapter; false lets each child animation keep its
     * own interpolator.
     */
    private final AnimationSet animations = new AnimationSet(false);
    /**
     * Horizontal padding in pixels, 3dp converted once through dpToPx and applied to both sides of
     * each new item view.
     */
    private final int padding;

    /**
     * Builds the selection animation once: the enter animation from resources plus a fade from
     * transparent to opaque, played together when the set starts.
     */
    public BeibaoEffectGridAdapter(Context context, int columnCount, List<GiftEffectBean> data) {

        super(R.layout.item_gift_rv, data);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.zhibo_userlevel_enter2);
        AlphaAnimation a = new AlphaAnimation(0, 1);
        animations.addAnimation(anim);
        animations.addAnimation(a);
        padding = ZhiboUIUtils.dpToPx(context, 3);
    }

    /**
     * 更新道具的图片(Gif or Png)
     */
    private void updateGiftImage(final GiftEffectBean item, SimpleDraweeView imageView, ConstraintLayout relativeLayout) {
        // The tag records the URL last loaded into this recycled view; a null tag never matches,
        // so a new view always gets a controller.
        Object tag = imageView.getTag();
        // For a selected item, a GIF controller is built only when another URL is showing;
        // otherwise the loaded GIF is just resumed.
        if (item.isChecked()) {
            if (!item.getWholeGifUrl().equals(tag)) {
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(item.getWholeGifUrl());
                builder.setAutoPlayAnimations(true);
                DraweeController controller = builder.build();
                imageView.setController(controller);
                imageView.setTag(item.getWholeGifUrl());
            } else {
                FrescoUtil.setAnimationPlaying(imageView, true);
            }
            // Attaching and starting the shared set replays the enter animation each time a
            // selected item is bound.
            relativeLayout.setAnimation(animations);
            animations.start();
        } else {//立即停止播放GIF
            // Pausing comes first so a GIF stops at once even when the PNG is already loaded and
            // no swap follows.
            FrescoUtil.setAnimationPlaying(imageView, false);
            if (!item.getWholePngUrl().equals(tag)) {
                FrescoUtil.stopAnimation(imageView);

                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(item.getWholePngUrl());
                // Auto-play is on here as on the GIF path, so an animated image at the PNG URL
                // would also play.
                builder.setAutoPlayAnimations(true);
                DraweeController controller = builder.build();
                imageView.setController(controller);
                imageView.setTag(item.getWholePngUrl());
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftEffectBean item) {
        TextView tvGiftCount = helper.getView(R.id.tv_gift_count);
        Placeholder topRightCorner = helper.getView(R.id.top_right_corner);
        ConstraintLayout clyGift = helper.getView(R.id.cly_gift);
        clyGift.bringToFront();

        ConstraintLayout.LayoutParams cornerLp = new ConstraintLayout.LayoutParams(0, 0);
        ConstraintLayout.LayoutParams tvCountLp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ZhiboUIUtils.dpToPx(helper.itemView.getContext(), 16));

        helper.addOnClickListener(R.id.cly_gift);
        // Example: position 11 gives 11 % 4 = 3, so the zero-size placeholder sits above and left
        // of the cell; position 2 gives 2 and puts it above and right, 8dp off each side.
        if (helper.getAdapterPosition() % 4 == 3) {//4是每行有4个
            cornerLp.bottomToTop = clyGift.getId();
            cornerLp.rightToLeft = clyGift.getId();
            cornerLp.rightMargin = ZhiboUIUtils.dpToPx(helper.itemView.getContext(), 8);
            cornerLp.bottomMargin = ZhiboUIUtils.dpToPx(helper.itemView.getContext(), 8);

            // The count label's top follows the placeholder; tying its left edge here and its
            // right edge below makes it extend from the placeholder toward the cell either way.
            tvCountLp.leftToLeft = topRightCorner.getId();
        } else {
            cornerLp.bottomToTop = clyGift.getId();
            cornerLp.leftToRight = clyGift.getId();
            cornerLp.leftMargin = ZhiboUIUtils.dpToPx(helper.itemView.getContext(), 8);
            cornerLp.bottomMargin = ZhiboUIUtils.dpToPx(helper.itemView.getContext(), 8);

            tvCountLp.rightToRight = topRightCorner.getId();
        }
        tvCountLp.topToTop = topRightCorner.getId();
        // Fresh LayoutParams on every bind keep constraints from a previous position off a
        // recycled view.
        topRightCorner.setLayoutParams(cornerLp);
        tvGiftCount.setLayoutParams(tvCountLp);

        helper.setText(R.id.tv_gift_name, item.getEffect_name());

        // Effects have no quantity, so the value text is removed from the layout entirely.
        helper.setGone(R.id.tv_gift_value, false);
        SimpleDraweeView sdv = helper.getView(R.id.sdv_gift_img);
        sdv.bringToFront();
        // Each bringToFront moves the view last in its parent's drawing order, so views raised
        // later here are drawn over earlier siblings.
        View tvBeiBaoNum = helper.getView(R.id.tv_gift_count);
        tvBeiBaoNum.bringToFront();

        helper.addOnClickListener(R.id.cly_gift);

        // Effects use their own select and unselect drawables, not the gift backgrounds.
        clyGift.setBackgroundResource(item.isChecked() ? R.drawable.xml_goods_select_bg
                : R.drawable.xml_goods_unselect_bg);

        // Count and number labels are always INVISIBLE for effects, keeping their space but
        // showing nothing.
        helper.setVisible(R.id.tv_gift_count, false);

        //促销道具标志的小图片
        SimpleDraweeView sdvGiftSign = helper.getView(R.id.sdv_gift_sign);
        sdvGiftSign.setVisibility(View.INVISIBLE);

        helper.setVisible(R.id.tv_beibao_num, false);

        updateGiftImage(item, sdv, clyGift);

        // The name shows only for the selected effect and is GONE otherwise.
        helper.setGone(R.id.tv_gift_name, item.isChecked());

        // The in-use badge is visible only while the effect is in use and removed from the layout
        // otherwise.
        helper.setGone(R.id.tv_is_using, item.isUsing());

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Padding is set only when a holder is created, and convert never touches the item view's
        // padding, so recycled views keep it without it being applied again.
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);

        baseViewHolder.itemView.setPadding(padding, 0, padding, 0);

        return baseViewHolder;
    }

}
