/*
 * Shows other users' SurfaceViews in three fixed thumbnail cells of a RecyclerView, addressed by
 * 1-based mic index. setVideoView stores a view at position index-1 and rebinds, ignoring the
 * adapter's own index, and clearVideoView empties a cell. onBindViewHolder moves the SurfaceView
 * out of any earlier parent into the cell. Cell size comes from MicPositionUtil, as a grid cell in
 * layout mode 3 and as a width-based thumbnail otherwise.
 */
package cn.valratia.zhiboactivity.connectmic.videolib;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.FrameLayout;

import cn.valratia.zhiboactivity.connectmic.videolib.util.MicPositionUtil;

import com.brirovio.sina.libcommon.utils.ContextUtil;
import com.zhifu.live.R;

import java.util.ArrayList;

/**
 * 连麦小视频适配器
 */
public class SmallVideoAdapter extends RecyclerView.Adapter<SmallVideoAdapter.ViewHolder> {

    private Context context;
    private ArrayList<UserVideoView> videoViews;
    private final int selfIndex;
    private final int layoutMode;
public SmallVideoAdapter(Context context,int selfIndex,int layoutMode ){
    this.context = context;
    if (videoViews == null) {
        // Three null entries make the count 3 from the start, so set(index-1) works for indexes 1
        // to 3 before any view arrives.
        videoViews = new ArrayList<>(3);
        videoViews.add(null);
        videoViews.add(null);
        videoViews.add(null);
    }
    this.layoutMode=layoutMode;
    this.selfIndex=selfIndex;
}
    @Override
    public int getItemCount() {
        return videoViews.size();
    }
    public void setVideoView(int index,UserVideoView view){
    // An index outside 1..3 throws from set.
    if (index==selfIndex)return;
        videoViews.set(index-1,view);
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        UserVideoView userVideoView = videoViews.get(position);
        if (userVideoView!=null) {
            SurfaceView sv = userVideoView.surfaceView;
            // A View can have only one parent, and addView throws if it still has one, so it is
            // detached first.
            if (sv.getParent() != null) ((ViewManager) sv.getParent()).removeView(sv);
            holder.container.removeAllViews();
            sv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            holder.container.addView(sv);
            // Makes the small surface draw over the main video surface.
            sv.setZOrderMediaOverlay(true);
        }else{
            holder.container.removeAllViews();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_smallvideo_view, parent, false);
        ViewHolder vh = new ViewHolder(v);
        PointF deviceSize = MicPositionUtil.getLayoutSize( ContextUtil.getActivity(context));
        Point thumbSize;
        if (layoutMode == 3){
            thumbSize=MicPositionUtil.getMicCellSize(deviceSize.x,deviceSize.y);
        }else{
            thumbSize=MicPositionUtil.getThumbSize((int) deviceSize.x);
        }
        // These sizes replace the MATCH_PARENT params that the ViewHolder constructor has just
        // set, because the constructor runs first.
        v.getLayoutParams().width = thumbSize.x;
        v.getLayoutParams().height = thumbSize.y;

        return vh;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout container;
        public ViewHolder(View v) {
            super(v);
            container  = (FrameLayout) v;
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
    /**
     * After the clear, the count is 0, and setVideoView and clearVideoView throw because set finds
     * no slot.
     */
    public void release() {
        if (videoViews != null) {
            videoViews.clear();
            notifyDataSetChanged();
        }
        context = null;
    }
    /**
     * Unlike setVideoView, there is no own-index check here, so any index 1..3 is cleared.
     */
    public void clearVideoView(int index){
        videoViews.set(index-1,null);
        notifyItemChanged(index-1);
    }

}
