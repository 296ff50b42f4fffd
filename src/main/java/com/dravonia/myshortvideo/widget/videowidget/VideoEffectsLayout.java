/*
 * Bottom panel that lists video effects in a five-column vertical grid under a Done button, and
 * reports both item taps and the Done press through one OnEffectsSelectListener. initView inflates
 * the layout, installs the grid layout manager and adapter, then attaches a StartSnapHelper so a
 * fling settles with a row aligned to the list's start edge. The adapter tracks one selected
 * position and holder, swaps the selected state of item views on tap and forwards the tap to the
 * panel's listener. Callers supply items through setData, which redraws at once, and can rebind
 * one item or every item with selectItem and refresh.
 */
package com.dravonia.myshortvideo.widget.videowidget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brirovio.sina.dr.lib.widget.listener.OnAdapterItemClickListener;
import com.dravonia.myshortvideo.R;
import com.dravonia.myshortvideo.entity.EffectResult;
import com.dravonia.myshortvideo.widget.BottomLayout;
import com.dravonia.myshortvideo.widget.imageview.DownloadImageView;

import java.util.List;

/**
 * Description: 特效控制面板
 */
public class VideoEffectsLayout extends BottomLayout {

    /**
     * Static, so one value is shared by every effects panel; onBindViewHolder shows the bundled
     * none-effect drawable instead of loading iconPath for any bean whose id equals it.
     */
    public static int noneEffectId;

    private TextView titleView;

    private Button completeButton;

    private RecyclerView recyclerView;

    private VideoEffectsAdapter adapter;

    /**
     * Receives item taps from the adapter and the Done press from completeButton; both paths check
     * it for null, so events before it is set are dropped.
     */
    private OnEffectsSelectListener listener;

    public VideoEffectsLayout(@NonNull Context context) {
        this(context, null);
    }

    public VideoEffectsLayout(@NonNull Context context,
                              @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoEffectsLayout(@NonNull Context context,
                              @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_effects_video, this);
        titleView = findViewById(R.id.tv_effects_tittle);
        completeButton = findViewById(R.id.btn_complete);
        recyclerView = findViewById(R.id.ev_video_effects);

        adapter = new VideoEffectsAdapter(context);
        // Five spans in a vertical grid: positions 0-4 form the first row, 5-9 the second, which
        // is the row size the snap helper steps by.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5, LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        // Attached after the layout manager is set, so snap targets are computed against the grid.
        StartSnapHelper linearSnapHelper = new StartSnapHelper();
        linearSnapHelper.attachToRecyclerView(recyclerView);

        setCompleteListener();

    }

