package cn.valratia.zhiboactivity.connectmic;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.zhifu.live.R;

import java.util.List;

import norvitec.info.UserLiveInRoom;

/**
 * Lists user ids waiting for the mic and looks up each user's avatar and nickname in the current
 * room.
 */
public class ApplySortMicListAdapter extends BaseQuickAdapter<Long,BaseViewHolder>{

    public ApplySortMicListAdapter(List<Long> data) {
        super(R.layout.item_apply_sort_mic_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Long item) {
        UserLiveInRoom user = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(item);
        // A user who is no longer in the room map leaves the row unbound, and the recycled view
        // keeps its old content.
        if(user!=null){
            SimpleDraweeView headView= helper.getView(R.id.sdv_user_head);
            headView.setImageURI(BitmapUtil.getUserHeadUrl(user.getUserId(), user.getPhotoNum()));
            helper.setText(R.id.tv_user_name,user.getUserNickName());
        }
    }
}
