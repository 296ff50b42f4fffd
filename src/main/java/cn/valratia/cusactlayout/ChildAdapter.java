/*
 * Adapts a list of RightListInfo child entries into recycled rows that show an avatar image and a
 * marquee name, with the state and send views hidden. Tapping a row's top container opens the
 * entry's link_url. An open_type of "2" hands the link to AppUtils.openUrl; any other value,
 * including null or empty, shows it in a RoomHuoDongDialog. Views are looked up once per inflated
 * row and cached in a ViewHolder1 tag, so recycled rows only rebind data.
 */
package cn.valratia.cusactlayout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.valratia.zhiboui.RoomHuoDongDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.widget.MarqueeTexttureView;
import com.brirovio.sina.libcommon.widget.RoundImageView;
import com.brirovio.sina.libcommon.widget.RoundProgressBar1;
import com.brirovio.sina.libcommon.zhiboentity.RightListInfo;
import com.zhifu.live.R;

import java.util.List;

/**
 * @Name ChildAdapter
 */

public class ChildAdapter extends BaseAdapter {

    private final Context context;

    /**
     * May be null; getCount then reports zero rows, so getView is never asked to read from a null
     * list.
     */
    List<RightListInfo.DataResult.ChildDataResult> items;

    public ChildAdapter(Context context,List<RightListInfo.DataResult.ChildDataResult> data){
        this.context = context;
        this.items = data;
    }

    @Override
    public int getCount() {
        return items != null ? items.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list; otherwise an out-of-range position throws from List.get.
        return items != null ? items.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 viewHolder =null;
        if(convertView==null){
            // Inflating with a null parent means the item layout's root layout attributes are not
            // applied against the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_person_old,null);
            viewHolder = new ViewHolder1();
            viewHolder.progressBar = (RoundProgressBar1) convertView.findViewById(R.id.round_send_pro_duobao_list);
            viewHolder.avatarView = (RoundImageView) convertView.findViewById(R.id.iv_per_pic);
            viewHolder.qiBadgeView = (ImageView) convertView.findViewById(R.id.iv_per_pic_qi);
            viewHolder.stateView = (ImageView) convertView.findViewById(R.id.iv_anchor_state_peo);
            viewHolder.guanView = (ImageView) convertView.findViewById(R.id.iv_guan);
            viewHolder.sendContainer = (RelativeLayout) convertView.findViewById(R.id.iv_send_recycler_peo);
            viewHolder.nameView = (MarqueeTexttureView) convertView.findViewById(R.id.tv_name_peo);
            viewHolder.topContainer = (RelativeLayout) convertView.findViewById(R.id.rela_top_peo);
            // Storing the holder as the tag lets the else branch reuse the cached views without
            // calling findViewById again.
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder1) convertView.getTag();
        }
        final RightListInfo.DataResult.ChildDataResult item = items.get(position);
        // Hidden on every bind. The progress bar, qi badge and guan views are looked up but never
        // changed here, so they keep the layout's own visibility.
        viewHolder.stateView.setVisibility(View.GONE);
        viewHolder.sendContainer.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(item.getShow_url(),viewHolder.avatarView);
        viewHolder.nameView.setText(item.bar_name);
        // The listener is replaced on every bind and captures the final item, so a recycled row
        // opens the entry now shown in it, not an earlier one.
        viewHolder.topContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String openType = item.open_type;
                // Only "2" leads to a different action; "1" and the fallback branch both show the
                // same dialog.
                if(!TextUtils.isEmpty(openType)&&openType.equals("1")){
                    RoomHuoDongDialog dialog = new RoomHuoDongDialog(context, item.link_url);
                    dialog.showDialog();
                }else if(!TextUtils.isEmpty(openType)&&openType.equals("2")){
                    AppUtils.openUrl(context,item.link_url);
                }else{
                    RoomHuoDongDialog dialog = new RoomHuoDongDialog(context, item.link_url);
                    dialog.showDialog();
                }


            }
        });
        return convertView;
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    class ViewHolder1{
        private RoundProgressBar1 progressBar;
        private RoundImageView avatarView;
        private ImageView qiBadgeView;
        private ImageView guanView;
        private ImageView stateView;
        private RelativeLayout sendContainer;
        private MarqueeTexttureView nameView;
        private RelativeLayout topContainer;
    }
}
