/*
 * Lists regions with their name and phone code, and adds a letter header on rows that start an
 * index group. A "#" header is shown as the localized "common use" label instead. Whether Chinese
 * or other names are shown is fixed once when the adapter is built.
 */
package cn.valratia.zhiboadapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brirovio.sina.libcommon.info.Region;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.zhifu.live.R;

import java.util.List;

public class RegionAdapter extends BaseQuickAdapter<Region,BaseViewHolder> {

    private final boolean useZhName;

    public RegionAdapter(List data) {
        super(R.layout.item_region, data);
        // Read only here, so a language switch after construction is not reflected until a new
        // adapter is made.
        useZhName = MultiLanguageUtil.getInstance().isChinese();
    }

    @Override
    protected void convert(BaseViewHolder holder, Region item) {
        // The header shows when `isLetter()` is true and is gone otherwise; its text is still set
        // either way.
        holder.setGone(R.id.tv_letter,item.isLetter());   //显示或隐藏字母
        holder.setText(R.id.tv_letter,item.getLetter().equals("#") ? holder.itemView.getContext().getString(R.string.common_use):item.getLetter());
        holder.setText(R.id.tv_name,useZhName ? item.getName_zh():item.getName());
        holder.setText(R.id.tv_phone_code,item.getPhone_code());
    }
}
