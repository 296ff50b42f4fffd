/*
 * Shows music categories in a RecyclerView and keeps the list collapsed to eight rows until the
 * user expands it. Each bound row gets its category name and its cover, loaded with Glide. In
 * collapsed mode, slot 7 instead shows a "more" icon and label. Tapping that slot asks the
 * listener's onMoreClicked, and a true result expands the list and rebinds every row. Any other
 * tap goes to onItemClick. setMusicTypes only stores the list and does not notify the adapter.
 */
package com.dravonia.myshortvideo.ui.videorecord.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brirovio.sina.dr.lib.widget.listener.OnAdapterItemClickListener;
import com.dravonia.myshortvideo.R;
import com.dravonia.myshortvideo.entity.MusicLib;

import java.util.List;

public class MusicCategoryAdapter extends RecyclerView.Adapter<MusicCategoryAdapter.MusicCategoryViewHolder> {
    private Context context;
    private OnMusicAdapterItemClickListener itemClickListener;
    private List<MusicLib.MusicTypeBean> musicTypes;
    /**
     * Starts false and is only ever set to true, by a successful "more" tap; it decides both the
     * row count and whether slot 7 is the "more" entry.
     */
    private boolean expanded = false;

    public MusicCategoryAdapter(Context context) {
        this.context = context;
    }

    // Until expanded, only the first 8 categories are shown; the 8th slot is the "more" entry.
    private int visibleCount() {
        if (musicTypes == null) return 0;
        int total = musicTypes.size();
        if (expanded) return total;
        // For example, 12 categories give 8 rows while collapsed and 12 once expanded; 5
        // categories give 5 rows, and since position 7 never exists, no "more" slot appears.
        return Math.min(total, 8);
    }

    @Override
    public int getItemCount() {
        return visibleCount();
    }

    @Override
    public MusicCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_music_category, parent, false);
        return new MusicCategoryViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final MusicCategoryViewHolder holder, final int position) {
        // The bean at position 7 is fetched even when that slot renders as "more", so the eighth
        // category stays hidden until the list is expanded.
        final MusicLib.MusicTypeBean musicCategory = musicTypes.get(position);
        if (!expanded && position == 7) {
            Glide.with(context).load(R.drawable.show_more).into(holder.icon);
            holder.name.setText(context.getString(R.string.more));
        } else {
            holder.name.setText(musicCategory.getName());
            RequestOptions coverOptions = new RequestOptions().placeholder(R.drawable.shape_music_category);
            Glide.with(context).load(musicCategory.getCoverUrl()).apply(coverOptions).into(holder.icon);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When onMoreClicked returns false, the list stays collapsed and the tap ends here
                // without reaching onItemClick; with no listener set, the tap does nothing.
                if (!expanded && position == 7 && itemClickListener != null) {
                    if (itemClickListener.onMoreClicked()) {
                        expanded = true;
                        notifyDataSetChanged();
                    }
                    return;
                }
                if (itemClickListener != null) {
                    // The position passed is the one captured when the row was bound, not one
                    // queried again at click time.
                    itemClickListener.onItemClick(holder, view, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnMusicAdapterItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setMusicTypes(List<MusicLib.MusicTypeBean> musicTypes) {
        this.musicTypes = musicTypes;
    }

    public interface OnMusicAdapterItemClickListener extends OnAdapterItemClickListener {
        /**
         * Returning true lets the adapter switch to the expanded, full list.
         */
        boolean onMoreClicked();
    }

    class MusicCategoryViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name;

        public MusicCategoryViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_music_category_icon);
            name = itemView.findViewById(R.id.tv_music_category_name);
        }
    }
}