    private void setCompleteListener(){
        completeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onComplete();
                }
            }
        });
    }

    /**
     * Only rebinds that position; the adapter's selectedPosition is not changed, so the item is
     * drawn selected only if it already equals that position.
     */
    public void selectItem(int position) {
        adapter.notifyItemChanged(position);
    }

    public void refresh(){
        adapter.notifyDataSetChanged();
    }

    public VideoEffectsAdapter getAdapter() {
        return adapter;
    }

    /**
     * Stores the list by reference and redraws every item; a null list gives zero items.
     */
    public void setData(List<EffectResult.EffectBean> list){
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    public void setOnAdapterItemClickListener(OnEffectsSelectListener listener) {
        this.listener = listener;
    }

    //to start position
    public class StartSnapHelper extends LinearSnapHelper {

        /**
         * Created lazily and reused afterwards, so each stays tied to the first layout manager it
         * was built for.
         */
        private OrientationHelper horizontalHelper;
        private OrientationHelper verticalHelper;

        private OrientationHelper verticalHelper(RecyclerView.LayoutManager layoutManager) {
            if (verticalHelper == null) {
                this.verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
            }
            return verticalHelper;
        }

        private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
            if (horizontalHelper == null) {
                this.horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
            }
            return horizontalHelper;
        }

        @Override
        public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
            super.attachToRecyclerView(recyclerView);
        }

        /**
         * Returns {dx, dy}, the scroll needed to line the snap view's start edge up with the
         * list's padded start; an axis that cannot scroll gets 0. Example: a row whose decorated
         * top is at -40 with no top padding gives dy = -40, scrolling 40 px back.
         */
        @Nullable
        @Override
        public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {

            int[] out = new int[2];
            //横向滑动
            if (layoutManager.canScrollHorizontally()) {
                out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager));
            } else {
                out[0] = 0;
            }
            // 竖向滑动
            if (layoutManager.canScrollVertically()) {
                out[1] = distanceToStart(targetView, verticalHelper(layoutManager));
            } else {
                out[1] = 0;
            }
            return out;
        }

        private int distanceToStart(View targetView, OrientationHelper helper) {
            return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }

        /**
         * GridLayoutManager extends LinearLayoutManager, so this grid takes the custom branch and,
         * scrolling only vertically, gets the vertical helper.
         */
        @Override
        public View findSnapView(RecyclerView.LayoutManager layoutManager) {
            //layoutManager类型不确定的情况下进行分发使用
            if (layoutManager instanceof LinearLayoutManager) {
                return findCenterView(layoutManager, layoutManager.canScrollHorizontally() ?
                        getHorizontalHelper(layoutManager) : verticalHelper(layoutManager));
            }
            return super.findSnapView(layoutManager);
        }

        /**
         * Picks the leading item rather than a centred one. It returns null, meaning no snap, when
         * nothing is laid out or the last item is already fully visible, so the end of the list is
         * not pulled back.
         */
        private View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                boolean isLastItem = linearLayoutManager.findLastCompletelyVisibleItemPosition()
                        == layoutManager.getItemCount() - 1;

                if (firstVisibleItemPosition == RecyclerView.NO_POSITION || isLastItem) {
                    return null;
                }
                View child = layoutManager.findViewByPosition(firstVisibleItemPosition);
                // Keeps the first visible item while at least half of it shows: for a 100 px row
                // whose bottom edge is at 60, 60 >= 50 picks it; at 30 the next row is picked
                // instead.
                if (helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) / 2 &&
                        helper.getDecoratedEnd(child) > 0) {
                    return child;
                } else if (linearLayoutManager.findLastCompletelyVisibleItemPosition()
                        == layoutManager.getItemCount() - 1 ) {
                    return null;
                } else {
                    // Moves a whole row: in this five-span grid the next row starts at
                    // firstVisibleItemPosition + 5.
                    int step = linearLayoutManager instanceof GridLayoutManager
                            ? ((GridLayoutManager) linearLayoutManager).getSpanCount() : 1;
                    return layoutManager.findViewByPosition(firstVisibleItemPosition + step);
                }
            }
            return super.findSnapView(layoutManager);
        }
    }


    /**
     * Holds the effect thumbnail and the badge shown while the effect is not downloaded.
     */
    public static class VideoEffectsViewHolder extends RecyclerView.ViewHolder {
        public DownloadImageView icon;

        public ImageView downloadIcon;

        public VideoEffectsViewHolder(View itemView) {
            super(itemView);
            icon = (DownloadImageView) itemView.findViewById(R.id.iv_video_effect_icon);
            downloadIcon = (ImageView) itemView.findViewById(R.id.iv_download_effect);
        }
    }


    /**
     * Inner class so its click handler can reach the panel's listener.
     */
    class VideoEffectsAdapter extends RecyclerView.Adapter<VideoEffectsViewHolder> {

        private Context context;
        private List<EffectResult.EffectBean> items;

        /**
         * Starts at 0, so the first item is drawn selected before any tap.
         */
        private int selectedPosition = 0;
        /**
         * Holder last bound or tapped at selectedPosition; a tap clears its selected state before
         * marking the new holder.
         */
        private VideoEffectsViewHolder selectedHolder;

        public VideoEffectsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public VideoEffectsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.item_video_effect, parent, false);
            return new VideoEffectsViewHolder(contentView);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(final VideoEffectsViewHolder holder, final int position) {
            // getItemCount returns 0 for a null list, so binding only happens once items is set.
            final EffectResult.EffectBean bean = items.get(position);
            String iconPath = bean.getIconPath();

            if(bean.getId() == noneEffectId){
                Glide.with(context).load(Integer.valueOf(R.drawable.none_effect)).into(holder.icon);
            }else {
                Glide.with(context).load(iconPath).into(holder.icon);
            }



            // Set both ways because holders are recycled; a reused view would otherwise keep the
            // highlight of its previous position.
            if (selectedPosition == position) {
                holder.itemView.setSelected(true);
                if (selectedHolder != holder) {
                    selectedHolder = holder;
                }
            } else {
                holder.itemView.setSelected(false);
            }

            if (bean.isDownloaded()) { //是否已下载
                holder.downloadIcon.setVisibility(View.GONE);
            }else {
                holder.downloadIcon.setVisibility(View.VISIBLE);
            }

            // A new listener is attached on every bind and captures this bind's position.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedHolder != null) {
                        selectedHolder.itemView.setSelected(false);
                    }
                    // Stores the position captured at bind time, while the listener below receives
                    // getAdapterPosition(), the holder's current adapter position.
                    selectedPosition = position;
                    selectedHolder = holder;

                    selectedHolder.itemView.setSelected(true);
                    if (listener != null) {
                        listener.onItemClick(holder, v, holder.getAdapterPosition());
                    }
                }
            });
        }

        /**
         * Only swaps the reference; setData issues the notify that redraws the grid.
         */
        public void setItems(List<EffectResult.EffectBean> items) {
            this.items = items;
        }
    }

    /**
     * Narrows the library listener's item callback and adds onComplete for the Done button.
     */
    public interface OnEffectsSelectListener extends OnAdapterItemClickListener {
        @Override
        void onItemClick(RecyclerView.ViewHolder holder, View view, int position);

        void onComplete();
    }



}
