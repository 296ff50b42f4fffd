/*
 * Binds hot-music rows through BaseQuickAdapter: artist, song name, duration, a rounded cover, and
 * two per-bean flags. isSelected controls whether the "use" layout is visible, and isDownloaded,
 * which this adapter treats as the playing state, chooses the play icon. A row tap makes its bean
 * the only selected one, toggles that bean's playing flag and then calls onMusicSelected or
 * onMusicStopped. Tapping the "use" layout reports onItemClick. Positions sent to the listener
 * have the header count subtracted, so they index the data list.
 */
package com.dravonia.myshortvideo.ui.videorecord.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brirovio.sina.dr.lib.widget.listener.NoFastClickListener;
import com.brirovio.sina.dr.lib.widget.listener.OnAdapterItemClickListener;
import com.dravonia.myshortvideo.R;
import com.dravonia.myshortvideo.entity.MusicList;
import com.dravonia.myshortvideo.widget.textview.TimeTextView;

public class MusicHotListAdapter extends BaseQuickAdapter<MusicList.MusicBean, BaseViewHolder> {
    private OnMusicSelectAdapterListener selectListener;

    public MusicHotListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MusicList.MusicBean bean) {
        helper.setText(R.id.tv_singer, bean.getArtist());
        helper.setText(R.id.tv_song_name, bean.getName());
        TimeTextView timeTextView = helper.getView(R.id.tv_music_time_length);
        // Scaled by 1000 as a long, so a duration of 30 becomes 30000 without int overflow for
        // large values.
        timeTextView.setTime(bean.getDuration() * 1000L, false);
        RequestOptions coverOptions = RequestOptions.bitmapTransform(new RoundedCorners(12)).placeholder(R.drawable.shape_music_cover_placeholder);
        Glide.with(mContext).load(bean.getCoverUrl()).apply(coverOptions).into((ImageView) helper.getView(R.id.iv_song_cover));
        // Visibility comes from the bean rather than the view, so recycled rows show the right
        // state after scrolling.
        helper.getView(R.id.ll_sure_use).setVisibility(!bean.isSelected() ? View.GONE : View.VISIBLE);
        helper.setImageResource(R.id.iv_play_bg_music_icon, bean.isDownloaded() ? R.drawable.play_music_pause : R.drawable.play_music_normal);
        helper.getView(R.id.ll_sure_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    // Header rows shift adapter positions; with one header, adapter position 3 is
                    // reported as data index 2.
                    selectListener.onItemClick(helper, v, helper.getAdapterPosition() - getHeaderLayoutCount());
                }
            }
        });

        helper.itemView.setOnClickListener(new NoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                boolean selected = v.isSelected();
                // Only the row views currently attached to the RecyclerView are reset here; rows
                // off screen get their state from their beans on the next convert, which is why
                // clearOtherSelections follows.
                resetItemViews(MusicHotListAdapter.this.getRecyclerView());
                clearOtherSelections(bean);
                bean.setSelected(true);
                // The flag toggles on repeated taps. The first tap sets it true, shows the pause
                // icon and calls onMusicSelected; a second tap on the same row sets it false,
                // shows the normal icon and calls onMusicStopped. Either way the "use" layout
                // stays visible.
                bean.setDownloaded(!bean.isDownloaded());
                helper.setVisible(R.id.ll_sure_use, true);
                // The view's own selected state flips independently of the bean flags.
                v.setSelected(!selected);
                if (selectListener != null) {
                    if (bean.isDownloaded()) {
                        helper.setImageResource(R.id.iv_play_bg_music_icon, R.drawable.play_music_pause);
                        selectListener.onMusicSelected(v, helper.getAdapterPosition() - MusicHotListAdapter.this.getHeaderLayoutCount());
                    } else {
                        helper.setImageResource(R.id.iv_play_bg_music_icon, R.drawable.play_music_normal);
                        selectListener.onMusicStopped();
                    }
                }
            }
        });
    }

    private void resetItemViews(ViewGroup p) {
        if (p != null && p.getChildCount() >= 1) {
            // Clears the "use" layout and restores the normal play icon on each attached child; a
            // child lacking either view is skipped for that view.
            for (int i = 0; i < p.getChildCount(); i++) {
                View v = p.getChildAt(i);
                View sureUse = v.findViewById(R.id.ll_sure_use);
                if (sureUse != null) {
                    sureUse.setVisibility(View.GONE);
                }
                ImageView imageView = v.findViewById(R.id.iv_play_bg_music_icon);
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.play_music_normal);
                }
            }
        }
    }

    private void clearOtherSelections(MusicList.MusicBean selectedBean) {
        for (MusicList.MusicBean bean : mData) {
            // Every bean whose id differs from the tapped one loses both flags, so at most the
            // tapped id stays selected and playing.
            if (bean.getId() != selectedBean.getId()) {
                bean.setSelected(false);
                bean.setDownloaded(false);
            }
        }
    }

    public void setOnMusicSelectListener(OnMusicSelectAdapterListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnMusicSelectAdapterListener extends OnAdapterItemClickListener {
        void onMusicSelected(View v, int position);

        void onMusicStopped();
    }
}
