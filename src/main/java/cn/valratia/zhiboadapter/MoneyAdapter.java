/*
 * Binds recharge options into cards, sized for a three-column grid by screen width. Type 0 shows a
 * coin package and its price as plain text. Type 1 is a "≥500" consult card with the reward icon
 * shown. Type 2 is a sell card with a private-chat button. Other types return after sizing and
 * keep whatever content the recycled card held.
 */
package cn.valratia.zhiboadapter;

import android.support.v7.widget.CardView;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.valratia.zhibofragment.ZhiboChongFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.zhifu.live.R;

import java.util.List;

public class MoneyAdapter extends BaseQuickAdapter<ZhiboChongFragment.UCoinEntity, BaseViewHolder> {

    public MoneyAdapter(int layoutResId, List<ZhiboChongFragment.UCoinEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZhiboChongFragment.UCoinEntity item) {
        CardView cardView = (CardView) helper.itemView.findViewById(R.id.cardview);
        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        // Six gaps of 6dp sit around the three columns, four in all. At density 3 a gap is 18px
        // and the gaps total 72px. On a 1080px screen each card is then (1080 − 72) / 3 = 336px
        // wide, with a fixed height of 154dp.
        int v2dp = ZhiboUIUtils.dpToPx(helper.itemView.getContext(), 6);
        int numColumns = 3;
        int column_space = v2dp * (numColumns + 1);
        int itemWidth = (ZhiboUIUtils.getScreenWidthByContext(helper.itemView.getContext()) - column_space) / numColumns;
        layoutParams.width = itemWidth;
        layoutParams.height = ZhiboUIUtils.dpToPx(helper.itemView.getContext(), 154);
        cardView.setLayoutParams(layoutParams);
        if (item.getType() == 0) {
            helper.setText(R.id.tv_ucoin, item.getCoin() + "");
            helper.setText(R.id.tv_des, "");
            TextView tvMoney = helper.getView(R.id.tv_money);
            // The price view is set back to wrap content with no background, because a recycled
            // card may carry the 60×23dp button look of type 1 or 2.
            ViewGroup.LayoutParams layoutParams1 = tvMoney.getLayoutParams();
            layoutParams1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tvMoney.setLayoutParams(layoutParams1);
            helper.setText(R.id.tv_money, "￥ " + item.getMoney());
            tvMoney.setBackgroundResource(0);
        } else if (item.getType() == 1) {
            TextView tvUC = helper.getView(R.id.tv_ucoin);
            tvUC.setText("≥500");
            helper.setText(R.id.tv_des, "");
            TextView tvMoney = helper.getView(R.id.tv_money);
            ViewGroup.LayoutParams layoutParams1 = tvMoney.getLayoutParams();
            layoutParams1.width = ZhiboUIUtils.dpToPx(helper.itemView.getContext(), 60);
            layoutParams1.height = ZhiboUIUtils.dpToPx(helper.itemView.getContext(), 23);
            tvMoney.setLayoutParams(layoutParams1);
            tvMoney.setText(R.string.recharge_consult);
            tvMoney.setTextColor(helper.itemView.getResources().getColor(R.color.title));
            tvMoney.setBackgroundResource(R.drawable.zhibo_button_round_bg_null);
            // This return skips the hide at the end, so type 1 is the only type that shows the
            // reward icon.
            helper.setGone(R.id.icon_chongzhi_fuli, true);
            return;
        } else if (item.getType() == 2) {
            helper.setText(R.id.tv_ucoin, R.string.recharge_sell);
            helper.setText(R.id.tv_des, R.string.recharge_sell_des);
            TextView tvMoney = helper.getView(R.id.tv_money);
            ViewGroup.LayoutParams layoutParams1 = tvMoney.getLayoutParams();
            layoutParams1.width = ZhiboUIUtils.dpToPx(helper.itemView.getContext(), 60);
            layoutParams1.height = ZhiboUIUtils.dpToPx(helper.itemView.getContext(), 23);
            tvMoney.setLayoutParams(layoutParams1);
            tvMoney.setText("私聊");
            tvMoney.setTextColor(helper.itemView.getResources().getColor(R.color.title));
            tvMoney.setBackgroundResource(R.drawable.zhibo_button_round_bg_null);
        } else {
            return;
        }
        helper.setGone(R.id.icon_chongzhi_fuli, false);
    }
}
