/*
 * Binds each ZhiboGift to a grid cell: it places the count badge by column, loads the gift picture
 * through Fresco, and switches background and corner sign by selection. A checked item shows its
 * animated GIF URL and an unchecked one its still PNG URL. The image view's tag keeps the URL last
 * loaded, so rebinding the same state skips building a new controller. When the item requests it,
 * the checked flag also starts or clears a shared entrance animation.
 */
package com.brirovio.sina.libcommon.adapter;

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
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.ZhiboCustomUtil;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;

import java.util.List;

public class GiftGridAdapter extends BaseQuickAdapter<ZhiboGift, BaseViewHolder> {
    private int giftType;
    /**
     * Set once in the constructor: a giftType of 0 uses the roomgift_txt_value string, and any
     * other value uses chat_beans; it is appended after every formatted price.
     */
    private final String countLabel;
    /**
     * One set is shared by every cell it is started on: a translate loaded from a resource plus a
     * 0-to-1 fade.
     */
    private final AnimationSet enterAnimation;

    public GiftGridAdapter(Context context, int giftType, List<ZhiboGift> giftList) {
        super(R.layout.item_gift_rv, giftList);
        countLabel = context.getString(giftType == 0 ? R.string.roomgift_txt_value : R.string.chat_beans);
        this.giftType = giftType;
        // Passing false lets each child animation keep its own interpolator.
        enterAnimation = new AnimationSet(false);
        Animation translate = AnimationUtils.loadAnimation(
                context,
                R.anim.zhibo_userlevel_enter2
        );
        Animation alpha = new AlphaAnimation(0.0f, 1.0f);
        enterAnimation.addAnimation(translate);
        enterAnimation.addAnimation(alpha);
    }


