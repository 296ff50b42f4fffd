/*
 * Fills a grid cell for each emoji name by looking it up in the resource map for this adapter's
 * emoji type and setting that image. A name missing from the map leaves whatever image a recycled
 * cell already shows.
 */
package com.dravonia.vediochat.util.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.dravonia.vediochat.R;

import java.util.List;

/***
 * 表情适配器
 *
 */
public class EmoJiAdapter extends ArrayAdapter<String> {
    private int emojiType;

    /**
     * textViewResourceId only goes to ArrayAdapter. getView below inflates its own layout, so
     * ArrayAdapter's default row creation is never used.
     */
    EmoJiAdapter(int emojiType, Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
        this.emojiType = emojiType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is, and the row layout is inflated only for a new cell.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_row_emoji, null);
        }
        String name = getItem(position);
        ImageView iv = convertView.findViewById(R.id.iv_emoji);
        Integer emoji = EmoJiUtils.getEmojiMap(emojiType).get(name);
        if (emoji != null) {
            // 显示图片 压缩
            Drawable drawable = getContext().getResources().getDrawable(emoji);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
            iv.setImageResource(emoji);
        }
        return convertView;
    }
}
