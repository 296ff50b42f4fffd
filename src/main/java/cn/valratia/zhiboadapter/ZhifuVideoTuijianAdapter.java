/*
 * Feeds a RecyclerView of recommended videos, where each row is a cover sized to half the screen
 * width with its label and play count, or an empty-state layout when the showEmpty flag is on.
 * getItemViewType reads that flag for every position, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder sizes and fills it. A tap opens ZhifuVideoPlayActivity with the
 * whole list, the tapped position, the current page and the poster's user info, looked up in the
 * local user's cached video user list. onViewRecycled clears covers because the image options
 * leave the view as it is before loading.
 */
package cn.valratia.zhiboadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valratia.zhiboactivity.ZhifuVideoPlayActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.zhiboentity.DynamicInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class ZhifuVideoTuijianAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The play activity also receives this list; the row count always equals its size, even in
     * empty mode.
     */
    private final List<DynamicInfo.Dynamic> dynamics;
    private boolean showEmpty = false;
    private final Context context;
    /**
     * Sent to the play activity with each tap; it starts at 1 and changes only through setPage.
     */
    private int page = 1;

    public ZhifuVideoTuijianAdapter(List<DynamicInfo.Dynamic> dynamics, Context context) {
        this.dynamics = dynamics;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dynamics.size();
    }

    /**
     * Loads asynchronously into the holder's cover ImageView using the given options.
     */
    public void loadImage(String img_url, DisplayImageOptions options, NewViewHolder vh) {
        ImageLoader.getInstance().displayImage(img_url, vh.coverImage, options);
    }


    @Override
    public int getItemViewType(int position) {
        // The flag applies to all positions at once: 1 selects the empty layout for every row, and
        // 0 the video layout.
        if (isShowEmpty()) {
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (1 == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_zhifuvideo_view, parent, false);
            return new EmptyHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zhibo_videotuijian_item, parent, false);
        return new NewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holders, final int position) {
        if (1 == getItemViewType(position)) {
            final EmptyHolder holder = (EmptyHolder) holders;
            LinearLayout.LayoutParams parames = (LinearLayout.LayoutParams) holder.emptyLayout.getLayoutParams();
            // Stretches the empty layout to the full screen width; the cast requires an Activity
            // context.
            parames.width = ZhiboUIUtils.getCachedScreenWidth((Activity) context);
            holder.emptyLayout.setLayoutParams(parames);
        } else {
            final NewViewHolder holder = (NewViewHolder) holders;
            ViewGroup.LayoutParams paramsl = holder.coverLayout.getLayoutParams();
            int width = ZhiboContext.dip2px(context, 6f);
            // Two columns with a 6dp gap: on a 1080px screen at density 3, (1080 - 18) / 2 = 531px
            // wide, and the height is 531 / 9 * 16 = 59 * 16 = 944px, a 9:16 portrait box. The
            // integer division runs before the multiply.
            paramsl.width = (ZhiboUIUtils.getCachedScreenWidth((Activity) context) - width) / 2;
            paramsl.height = paramsl.width / 9 * 16;
            holder.coverLayout.setLayoutParams(paramsl);
            UserInfo matchedUserInfo = null;
            // Scans the whole list and keeps the last entry whose user id string equals the
            // video's uid. With no match, the extra below is null.
            for (UserInfo userInfo : AppKernelManager.localUser.getVideouserinfoList()) {
                if (userInfo.data.user_id.equals(dynamics.get(position).uid + "")) {
                    matchedUserInfo = userInfo;
                }
            }
            final UserInfo rowUserInfo = matchedUserInfo;
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ZhifuVideoPlayActivity.class);
                    // REORDER_TO_FRONT brings an existing play activity forward instead of
                    // stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // The cast needs the list's implementation to be Serializable, such as
                    // ArrayList, or it fails at tap time.
                    intent.putExtra("videoList", (Serializable) dynamics);
                    intent.putExtra("userinfo", rowUserInfo);
                    intent.putExtra("position", position);
                    intent.putExtra("page", page);
                    context.startActivity(intent);


                }
            });
            final DynamicInfo.Dynamic dynamic = dynamics.get(position);

            try {
                // Labels are held URL-encoded: decoding turns "a%20b" into "a b". If decoding
                // throws, the play count is not set either.
                holder.nickText.setText(URLDecoder.decode(dynamic.video_lable, "UTF-8"));
                holder.videoCountText.setText(dynamic.play_num + "");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (dynamic != null) {
                // Only a non-null, non-empty thumbnail path is turned into a URL; otherwise the
                // default picture is set as the background.
                if (dynamic != null && dynamic.thumbnails_burl != null && !"".equals(dynamic.thumbnails_burl)) {
                    final String tuijianImageUrl = "https://img-v.media.example/vediopic/jpg" + File.separator + dynamic.thumbnails_burl;
                    UtilLog.logInfo("tuijianImageUrl", tuijianImageUrl);
                    DisplayImageOptions.Builder builders = new DisplayImageOptions.Builder();
                    builders.displayer(new FadeInBitmapDisplayer(200));
                    // Covers are cached on disk only, which keeps memory free while scrolling.
                    // RGB_565 uses 2 bytes per pixel instead of 4.
                    builders.cacheInMemory(false);
                    builders.cacheOnDisk(true);
                    // Both loading and failure show the default video picture, and
                    // EXACTLY_STRETCHED scales the bitmap to fill the view's size.
                    builders.showImageOnLoading(R.drawable.image_video_default);
                    builders.showImageOnFail(R.drawable.image_video_default);
                    builders.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
                    builders.bitmapConfig(Bitmap.Config.RGB_565);
                    builders.delayBeforeLoading(0);
                    builders.resetViewBeforeLoading(false);
                    DisplayImageOptions dio = builders.build();
                    loadImage(tuijianImageUrl, dio, holder);
                } else {
                    // Sets the background rather than the image; any image drawable is cleared in
                    // onViewRecycled.
                    holder.coverImage.setBackgroundResource(R.drawable.image_video_default);
                }
            }
        }
    }

    public void setShowEmpty(boolean showEmpty) {
        // The caller must notify the adapter after changing this, since view types are read only
        // when rows are created and bound.
        this.showEmpty = showEmpty;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof NewViewHolder) {
            NewViewHolder vh = (NewViewHolder) holder;
            // Clears the old cover so a reused holder does not show the previous video's picture
            // while a new one loads, because loading does not reset the view itself.
            vh.coverImage.setImageDrawable(null);
        }
    }

    public boolean isShowEmpty() {
        return showEmpty;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Keeps the row's child views so lookups happen once per holder rather than on every bind.
     */
    public static class NewViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverImage;
        public LinearLayout itemLayout;
        public RelativeLayout coverLayout;
        public TextView nickText;
        public TextView videoCountText;

        public NewViewHolder(View view) {
            super(view);
            itemLayout = (LinearLayout) view.findViewById(R.id.linear_new);
            coverLayout = (RelativeLayout) view.findViewById(R.id.rela_new);
            coverImage = (ImageView) view.findViewById(R.id.iv_new);
            nickText = (TextView) view.findViewById(R.id.tv_user_nick);
            videoCountText = (TextView) view.findViewById(R.id.tv_count_video);
        }
    }

    /**
     * Holds the empty-state container, whose width is set to the screen width at bind time.
     */
    public static class EmptyHolder extends RecyclerView.ViewHolder {
        public LinearLayout emptyLayout;

        public EmptyHolder(View view) {
            super(view);
            emptyLayout = (LinearLayout) view.findViewById(R.id.rela_empty);
        }
    }

}
