/*
 * Binds sticker entries into grid cells, showing a thumbnail or a "none" image, a selection tick,
 * a download marker and a progress bar. Full binds go through convert. Partial updates arrive as
 * payloads from the owning dialog: payload 1 refreshes only the progress bar, and any other
 * payload refreshes only the selection tick.
 */
package cn.valratia.zhiboactivity.PlayRoom.stiker;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.zhifu.live.R;

import java.util.List;

class MengyanAdapter extends BaseQuickAdapter<StikerInfo.StikerBean, BaseViewHolder> {
    public MengyanAdapter(int layoutResId, @Nullable List<StikerInfo.StikerBean> data) {
        super(layoutResId, data);
    }


    public void setMode(int m) {

    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is read, and it must be an Integer; a non-empty payload skips
        // convert, so the thumbnail is not reloaded on every progress tick.
        if (payloads.size() > 0) {
            int status = (int) payloads.get(0);
            StikerInfo.StikerBean stiker = (StikerInfo.StikerBean)(this.mData.get(position));
            if (status == 1) {
                ProgressBar pb = holder.getView(R.id.stiker_progress);
                pb.setVisibility(View.VISIBLE);
                // Progress is a 0–1 fraction scaled to percent, e.g. 0.42 gives 42.
                pb.setProgress((int) (stiker.getProgress()*100));
            } else {
                holder.setVisible(R.id.iv_selected, stiker.isSelected());
            }
        } else super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    protected void convert(BaseViewHolder holder, StikerInfo.StikerBean mengyanBean) {
        SimpleDraweeView draweeView = holder.getView(R.id.sv_mengyan);
        // An empty id marks the placeholder entry, which shows the iv_none image instead of a
        // thumbnail.
        if (!TextUtils.isEmpty(mengyanBean.getE_id())) {
            FrescoUtil.displayImage(mengyanBean.getE_thumb(), draweeView);
            holder.setVisible(R.id.iv_none, false);
            draweeView.setVisibility(View.VISIBLE);
        } else {
            holder.setVisible(R.id.iv_none, true);
            draweeView.setVisibility(View.GONE);
        }
        holder.setVisible(R.id.iv_selected, mengyanBean.isSelected());
        // The download marker shows only when the sticker is not flagged saved, has no zip file on
        // disk and is not downloading.
        holder.setVisible(R.id.iv_nead_download, !mengyanBean.isSave() && !mengyanBean.isSaved(holder.itemView.getContext())&&!mengyanBean.getLoading());
        holder.setVisible(R.id.stiker_progress, mengyanBean.getLoading());
        if (mengyanBean.getLoading()) {
            ProgressBar pb = holder.getView(R.id.stiker_progress);
            pb.setProgress((int) (mengyanBean.getProgress() * 100));
        }
    }
}
