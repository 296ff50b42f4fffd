/*
 * Bottom panel that lists filter styles in a single horizontal row under a Done button, and
 * reports item taps and the Done press through one OnFilterSelectListener. initView inflates the
 * layout, installs a horizontal LinearLayoutManager and the adapter, then attaches a
 * StartSnapHelper so a fling settles with an item aligned to the row's start edge. The adapter
 * draws each StyleEntity's icon resource and name, tracks one selected position and holder, and
 * swaps the selected state on tap before forwarding it. setData only stores the list, so refresh()
 * must follow before new items appear.
 */
package com.dravonia.myshortvideo.widget.videowidget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import com.brirovio.sina.dr.lib.widget.listener.OnAdapterItemClickListener;
import com.dravonia.myshortvideo.R;
import com.dravonia.myshortvideo.items.StyleEntity;
import com.dravonia.myshortvideo.widget.BottomLayout;

import java.util.List;

/**
 * Description: 滤镜面板
 */
public class VideoFilterLayout extends BottomLayout {

    private TextView titleView;

    private Button completeButton;

    private RecyclerView recyclerView;

    private VideoFilterAdapter adapter;

    /**
     * Receives item taps from the adapter and the Done press; both paths check it for null, so
     * events before it is set are dropped.
     */
    private OnFilterSelectListener listener;

    public VideoFilterLayout(@NonNull Context context) {
        this(context, null);
    }

    public VideoFilterLayout(@NonNull Context context,
                             @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoFilterLayout(@NonNull Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_filter_video, this);
        titleView = findViewById(R.id.tv_filter_tittle);
        completeButton = findViewById(R.id.btn_complete);
        recyclerView = findViewById(R.id.ev_video_filter);

        adapter = new VideoFilterAdapter(context);
        // One horizontal row, so the snap helper only ever computes a horizontal distance.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        // Attached after the layout manager is set, so snap targets are computed against the
        // horizontal row.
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

    public void refresh(){
        adapter.notifyDataSetChanged();
    }

    public VideoFilterAdapter getAdapter() {
        return adapter;
    }

    /**
     * Only hands the list to the adapter without notifying it; call refresh() afterwards to
     * redraw.
     */
    public void setData(List<StyleEntity> list){
        adapter.setItems(list);
    }

    public void setOnFilterSelectListener(OnFilterSelectListener listener) {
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
         * Returns {dx, dy}; with this horizontal row dy is always 0. Example: an item whose
         * decorated start is at -30 with no start padding gives dx = -30, scrolling it 30 px back
         * so its start edge meets the row's start.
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

        /**
         * Decorated start includes item decorations and margins, so alignment uses the decorated
         * bounds.
         */
        private int distanceToStart(View targetView, OrientationHelper helper) {
            return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }

        /**
         * The horizontal LinearLayoutManager takes the custom branch with the horizontal helper.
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
         * the row is empty or the last filter is already fully visible, so the end of the row is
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
                // Keeps the first visible item while at least half of it shows: an 80 px item
                // whose end edge is at 50 is kept, since 50 >= 40; at 20 the following item is
                // chosen.
                if (helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) / 2 &&
                        helper.getDecoratedEnd(child) > 0) {
                    return child;
                } else if (linearLayoutManager.findLastCompletelyVisibleItemPosition()
                        == layoutManager.getItemCount() - 1 ) {
                    return null;
                } else {
                    // A single row, so the next snap target is one position on.
                    return layoutManager.findViewByPosition(firstVisibleItemPosition + 1);
                }
            }
            return super.findSnapView(layoutManager);
        }
    }

    /**
     * Holds the filter icon and its name label; the adapter sets both directly.
     */
    static class VideoFilterViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;

        private TextView nameView;

        public VideoFilterViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_video_filter);
            nameView = (TextView) itemView.findViewById(R.id.tv_video_filter_name);
        }
    }


    class VideoFilterAdapter extends RecyclerView.Adapter<VideoFilterViewHolder> {

        private Context context;
        private List<StyleEntity> items;

        /**
         * Starts at -1, which matches no position, so no filter is drawn selected until one is
         * tapped.
         */
        private int selectedPosition = -1;
        /**
         * Holder last bound or tapped at selectedPosition; the click handler clears it before
         * marking the new holder.
         */
        private VideoFilterViewHolder selectedHolder;

        public VideoFilterAdapter(Context context) {
            this.context = context;
        }

        @Override
        public VideoFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.item_video_filter, parent, false);
            return new VideoFilterViewHolder(contentView);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(final VideoFilterViewHolder holder, final int position) {
            final StyleEntity styleEntity = items.get(position);
            // Icons are drawable resources taken from each StyleEntity, so no image loading is
            // involved.
            holder.icon.setImageResource(styleEntity.getIconRes());
            holder.nameView.setText(styleEntity.getName());

            // Set both ways because holders are recycled; a reused view would otherwise keep its
            // previous highlight.
            if (selectedPosition == position) {
                holder.itemView.setSelected(true);
                selectedHolder = holder;
            } else {
                holder.itemView.setSelected(false);
            }

            // A new listener is attached on every bind and captures this bind's position.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view last bound or tapped for the selected filter is cleared.
                    if (selectedHolder != null) {
                        selectedHolder.itemView.setSelected(false);
                    }
                    // Stores the bind-time position, while the listener below receives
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
         * Only swaps the reference; getItemCount treats null as an empty list.
         */
        public void setItems(List<StyleEntity> items) {
            this.items = items;
        }
    }

    /**
     * Narrows the library listener's item callback and adds onComplete for the Done button.
     */
    public interface OnFilterSelectListener extends OnAdapterItemClickListener {
        @Override
        void onItemClick(RecyclerView.ViewHolder holder, View view, int position);

        void onComplete();
    }
}
