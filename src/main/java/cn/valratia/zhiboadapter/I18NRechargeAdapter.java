/*
 * Lists billing SKUs as recharge options, each showing its coin amount and price, with only one
 * option selected at a time. Binding a row checks its adapter position against `selectedPosition`,
 * highlights that row and records its SKU as `selectedDetails`. A tap moves the position and
 * redraws every row, so the recorded SKU changes only once the newly selected row is bound.
 */
package cn.valratia.zhiboadapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brirovio.sina.libcommon.utils.billing.SkuDetails;
import com.zhifu.live.R;

import java.text.DecimalFormat;
import java.util.List;

public class I18NRechargeAdapter extends BaseQuickAdapter<SkuDetails, BaseViewHolder> {

    /**
     * Starts at 0, so the first option is selected before any tap.
     */
    private int selectedPosition = 0;
    private SkuDetails selectedDetails;
    private final DecimalFormat uCoinFormat = new DecimalFormat(",###");

    public I18NRechargeAdapter(List<SkuDetails> data) {
        super(R.layout.item_recharge_i18n, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SkuDetails details) {
        // The part of the title before "U coin" gets comma grouping, e.g. "12000" becomes
        // "12,000". If it does not parse as a long, the caught exception leaves the raw text in
        // place.
        String uCoin = details.getTitle().substring(0, details.getTitle().indexOf("U coin"));
        try {
            uCoin = uCoinFormat.format(Long.valueOf(uCoin));
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.setText(R.id.tv_u, uCoin);
        holder.setText(R.id.tv_value, details.getPrice());
        int position = holder.getAdapterPosition();
        if (position == selectedPosition) {
            holder.setTextColor(R.id.tv_value, Color.parseColor("#6135F2"));
            holder.setVisible(R.id.iv_check, true);
            selectedDetails = details;
        } else {
            holder.setTextColor(R.id.tv_value, Color.parseColor("#747888"));
            holder.setVisible(R.id.iv_check, false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than captured at bind time, so
                // it stays right after rows move.
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    public SkuDetails getSelectedDetails() {
        return selectedDetails;
    }
}