    /**
     * Selected cells get the entrance animation restarted, and unselected ones have any running
     * animation removed; animationView is not read.
     */
    private void toggleAnimation(boolean on, SimpleDraweeView animationView, ConstraintLayout container) {
        if (on) {
            container.setAnimation(enterAnimation);
            enterAnimation.start();
        } else {
            container.clearAnimation();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ZhiboGift item) {
        TextView statusText = helper.getView(R.id.tv_gift_count);
        Placeholder placeHolder = helper.getView(R.id.top_right_corner);
        ConstraintLayout cly_gift = helper.getView(R.id.cly_gift);
        cly_gift.bringToFront();
        ConstraintLayout.LayoutParams tvLayout = new ConstraintLayout.LayoutParams(0, 0);
        // The dp conversion uses the item view's context, so the 16dp height scales with screen
        // density.
        ConstraintLayout.LayoutParams phLayout = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ZhiboUIUtils.dpToPx(helper.itemView.getContext(), 16f));

        // the last column of each row of four anchors the corner on the other side
        if (helper.getAdapterPosition() % 4 == 3) {
            // For example, position 7 gives 7 % 4 = 3 and takes this branch, while position 5
            // gives 1 and takes the else branch.
            tvLayout.bottomToTop = cly_gift.getId();
            tvLayout.rightToLeft = cly_gift.getId();
            tvLayout.rightMargin = ZhiboUIUtils.dpToPx(helper.itemView.getContext(), 8f);
            tvLayout.bottomMargin = ZhiboUIUtils.dpToPx(helper.itemView.getContext(), 8f);
            phLayout.leftToLeft = placeHolder.getId();
        } else {
            tvLayout.bottomToTop = cly_gift.getId();
            tvLayout.leftToRight = cly_gift.getId();
            tvLayout.leftMargin = ZhiboUIUtils.dpToPx(helper.itemView.getContext(), 8f);
            tvLayout.bottomMargin = ZhiboUIUtils.dpToPx(helper.itemView.getContext(), 8f);
            phLayout.rightToRight = placeHolder.getId();
        }
        phLayout.topToTop = placeHolder.getId();
        // The zero-size params anchored above cly_gift go to the placeholder, and the
        // WRAP_CONTENT, 16dp-high params anchored to the placeholder go to the count text.
        placeHolder.setLayoutParams(tvLayout);
        statusText.setLayoutParams(phLayout);

        helper.setText(R.id.tv_gift_name, item.getGift_name());
        // For example, a price formatted as "100" with a giftType of 0 shows "100" followed by a
        // space and the roomgift_txt_value text.
        helper.setText(R.id.tv_gift_value, ZhiboCustomUtil.formatCount(this.mContext, item.getGift_price()) + " " + countLabel);

        helper.getView(R.id.tv_gift_count).bringToFront();
        SimpleDraweeView sdv_gift_img = helper.getView(R.id.sdv_gift_img);
        sdv_gift_img.bringToFront();
        // The tag holds the URL last set on this recycled view, and it is compared with the URL
        // this item needs.
        Object tag = sdv_gift_img.getTag();
        if (item.isChecked()) {
            // If the same GIF is already loaded, only playback is resumed, and the image is not
            // requested again.
            if (item.getWholeGifUrl().equals(tag)) {
                FrescoUtil.setAnimationPlaying(sdv_gift_img, true);
            } else {
                AbstractDraweeControllerBuilder<PipelineDraweeControllerBuilder, ImageRequest, CloseableReference<CloseableImage>, ImageInfo> pipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder()
                        .setUri(item.getWholeGifUrl());
                pipelineDraweeControllerBuilder.setAutoPlayAnimations(true);
                sdv_gift_img.setController(pipelineDraweeControllerBuilder.build());
                // Storing the URL lets the next bind of this view detect that the GIF is already
                // loaded.
                sdv_gift_img.setTag(item.getWholeGifUrl());
            }

        } else {
            // Playback is stopped first, so a view that held a selected GIF stops animating even
            // when the PNG matches the tag.
            FrescoUtil.setAnimationPlaying(sdv_gift_img, false);
            // The PNG controller is rebuilt only when the tag holds a different URL, for example
            // after the view showed the GIF.
            if (!item.getWholePngUrl().equals(tag)) {
                DraweeController mDraweeController = Fresco.newDraweeControllerBuilder().setUri(item.getWholePngUrl()).build();
                sdv_gift_img.setController(mDraweeController);
                sdv_gift_img.setTag(item.getWholePngUrl());
            }
        }

        helper.addOnClickListener(R.id.cly_gift);
        // Selection picks the background, so rebinding after a tap refreshes the highlight.
        cly_gift.setBackgroundResource(
                item.isChecked() ?
                        R.mipmap.icon_gift_selected_bg :
                        R.drawable.zhibo_shape_gift_default
        );

        // The badge is visible only when a count enum exists and its count is non-zero.
        helper.setVisible(R.id.tv_gift_count,
                item.getGiftCountEnum() != null &&
                        item.getGiftCountEnum().getGiftCount() != 0
        );
        // Gesture gifts show their group_once value, a missing enum shows "X0", and otherwise the
        // enum's count is shown, for example "X10".
        helper.setText(R.id.tv_gift_count, item.isGestureGift() ?
                ("X" + item.getGroup_once()) :
                (item.getGiftCountEnum() == null) ? "X0" :
                        ("X" + item.getGiftCountEnum().getGiftCount()));

        SimpleDraweeView sdv_gift_sign = helper.getView(R.id.sdv_gift_sign);
        // The sign picture appears only on unselected items whose sign map has at least one entry.
        if (!item.isChecked() && item.getGift_sign_picurl() != null && item.getGift_sign_picurl().size() > 0) {
            sdv_gift_sign.setVisibility(View.VISIBLE);
            // Only the "3X" key is read, so a map without that key passes null to displayImage.
            String initPicUrl = item.getGift_sign_picurl().get("3X");
            FrescoUtil.displayImage(helper.itemView.getContext(), initPicUrl, sdv_gift_sign, ScalingUtils.ScaleType.FIT_CENTER);
        } else {
            // INVISIBLE rather than GONE keeps the sign's space in the layout.
            sdv_gift_sign.setVisibility(View.INVISIBLE);
        }
        // Items without the show-anim flag keep whatever animation state the recycled view already
        // had.
        if (item.isShowAnim()) {
            toggleAnimation(item.isChecked(), sdv_gift_img, cly_gift);
        }
    }

}
