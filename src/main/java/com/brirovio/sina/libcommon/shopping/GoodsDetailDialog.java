/*
 * Shows one GoodsDetail in a dialog with its image, its name and a three-column grid of its
 * JiageDetail price options, and lets the user pick one option. initViews fills the views from the
 * goods given to the constructor. Tapping a grid cell moves the selection kept by the inner
 * adapter. Confirm posts the selected JiageDetail on the default EventBus, where
 * ShoppingWrap.onJiageSelect receives it, and then dismisses the dialog. Close dismisses without
 * posting.
 */
package com.brirovio.sina.libcommon.shopping;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.base.BaseShowDialog;
import com.brirovio.sina.libcommon.shopping.bean.GoodsDetail;
import com.brirovio.sina.libcommon.shopping.bean.JiageDetail;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;

import java.util.Collection;

import org.greenrobot.eventbus.EventBus;

public class GoodsDetailDialog extends BaseShowDialog implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener {
    /**
     * Read only in initViews, for its price list, image URL and name, so these must be filled
     * before the dialog is shown.
     */
    private final GoodsDetail goods;
    private SimpleDraweeView rideImage;
    private TextView rideName;
    private RecyclerView priceList;
    private RideJiageAdapter adapter;

    public GoodsDetailDialog(Context context, GoodsDetail goods) {
        super(context);
        this.goods = goods;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ride_detial;
    }

    @Override
    protected void initViews() {
        rideImage = (SimpleDraweeView) findViewById(R.id.sdv_ride_img);
        rideName = (TextView) findViewById(R.id.tv_ride_name);
        priceList = (RecyclerView) findViewById(R.id.rv_ride_price_list);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        adapter = new RideJiageAdapter(R.layout.item_ride_jiage);
        priceList.setAdapter(adapter);
        // The grid shows three price options per row.
        priceList.setLayoutManager(new GridLayoutManager(getContext(), 3));

        // The price options are added once. The first entry is the base for the percent labels,
        // and it starts out selected because selectedPosition starts at 0.
        adapter.addData((Collection) goods.getJiageList());
        FrescoUtil.displayImage(goods.getImgUrl(), rideImage);
        rideName.setText(goods.getName());
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Confirm posts whatever the adapter has selected, which is position 0 if the user never
        // tapped a cell. Confirm and close both reach dismiss(); any other view returns before it.
        if (v.getId() == R.id.tv_confirm) {
            EventBus.getDefault().post(adapter.getSelectedJiage());
        } else if (v.getId() == R.id.iv_close) {

        } else {
            return;
        }
        dismiss();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Hands the tapped position to the inner adapter, which redraws both the old cell and the
        // new one.
        this.adapter.selectItem(position);
    }

    class RideJiageAdapter extends BaseQuickAdapter<JiageDetail, BaseViewHolder> {
        /**
         * Index in the adapter data of the highlighted price option. convert compares it with each
         * holder's layout position, and getSelectedJiage reads the item at this index.
         */
        private int selectedPosition;

        public RideJiageAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, JiageDetail item) {
            // The hot tag is shown only on the second option, position 1.
            helper.setVisible(R.id.tv_hot, helper.getAdapterPosition() == 1);

            helper.setText(R.id.tv_ride_time, item.getTime() + "");
            helper.setText(R.id.tv_jiage, item.getJiageByCilp() + "");

            // Each non-first option is compared with the first. For example, a single price ratio
            // of 0.8 gives percent 8. The label is visible only for percent 1 to 9, so it appears
            // only when the option is cheaper per unit. Chinese shows 8 plus the percent string;
            // other languages show "save 20%", since 100 - 8*10 is 20.
            if (helper.getAdapterPosition() != 0) {
                try {
                    JiageDetail baseItem = getItem(0);
                    int percent = (int) ((item.getSingle() / baseItem.getSingle()) * 10.0f);
                    helper.setVisible(R.id.tv_percent, percent > 0 && percent < 10);
                    if (MultiLanguageUtil.getInstance().isChinese()) {
                        helper.setText(R.id.tv_percent, percent + mContext.getString(R.string.percent));
                    } else {
                        helper.setText(R.id.tv_percent, "save " + (100 - percent * 10) + "%");
                    }

                } catch (Exception e) {
                }
            } else {
                // The first option is the base of the comparison, so it never shows a percent
                // label.
                helper.setVisible(R.id.tv_percent, false);
            }

            int bg;
            int color;
            //设置背景及颜色
            bg = helper.getLayoutPosition() == selectedPosition ? R.drawable.shape_border_size_8_7744f7 : R.drawable.shape_border_size_8_e7e7ea; //选中和非选中的背景
            color = Color.parseColor(helper.getLayoutPosition() == selectedPosition ? "#7A45F8" : "#B2B5BA"); //选中和非选中的字体颜色

            // The border goes on the cell root, and the same colour is applied to the day, price
            // and percent texts.
            helper.setBackgroundRes(R.id.cl_root, bg);
            helper.setTextColor(R.id.tv_day, color);
            helper.setTextColor(R.id.tv_jiage, color);
            helper.setTextColor(R.id.tv_percent, color);
        }

        public void selectItem(int position) {
            // The old index is notified before it is overwritten, so the old cell loses its
            // highlight and the new cell gains it, leaving exactly one cell highlighted.
            adapter.notifyItemChanged(selectedPosition);
            selectedPosition = position;
            adapter.notifyItemChanged(selectedPosition);
        }


        public JiageDetail getSelectedJiage() {
            // Called by onClick when confirm is pressed.
            return getItem(selectedPosition);
        }
    }
}
