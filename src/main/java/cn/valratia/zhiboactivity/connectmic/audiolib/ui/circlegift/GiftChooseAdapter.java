/*
 * Lists the gift-count choices as rows of number and label; taps on a row's rela_num view go to
 * the item-child click listener.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib.ui.circlegift;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhifu.live.R;

import java.util.List;

/**
 * The gift counts to pick from (e.g. "10 十全十美"); a tap on a row (rela_num) picks it.
 */
public class GiftChooseAdapter extends BaseQuickAdapter<GiftChooseAdapter.GiftNum, BaseViewHolder> {

    /**
     * Plain holder of one choice: the count and its label.
     */
    public static class GiftNum {
        private int num;
        private String content;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public GiftChooseAdapter(int layoutResId, List<GiftNum> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GiftNum item) {
        holder.setText(R.id.tv_select_num, item.getNum() + " " + item.getContent());
        // Registers rela_num so BaseQuickAdapter forwards its taps, with the row's position, to
        // the OnItemChildClickListener rather than to the item click listener.
        holder.addOnClickListener(R.id.rela_num);
    }
}
