/*
 * Lists users waiting in the mic queue by user id, looking up each id in the current room's user
 * map to show that user's head image and nickname.
 */
package cn.valratia.zhiboactivity.connectmic;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.zhifu.live.R;

import java.util.List;

import norvitec.info.UserLiveInRoom;

public class ApplySortMicListAdapter extends BaseQuickAdapter<Long,BaseViewHolder>{

    public ApplySortMicListAdapter(List<Long> data) {
        super(R.layout.item_apply_sort_mic_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Long item) {
        // The lookup runs on every bind, so a row shows whoever the map holds for that id at bind
        // time.
        UserLiveInRoom user = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(item);
        // A user who is no longer in the room map gets a cleared row, so the recycled view
        // shows no old content.
        SimpleDraweeView headView= helper.getView(R.id.sdv_user_head);
        if(user!=null){
            headView.setImageURI(BitmapUtil.getUserHeadUrl(user.getUserId(), user.getPhotoNum()));
            helper.setText(R.id.tv_user_name,user.getUserNickName());
        }else{
            headView.setImageURI((String) null);
            helper.setText(R.id.tv_user_name,"");
        }
    }
}
