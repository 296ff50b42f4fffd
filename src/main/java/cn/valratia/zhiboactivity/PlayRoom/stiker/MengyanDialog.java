/*
 * Shows one sticker category in a horizontal grid and lets the user pick or download a sticker.
 * The list comes from the StikerManagerServer for the given type. Tapping a usable sticker moves
 * the selection and posts the bean on EventBus, and tapping one not yet on disk starts a download
 * through the manager. Download progress comes back as EventStikerPecent events, which reach the
 * dialog only between show and dismiss, while it is registered.
 */
package cn.valratia.zhiboactivity.PlayRoom.stiker;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.valratia.eventbus.EventStikerPecent;
import cn.valratia.zhiboactivity.PlayRoom.StikerManagerServer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirovio.sina.libcommon.base.BaseShowDialog;
import com.zhifu.live.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MengyanDialog extends BaseShowDialog implements BaseQuickAdapter.OnItemClickListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    private MengyanAdapter adapter;
    /**
     * Index of the currently selected item; it starts at 0, so the first tap on a usable sticker
     * deselects item 0 whatever it holds.
     */
    private int selectedPosition;
    private final StikerManagerServer manager;
    private final StikerInfo info;
    private final int type;
    private RecyclerView recyclerView;

    public MengyanDialog(Context context, StikerManagerServer manager, int type) {
        super(context);

        this.manager = manager;
        // May be null; then the adapter gets no data and progress events are ignored.
        this.info =manager.getStiker(type);
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_mengyan;
    }

    @Override
    protected void initViews() {
        int layout, spanCount = 2;
        recyclerView = (RecyclerView) findViewById(R.id.rv_mengyan);
        // type 0 gets a dark background, type 2 uses the background layout in a single row
        if (type == 0) {
            layout = R.layout.item_stiker_mengyan;
            recyclerView.setBackgroundColor(Color.parseColor("#d0000000"));
        } else if (type == 2) {
            layout = R.layout.item_stiker_bg;
            spanCount = 1;
        } else {
            layout = R.layout.item_stiker_mengyan;
        }

        adapter = new MengyanAdapter(layout, info == null ? null : info.getInfo());
        adapter.setMode(type);
        recyclerView.setAdapter(adapter);
        recyclerView.setAnimation(null);
        // In a horizontal grid the span count is the number of rows: two for sticker items and one
        // for backgrounds.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount, GridLayoutManager.HORIZONTAL, false));

        adapter.setOnItemClickListener(this);
        setOnShowListener(this);
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownLoadProgress(EventStikerPecent event) {
        if (info == null){
            return;
        }
        // Looks for the item whose id equals the event's sticker id and stops at the first match.
        for (int i = 0; i<info.getInfo().size();i++){
            if (info.getInfo().get(i).getE_id().compareTo(event.getStickerId())==0){
                // A finished download marks the bean saved, which also clears loading, and rebinds
                // fully so the marker and bar update. Otherwise it stores the percent and sends
                // payload 1 to refresh only the bar.
                if (event.complete){
                    info.getInfo().get(i).saveSuc(true);
                    adapter.notifyItemChanged(i);
                }else{
                    info.getInfo().get(i).setProgress((float) event.getPercent());
                    adapter.notifyItemChanged(i,1);
                }
                break;
            }
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        StikerInfo.StikerBean stikerBean = MengyanDialog.this.adapter.getItem(position);
        // A sticker counts as usable if it is flagged saved in memory or its zip exists on disk.
        if (stikerBean.isSave() || stikerBean.isSaved(getContext())) {
            StikerInfo.StikerBean selected = MengyanDialog.this.adapter.getItem(selectedPosition);
            selected.setSelected(false);
            // Payload 2 makes the adapter refresh only the selection tick, on both the old and the
            // new item.
            MengyanDialog.this.adapter.notifyItemChanged(selectedPosition,2);
            selectedPosition = position;
            MengyanDialog.this.adapter.getItem(selectedPosition).setSelected(true);
            MengyanDialog.this.adapter.notifyItemChanged(selectedPosition,2);
            EventBus.getDefault().post(stikerBean);
        } else if (!stikerBean.getLoading()){
            stikerBean.setLoading(true);
            manager.ensureDownloaded(stikerBean);
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        EventBus.getDefault().register(this);
    }
}
