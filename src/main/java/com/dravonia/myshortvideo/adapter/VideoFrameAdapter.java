/*
 * Shows a strip of video frame thumbnails in a RecyclerView, one item per image path. setData
 * supplies the paths, a duration and a scale, then rebinds everything. setItemWidth fixes the
 * width of a full item. Each bind sizes the thumbnail and loads it through Glide without caching.
 * A full item stands for scale seconds; only the last item is narrowed in proportion to the
 * duration.
 */
package com.dravonia.myshortvideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.dravonia.myshortvideo.R;

import java.util.List;

/*
 * 视频帧列表适配器
 * */

public class VideoFrameAdapter extends RecyclerView.Adapter<VideoFrameAdapter.VideoFrameViewHolder> {

    private List<String> items;
    /**
     * Seconds of video that a full-width item stands for; setData replaces it.
     */
    private float scale = 3;
    private long duration;
    /**
     * Pixel width of a full item; it stays 0 until setItemWidth is called, and since that call
     * does not rebind, it should come before setData.
     */
    private float itemWidth;
    private Context context;
    private RequestOptions requestOptions;

    public VideoFrameAdapter(Context context) {
        this.context = context;
        // Frames are loaded fresh each time, with no disk or memory cache, and decoded at a fixed
        // 70dp size.
        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        requestOptions
                .override(ZhiboUIUtils.dip2px(context, 70.0F));
    }

    @Override
    public VideoFrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_frame_layout, parent, false);
        return new VideoFrameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VideoFrameViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.thumbnail.getLayoutParams();
        // the last frame only covers the remaining part of the duration
        float width = position == getItemCount() - 1
                ? (((float) duration) / (scale * 1000)) * itemWidth : itemWidth;
        // Example: a duration of 1500 ms and a scale of 3 give 1500 / 3000 = 0.5, so with 120px
        // items the last one is 60px wide; the float is truncated to int.
        layoutParams.width = (int) width;
        holder.thumbnail.setLayoutParams(layoutParams);
        String path = items.get(position);
        // A null path still gets its width set, but no image request is made.
        if (path != null) {
            RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
            builder.thumbnail(0.5f);
            builder.load(path);
            builder.apply(requestOptions);
            builder.into(holder.thumbnail);

        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class VideoFrameViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnail;

        VideoFrameViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.iv_video_frame);
        }
    }

    public void setData(List<String> items, long duration, float scale) {
        this.items = items;
        this.duration = duration;
        this.scale = scale;
        notifyDataSetChanged();
    }

    public void setItemWidth(float itemWidth) {
        this.itemWidth = itemWidth;
    }

    /** Binds the frame at index again, once its image is in the list. */
    public void selectFrame(int index) {
        notifyItemChanged(index);
    }


}
