/*
 * Binds each cover style in a CommonAdapter list: the style's bitmap is loaded into the background
 * image through ShowImageLoaderUtils, and its text is drawn over it in the mytitle color when the
 * item is selected, or in white otherwise.
 */
package com.dravonia.myshortvideo.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dravonia.myshortvideo.R;
import com.dravonia.myshortvideo.items.StyleEntity;
import com.dravonia.myshortvideo.recyclerview.CommonAdapter;
import com.dravonia.myshortvideo.recyclerview.base.ViewHolder;
import com.dravonia.myshortvideo.util.ShowImageLoaderUtils;

import java.util.List;

/**
 * 封面样式的adapter
 */
public class CoversAdapter extends CommonAdapter<StyleEntity> {
    /**
     * Kept for the image loader and for resolving the two text colors on each bind.
     */
    private Context context;

    public CoversAdapter(Context context, int layoutId, List<StyleEntity> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, StyleEntity t, int position) {
        ShowImageLoaderUtils.loadImage(context,t.getBitmap(),(ImageView) holder.getView(R.id.iv_wenzi_edit_bg));
        holder.setTextColor(R.id.tv_wenzi_edit_cent,t.isSelected() ? context.getResources().getColor(R.color.mytitle):context.getResources().getColor(R.color.white));
        holder.setText(R.id.tv_wenzi_edit_cent,t.getText());
    }
}
