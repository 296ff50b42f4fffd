/*
 * Binds gift-card items into grid cells inflated from item_gift_rv, one cell per GiftCardBean. For
 * each cell, convert moves the corner count label according to the cell's column, fills the name,
 * count and quantity text, and picks the selected or default background. It then passes the image
 * work to updateGiftImage. That method switches between the animated GIF and the still PNG, using
 * the image view's tag to remember which URL is already loaded, and starts the enter animation on
 * a selected cell. Every cell uses the one AnimationSet built in the constructor.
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
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.zhiboentity.GiftCardBean;

import java.util.List;

public class BeibaoCardGridAdapter extends BaseQuickAdapter<GiftCardBean, BaseViewHolder> {
    /**
     * This one set is used by every cell of the adapter; passing false lets each added animation
     * keep its own interpolator rather than a common one.
     */
    private final AnimationSet animations = new AnimationSet(false);

    /**
     * Builds the selection animation once, so binds do not rebuild it: the enter animation from
     * resources plus a fade from transparent to opaque, run together whenever the set starts.
     */
    public BeibaoCardGridAdapter(Context context, int columnCount, List<GiftCardBean> data) {

        super(R.layout.item_gift_rv, data);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.zhibo_userlevel_enter2);
        AlphaAnimation a = new AlphaAnimation(0, 1);
        animations.addAnimation(anim);
        animations.addAnimation(a);
    }

    /**
     * 更新道具的图片(Gif or Png)
     */
    private void updateGiftImage(final GiftCardBean item, SimpleDraweeView imageView, ConstraintLayout relativeLayout) {
        // The tag holds the URL whose controller was last set on this recycled view, so a rebind
        // with the same URL keeps the loaded image; a null tag never equals a URL, so a fresh view
        // always loads.
        Object tag = imageView.getTag();
        if (item.isChecked()) {
            // For a selected item, a new GIF controller is built only when the view shows
            // something else; otherwise the GIF already loaded is resumed.
            if (!item.getWholeGifUrl().equals(tag)) {
                DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(item.getWholeGifUrl()).setAutoPlayAnimations(true).build();
                imageView.setController(controller);
                imageView.setTag(item.getWholeGifUrl());
            } else {
                FrescoUtil.setAnimationPlaying(imageView, true);
            }
            // Attaching and starting the shared set replays the enter animation on the cell each
            // time a selected item is bound.
            relativeLayout.setAnimation(animations);
            animations.start();
        } else {//立即停止播放GIF
            // Pausing first stops a playing GIF at once, even when the PNG is already the loaded
            // URL and no controller swap follows.
            FrescoUtil.setAnimationPlaying(imageView, false);
            if (!item.getWholePngUrl().equals(tag)) {
                FrescoUtil.stopAnimation(imageView);
                DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(item.getWholePngUrl()).build();
                imageView.setController(controller);
                imageView.setTag(item.getWholePngUrl());
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftCardBean item) {
        TextView tvGiftCount = helper.getView(R.id.tv_gift_count);
        Placeholder topRightCorner = helper.getView(R.id.top_right_corner);
        ConstraintLayout clyGift = helper.getView(R.id.cly_gift);
        clyGift.bringToFront();

        ConstraintLayout.LayoutParams cornerLp = new ConstraintLayout.LayoutParams(0, 0);
        ConstraintLayout.LayoutParams tvCountLp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ZhiboUIUtils.dpToPx(helper.itemView.getContext(), 16));

        helper.addOnClickListener(R.id.cly_gift);
        // Example: position 7 gives 7 % 4 = 3, the last column, so the zero-size placeholder is
        // pinned above and to the left of the cell; position 5 gives 1 and pins it above and to
        // the right, 8dp off on each side.
        if (helper.getAdapterPosition() % 4 == 3) {//4是每行有4个
            cornerLp.bottomToTop = clyGift.getId();
            cornerLp.rightToLeft = clyGift.getId();
            cornerLp.rightMargin = ZhiboUIUtils.dpToPx(helper.itemView.getContext(), 8);
            cornerLp.bottomMargin = ZhiboUIUtils.dpToPx(helper.itemView.getContext(), 8);

            // The count label hangs from the placeholder's top edge; tying its left edge here and
            // its right edge in the other branch makes the label extend from the placeholder back
            // toward the cell in both cases.
            tvCountLp.leftToLeft = topRightCorner.getId();
        } else {
            cornerLp.bottomToTop = clyGift.getId();
            cornerLp.leftToRight = clyGift.getId();
            cornerLp.leftMargin = ZhiboUIUtils.dpToPx(helper.itemView.getContext(), 8);
            cornerLp.bottomMargin = ZhiboUIUtils.dpToPx(helper.itemView.getContext(), 8);

            tvCountLp.rightToRight = topRightCorner.getId();
        }
        tvCountLp.topToTop = topRightCorner.getId();
        // New LayoutParams are built on every bind instead of edited, so constraints from an
        // earlier position never linger on a recycled view.
        topRightCorner.setLayoutParams(cornerLp);
        tvGiftCount.setLayoutParams(tvCountLp);

        helper.setText(R.id.tv_gift_name, item.getCard_name());
        SimpleDraweeView sdv = helper.getView(R.id.sdv_gift_img);
        // Each bringToFront moves its view to the end of its parent's drawing order, so among
        // siblings the view raised later in this sequence is drawn on top.
        sdv.bringToFront();
        View tvBeiBaoNum = helper.getView(R.id.tv_gift_count);
        tvBeiBaoNum.bringToFront();

        helper.addOnClickListener(R.id.cly_gift);

        clyGift.setBackgroundResource(item.isChecked() ? R.mipmap.icon_gift_selected_bg
                : R.drawable.zhibo_shape_gift_default);

        // The count label shows only when a count enum exists and its count is non-zero;
        // setVisible with false makes it INVISIBLE, so it still takes its space.
        helper.setVisible(R.id.tv_gift_count, !(item.getGiftCountEnum() == null || item.getGiftCountEnum().getGiftCount() == 0));

        // A null enum yields "X0"; otherwise, for example, a count of 10 yields "X10".
        helper.setText(R.id.tv_gift_count, item.getGiftCountEnum() == null ? "X0" : "X" + item.getGiftCountEnum().getGiftCount());

        //促销道具标志的小图片
        SimpleDraweeView sdvGiftSign = helper.getView(R.id.sdv_gift_sign);
        // Always hidden for cards, but INVISIBLE keeps its slot in the layout.
        sdvGiftSign.setVisibility(View.INVISIBLE);

        // The non-breaking space keeps the X and the number on one line, so a quantity of 3 never
        // wraps between them.
        helper.setText(R.id.tv_gift_value, "X\u00A0" + item.getGift_num());

        updateGiftImage(item, sdv, clyGift);

        // setGone shows the name only for the selected item and removes it from the layout for
        // every other item.
        helper.setGone(R.id.tv_gift_name, item.isChecked());

    }
}
