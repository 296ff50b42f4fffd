/*
 * Shows recommended music rows in a plain RecyclerView.Adapter and tracks a single selection
 * through selectedPosition and selectedHolder. A row tap selects it: the previous row's play icon
 * and "use" layout are cleared, onMusicStopped is called, and the new row's "use" layout is shown
 * and tagged with its bean. A play-icon tap does the same selection, then toggles that icon and
 * reports onMusicSelected when it turns on. Tapping the "use" layout reports onItemClick. bindItem
 * restores the selection on recycled holders from the stored position.
 */
package com.dravonia.myshortvideo.ui.videorecord.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.brirovio.sina.dr.lib.widget.listener.OnAdapterItemClickListener;
import com.dravonia.myshortvideo.R;
import com.dravonia.myshortvideo.entity.MusicList;
import com.dravonia.myshortvideo.widget.textview.TimeTextView;

import java.util.List;

public class MusicListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MusicList.MusicBean> musicList;
    private OnMusicSelectAdapterListener selectListener;
    /**
     * Holder last shown as selected; with recycling it may by now be displaying a different
     * position.
     */
    private MusicListViewHolder selectedHolder;
    /**
     * -1 means nothing is selected, so no position matches and every row binds with its "use"
     * layout hidden.
     */
    private int selectedPosition = -1;

    public MusicListAdapter(Context context) {
        this.context = context;
    }

    private void selectItem(MusicListViewHolder holder, int position) {
        selectedPosition = position;
        // The previous row's play icon is reset, even when it is the same holder; the caller sets
        // the current holder's icon afterwards when needed.
        if (selectedHolder != null) {
            selectedHolder.playIcon.setSelected(false);
        }

        if (selectListener != null) {
            // Called on every selection, even re-selecting the same row, so any playback stops
            // before a play-icon tap can restart it.
            selectListener.onMusicStopped();
        }

        if (selectedHolder != null) {
            selectedHolder.sureUseLayout.setVisibility(View.GONE);
            // Clearing the tag keeps the old row's "use" layout from still carrying a bean.
            selectedHolder.sureUseLayout.setTag(null);
        }

        selectedHolder = holder;
        holder.sureUseLayout.setVisibility(View.VISIBLE);
        // The bean is kept on the "use" layout's tag for whoever reads it from that view.
        holder.sureUseLayout.setTag(musicList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list, before setMusicList, yields zero rows.
        return musicList == null ? 0 : musicList.size();
    }

    @Override
    public MusicListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_music_recommend, parent, false);
        return new MusicListViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MusicListViewHolder) holder, position);
    }

    public void bindItem(final MusicListViewHolder holder, final int position) {
        final MusicList.MusicBean bean = musicList.get(position);
        holder.singer.setText(bean.getArtist());
        holder.songName.setText(bean.getName());
        // Same 1000 scaling as a long, e.g. 45 becomes 45000.
        holder.timeLength.setTime(bean.getDuration() * 1000L, false);

        RequestOptions coverOptions = RequestOptions.bitmapTransform(new RoundedCorners(12)).placeholder(R.drawable.shape_music_cover_placeholder);
        Glide.with(context).load(bean.getCoverUrl()).apply(coverOptions).into(holder.cover);

        // Selection is restored from the stored position because holders are recycled; the
        // holder now showing the selected row becomes selectedHolder.
        if (selectedPosition == position) {
            holder.sureUseLayout.setVisibility(View.VISIBLE);
            holder.sureUseLayout.setTag(bean);
            selectedHolder = holder;
        } else {
            holder.sureUseLayout.setVisibility(View.GONE);
            // Only unselected rows have their play icon cleared; the selected row keeps whatever
            // icon state its holder already had.
            holder.playIcon.setSelected(false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain row tap selects the row and stops playback but never calls
                // onMusicSelected.
                selectItem(holder, position);
            }
        });

        holder.sureUseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    // The position reported is the one captured when this holder was bound.
                    selectListener.onItemClick(holder, v, position);
                }
            }
        });

        holder.playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prior state is read before selectItem clears it. If the icon was off, it
                // ends on and onMusicSelected fires; if it was on, selectItem has already stopped
                // playback and the icon ends off without a new onMusicSelected.
                boolean selected = holder.playIcon.isSelected();
                selectItem(holder, position);
                holder.playIcon.setSelected(!selected);
                if (selectListener != null && !selected) {
                    selectListener.onMusicSelected(v, position);
                }
            }
        });
    }

    public void setOnMusicSelectListener(OnMusicSelectAdapterListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setMusicList(List<MusicList.MusicBean> musicList) {
        this.musicList = musicList;
    }

    public interface OnMusicSelectAdapterListener extends OnAdapterItemClickListener {
        void onMusicSelected(View v, int position);

        void onMusicStopped();
    }

    class MusicListViewHolder extends RecyclerView.ViewHolder {
        private ImageView cover;
        private TextView songName;
        private TextView singer;
        private TimeTextView timeLength;
        private RelativeLayout sureUseLayout;
        private TextView sureUser;
        private ImageView playIcon;

        public MusicListViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_song_cover);
            songName = itemView.findViewById(R.id.tv_song_name);
            singer = itemView.findViewById(R.id.tv_singer);
            playIcon = itemView.findViewById(R.id.iv_play_bg_music_icon);
            timeLength = itemView.findViewById(R.id.tv_music_time_length);
            sureUseLayout = itemView.findViewById(R.id.ll_sure_use);
            sureUser = itemView.findViewById(R.id.tv_sure_user);
        }
    }
}
