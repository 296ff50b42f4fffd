/*
 * Multi-type list adapter over AbsInfo that maps view types 0-3 to layouts and builds a fresh
 * binder in each convert call, so per-binder caches such as displayMetrics or ACache do not carry
 * over between binds. On recycle it evicts the avatar Uri stored on the row tag from Fresco's disk
 * cache.
 */
package cn.valratia.main.homepage.tabcontent;

import android.content.Context;
import android.net.Uri;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.zhiboentity.AbsInfo;
import com.zhifu.live.R;

import java.util.List;

public  class AnchorAdatper extends BaseMultiItemQuickAdapter<AbsInfo,BaseViewHolder>{

    /**
     * Channel 6 uses the spring variant of the anchor layout. The view types 0-3 here must match
     * the switch in convert().
     */
    public AnchorAdatper(Context context,List<AbsInfo> data) {
        super(data);
        int layout_id = ChannelUtil.getChannelType(context)!=6?R.layout.zhibo_guanzhu_item:R.layout.zhibo_guanzhu_item_spring;
        this.addItemType(0, layout_id);
        this.addItemType(3, R.layout.zhibo_new_item);
        this.addItemType(2,R.layout.item_game_info);
        this.addItemType(1,R.layout.zhibo_ad_item);
    }

    @Override
    protected void convert(final BaseViewHolder helper, AbsInfo item) {
        // A type outside 0-3 leaves binder null, and binder.bind then throws NullPointerException.
        int itemType    = helper.getItemViewType();
        AbsInfoDataBind binder = null;
        switch (itemType) {
            case 0:
                binder = new BigIconBind(item);
                break;
            case 3:
                binder = new SmallIconBind(item);
                break;
            case 2:
                binder = new GameIconBind(item);
                break;
            case 1:
                binder = new AdBind(item);
                break;
            default:
                break;
        }
        binder.bind(helper);
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // The tag is set by AbsInfoDataBind.bindPhotos and stays on the view until overwritten, so
        // the last bound avatar Uri is evicted.
        Object uriObj = holder.itemView.getTag();
        //主播条目的头像Uri存在tag上
        if(uriObj!=null){
            Uri uri = (Uri) uriObj;
            Fresco.getImagePipeline().evictFromDiskCache(uri);
        }
    }
}
