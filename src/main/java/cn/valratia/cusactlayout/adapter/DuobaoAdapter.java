/*
 * Renders DuoBaoEntity rows with an avatar, a name and a period badge, and opens each entity's URL
 * in a RoomHuoDongDialog when its avatar is tapped. Status picks the badge. "pass", "now" and
 * "next", matched without case, each set their own image; only "now" shows the progress bar and
 * writes the issue into the static currentIssue. Any other status hides the badge and the progress
 * bar. Avatars load through Universal Image Loader with one option set built in the constructor.
 * Taps are debounced through one lastClickTime shared by all rows of the adapter.
 */
package cn.valratia.cusactlayout.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.cusactlayout.CusActLayout;
import cn.valratia.cusactlayout.entity.DuoBaoEntity;
import cn.valratia.zhiboui.RoomHuoDongDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.widget.MarqueeTexttureView;
import com.brirovio.sina.libcommon.widget.RoundImageView;
import com.brirovio.sina.libcommon.widget.RoundProgressBar1;
import com.zhifu.live.R;

import java.util.List;

/**
 * @Name DuobaoAdapter
 * @Description 夺宝
 */

public class DuobaoAdapter  extends BaseAdapter {
    private final Context context;
    /**
     * Must be non-null: getCount calls size on it directly.
     */
    private final List<DuoBaoEntity> entities;
    private DisplayImageOptions options;
    /**
     * One value per adapter, not per row, so a tap on one row within a second of a tap on another
     * row is ignored.
     */
    private long lastClickTime=0;
    static class DbViewHolder{
        MarqueeTexttureView nameView;
        ImageView guanView;
        RelativeLayout sendContainer;
        ImageView periodView;
        RoundImageView avatarView;
        RoundProgressBar1 progressBar;

    }
    /**
     * Holds only the most recent dialog; each accepted tap replaces it.
     */
    private RoomHuoDongDialog dialog;
    /**
     * Static, so it is shared by every instance and outlives the adapter. It stays "" until a
     * "now" row is bound, then holds the issue of the last "now" row bound.
     */
    public static String currentIssue = "";

    public DuobaoAdapter(Context context, List<DuoBaoEntity> entities) {
        this.context = context;
        this.entities = entities;
        initImageOptions();
    }

    /**
     * Unchecked cast: if the target type does not match the view, a ClassCastException is thrown
     * at the assignment.
     */
    private <T extends View> T findView(View v, int id) {
        return (T) v.findViewById(id);
    }

    /**
     * Uses the default drawable while loading, for an empty URI and on failure, with a 200 ms
     * fade-in. RGB_565 takes 2 bytes per pixel instead of the 4 bytes of ARGB_8888.
     */
    private void initImageOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.zhibo_default);
        builder.displayer(new FadeInBitmapDisplayer(200));
        builder.showImageForEmptyUri(R.drawable.zhibo_default);
        builder.showImageOnFail(R.drawable.zhibo_default);
        // With only the disk cache on, rebinding a row decodes the image again from disk, not from
        // memory.
        builder.cacheInMemory(false);
        builder.cacheOnDisk(true);
        builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.delayBeforeLoading(0);
        builder.resetViewBeforeLoading(false);
        options = builder.build();
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public DuoBaoEntity getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DuoBaoEntity entity = getItem(position);
        DbViewHolder tjViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_person, null);
            tjViewHolder = new DbViewHolder();
            tjViewHolder.nameView = findView(convertView, R.id.tv_name_peo);
            tjViewHolder.guanView = findView(convertView, R.id.iv_guan);
            tjViewHolder.sendContainer = findView(convertView, R.id.iv_send_recycler_peo);
            tjViewHolder.periodView = findView(convertView, R.id.iv_anchor_state_peo);
            tjViewHolder.periodView = findView(convertView, R.id.iv_per_pic_qi);
            tjViewHolder.avatarView = findView(convertView, R.id.iv_per_pic);
            tjViewHolder.progressBar = findView(convertView, R.id.round_send_pro_duobao_list);
            convertView.setTag(tjViewHolder);
        } else {
            tjViewHolder = (DbViewHolder) convertView.getTag();
        }
        // Both stay hidden on every bind, so the recycled row state does not matter for them.
        tjViewHolder.sendContainer.setVisibility(View.GONE);
        tjViewHolder.guanView.setVisibility(View.GONE);

        // getStatus must not be null; equalsIgnoreCase makes "NOW" and "now" match.
        if (entity.getStatus().equalsIgnoreCase("pass")){
            tjViewHolder.periodView.setVisibility(View.VISIBLE);
            tjViewHolder.periodView.setBackgroundResource(R.mipmap.suspend_image_shangqi);
            tjViewHolder.progressBar.setVisibility(View.GONE);
        }
        else if (entity.getStatus().equalsIgnoreCase("now")){
            tjViewHolder.periodView.setVisibility(View.VISIBLE);
            tjViewHolder.periodView.setBackgroundResource(R.mipmap.suspend_image_bengqi);
            currentIssue = entity.getIssue();
            tjViewHolder.progressBar.setVisibility(View.VISIBLE);
            tjViewHolder.progressBar.setMax(100);
            // The progress string is parsed with Integer.valueOf, so a non-numeric value throws
            // NumberFormatException. With a max of 100, "45" fills 45 of 100.
            tjViewHolder.progressBar.setProgress(Integer.valueOf(entity.getProgress()));
        }
            else if (entity.getStatus().equalsIgnoreCase("next")){
            tjViewHolder.periodView.setVisibility(View.VISIBLE);
            tjViewHolder.periodView.setBackgroundResource(R.mipmap.suspend_image_xiaqi);
            tjViewHolder.progressBar.setVisibility(View.GONE);
        }else{
            tjViewHolder.periodView.setVisibility(View.GONE);
            tjViewHolder.progressBar.setVisibility(View.GONE);
        }

        String icon = entity.getIcon();
        // Logs the icon URL on every bind.
        UtilLog.log("icon","icon="+icon);
        ImageLoader.getInstance().displayImage(icon, tjViewHolder.avatarView, options);


        // A new listener on every bind captures this row's entity, so a recycled row opens its
        // current entity.
        tjViewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset on every tap, even when the tap is debounced or the network is down.
                CusActLayout.openState = 0;
                long time = System.currentTimeMillis();
                // Example: with lastClickTime 0, a tap at 5000 passes; a tap at 5600 is rejected
                // because 600 is not above 1000.
                if (time-lastClickTime>1000) {
                    if (UtilNet.isNetworkAvailable(context)) {
                        // The current room id and room type from LogicCenter are appended as
                        // &aut=<id>&roo=<type> to the entity URL.
                        String url = entity.getUrl()+"&aut="+ LogicCenter.getInstance().getRoomId()+"&roo="+ LogicCenter.getInstance().getRoomType();
                        UtilLog.log("duobao","url="+url);
                        dialog = new RoomHuoDongDialog(context,url );
                        dialog.showDialog();
                    } else {
                        // The toast uses the application object, while the message text comes from
                        // the adapter's context.
                        ZhiboUIUtils.showToast(MyApplication.application, context.getResources().getString(R.string.netword_error));
                    }
                }
                // The timestamp is refreshed on every click, so rapid taps keep extending the wait
                lastClickTime = time;
            }
        });
        tjViewHolder.nameView.setText(entity.getName());
        return convertView;
    }
}
