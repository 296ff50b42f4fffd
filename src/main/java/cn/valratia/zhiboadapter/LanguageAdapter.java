/*
 * Lists languages by title, with a check mark on the selected one. Each row's divider is indented
 * 15dp, except the last row's, which runs full width.
 */
package cn.valratia.zhiboadapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import cn.valratia.info.LanguageInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.zhifu.live.R;

import java.util.List;

public class LanguageAdapter extends BaseQuickAdapter<LanguageInfo,BaseViewHolder> {
    public LanguageAdapter(List data) {
        super(R.layout.item_language, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LanguageInfo item) {
        holder.setText(R.id.tv_language,item.getTitle());
        holder.setVisible(R.id.iv_selected,item.isSelect());
        View vLine = holder.getView(R.id.view_line);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vLine.getLayoutParams();
        // With 5 items, position 4 gets margin 0 and positions 0 to 3 get 15dp; the margin is set
        // on every bind because rows are recycled.
        layoutParams.leftMargin = holder.getAdapterPosition() == (this.getData().size() - 1) ? 0 : ZhiboUIUtils.dpToPx(holder.itemView.getContext(), 15);
        vLine.setLayoutParams(layoutParams);
    }
}
