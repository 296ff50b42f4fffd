/*
 * Binds backpack gift items into the grid cell layout, looking up each gift's metadata through
 * GiftMananger for its sign icon. convert does a full bind: it places the corner count label by
 * column, swaps the GIF or PNG using the image tag as the record of the loaded URL, sets the count
 * badge, sign icon and quantity, and runs the shared animation only for items flagged to show it.
 * onBindViewHolder also takes string payloads for partial updates of the free-gift quantity and a
 * countdown label, leaving the rest of the cell as it was last bound.
 */
package com.brirovio.sina.libcommon.beibao.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Placeholder;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.brirovio.sina.libcommon.zhiboentity.GiftBeibaoBean;

import java.util.List;

public class BeibaoGiftGridAdapter extends BaseQuickAdapter<GiftBeibaoBean, BaseViewHolder> {
    /**
     * This one set is used by every cell; false keeps each child animation's own interpolator.
     */
    private final AnimationSet animations = new AnimationSet(false);

    /**
     * Builds the selection animation once: the enter animation from resources plus a fade from
     * transparent to opaque.
     */
    public BeibaoGiftGridAdapter(Context context, int columnCount, List<GiftBeibaoBean> data) {

        super(R.layout.item_gift_rv, data);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.zhibo_userlevel_enter2);
        AlphaAnimation a = new AlphaAnimation(0, 1);
        animations.addAnimation(anim);
        animations.addAnimation(a);

    }


    /**
     * Selected cells start the shared set; unselected cells have any attached animation cleared,
     * so a view recycled from a selected cell stops animating.
     */
    private void updateAnimation(boolean isChecked, SimpleDraweeView imageView, ConstraintLayout relativeLayout) {
        if (isChecked) {
            relativeLayout.setAnimation(animations);
            animations.start();
        } else {
            relativeLayout.clearAnimation();
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder helper, int position, List<Object> payloads) {

        // An empty or null payload list means a full rebind, which the base class routes to
        // convert.
        if (payloads == null || payloads.isEmpty()) {
            super.onBindViewHolder(helper, position, payloads);
        } else {
            // For a partial rebind only the views named by payloads change; convert is not called,
            // so the image, background and selection stay as last bound.
            GiftBeibaoBean item = getItem(position);
            for (Object obj : payloads) {
                // Payloads that are not strings, and strings matching no case, are ignored.
                if (obj instanceof String) {
                    switch (obj.toString()) {
                        case "updateFreeGiftCount":
                            helper.setText(R.id.tv_gift_value, "X\u00A0" + item.getGift_num());
                            break;
                        case "countDown":
                            // The visibility check avoids setting visibility again on each
                            // countdown tick once the label is shown.
                            if (helper.getView(R.id.tv_count_down).getVisibility() != View.VISIBLE) {
                                helper.setVisible(R.id.tv_count_down, true);
                            }
                            // Minutes and seconds come from the countdown in seconds, with no zero
                            // padding: 125 shows as "2:5" and 65 as "1:5".
                            String text = (item.getCountDownTime() / 60) + ":" + (item.getCountDownTime() % 60);
                            helper.setText(R.id.tv_count_down, text);
                            break;
                        case "countDownGone":
                            // setGone with false removes the countdown label from the layout.
                            helper.setGone(R.id.tv_count_down, false);
                            break;
                    }

                }

            }

        }
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBeibaoBean item) {
        // Metadata for this gift id; it may be null, and that case only hides the sign icon below.
        ZhiboGift gift = GiftMananger.getInstance().getGift(item.getGift_id());

        TextView tvGiftCount = helper.getView(R.id.tv_gift_count);
        Placeholder topRightCorner = helper.getView(R.id.top_right_corner);
        ConstraintLayout clyGift = helper.getView(R.id.cly_gift);
        clyGift.bringToFront();

        ConstraintLayout.LayoutParams cornerLp = new ConstraintLayout.LayoutParams(0, 0);
        ConstraintLayout.LayoutParams tvCountLp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ZhiboUIUtils.dpToPx(helper.itemView.getContext(), 16));

        helper.addOnClickListener(R.id.cly_gift);
        // Example: position 3 gives 3 % 4 = 3, so the zero-size placeholder sits above and left of
        // the cell; position 4 gives 0 and puts it above and right, 8dp off each side.
        if (helper.getAdapterPosition() % 4 == 3) {//4是每行有4个
            cornerLp.bottomToTop = clyGift.getId();
            cornerLp.rightToLeft = clyGift.getId();
            cornerLp.rightMargin = ZhiboUIUtils.dpToPx(helper.itemView.getContext(), 8);
            cornerLp.bottomMargin = ZhiboUIUtils.dpToPx(helper.itemView.getContext(), 8);

            // The count label's top follows the placeholder; the left edge here and right edge
            // below make it extend toward the cell either way.
            tvCountLp.leftToLeft = topRightCorner.getId();
        } else {
            cornerLp.bottomToTop = clyGift.getId();
            cornerLp.leftToRight = clyGift.getId();
            cornerLp.leftMargin = ZhiboUIUtils.dpToPx(helper.itemView.getContext(), 8);
            cornerLp.bottomMargin = ZhiboUIUtils.dpToPx(helper.itemView.getContext(), 8);

            tvCountLp.rightToRight = topRightCorner.getId();
        }
        tvCountLp.topToTop = topRightCorner.getId();
        // Fresh LayoutParams on every bind keep constraints from an earlier position off a
        // recycled view.
        topRightCorner.setLayoutParams(cornerLp);
        tvGiftCount.setLayoutParams(tvCountLp);

        helper.setText(R.id.tv_gift_name, item.getGift_name());
        SimpleDraweeView sdv = helper.getView(R.id.sdv_gift_img);
        sdv.bringToFront();

        // The tag holds the URL last loaded into this recycled view; a matching selected GIF is
        // only resumed, not reloaded.
        Object tag = sdv.getTag();
        if (item.isChecked()) {
            if (item.getWholeGifUrl().equals(tag)) {
                FrescoUtil.setAnimationPlaying(sdv, true);
            } else {
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(item.getWholeGifUrl());
                builder.setAutoPlayAnimations(true);
                DraweeController controller = builder.build();
                sdv.setController(controller);
                sdv.setTag(item.getWholeGifUrl());
            }

        } else {//立即停止播放GIF
            // Pausing first stops a GIF at once even when the PNG is already loaded and no
            // controller swap follows.
            FrescoUtil.setAnimationPlaying(sdv, false);
            if (!item.getWholePngUrl().equals(tag)) {
                DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(item.getWholePngUrl()).build();
                sdv.setController(controller);
                sdv.setTag(item.getWholePngUrl());
            }
        }

        helper.addOnClickListener(R.id.cly_gift);

        clyGift.setBackgroundResource(item.isChecked() ? R.mipmap.icon_gift_selected_bg
                : R.drawable.zhibo_shape_gift_default);

        helper.setVisible(R.id.tv_gift_count, !(item.getGiftCountEnum() == null || item.getGiftCountEnum().getGiftCount() == 0));
        // The badge background follows the same test as its visibility: the count drawable when a
        // non-zero count exists, transparent otherwise.
        helper.setBackgroundRes(R.id.tv_gift_count, (item.getGiftCountEnum() != null && item.getGiftCountEnum().getGiftCount() != 0) ? R.drawable.gift_count_bg : R.color.transparent);

        // A null enum gives "X0"; a count of 10 gives "X10".
        helper.setText(R.id.tv_gift_count, item.getGiftCountEnum() == null ? "X0" : "X" + item.getGiftCountEnum().getGiftCount());

        //促销道具标志的小图片
        SimpleDraweeView sdvGiftSign = helper.getView(R.id.sdv_gift_sign);

        // The sign is INVISIBLE for a selected item, for a gift not found, and for a missing or
        // empty sign map.
        if (item.isChecked() || gift == null || gift.getGift_sign_picurl() == null || gift.getGift_sign_picurl().size() <= 0) {
            sdvGiftSign.setVisibility(View.INVISIBLE);
        } else {
            sdvGiftSign.setVisibility(View.VISIBLE);
            // Only the "3X" entry of the sign map is shown, fit-centered in the small sign view.
            String icon = gift.getGift_sign_picurl().get("3X");
            FrescoUtil.displayImage(helper.itemView.getContext(), icon, sdvGiftSign, ScalingUtils.ScaleType.FIT_CENTER);
        }

        // The non-breaking space keeps X and the quantity on one line.
        helper.setText(R.id.tv_gift_value, "X\u00A0" + item.getGift_num());

        // Without the show-anim flag the cell's current animation is left as it is, neither
        // started nor cleared.
        if (item.isShowAnim()) {
            updateAnimation(item.isChecked(), sdv, clyGift);
        }

        // The name shows only for the selected item and is GONE otherwise.
        helper.setGone(R.id.tv_gift_name, item.isChecked());

    }
}
