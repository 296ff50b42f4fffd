/*
 * Binds anchor entries into list rows for a BaseQuickAdapter. Each row shows the anchor's name,
 * title and photo, plus an invite button whose text and enabled state follow whether the anchor is
 * already on the mic. Taps on that button go to the adapter's child-click listener and are not
 * handled here.
 */
package cn.valratia.zhiboactivity.connectmic.videolib;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.zhifu.live.R;

import java.util.List;

public class MicAnchorListAdapter extends BaseQuickAdapter<ZhuboInfo.AnchorInfo, BaseViewHolder> {


    public MicAnchorListAdapter(int layoutResId, List<ZhuboInfo.AnchorInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZhuboInfo.AnchorInfo item) {
        helper.setText(R.id.tv_user_name, item.name);
        SimpleDraweeView head = helper.getView(R.id.sdv_user_head);
        // The photo URL is built from the anchor's id and photo id, then loaded into the Fresco
        // view.
        head.setImageURI(Uri.parse(BitmapUtil.getPhotoUrl(item.id, item.phid)));
        helper.setText(R.id.tv_title, item.title);
        // A disabled view gets no clicks, so only anchors not yet connected can be tapped.
        helper.getView(R.id.tv_connect_mic).setEnabled(!item.isConnectMic());
        helper.setText(R.id.tv_connect_mic, item.isConnectMic() ? R.string.is_in_connect_mic : R.string.invite_connect_mic);
        // Registers the button as a clickable child, so taps go to the adapter's child-click
        // listener.
        helper.addOnClickListener(R.id.tv_connect_mic);
    }
}
